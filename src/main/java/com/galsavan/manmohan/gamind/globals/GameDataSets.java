/*
 * Holds the fixed catalogue of eleven game cards as shared constants. cardIds fixes the ids and
 * their order, and each map keyed by those ids supplies one attribute per card, such as title,
 * subtitle, HTML help text, icon resource, screen class and score figures. Every map is filled by
 * a double-brace initializer that reads cardIds by index, so the maps depend on cardIds being
 * assigned first; this holds because interface fields are initialized in textual order. Interface
 * fields are implicitly public static final, so these references are fixed, but the list and maps
 * stay mutable at runtime.
 */
package com.galsavan.manmohan.gamind.globals;

import com.galsavan.manmohan.gamind.R;
import com.galsavan.manmohan.gamind.gamescreens.AnticipationSeries1GameScreen;
import com.galsavan.manmohan.gamind.gamescreens.AnticipationSeries2GameScreen;
import com.galsavan.manmohan.gamind.gamescreens.ArrowSeriesGameScreen;
import com.galsavan.manmohan.gamind.gamescreens.DoubleActionTapBoxInSeriesGameScreen;
import com.galsavan.manmohan.gamind.gamescreens.MathOperatorSeriesGameScreen;
import com.galsavan.manmohan.gamind.gamescreens.MathSumSeriesGameScreen;
import com.galsavan.manmohan.gamind.gamescreens.MemorySeries1GameScreen;
import com.galsavan.manmohan.gamind.gamescreens.MemorySeries2GameScreen;
import com.galsavan.manmohan.gamind.gamescreens.MentalSeries1GameScreen;
import com.galsavan.manmohan.gamind.gamescreens.MirrorImageSeries1GameScreen;
import com.galsavan.manmohan.gamind.gamescreens.TapBoxInSeriesGameScreen;

import java.util.ArrayList;
import java.util.HashMap;

public interface GameDataSets {

    /**
     * Same hex value that is written literally into the howToPlayMap and gameSkillMap HTML
     * strings; those literals do not read this field, so changing it leaves them as they are.
     */
    String highLightedColor = "#297FB8";

    /**
     * Ordered card ids, index 0 to 10. Every map below looks its keys up by position, so inserting
     * or reordering an id here shifts which title, class or score each id gets. It also changes
     * the cardId order written into GlobalVariables.initialGameCardData.
     */
    ArrayList<String> cardIds = new ArrayList<String>() {{
        add("first_card");
        add("second_card");
        add("third_card");
        add("forth_card");
        add("fifth_card");
        add("sixth_card");
        add("seventh_card");
        add("eight_card");
        add("ninth_card");
        add("tenth_card");
        add("eleventh_card");
    }};

    /**
     * Display title per card; GlobalVariables.initialGameCardData copies these values into its
     * seed JSON when that interface is initialized.
     */
    HashMap<String, String> cardTitleMap = new HashMap<String, String>() {{
        put(cardIds.get(0), "Memory series");
        put(cardIds.get(1), "Altered state");
        put(cardIds.get(2), "Maths Operator");
        put(cardIds.get(3), "Maths Sol");
        put(cardIds.get(4), "Memory");
        put(cardIds.get(5), "Memory with focus");
        put(cardIds.get(6), "Mental Strength");
        put(cardIds.get(7), "Anticipation");
        put(cardIds.get(8), "Anticipation level 2");
        put(cardIds.get(9), "Mirror Images");
        put(cardIds.get(10), "Double Action");
    }};

    /**
     * Short subtitle per card, also copied into the seed JSON as lowerDescription; ids at indexes
     * 1 to 3 and 5 to 8 share the same text.
     */
    HashMap<String, String> cardLowerDescriptionMap = new HashMap<String, String>() {{
        put(cardIds.get(0), "Focus and memory");
        put(cardIds.get(1), "Focus and speed");
        put(cardIds.get(2), "Focus and speed");
        put(cardIds.get(3), "Focus and speed");
        put(cardIds.get(4), "Attention and speed");
        put(cardIds.get(5), "Focus and speed");
        put(cardIds.get(6), "Focus and speed");
        put(cardIds.get(7), "Focus and speed");
        put(cardIds.get(8), "Focus and speed");
        put(cardIds.get(9), "Visual processing skills");
        put(cardIds.get(10), "Visual processing skills");
    }};

    /**
     * Help text per card as an HTML fragment: a colored bold heading, a br break, then the
     * instructions; shown as plain text, the tags would appear literally.
     */
    HashMap<String, String> howToPlayMap = new HashMap<String, String>() {{
        put(cardIds.get(0), "<font color=\"#297FB8\"><b>How To Play</b></font><br>Watch highlighted box and remember sequence. Tap the boxes in series wise as you seen.");
        put(cardIds.get(1), "<font color=\"#297FB8\"><b>How To Play</b></font><br>Concentrate on center arrow box and ignore others. Tap the buttons lower buttons as direction of arrow.");
        put(cardIds.get(2), "<font color=\"#297FB8\"><b>How To Play</b></font><br>Watch arithmetic problems, give answer as quickly as possible. Pay attention to missing signs.");
        put(cardIds.get(3), "<font color=\"#297FB8\"><b>How To Play</b></font><br>Watch arithmetic problems, give answer as quickly as possible. Pay attention to values.");
        put(cardIds.get(4), "<font color=\"#297FB8\"><b>How To Play</b></font><br>If the previous pic match with current pic, tap on yes. If it does not, tap on no");
        put(cardIds.get(5), "<font color=\"#297FB8\"><b>How To Play</b></font><br>Watch on upper text, then answer. If the previous pic match with current pic, tap on yes. If it does not, tap on no");
        put(cardIds.get(6), "<font color=\"#297FB8\"><b>How To Play</b></font><br>Watch image and tap the lower category button as quickly as possible. ");
        put(cardIds.get(7), "<font color=\"#297FB8\"><b>How To Play</b></font><br>Tap yes button if first two images are same. Anticipate your next response as earlier as possible.");
        put(cardIds.get(8), "<font color=\"#297FB8\"><b>How To Play</b></font><br>Watch upper text and then tap yes button if start two images are same as shape or as a color. Anticipate your next response as earlier as possible.");
        put(cardIds.get(9), "<font color=\"#297FB8\"><b>How To Play</b></font><br>Decide image shown are rotated or mirrored image. Tap button lower same button, if images are same; if image is mirror image of object then tap on lower mirror button");
        put(cardIds.get(10), "<font color=\"#297FB8\"><b>How To Play</b></font><br>Watch upper text, then tap the image according to text. As you tap all images, then next pattern will come.");
        }};

    /**
     * Skill summary per card in the same heading-plus-break HTML layout as howToPlayMap.
     */
    HashMap<String, String> gameSkillMap = new HashMap<String, String>() {{
        put(cardIds.get(0), "<font color=\"#297FB8\"><b>Skill</b></font><br>Memory, Speed and Attention to details.");
        put(cardIds.get(1), "<font color=\"#297FB8\"><b>Skill</b></font><br>Speed, attention to details and ability to ignore other information.");
        put(cardIds.get(2), "<font color=\"#297FB8\"><b>Skill</b></font><br>Memory and Speed.");
        put(cardIds.get(3), "<font color=\"#297FB8\"><b>Skill</b></font><br>Memory and Speed.");
        put(cardIds.get(4), "<font color=\"#297FB8\"><b>Skill</b></font><br>Speed and attention to details.");
        put(cardIds.get(5), "<font color=\"#297FB8\"><b>Skill</b></font><br>Speed and attention to details.");
        put(cardIds.get(6), "<font color=\"#297FB8\"><b>Skill</b></font><br>Speed and Categorization.");
        put(cardIds.get(7), "<font color=\"#297FB8\"><b>Skill</b></font><br>Divided Attention and focus.");
        put(cardIds.get(8), "<font color=\"#297FB8\"><b>Skill</b></font><br>Divided Attention and focus.");
        put(cardIds.get(9), "<font color=\"#297FB8\"><b>Skill</b></font><br>Visual processing skills and speed");
        put(cardIds.get(10), "<font color=\"#297FB8\"><b>Skill</b></font><br>Visual processing skills and speed");
    }};

    /**
     * Drawable resource id per card, stored boxed as Integer, so get on an unknown key returns
     * null and unboxing that into an int throws NullPointerException. Icons are shared, for
     * example ic_memory serves the cards at indexes 4, 5 and 9.
     */
    HashMap<String, Integer> gameIconMap = new HashMap<String, Integer>() {{
        put(cardIds.get(0), R.drawable.ic_attention);
        put(cardIds.get(1), R.drawable.ic_attention);
        put(cardIds.get(2), R.drawable.ic_math_op);
        put(cardIds.get(3), R.drawable.ic_math_op);
        put(cardIds.get(4), R.drawable.ic_memory);
        put(cardIds.get(5), R.drawable.ic_memory);
        put(cardIds.get(6), R.drawable.ic_metal);
        put(cardIds.get(7), R.drawable.ic_anticipation);
        put(cardIds.get(8), R.drawable.ic_anticipation);
        put(cardIds.get(9), R.drawable.ic_memory);
        put(cardIds.get(10), R.drawable.ic_double_action);
    }};

    /**
     * Game screen class per card, stored as raw Class, so callers get no compile-time check on the
     * type they receive.
     */
    HashMap<String, Class> gameClassMap = new HashMap<String, Class>() {{
        put(cardIds.get(0), TapBoxInSeriesGameScreen.class);
        put(cardIds.get(1), ArrowSeriesGameScreen.class);
        put(cardIds.get(2), MathOperatorSeriesGameScreen.class);
        put(cardIds.get(3), MathSumSeriesGameScreen.class);
        put(cardIds.get(4), MemorySeries1GameScreen.class);
        put(cardIds.get(5), MemorySeries2GameScreen.class);
        put(cardIds.get(6), MentalSeries1GameScreen.class);
        put(cardIds.get(7), AnticipationSeries1GameScreen.class);
        put(cardIds.get(8), AnticipationSeries2GameScreen.class);
        put(cardIds.get(9), MirrorImageSeries1GameScreen.class);
        put(cardIds.get(10), DoubleActionTapBoxInSeriesGameScreen.class);
    }};

    /**
     * Standard score per card kept as a String, unlike resultMaxScoreMap which stores Integer, so
     * numeric use needs parsing; for the first card Integer.parseInt("40") gives 40 against a
     * maximum of 100.
     */
    HashMap<String, String> resultStandardScoreMap = new HashMap<String, String>() {{
        put(cardIds.get(0), "40");
        put(cardIds.get(1), "80");
        put(cardIds.get(2), "60");
        put(cardIds.get(3), "60");
        put(cardIds.get(4), "60");
        put(cardIds.get(5), "60");
        put(cardIds.get(6), "60");
        put(cardIds.get(7), "80");
        put(cardIds.get(8), "60");
        put(cardIds.get(9), "60");
        put(cardIds.get(10), "60");
    }};

    /**
     * Maximum score per card as Integer, ranging from 100 for the card at index 0 to 180 for the
     * card at index 7.
     */
    HashMap<String, Integer> resultMaxScoreMap = new HashMap<String, Integer>() {{
        put(cardIds.get(0), 100);
        put(cardIds.get(1), 170);
        put(cardIds.get(2), 150);
        put(cardIds.get(3), 150);
        put(cardIds.get(4), 150);
        put(cardIds.get(5), 150);
        put(cardIds.get(6), 150);
        put(cardIds.get(7), 180);
        put(cardIds.get(8), 150);
        put(cardIds.get(9), 150);
        put(cardIds.get(10), 150);
    }};

    /**
     * Result comment per card, holding the same strings as cardLowerDescriptionMap; it is a
     * separate map, so editing one leaves the other unchanged.
     */
    HashMap<String, String> resultCommentGameMap = new HashMap<String, String>() {{
        put(cardIds.get(0), "Focus and memory");
        put(cardIds.get(1), "Focus and speed");
        put(cardIds.get(2), "Focus and speed");
        put(cardIds.get(3), "Focus and speed");
        put(cardIds.get(4), "Attention and speed");
        put(cardIds.get(5), "Focus and speed");
        put(cardIds.get(6), "Focus and speed");
        put(cardIds.get(7), "Focus and speed");
        put(cardIds.get(8), "Focus and speed");
        put(cardIds.get(9), "Visual processing skills");
        put(cardIds.get(10), "Visual processing skills");
    }};

    /**
     * Accuracy comment per card, with the same values as resultCommentGameMap. Any new card id
     * needs an entry here and in every other map, or lookups for it return null.
     */
    HashMap<String, String> resultCommentAccuracyGameMap = new HashMap<String, String>() {{
        put(cardIds.get(0), "Focus and memory");
        put(cardIds.get(1), "Focus and speed");
        put(cardIds.get(2), "Focus and speed");
        put(cardIds.get(3), "Focus and speed");
        put(cardIds.get(4), "Attention and speed");
        put(cardIds.get(5), "Focus and speed");
        put(cardIds.get(6), "Focus and speed");
        put(cardIds.get(7), "Focus and speed");
        put(cardIds.get(8), "Focus and speed");
        put(cardIds.get(9), "Visual processing skills");
        put(cardIds.get(10), "Visual processing skills");
    }};

}
