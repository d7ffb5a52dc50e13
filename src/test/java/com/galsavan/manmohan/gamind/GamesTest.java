/*
 * Plays each game screen under Robolectric, driving it only through its views and its public
 * fields. start opens a game with a card id and taps the start text, and answer clicks a button
 * and checks the tick or cross through assertTick. endRound raises activityStop and checks the
 * result popup and the stored progress JSON against a CalculateResult built from the same counts.
 * operatorButton and sumButton use solve to work out a right or wrong button from the numbers on
 * screen, and answerYesNo does the same from each screen's expected-answer table. The last tests
 * cover the view's random draws and the navigation from the popup's replay and next buttons and
 * from coming back out of the background.
 */
package com.galsavan.manmohan.gamind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsavan.manmohan.gamind.gamescreens.AnticipationSeries1GameScreen;
import com.galsavan.manmohan.gamind.gamescreens.AnticipationSeries2GameScreen;
import com.galsavan.manmohan.gamind.gamescreens.ArrowSeriesGameScreen;
import com.galsavan.manmohan.gamind.gamescreens.BaseGameScreen;
import com.galsavan.manmohan.gamind.gamescreens.DoubleActionTapBoxInSeriesGameScreen;
import com.galsavan.manmohan.gamind.gamescreens.GameInfoScreen;
import com.galsavan.manmohan.gamind.gamescreens.MainScreen;
import com.galsavan.manmohan.gamind.gamescreens.MathOperatorSeriesGameScreen;
import com.galsavan.manmohan.gamind.gamescreens.MathSumSeriesGameScreen;
import com.galsavan.manmohan.gamind.gamescreens.MemorySeries1GameScreen;
import com.galsavan.manmohan.gamind.gamescreens.MemorySeries2GameScreen;
import com.galsavan.manmohan.gamind.gamescreens.MentalSeries1GameScreen;
import com.galsavan.manmohan.gamind.gamescreens.MirrorImageSeries1GameScreen;
import com.galsavan.manmohan.gamind.gamescreens.TapBoxInSeriesGameScreen;
import com.galsavan.manmohan.gamind.gameviews.ArrowGameView;
import com.galsavan.manmohan.gamind.gameviews.DoubleTapGridBoxGameView;
import com.galsavan.manmohan.gamind.gameviews.GridBoxGameView;
import com.galsavan.manmohan.gamind.utils.AppPreferences;
import com.galsavan.manmohan.gamind.utils.CalculateResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Each game plays a round through its own views, from the start text to the result
 * popup and the stored progress. The round is ended through activityStop, the flag the timer
 * checks (onStop sets it), instead of waiting out 90 real seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume, so the overlay and the views exist on return; game
     * screens read the card under "class_id".
     */
    private <T extends BaseGameScreen> ActivityController<T> open(Class<T> screen, String cardId) {
        Intent intent = new Intent(app, screen).putExtra("class_id", cardId);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Taps the start text: the overlay goes and the timer starts counting down in the header. */
    private <T extends BaseGameScreen> T start(Class<T> screen, String cardId) throws Exception {
        T game = open(screen, cardId).get();
        View overlay = game.findViewById(R.id.overlay_layout);
        // The overlay covers the game until the start text is tapped.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        game.findViewById(R.id.start_main_tv).performClick();
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        final TextView time = game.findViewById(R.id.header_progress_tv);
        // With 90 seconds shown as 01:30, a header starting with 01:2 means the countdown has
        // ticked at least once, so the round is running.
        Screens.waitFor(() -> time.getText().toString().startsWith("01:2"));
        return game;
    }

    /** Answers with a button; the tick or cross shows until the next pattern comes. */
    private static void answer(BaseGameScreen game, int buttonId, boolean right) throws Exception {
        game.findViewById(buttonId).performClick();
        assertTick(game, right);
    }

    /**
     * Checks the icon right after the click, then waits for it to hide, so the next pattern is on
     * screen before the caller goes on.
     */
    private static void assertTick(BaseGameScreen game, boolean right) throws Exception {
        final ImageView tick = game.findViewById(R.id.tick_iv);
        assertEquals(View.VISIBLE, tick.getVisibility());
        assertEquals(right ? R.drawable.ic_tick : R.drawable.ic_cross, Screens.drawableId(tick));
        Screens.waitFor(() -> tick.getVisibility() == View.INVISIBLE);
    }

    private static String text(BaseGameScreen game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private static String drawableName(BaseGameScreen game, int id) {
        // The entry name lets tests match a drawable by its prefix, such as shape_image_1 or
        // mirror_1, instead of by id.
        return game.getResources().getResourceEntryName(
                Screens.drawableId((ImageView) game.findViewById(id)));
    }

    /** Ends the round and checks the popup and the stored progress against CalculateResult. */
    private Dialog endRound(BaseGameScreen game, String cardId, int score, int total, int wrong)
            throws Exception {
        // The popup shows only once the timer notices this flag on a later check, hence the wait.
        game.activityStop = true;
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // CalculateResult takes (score, wrong, total), an order different from this method's
        // (score, total, wrong).
        CalculateResult expected = new CalculateResult(score, wrong, total, cardId);
        assertEquals(expected.getStandardResult(), text(popup, R.id.standard_score_tv));
        // The raw score shows as the plain number; the other fields must match CalculateResult's
        // texts exactly.
        assertEquals("" + score, text(popup, R.id.raw_score_tv));
        assertEquals(expected.getClassificationResult(), text(popup, R.id.classification_tv));
        assertEquals("" + expected.getAccuracyResult(), text(popup, R.id.accuracy_score_tv));
        assertEquals("" + expected.getPercentResult(), text(popup, R.id.percent_tv));
        assertEquals(expected.getCommentResult(), text(popup, R.id.comment_tv));

        // Stored progress is a JSON array with one object per card, and its values are strings;
        // after one round only the played card reads isLocked "1".
        JSONArray cards = new JSONArray(AppPreferences.getUserProgressList(app));
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = cards.getJSONObject(i);
            boolean played = card.getString("cardId").equals(cardId);
            assertEquals(played ? "1" : "0", card.getString("isLocked"));
            if (played) {
                // recentScore holds the percent result, while rawScore holds the unconverted
                // score.
                assertEquals("" + expected.getPercentResult(), card.getString("recentScore"));
                assertEquals("" + score, card.getString("rawScore"));
            }
        }
        return popup;
    }

    private static String text(Dialog popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    private static int color(View box) {
        // The game views' box backgrounds are read as plain colours; any other drawable would fail
        // this cast.
        return ((ColorDrawable) box.getBackground()).getColor();
    }

    /** Waits until the grid has flashed the whole pattern, when taps start to count. */
    private static void waitForPattern(final GridBoxGameView grid, Integer[] pattern) throws Exception {
        // The last box of the pattern turns red, then back to white. Waiting for both means the
        // whole pattern has flashed and taps now count.
        final View last = grid.findViewById(pattern[pattern.length - 1]);
        Screens.waitFor(() -> color(last) == Color.RED);
        Screens.waitFor(() -> color(last) == Color.WHITE);
    }

    @Test
    public void tapBoxInSeries() throws Exception {
        TapBoxInSeriesGameScreen game = start(TapBoxInSeriesGameScreen.class, "first_card");
        GridBoxGameView grid = game.findViewById(R.id.game_view);
        Integer[] pattern = grid.pattern;
        waitForPattern(grid, pattern);

        // The hint marks the first box of the pattern in blue.
        game.findViewById(R.id.hint_bt).performClick();
        assertEquals(Color.BLUE, color(grid.findViewById(pattern[0])));
        // Tapping every box in order is one right answer, and the header then shows the pattern
        // length as the score.
        for (int box : pattern) {
            grid.findViewById(box).performClick();
        }
        assertTick(game, true);
        assertEquals("" + pattern.length, text(game, R.id.header_heart_tv));

        Integer[] next = grid.pattern;
        // assertNotEquals on arrays compares references, so this checks that a new pattern array
        // was dealt, not that its boxes differ.
        assertNotEquals(pattern, next);
        waitForPattern(grid, next);
        // Taps box 0, or box 1 when the pattern starts at 0, so the first tap is surely wrong.
        grid.findViewById(next[0] == 0 ? 1 : 0).performClick();
        assertTick(game, false);

        // Mid-round the start button flashes the pattern again from its first box and is labelled
        // RESTART.
        game.findViewById(R.id.start_bt).performClick();
        assertEquals(Color.RED, color(grid.findViewById(next[0])));
        assertEquals("RESTART", text(game, R.id.start_bt));
        // For a pattern of 3 boxes: the right answer scores 3 and the wrong tap takes 1 away,
        // giving score 2 from 4 taps with 1 wrong.
        endRound(game, "first_card", pattern.length - 1, pattern.length + 1, 1);
    }

    @Test
    public void arrowSeries() throws Exception {
        ArrowSeriesGameScreen game = start(ArrowSeriesGameScreen.class, "second_card");
        ArrowGameView board = game.findViewById(R.id.game_view);
        // The first pattern's centre arrow (cell 13) points left, drawn as a hint.
        assertEquals(1, board.currentImageDirection);
        assertEquals(R.drawable.bu_arrow_1_left, Screens.drawableId((ImageView) board.findViewById(13)));
        // Indexed by currentImageDirection, which runs 1 to 4 (left, down, up, right); slot 0 is
        // never used.
        int[] buttons = {0, R.id.left_bt, R.id.down_bt, R.id.up_bt, R.id.right_bt};

        game.findViewById(buttons[board.currentImageDirection]).performClick();
        assertEquals("1", text(game, R.id.header_heart_tv));
        // A right answer turns the hint off, and the wrong one below turns it back on.
        assertFalse(board.isHintEnable);
        // direction % 4 + 1 steps to the next direction and wraps 4 to 1, so it never picks the
        // arrow's own button.
        game.findViewById(buttons[board.currentImageDirection % 4 + 1]).performClick();
        assertEquals("0", text(game, R.id.header_heart_tv));
        assertTrue(board.isHintEnable);
        endRound(game, "second_card", 0, 2, 1);
    }

    /**
     * Division counts only when it is exact and b is not zero; otherwise Integer.MIN_VALUE marks
     * that there is no whole result.
     */
    private static int solve(int a, int operator, int b) {
        switch (operator) {
            case R.id.multi_bt: return a * b;
            case R.id.add_bt: return a + b;
            case R.id.minus_bt: return a - b;
            default: return b != 0 && a % b == 0 ? a / b : Integer.MIN_VALUE;
        }
    }

    /**
     * The order matches the symbols "x+-/" that sumButton looks up by index.
     */
    private static final int[] OPERATOR_BUTTONS = {R.id.multi_bt, R.id.add_bt, R.id.minus_bt, R.id.div_bt};

    /** The first operator button that makes (for a wrong answer: does not make) the question true. */
    private static int operatorButton(BaseGameScreen game, boolean right) {
        int a = Integer.parseInt(text(game, R.id.first_value_tv));
        int b = Integer.parseInt(text(game, R.id.second_value_tv));
        int c = Integer.parseInt(text(game, R.id.third_value_tv));
        for (int button : OPERATOR_BUTTONS) {
            // A button qualifies when "it solves the question" equals right. For 2 ? 3 = 5, add_bt
            // is the first right button and multi_bt (6) the first wrong one.
            if ((solve(a, button, b) == c) == right) {
                return button;
            }
        }
        throw new AssertionError("no such button");
    }

    @Test
    public void mathOperatorSeries() throws Exception {
        MathOperatorSeriesGameScreen game = start(MathOperatorSeriesGameScreen.class, "third_card");
        // The first question is always 2 ? 3 = 5, so its right button is known before any draw.
        assertEquals("2 ? 3 = 5", text(game, R.id.first_value_tv) + " " + text(game, R.id.question_value_tv)
                + " " + text(game, R.id.second_value_tv) + " = " + text(game, R.id.third_value_tv));
        answer(game, R.id.add_bt, true);
        assertEquals("1", text(game, R.id.header_heart_tv));

        answer(game, operatorButton(game, false), false);
        assertEquals("0", text(game, R.id.header_heart_tv));
        endRound(game, "third_card", 0, 2, 1);
    }

    @Test
    public void everyOperatorQuestionIsScoredByItsArithmetic() throws Exception {
        MathOperatorSeriesGameScreen game = start(MathOperatorSeriesGameScreen.class, "third_card");
        // Enough answers for every row to be drawn.
        for (int n = 1; n <= 300; n++) {
            // The question is the failure message, so a failing row names itself.
            String question = text(game, R.id.first_value_tv) + " ? " + text(game, R.id.second_value_tv)
                    + " = " + text(game, R.id.third_value_tv);
            game.findViewById(operatorButton(game, true)).performClick();
            // Each right answer adds one, so after n answers the header shows n.
            assertEquals(question, "" + n, text(game, R.id.header_heart_tv));
        }
        endRound(game, "third_card", 300, 300, 0);
    }

    /** The button whose label is (for a wrong answer: is not) the result of the shown sum. */
    private static int sumButton(BaseGameScreen game, boolean right) {
        int a = Integer.parseInt(text(game, R.id.first_value_tv));
        int b = Integer.parseInt(text(game, R.id.second_value_tv));
        // The shown symbol's place in "x+-/" picks its operator; for example "+" is index 1, which
        // gives add_bt, and solve then yields the expected result.
        int c = solve(a, OPERATOR_BUTTONS["x+-/".indexOf(text(game, R.id.question_value_tv))], b);
        for (int button : OPERATOR_BUTTONS) {
            // In this game the four buttons carry candidate results as labels, so a button is
            // chosen by comparing its label with the computed sum.
            if (text(game, button).equals("" + c) == right) {
                return button;
            }
        }
        throw new AssertionError("no such button");
    }

    @Test
    public void mathSumSeries() throws Exception {
        MathSumSeriesGameScreen game = start(MathSumSeriesGameScreen.class, "forth_card");
        answer(game, sumButton(game, true), true);
        assertEquals("1", text(game, R.id.header_heart_tv));
        answer(game, sumButton(game, false), false);
        assertEquals("0", text(game, R.id.header_heart_tv));
        endRound(game, "forth_card", 0, 2, 1);
    }

    /** Yes/no games: the expected answer of each shown entry is in the screen's own table. */
    private static void answerYesNo(BaseGameScreen game, int expected, boolean right) throws Exception {
        // An expected value of 1 means yes. For a wrong answer the choice flips: expected 1 with
        // right false presses negative_bt.
        boolean yes = (expected == 1) == right;
        answer(game, yes ? R.id.positive_bt : R.id.negative_bt, right);
    }

    @Test
    public void memorySeries1() throws Exception {
        MemorySeries1GameScreen game = start(MemorySeries1GameScreen.class, "fifth_card");
        // The first entry always shows shape_image_1 and expects yes, so it needs no table lookup.
        assertEquals("shape_image_1", drawableName(game, R.id.game_view_iv));
        answerYesNo(game, 1, true);
        assertEquals("1", text(game, R.id.header_heart_tv));
        // Each table entry holds an image at [0] and the expected answer at [1]; entry 1 is the
        // second one shown.
        answerYesNo(game, MemorySeries1GameScreen.pattern.get(1)[1], false);
        assertEquals("0", text(game, R.id.header_heart_tv));
        endRound(game, "fifth_card", 0, 2, 1);
    }

    @Test
    public void memorySeries2() throws Exception {
        MemorySeries2GameScreen game = start(MemorySeries2GameScreen.class, "sixth_card");
        // The question alternates: shape for the first entry, colour for the second.
        assertEquals("Is Shape same", text(game, R.id.hint_tv));
        assertEquals("shape_image_1", drawableName(game, R.id.game_view_iv));
        answerYesNo(game, MemorySeries2GameScreen.pattern.get(0)[1], true);
        assertEquals("1", text(game, R.id.header_heart_tv));
        assertEquals("Is Color same", text(game, R.id.hint_tv));
        answerYesNo(game, MemorySeries2GameScreen.pattern.get(1)[1], false);
        assertEquals("0", text(game, R.id.header_heart_tv));
        endRound(game, "sixth_card", 0, 2, 1);
    }

    @Test
    public void mentalSeries1() throws Exception {
        MentalSeries1GameScreen game = start(MentalSeries1GameScreen.class, "seventh_card");
        List<String> categories = Arrays.asList("cards", "dice", "cars", "people");
        int[] buttons = {R.id.card_bt, R.id.dice_bt, R.id.car_bt, R.id.people_bt};
        // The drawable name's prefix before the first underscore gives the category; for example a
        // dice image gives index 1, which selects dice_bt.
        int shown = categories.indexOf(drawableName(game, R.id.game_view_iv).split("_")[0]);
        answer(game, buttons[shown], true);
        assertEquals("1", text(game, R.id.header_heart_tv));
        shown = categories.indexOf(drawableName(game, R.id.game_view_iv).split("_")[0]);
        // (shown + 1) % 4 picks a different category, so the answer is surely wrong.
        answer(game, buttons[(shown + 1) % 4], false);
        assertEquals("0", text(game, R.id.header_heart_tv));
        endRound(game, "seventh_card", 0, 2, 1);
    }

    /**
     * The five strip images must show entries from to from + 4 of the table, compared by their
     * drawable ids at [0].
     */
    private static void assertStrip(BaseGameScreen game, List<Integer[]> pattern, int from) {
        int[] strip = {R.id.first_value_iv, R.id.second_value_iv, R.id.third_value_iv,
                R.id.forth_value_iv, R.id.fifth_value_iv};
        for (int i = 0; i < strip.length; i++) {
            assertEquals((int) pattern.get(from + i)[0], Screens.drawableId((ImageView) game.findViewById(strip[i])));
        }
    }

    /** The anticipation games answer for the first of a strip of five that slides by one. */
    private void playStrip(BaseGameScreen game, List<Integer[]> pattern, String cardId) throws Exception {
        assertStrip(game, pattern, 0);
        answerYesNo(game, pattern.get(0)[1], true);
        assertEquals("1", text(game, R.id.header_heart_tv));
        // After one answer the strip has slid by one, so it shows entries 1 to 5.
        assertStrip(game, pattern, 1);
        answerYesNo(game, pattern.get(1)[1], false);
        assertEquals("0", text(game, R.id.header_heart_tv));
        endRound(game, cardId, 0, 2, 1);
    }

    @Test
    public void anticipationSeries1() throws Exception {
        playStrip(start(AnticipationSeries1GameScreen.class, "eight_card"),
                AnticipationSeries1GameScreen.pattern, "eight_card");
    }

    @Test
    public void anticipationSeries2() throws Exception {
        AnticipationSeries2GameScreen game = start(AnticipationSeries2GameScreen.class, "ninth_card");
        // The hint shows the first pattern string rendered from HTML.
        assertEquals(Html.fromHtml(AnticipationSeries2GameScreen.patternString.get(0)).toString(),
                text(game, R.id.hint_tv));
        playStrip(game, AnticipationSeries2GameScreen.pattern, "ninth_card");
    }

    @Test
    public void mirrorImageSeries1() throws Exception {
        MirrorImageSeries1GameScreen game = start(MirrorImageSeries1GameScreen.class, "tenth_card");
        assertEquals("MIRROR", text(game, R.id.positive_bt));
        assertEquals("SAME", text(game, R.id.negative_bt));
        // The positive button reads MIRROR, so an image whose name starts with mirror_1 expects
        // positive.
        answerYesNo(game, drawableName(game, R.id.game_view_iv).startsWith("mirror_1") ? 1 : 0, true);
        assertEquals("1", text(game, R.id.header_heart_tv));
        answerYesNo(game, drawableName(game, R.id.game_view_iv).startsWith("mirror_1") ? 1 : 0, false);
        assertEquals("0", text(game, R.id.header_heart_tv));
        endRound(game, "tenth_card", 0, 2, 1);
    }

    @Test
    public void doubleActionTapBoxInSeries() throws Exception {
        // With this seed the first board has no box of the two named categories: it is dealt again.
        Field draws = DoubleTapGridBoxGameView.class.getDeclaredField("random");
        draws.setAccessible(true);
        ((Random) draws.get(null)).setSeed(485);
        DoubleTapGridBoxGameView.previousRandom = 0;
        DoubleActionTapBoxInSeriesGameScreen game =
                start(DoubleActionTapBoxInSeriesGameScreen.class, "eleventh_card");
        DoubleTapGridBoxGameView grid = game.findViewById(R.id.game_view);
        // The two categories to tap for the current board.
        List<String> named = Arrays.asList(grid.tapTagImageName.get(grid.patternProgress));
        assertEquals("Tap on " + named.get(0) + " and " + named.get(1), text(game, R.id.hint_tv));
        // The boxes' tags name their categories.
        List<View> right = new ArrayList<>();
        View wrong = null;
        // The board has 16 boxes, ids 0 to 15, each tagged with its category; wrong keeps the last
        // box outside both categories.
        for (int id = 0; id < 16; id++) {
            View box = grid.findViewById(id);
            if (named.contains(box.getTag().toString())) {
                right.add(box);
            } else {
                wrong = box;
            }
        }
        // More than one right box is needed to show that repeat taps on one box do not finish the
        // board.
        assertTrue(right.size() > 1);
        wrong.performClick();
        // A wrong box shows its own cross, and the header cross shows too.
        assertEquals(R.drawable.ic_cross, Screens.drawableId((ImageView) wrong));
        assertTick(game, false);
        // A right box counts once, however often it is tapped.
        for (int i = 0; i < right.size(); i++) {
            right.get(0).performClick();
        }
        assertEquals(View.INVISIBLE, game.findViewById(R.id.tick_iv).getVisibility());
        for (View box : right) {
            box.performClick();
            assertEquals(R.drawable.ic_tick, Screens.drawableId((ImageView) box));
        }
        assertTick(game, true);
        // The next board is dealt once patternProgress reaches 1.
        Screens.waitFor(() -> grid.patternProgress == 1);
        assertEquals("4", text(game, R.id.header_heart_tv));
        // The taps counted are each right box once plus the wrong one; the score is 4, as the
        // header shows.
        endRound(game, "eleventh_card", 4, right.size() + 1, 1);
    }

    @Test
    public void drawsDoNotWaitForTheClock() {
        long begin = System.nanoTime();
        // Of 1000 draws from 12 values, no two in a row may match, and all of them must finish in
        // under half a second.
        int previous = DoubleTapGridBoxGameView.getRandomNumber(12);
        for (int i = 0; i < 1000; i++) {
            int next = DoubleTapGridBoxGameView.getRandomNumber(12);
            assertNotEquals(previous, next);
            previous = next;
        }
        assertTrue(System.nanoTime() - begin < 500_000_000L);
    }

    @Test
    public void replayKeepsTheInfoScreenOpen() throws Exception {
        Intent intent = new Intent(app, GameInfoScreen.class).putExtra("card_id", "fifth_card");
        ActivityController<GameInfoScreen> info = Robolectric.buildActivity(GameInfoScreen.class, intent).setup();
        info.get().findViewById(R.id.start_info_bt).performClick();
        Intent gameIntent = shadowOf(info.get()).getNextStartedActivity();
        // Pausing and stopping the info screen puts it where it would be while the game covers it.
        info.pause().stop();

        BaseGameScreen game = Robolectric.buildActivity(MemorySeries1GameScreen.class, gameIntent).setup().get();
        game.findViewById(R.id.start_main_tv).performClick();
        // No answers were given, so the popup is checked against all-zero counts.
        Dialog popup = endRound(game, "fifth_card", 0, 0, 0);
        popup.findViewById(R.id.replay_bt).performClick();

        // Replay closes the popup and finishes the game, which leaves the info screen still
        // running to be resumed.
        assertFalse(popup.isShowing());
        assertTrue(game.isFinishing());
        info.restart().start().resume();
        assertFalse(info.get().isFinishing());
    }

    @Test
    public void nextOpensTheListOverTheActivitiesAboveIt() throws Exception {
        BaseGameScreen game = start(MentalSeries1GameScreen.class, "seventh_card");
        Dialog popup = endRound(game, "seventh_card", 0, 0, 0);
        popup.findViewById(R.id.next_bt).performClick();

        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(MainScreen.class.getName(), next.getComponent().getClassName());
        // Only the CLEAR_TOP bit is checked, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(game.isFinishing());
    }

    @Test
    public void comingBackFromTheBackgroundEndsAtTheList() {
        ActivityController<MirrorImageSeries1GameScreen> controller =
                open(MirrorImageSeries1GameScreen.class, "tenth_card");
        assertFalse(controller.get().isFinishing());

        // A full stop and restart does not resume the round; the screen opens the list and
        // finishes itself.
        controller.pause().stop().restart().start().resume();

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
