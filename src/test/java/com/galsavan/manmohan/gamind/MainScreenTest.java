/*
 * Builds MainScreen under Robolectric against the SharedPreferences file the app uses, and checks
 * the RecyclerView of game cards that comes from the stored progress. Tests seed that file before
 * building the screen, or store results through AppPreferences and then pause and resume it, so
 * that onResume rebuilds the list. They cover a first run with every card locked, a stored score
 * showing on its card, the profile written to FirebaseDatabase only when a user id is stored,
 * malformed progress, and a tap on a card opening its info screen.
 */
package com.galsavan.manmohan.gamind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galsavan.manmohan.gamind.gamescreens.GameInfoScreen;
import com.galsavan.manmohan.gamind.gamescreens.MainScreen;
import com.galsavan.manmohan.gamind.globals.GameDataSets;
import com.galsavan.manmohan.gamind.globals.GlobalVariables;
import com.galsavan.manmohan.gamind.utils.AppPreferences;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

/**
 * The game list on MainScreen, built by LoadGameList and GameCardListAdapter from the stored
 * progress.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Mode 0 is MODE_PRIVATE; the file name is the app's own key, so values written here are
        // what the screen reads.
        prefs = app.getSharedPreferences(GlobalVariables.SHARED_PREFERENCE_KEY, 0);
    }

    private static RecyclerView list(MainScreen main) {
        // The list must be laid out before a test asks for view holders, since
        // findViewHolderForAdapterPosition gives null for positions that are not bound.
        return Screens.layOut((RecyclerView) main.findViewById(R.id.game_card_rv));
    }

    private static View card(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void firstRunListsElevenLockedCardsThenTheNoneCard() {
        RecyclerView list = list(Robolectric.buildActivity(MainScreen.class).setup().get());

        // Eleven game cards plus one last item, which shows card_tv instead of a game.
        assertEquals(12, list.getAdapter().getItemCount());
        for (int i = 0; i < 11; i++) {
            String id = GameDataSets.cardIds.get(i);
            View card = card(list, i);
            assertEquals(GameDataSets.cardTitleMap.get(id), text(card, R.id.header_tv));
            assertEquals(GameDataSets.cardLowerDescriptionMap.get(id), text(card, R.id.lower_tv));
            assertEquals((int) GameDataSets.gameIconMap.get(id),
                    Screens.drawableId((ImageView) card.findViewById(R.id.card_iv)));
            ImageView lock = card.findViewById(R.id.loceked_card_iv);
            assertEquals(View.VISIBLE, lock.getVisibility());
            assertEquals(R.drawable.ic_splash, Screens.drawableId(lock));
            assertEquals(View.VISIBLE, card.findViewById(R.id.locked_tv).getVisibility());
            // A locked card hides its score area and shows the lock image and text instead.
            assertEquals(View.INVISIBLE, card.findViewById(R.id.card_score_layout).getVisibility());
        }
        assertEquals(View.VISIBLE, card(list, 11).findViewById(R.id.card_tv).getVisibility());
    }

    @Test
    public void storedResultShowsWhenTheListComesBack() {
        ActivityController<MainScreen> controller = Robolectric.buildActivity(MainScreen.class).setup();
        // The second store replaces the first: the card shows its 60 and 40, not the earlier 90.
        AppPreferences.storeUserProgressData(app, "third_card", 90, 60);
        AppPreferences.storeUserProgressData(app, "third_card", 60, 40);

        // Pausing and resuming runs onResume, which rebuilds the list from the new progress.
        controller.pause().resume();

        RecyclerView list = list(controller.get());
        // Cards follow the order of cardIds, so third_card sits at position 2.
        View card = card(list, 2);
        assertEquals(View.VISIBLE, card.findViewById(R.id.card_score_layout).getVisibility());
        assertEquals(View.INVISIBLE, card.findViewById(R.id.locked_tv).getVisibility());
        assertEquals(View.INVISIBLE, card.findViewById(R.id.loceked_card_iv).getVisibility());
        assertEquals("60%", text(card, R.id.best_score_tv));
        assertEquals("40%", text(card, R.id.recent_score_tv));
        assertEquals(60, ((ProgressBar) card.findViewById(R.id.progress_best_score)).getProgress());
        assertEquals(40, ((ProgressBar) card.findViewById(R.id.progress_today_score)).getProgress());
        // The cards next to it stay locked, so the store touched only third_card.
        assertEquals(View.VISIBLE, card(list, 1).findViewById(R.id.locked_tv).getVisibility());
        assertEquals(View.VISIBLE, card(list, 3).findViewById(R.id.locked_tv).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void profileIsWrittenUnderTheStoredUidOnly() {
        // Seeds a user id and profile fields under the keys the screen reads on start.
        prefs.edit().putString("PREF_USER_UID", "uid-main").putString("user_name", "Ann")
                .putString("user_age", "30").putString("user_email", "ann@example.com").commit();

        Robolectric.buildActivity(MainScreen.class).setup();

        Map<String, Object> user = (Map<String, Object>)
                FirebaseDatabase.getInstance().getReference("uid-main").getValue();
        assertEquals("Ann", user.get("userName"));
        assertEquals("ann@example.com", user.get("userEmail"));
        assertEquals("30", user.get("userAge"));
        List<Map<String, Object>> cards = (List<Map<String, Object>>) user.get("gameCardDataList");
        // The profile carries all 11 cards, still locked on a first run.
        assertEquals(11, cards.size());
        assertEquals("first_card", cards.get(0).get("cardId"));
        assertEquals(true, cards.get(0).get("locked"));

        // With the user id removed, building the screen again must leave nothing at the reference
        // read below.
        prefs.edit().remove("PREF_USER_UID").commit();
        Robolectric.buildActivity(MainScreen.class).setup();
        assertNull(FirebaseDatabase.getInstance().getReference("").getValue());
    }

    @Test
    public void malformedStoredProgressLeavesOnlyTheNoneCard() {
        // Stored progress that is not valid JSON yields no game cards, yet the screen still opens
        // with its last item.
        prefs.edit().putString("user_progress_data", "{not json").commit();

        RecyclerView list = list(Robolectric.buildActivity(MainScreen.class).setup().get());

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, card(list, 0).findViewById(R.id.card_tv).getVisibility());
    }

    @Test
    public void tappingACardOpensItsInfoScreen() {
        RecyclerView list = list(Robolectric.buildActivity(MainScreen.class).setup().get());

        // Position 4 is fifth_card, which the started intent must carry under "card_id".
        card(list, 4).performClick();

        // The intent is read from the application's shadow, not the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameInfoScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("fifth_card", next.getStringExtra("card_id"));
    }
}
