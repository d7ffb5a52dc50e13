/*
 * Checks how CalculateResult turns a raw score into percent, accuracy, standard and band results,
 * and how AppPreferences keeps per-card progress as a JSON array string under
 * "user_progress_data". Tests open the preferences file the app writes, so they can read or plant
 * that string, and stored finds one card in the parsed list by its cardId. Saving a result updates
 * one entry of the eleven-card initial list. Saving a profile replaces the whole list, and
 * MainScreen then shows it.
 */
package com.galsavan.manmohan.gamind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galsavan.manmohan.gamind.gamescreens.MainScreen;
import com.galsavan.manmohan.gamind.globals.GlobalVariables;
import com.galsavan.manmohan.gamind.models.GameCardData;
import com.galsavan.manmohan.gamind.models.UserDataBase;
import com.galsavan.manmohan.gamind.utils.AppPreferences;
import com.galsavan.manmohan.gamind.utils.CalculateResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Progress storage and scoring: CalculateResult and AppPreferences' progress rules.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressRulesTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Opening the key the app uses lets tests read and plant the exact string AppPreferences
        // stores.
        prefs = app.getSharedPreferences(GlobalVariables.SHARED_PREFERENCE_KEY, 0);
    }

    /**
     * Returns the first card whose cardId matches, or null if none does.
     */
    private JSONObject stored(String cardId) throws Exception {
        JSONArray cards = new JSONArray(AppPreferences.getUserProgressList(app));
        for (int i = 0; i < cards.length(); i++) {
            if (cards.getJSONObject(i).getString("cardId").equals(cardId)) {
                return cards.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void percentTruncatesAndAccuracyIsZeroWithoutTouches() {
        // second_card's maximum is 170: 100 * 100 / 170 = 58.8
        CalculateResult result = new CalculateResult(100, 2, 7, "second_card");
        // 58.8 reads back as 58, so the percent is truncated, not rounded.
        assertEquals(58, result.getPercentResult());
        assertEquals(71, result.getAccuracyResult());
        assertEquals("80", result.getStandardResult());
        // With both counts zero the accuracy must come out as 0.
        assertEquals(0, new CalculateResult(50, 0, 0, "first_card").getAccuracyResult());
    }

    @Test
    public void classificationBandsHaveInclusiveUpperBounds() {
        // first_card's maximum is 100, so its raw score is its percent.
        int[] scores = {-5, 30, 31, 50, 51, 70, 71, 80, 81, 90, 91, 100, 101};
        // Each pair of neighbours straddles a band edge, so every upper bound is inclusive: 30 is
        // LOW and 31 is NORMAL. A negative score still falls in LOW, while 101, above the maximum,
        // gets NONE.
        String[] bands = {"LOW", "LOW", "NORMAL", "NORMAL", "AVERAGE", "AVERAGE", "GOOD", "GOOD",
                "AWESOME", "AWESOME", "EXCELLENT", "EXCELLENT", "NONE"};
        for (int i = 0; i < scores.length; i++) {
            assertEquals("score " + scores[i], bands[i],
                    new CalculateResult(scores[i], 0, 1, "first_card").getClassificationResult());
        }
    }

    @Test
    public void storingAResultChangesOnlyThatCardAndKeepsTheBest() throws Exception {
        // Saving raw 60 stores recentScore and bestScore as 40 and rawScore as the given 60, so
        // the two score fields do not hold the raw value; isLocked becomes "1".
        new CalculateResult(60, 0, 10, "fifth_card").saveUserData(app);
        JSONObject card = stored("fifth_card");
        assertEquals("1", card.getString("isLocked"));
        assertEquals("40", card.getString("recentScore"));
        assertEquals("40", card.getString("bestScore"));
        assertEquals("60", card.getString("rawScore"));

        // The last argument becomes recentScore. bestScore only moves when it is beaten: 20 leaves
        // 40, a tie at 40 leaves 40, and 61 replaces it.
        AppPreferences.storeUserProgressData(app, "fifth_card", 30, 20);
        assertEquals("20", stored("fifth_card").getString("recentScore"));
        assertEquals("40", stored("fifth_card").getString("bestScore"));
        AppPreferences.storeUserProgressData(app, "fifth_card", 60, 40);
        assertEquals("40", stored("fifth_card").getString("bestScore"));
        AppPreferences.storeUserProgressData(app, "fifth_card", 90, 61);
        assertEquals("61", stored("fifth_card").getString("bestScore"));

        JSONObject other = stored("sixth_card");
        assertEquals("0", other.getString("isLocked"));
        assertEquals("0", other.getString("bestScore"));
        // Still eleven entries, so a write updates its card in place rather than adding one.
        assertEquals(11, new JSONArray(AppPreferences.getUserProgressList(app)).length());
    }

    @Test
    public void unknownCardOrMalformedDataChangesNothing() throws Exception {
        // The unknown id leaves the list as the initial data, which is now present in preferences
        // as that data's JSON text.
        AppPreferences.storeUserProgressData(app, "no_such_card", 10, 10);
        assertEquals(new JSONArray(GlobalVariables.initialGameCardData).toString(),
                prefs.getString("user_progress_data", null));

        // The store call leaves text that does not parse untouched.
        prefs.edit().putString("user_progress_data", "[{broken").commit();
        AppPreferences.storeUserProgressData(app, "first_card", 10, 10);
        assertEquals("[{broken", prefs.getString("user_progress_data", null));
    }

    @Test
    public void emptyStoredProgressReadsAsTheInitialElevenCards() {
        assertNull(prefs.getString("user_progress_data", null));
        // An absent value, an empty string and an empty JSON array all read back as the initial
        // data itself.
        assertEquals(GlobalVariables.initialGameCardData, AppPreferences.getUserProgressList(app));
        prefs.edit().putString("user_progress_data", "").commit();
        assertEquals(GlobalVariables.initialGameCardData, AppPreferences.getUserProgressList(app));
        prefs.edit().putString("user_progress_data", "[]").commit();
        assertEquals(GlobalVariables.initialGameCardData, AppPreferences.getUserProgressList(app));
    }

    @Test
    public void profileReplacesStoredProgressAndTheListShowsIt() throws Exception {
        AppPreferences.storeUserProgressData(app, "first_card", 90, 90);
        GameCardData locked = new GameCardData("Memory", "Focus", true, 0, 0, 0, 0, "fifth_card");
        GameCardData open = new GameCardData("Maths", "Speed", false, 75, 35, 0, 2, "third_card");
        // Saving a profile writes name and age to their own keys and replaces the progress list
        // with the profile's cards, in their order.
        AppPreferences.updateUserPreference(app, new UserDataBase("Ann", "ann@example.com", "30",
                new ArrayList<>(Arrays.asList(locked, open))));

        assertEquals("Ann", prefs.getString("user_name", null));
        assertEquals("30", prefs.getString("user_age", null));
        JSONArray cards = new JSONArray(AppPreferences.getUserProgressList(app));
        assertEquals(2, cards.length());
        // A card built with true is stored with isLocked "0", one built with false with "1"; its
        // scores come from the constructor's numbers.
        assertEquals("0", cards.getJSONObject(0).getString("isLocked"));
        assertEquals("1", cards.getJSONObject(1).getString("isLocked"));
        assertEquals("75", cards.getJSONObject(1).getString("bestScore"));
        assertEquals("35", cards.getJSONObject(1).getString("recentScore"));
        assertEquals("0", cards.getJSONObject(1).getString("rawScore"));

        // MainScreen is built after the profile is saved, so its list shows the two stored cards.
        RecyclerView list = Screens.layOut((RecyclerView)
                Robolectric.buildActivity(MainScreen.class).setup().get().findViewById(R.id.game_card_rv));
        // Two cards give three items because the adapter adds one item after the cards, as
        // StartTest's 12 items for eleven cards shows.
        assertEquals(3, list.getAdapter().getItemCount());
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Maths", ((TextView) card.findViewById(R.id.header_tv)).getText().toString());
        assertEquals("75%", ((TextView) card.findViewById(R.id.best_score_tv)).getText().toString());

        // A profile with no card list stores "[]", which then reads back as the initial data.
        AppPreferences.updateUserPreference(app, new UserDataBase("Bo", null, "9", null));
        assertEquals("[]", prefs.getString("user_progress_data", null));
        assertEquals(GlobalVariables.initialGameCardData, AppPreferences.getUserProgressList(app));
    }
}
