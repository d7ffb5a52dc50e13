/*
 * Builds a 4 by 4 grid of image boxes and runs a tap game on it. Each round deals every box a
 * random picture from one of six categories, and the player must tap every box whose category is
 * in the current target pair. createBoxes must run first so that boxes with ids 0 to 15 exist.
 * startGame then deals the first board, and onClick scores each tap, reporting wrong taps and a
 * finished board to the GridBoxGameView.GameListeners set through setGameListeners.
 * showNextPattern moves to the next target pair and deals again, while rightAnswer, rightThreshold
 * and patternProgress carry the round's state between these calls.
 */
package com.galsavan.manmohan.gamind.gameviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galsavan.manmohan.gamind.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class DoubleTapGridBoxGameView extends LinearLayout implements View.OnClickListener {
    /**
     * rowCount and columnCount are fixed at 4 by initialize and divide the view size in
     * createBoxes.
     */
    private int rowCount, columnCount, viewHeight, viewWidth;
    private Context context;
    /**
     * Holds each box id from 0 to 15 exactly once, so showPattern deals a picture to every box of
     * the grid; the order only decides which box draws its random category first.
     */
    private Integer[] locations = new Integer[]{1, 0, 3, 12,  4, 6, 10, 15, 5, 7, 11,8, 13, 9, 14, 2};
    /**
     * The index of each name is what getInitialImageName draws, and each name followed by "_" and
     * 0 to 11 is a key of imageMap.
     */
    String[] allImageNames = {"people", "dice", "card", "cars", "animals", "tools"};
    /**
     * Target pair for each round, indexed by patternProgress: a box is a right tap when its
     * category tag equals either string of the pair. After the last of the 11 pairs,
     * showNextPattern wraps back to the first.
     */
    public ArrayList<String[]> tapTagImageName = new ArrayList<String[]>() {
        {
            add(new String[]{"people", "card"});//0
            add(new String[]{"animals","people"});//1
            add(new String[]{"cars", "people"});//2
            add(new String[]{"dice", "people"});//3
            add(new String[]{"tools", "people"});//4
            add(new String[]{"dice", "tools"});//5
            add(new String[]{"card", "dice"});//6
            add(new String[]{"animals", "dice"});//7
            add(new String[]{"cars", "dice"});//8
            add(new String[]{"animals", "tools"});//9
            add(new String[]{"cars", "tools"});//10
        }
    };
    /**
     * Maps a category plus a variant number to a drawable. Each of the six categories has keys 0
     * to 11, so every key that showPattern builds with getRandomNumber(12) is present; several
     * keys share one drawable.
     */
    private HashMap<String, Integer> imageMap = new HashMap<String, Integer>() {{
        put("people_1", R.drawable.people_2);
        put("people_2", R.drawable.people_0);
        put("people_3", R.drawable.people_2);
        put("people_4", R.drawable.people_1);
        put("people_5", R.drawable.people_4);
        put("people_6", R.drawable.people_3);
        put("people_7", R.drawable.people_6);
        put("people_8", R.drawable.people_7);
        put("people_9", R.drawable.people_8);
        put("people_10", R.drawable.people_5);
        put("people_11", R.drawable.people_9);
        put("people_0", R.drawable.people_10);
        put("card_0", R.drawable.cards_0);
        put("card_1", R.drawable.cards_1);
        put("card_2", R.drawable.cards_2);
        put("card_3", R.drawable.cards_3);
        put("card_4", R.drawable.cards_4);
        put("card_5", R.drawable.cards_5);
        put("card_6", R.drawable.cards_6);
        put("card_7", R.drawable.cards_7);
        put("card_8", R.drawable.cards_8);
        put("card_9", R.drawable.cards_9);
        put("card_10", R.drawable.cards_10);
        put("card_11", R.drawable.cards_11);
        put("cars_0", R.drawable.cars_0);
        put("cars_1", R.drawable.cars_1);
        put("cars_2", R.drawable.cars_2);
        put("cars_3", R.drawable.cars_3);
        put("cars_4", R.drawable.cars_4);
        put("cars_5", R.drawable.cars_5);
        put("cars_6", R.drawable.cars_6);
        put("cars_7", R.drawable.cars_7);
        put("cars_8", R.drawable.cars_8);
        put("cars_9", R.drawable.cars_9);
        put("cars_10", R.drawable.cars_10);
        put("cars_11", R.drawable.cars_11);
        put("dice_0", R.drawable.dice_10);
        put("dice_1", R.drawable.dice_1);
        put("dice_2", R.drawable.dice_2);
        put("dice_3", R.drawable.dice_3);
        put("dice_4", R.drawable.dice_4);
        put("dice_5", R.drawable.dice_5);
        put("dice_6", R.drawable.dice_6);
        put("dice_7", R.drawable.dice_7);
        put("dice_8", R.drawable.dice_8);
        put("dice_9", R.drawable.dice_9);
        put("dice_10", R.drawable.dice_4);
        put("dice_11", R.drawable.dice_1);
        put("animals_0", R.drawable.animal_0);
        put("animals_1", R.drawable.animal_1);
        put("animals_2", R.drawable.animal_2);
        put("animals_3", R.drawable.animal_3);
        put("animals_4", R.drawable.animal_4);
        put("animals_5", R.drawable.animal_5);
        put("animals_6", R.drawable.animal_6);
        put("animals_7", R.drawable.animal_7);
        put("animals_8", R.drawable.animal_8);
        put("animals_9", R.drawable.animal_9);
        put("animals_10", R.drawable.animal_10);
        put("animals_11",R.drawable.animal_10);
        put("tools_0", R.drawable.tools_0);
        put("tools_1", R.drawable.tools_1);
        put("tools_2", R.drawable.tools_2);
        put("tools_3", R.drawable.tools_3);
        put("tools_4", R.drawable.tools_4);
        put("tools_5", R.drawable.tools_5);
        put("tools_6", R.drawable.tools_6);
        put("tools_7", R.drawable.tools_7);
        put("tools_8", R.drawable.tools_8);
        put("tools_9", R.drawable.tools_1);
        put("tools_10", R.drawable.tools_0);
        put("tools_11",R.drawable.tools_2);
    }};
    /**
     * patternProgress selects the target pair; touchCount counts every tap, right or wrong, and is
     * never reset in this class.
     */
    public int patternProgress = 0, touchCount = 0;
    /**
     * rightThreshold is how many boxes on the current board belong to the target pair, counted
     * while dealing; rightAnswer is how many of them have been tapped.
     */
    private int rightAnswer = 0, rightThreshold = 0;
    private GridBoxGameView.GameListeners gameListeners;

    public DoubleTapGridBoxGameView(Context context) {
        super(context);
        initialize(context);
    }

    public DoubleTapGridBoxGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public DoubleTapGridBoxGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * Called by every constructor, so the grid size is set before createBoxes divides the view
     * size by it.
     */
    public void initialize(Context context) {
        this.context = context;
        rowCount = 4;
        columnCount = 4;
    }

    public void createBoxes(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        // Each box takes a whole share of the view: for a width of 403, boxWidth is 100 and 3
        // pixels stay unused.
        int boxWidth = width / columnCount;
        int boxHeight = height / rowCount;
        int columnIndex = 0;
        int boxCount = 0;
        int imageWidth = 1, imageHeight = 1;
        // Both loops count down from 4 to 1, because columnIndex stays 0, so 4 rows of 4 boxes are
        // built.
        for (int i = rowCount; i > columnIndex; i--) {
            LinearLayout rowView = new LinearLayout(context);
            rowView.setOrientation(HORIZONTAL);
            LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // The image is 2 pixels smaller than its share, so the 1 pixel margin on each side
            // brings it back to boxWidth; all boxes in a row share this one LayoutParams.
            imageWidth = boxWidth - 2;
            imageHeight = boxHeight - 2;
            lp.width = imageWidth;
            lp.height = imageHeight;
            lp.setMargins(1, 1, 1, 1);
            for (int j = columnCount; j > columnIndex; j--) {
                ImageView imageView = new ImageView(context);
                // Ids run row by row from 0 to 15, which is what findViewById in showPattern looks
                // up; the numeric tag is replaced by a category name on the first deal.
                imageView.setId(boxCount);
                imageView.setTag(boxCount + "");
                imageView.setOnClickListener(this);
                rowView.addView(imageView);
                imageView.setLayoutParams(lp);
                boxCount++;
            }
            addView(rowView);
        }
    }

    public void startGame() {
        // Only rightThreshold is cleared here; showNextPattern clears both counters between
        // rounds.
        rightThreshold = 0;
        showPattern();
    }

    /**
     * Deals all 16 boxes and, through getInitialImageName, recounts rightThreshold, so callers
     * reset it to 0 first or the count would add to the last board's. Each box misses the target
     * pair at odds of 2 in 3, so about (2/3)^16, roughly 0.15 percent, of boards are dealt again.
     */
    private void showPattern() {
        int length = locations.length;
        for (int i = 0; i < length; i++) {
            ImageView imageView = findViewById(locations[i]);
            String name = getInitialImageName(i);
            // The background shows one of 12 variants of the drawn category, while the tag keeps
            // only the category name that onClick compares.
            imageView.setBackgroundResource(imageMap.get(name + "_" + getRandomNumber(12)));
            imageView.setTag(name);
            // Covers any tick or cross left from the last board, and the listener is set again
            // because right taps removed it.
            imageView.setImageResource(R.drawable.blank_iv);
            imageView.setOnClickListener(this);
        }
        // A board with no box of a named category could not be solved: deal it again.
        if (rightThreshold == 0) showPattern();
    }

    /**
     * Draws a category for one box and adds one to rightThreshold when that category belongs to
     * the current target pair.
     */
    private String getInitialImageName(int i) {
        String name;
        // A random value from 0 to 5 selects the category.
        int imageNr=random.nextInt(6);
        // imageNr is already 0 to 5, so each branch picks allImageNames at that same index; for
        // example, 4 gives animals.
        if (imageNr%6==0) {
            name=allImageNames[0];
        } else if (imageNr%6==1) {
                name=allImageNames[1];
            } else if (imageNr%6==2) {
                name=allImageNames[2];
            } else if (imageNr%6==3) {
                    name=allImageNames[3];
                } else if (imageNr%6==4) {
                    name=allImageNames[4];
                } else name=allImageNames[5];

        if (isTagImageRight(name)) rightThreshold += 1;
        return name;


    }



    /**
     * Static, so it is shared by every instance and every caller: two boxes dealt one after
     * another never get the same variant number, whatever their categories.
     */
    public static int previousRandom = 0;
    private static final Random random = new Random();

    /**
     * Returns 0 to maxLimit - 1 at random, never equal to the previous call's result.
     */
    public static int getRandomNumber(int maxLimit) {
        // A repeat is drawn again by recursion until it differs, and only a new value is stored,
        // so previousRandom holds the last returned number.
        int imageNr = random.nextInt(maxLimit);
        if (imageNr == previousRandom) {
            imageNr = getRandomNumber(maxLimit);
        } else {
            previousRandom = imageNr;
        }
        return imageNr;
    }
    /**
     * Must be set before the first tap, since onClick calls the listener without a null check.
     */
    public void setGameListeners(GridBoxGameView.GameListeners gameListeners) {
        this.gameListeners = gameListeners;
    }

    @Override
    public void onClick(View v) {
        // Before the first deal the tag is the box number, which matches no category name, so such
        // a tap counts as wrong.
        String tag = v.getTag().toString();
        ImageView imageView = (ImageView) v;
        touchCount++;
        if (isTagImageRight(tag)) {
            imageView.setImageResource(R.drawable.ic_tick);
            rightAnswer += 1;
            // A box counts once: further taps on it are ignored until the next pattern.
            imageView.setOnClickListener(null);
        } else {
            imageView.setImageResource(R.drawable.ic_cross);
            // The game screen lowers its score and counts the wrong tap.
            gameListeners.onWrongTouch(v);
        }
        // Checked after every tap, wrong ones too: for the pair people and card with 5 such boxes
        // dealt, the fifth tick reports the board as done.
        if (rightAnswer >= rightThreshold) {
            gameListeners.onCompleteOnePattern();
        }
    }

    /**
     * Reads the pair at patternProgress, so patternProgress must be 0 to 10 here; dealing and
     * onClick both judge against this same pair.
     */
    private boolean isTagImageRight(String tag) {
        String[] imageName = tapTagImageName.get(patternProgress);
        boolean isRight = false;
        for (String image : imageName) {
            if (image.equals(tag)) {
                isRight = true;
                break;
            }
        }
        return isRight;
    }

    /**
     * Moving past pair 10 sets patternProgress to -1 and recurses, which raises it to 0 and deals
     * the first pair again. The counters are cleared before dealing because showPattern adds to
     * rightThreshold.
     */
    public void showNextPattern() {
        patternProgress += 1;
        rightAnswer = 0;
        rightThreshold = 0;
        if (patternProgress < tapTagImageName.size()) {
            showPattern();
        } else {
            patternProgress = -1;
            showNextPattern();
        }
    }

}
