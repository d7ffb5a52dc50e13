/*
 * Drives GameInfoScreen under Robolectric: open builds the screen from an intent carrying a card
 * id, and each test then reads or clicks its views. One test checks that the skill and help texts
 * are the HTML from GameDataSets rendered to plain text, checks the icon, and checks that the Up
 * item closes the screen. The other walks every card id and checks which game activity the start
 * button launches and with which extra.
 */
package com.galsavan.manmohan.gamind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsavan.manmohan.gamind.gamescreens.GameInfoScreen;
import com.galsavan.manmohan.gamind.globals.GameDataSets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/**
 * GameInfoScreen shows a card's texts and icon and starts its game.
 */
@RunWith(RobolectricTestRunner.class)
public class GameInfoScreenTest {

    /**
     * setup() takes the activity through create, start and resume, so its views are filled before
     * a test reads them.
     */
    private static GameInfoScreen open(String cardId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameInfoScreen.class);
        // The info screen reads its card under the "card_id" key.
        intent.putExtra("card_id", cardId);
        return Robolectric.buildActivity(GameInfoScreen.class, intent).setup().get();
    }

    @Test
    public void showsTheCardsSkillHelpAndIconAndUpGoesBack() {
        GameInfoScreen info = open("eight_card");

        String skill = ((TextView) info.findViewById(R.id.skill_info_tv)).getText().toString();
        String help = ((TextView) info.findViewById(R.id.help_info_tv)).getText().toString();
        assertEquals(Html.fromHtml(GameDataSets.gameSkillMap.get("eight_card")).toString(), skill);
        assertEquals(Html.fromHtml(GameDataSets.howToPlayMap.get("eight_card")).toString(), help);
        // Matching the Html.fromHtml output alone would also pass on raw text, so the prefix and
        // the missing "<" show that the tags were rendered and each view got the right map.
        assertTrue(skill.startsWith("Skill") && !skill.contains("<"));
        assertTrue(help.startsWith("How To Play") && !help.contains("<"));
        assertEquals(R.drawable.ic_anticipation,
                Screens.drawableId((ImageView) info.findViewById(R.id.help_info_iv)));

        // Checking this first shows that it is the Up item below that starts the finish.
        assertFalse(info.isFinishing());
        // android.R.id.home is the id the action bar gives its Up arrow.
        info.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(info.isFinishing());
    }

    @Test
    public void startOpensTheGameMappedToEachCard() {
        for (String cardId : GameDataSets.cardIds) {
            GameInfoScreen info = open(cardId);

            info.findViewById(R.id.start_info_bt).performClick();

            // Robolectric records the started intent here instead of launching the game.
            Intent game = shadowOf(info).getNextStartedActivity();
            assertEquals(GameDataSets.gameClassMap.get(cardId).getName(),
                    game.getComponent().getClassName());
            // The game screen receives the same id under "class_id", not "card_id".
            assertEquals(cardId, game.getStringExtra("class_id"));
        }
    }
}
