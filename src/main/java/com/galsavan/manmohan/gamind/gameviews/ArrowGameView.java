/*
 * Builds a 5 by 5 grid of ImageViews and shows one pattern of five arrow drawables on it. A fixed
 * table holds the patterns, each pairing five cell ids with five drawables and five direction
 * codes. The code at index 2 becomes the direction of the current pattern. createBoxes must run
 * first, because it creates the cells and gives them ids 0 to 24, and showPattern and
 * showNextPattern look cells up by those ids. startGame draws the current entry; showNextPattern
 * blanks the cells of the current entry, picks a random one and draws it.
 */
package com.galsavan.manmohan.gamind.gameviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galsavan.manmohan.gamind.R;

import java.util.ArrayList;

public class ArrowGameView extends LinearLayout{

    /**
     * Listener stored by setGameListeners for the callbacks declared in GameListeners.
     */
    private GameListeners gameListeners;
    private Context context;
    /**
     * initialize fixes the grid at 5 by 5; viewHeight and viewWidth keep the last size passed to
     * createBoxes.
     */
    private int columnCount, rowCount, viewHeight, viewWidth;

    /**
     * Pattern table of 24 entries. Each entry is a list of three parallel arrays of length five:
     * cell ids, drawables for those cells, and direction codes (1 left, 2 down, 3 up, 4 right, as
     * in getHintImage). A cell id is row * 5 + column, so 12 is the centre. Index 2 of each array
     * is the cell whose code becomes currentImageDirection; the second entry, for example, puts
     * code 4 on cell 12.
     */
    private ArrayList<ArrayList<Integer[]>> integersPattern = new ArrayList<ArrayList<Integer[]>>()
    {{
        add(new ArrayList<Integer[]>()
        { {
            add(new Integer[]{1, 7, 13, 17, 21});
            add(new Integer[]{R.drawable.b_arrow_1_left, R.drawable.b_arrow_1_left, R.drawable.b_arrow_1_left, R.drawable.b_arrow_1_left, R.drawable.b_arrow_1_left});
            add(new Integer[]{1, 1, 1, 1, 1});
        }});

        add(new ArrayList<Integer[]>()
        { {
            add(new Integer[]{0, 6, 12, 16, 20});
            add(new Integer[]{R.drawable.b_arrow_up, R.drawable.b_arrow_up, R.drawable.b_arrow_right, R.drawable.b_arrow_up, R.drawable.b_arrow_up});
            add(new Integer[]{3, 3, 4, 3, 3});
        }});

        add(new ArrayList<Integer[]>()
        { {
            add(new Integer[]{2, 7, 12, 17, 22});
            add(new Integer[]{R.drawable.b_arrow_up, R.drawable.b_arrow_up, R.drawable.b_arrow_up, R.drawable.b_arrow_up, R.drawable.b_arrow_up});
            add(new Integer[]{3, 3, 3, 3, 3});
        }});

        add(new ArrayList<Integer[]>()
        { {
            add(new Integer[]{10, 11, 12, 13, 14});
            add(new Integer[]{R.drawable.b_arrow_up, R.drawable.b_arrow_up, R.drawable.b_arrow_left, R.drawable.b_arrow_up, R.drawable.b_arrow_up});
            add(new Integer[]{3, 3, 1, 3, 3});
        }});

        add(new ArrayList<Integer[]>()
        { {
            add(new Integer[]{4, 8, 12, 18, 24});
            add(new Integer[]{R.drawable.b_arrow_1_left, R.drawable.b_arrow_1_left, R.drawable.b_arrow_1_right, R.drawable.b_arrow_1_left, R.drawable.b_arrow_1_left});
            add(new Integer[]{1, 1, 4, 1, 1});
        }});

        add(new ArrayList<Integer[]>()
        { {
            add(new Integer[]{20, 16, 12, 18, 24});
            add(new Integer[]{R.drawable.b_arrow_up, R.drawable.b_arrow_up, R.drawable.b_arrow_up, R.drawable.b_arrow_up, R.drawable.b_arrow_up});
            add(new Integer[]{3, 3, 3, 3, 3});
        }});

        add(new ArrayList<Integer[]>()
        { {
            add(new Integer[]{20, 16, 12, 18, 24});
            add(new Integer[]{R.drawable.b_arrow_up, R.drawable.b_arrow_up, R.drawable.b_arrow_left, R.drawable.b_arrow_up, R.drawable.b_arrow_up});
            add(new Integer[]{3, 3, 1, 3, 3});
        }});

        add(new ArrayList<Integer[]>()
        { {
            // Index 2 here is cell 22 (row 4, column 2), so the odd arrow and its hint appear at
            // the bottom of the V rather than at the centre.
            add(new Integer[]{10, 16, 22, 18, 14});
            add(new Integer[]{R.drawable.b_arrow_1_down, R.drawable.b_arrow_1_down, R.drawable.b_arrow_1_up, R.drawable.b_arrow_1_down, R.drawable.b_arrow_1_down});
            add(new Integer[]{2, 2, 3, 2, 2});
        }});

        add(new ArrayList<Integer[]>()
        { {
            add(new Integer[]{0, 6, 12, 8, 4});
            add(new Integer[]{R.drawable.b_arrow_up, R.drawable.b_arrow_up, R.drawable.b_arrow_down, R.drawable.b_arrow_up, R.drawable.b_arrow_up});
            add(new Integer[]{3, 3, 2, 3, 3});
        }});

        add(new ArrayList<Integer[]>()
        { {
            add(new Integer[]{1, 6, 11, 16, 21});
            add(new Integer[]{R.drawable.b_arrow_left, R.drawable.b_arrow_left, R.drawable.b_arrow_left, R.drawable.b_arrow_left, R.drawable.b_arrow_left});
            add(new Integer[]{1, 1, 1, 1, 1});
        }});

        add(new ArrayList<Integer[]>()
        { {
            add(new Integer[]{20, 16, 12, 8, 4});
            add(new Integer[]{R.drawable.b_arrow_down, R.drawable.b_arrow_left, R.drawable.b_arrow_down, R.drawable.b_arrow_up, R.drawable.b_arrow_up});
            add(new Integer[]{2, 1, 2, 3, 3});
        }});

        add(new ArrayList<Integer[]>()
        { {
            add(new Integer[]{21, 17, 13, 8, 3});
            add(new Integer[]{R.drawable.b_arrow_down, R.drawable.b_arrow_left, R.drawable.b_arrow_left, R.drawable.b_arrow_up, R.drawable.b_arrow_up});
            add(new Integer[]{2, 1, 1, 3, 3});
        } });

        add(new ArrayList<Integer[]>()
        { {
            add(new Integer[]{1, 7, 13, 17, 21});
            add(new Integer[]{R.drawable.b_arrow_1_left, R.drawable.b_arrow_1_left, R.drawable.b_arrow_1_left, R.drawable.b_arrow_1_left, R.drawable.b_arrow_1_left});
            add(new Integer[]{1, 1, 1, 1, 1});
        } });

        add(new ArrayList<Integer[]>()
        { {
            add(new Integer[]{0, 6, 12, 16, 20});
            add(new Integer[]{R.drawable.b_arrow_up, R.drawable.b_arrow_up, R.drawable.b_arrow_right, R.drawable.b_arrow_up, R.drawable.b_arrow_up});
            add(new Integer[]{3, 3, 4, 3, 3});
        }});

        add(new ArrayList<Integer[]>()
        { {
            add(new Integer[]{2, 7, 12, 17, 22});
            add(new Integer[]{R.drawable.b_arrow_up, R.drawable.b_arrow_up, R.drawable.b_arrow_right, R.drawable.b_arrow_up, R.drawable.b_arrow_up});
            add(new Integer[]{3, 3, 4, 3, 3});
        }});

        add(new ArrayList<Integer[]>()
        { {
            add(new Integer[]{10, 11, 12, 13, 14});
            add(new Integer[]{R.drawable.b_arrow_up, R.drawable.b_arrow_up, R.drawable.b_arrow_down, R.drawable.b_arrow_up, R.drawable.b_arrow_up});
            add(new Integer[]{3, 3, 2, 3, 3});
        } });

        add(new ArrayList<Integer[]>()
        { {
            add(new Integer[]{4, 8, 12, 18, 24});
            add(new Integer[]{R.drawable.b_arrow_1_left, R.drawable.b_arrow_1_left, R.drawable.b_arrow_1_up, R.drawable.b_arrow_1_left, R.drawable.b_arrow_1_left});
            add(new Integer[]{1, 1, 3, 1, 1});
        }});

        add(new ArrayList<Integer[]>()
        { {
            add(new Integer[]{20, 16, 12, 18, 24});
            add(new Integer[]{R.drawable.b_arrow_up, R.drawable.b_arrow_up, R.drawable.b_arrow_up, R.drawable.b_arrow_up, R.drawable.b_arrow_up});
            add(new Integer[]{3, 3, 3, 3, 3});
        } });

        add(new ArrayList<Integer[]>()
        { {
            add(new Integer[]{20, 16, 12, 18, 24});
            add(new Integer[]{R.drawable.b_arrow_up, R.drawable.b_arrow_up, R.drawable.b_arrow_down, R.drawable.b_arrow_up, R.drawable.b_arrow_up});
            add(new Integer[]{3, 3, 2, 3, 3});
        } });

                add(new ArrayList<Integer[]>()
        { {
            add(new Integer[]{10, 16, 22, 18, 14});
            add(new Integer[]{R.drawable.b_arrow_1_down, R.drawable.b_arrow_1_down, R.drawable.b_arrow_1_right, R.drawable.b_arrow_1_down, R.drawable.b_arrow_1_down});
            add(new Integer[]{2, 2, 4, 2, 2});
        }});

                add(new ArrayList<Integer[]>()
        { {
            add(new Integer[]{0, 6, 12, 8, 4});
            add(new Integer[]{R.drawable.b_arrow_up, R.drawable.b_arrow_up, R.drawable.b_arrow_up, R.drawable.b_arrow_up, R.drawable.b_arrow_up});
            add(new Integer[]{3, 3, 3, 3, 3});
        } });

                add(new ArrayList<Integer[]>()
        { {
            add(new Integer[]{1, 6, 11, 16, 21});
            add(new Integer[]{R.drawable.b_arrow_left, R.drawable.b_arrow_left, R.drawable.b_arrow_right, R.drawable.b_arrow_left, R.drawable.b_arrow_left});
            add(new Integer[]{1, 1, 4, 1, 1});
        } });

                add(new ArrayList<Integer[]>()
        { {
            add(new Integer[]{20, 16, 12, 8, 4});
            add(new Integer[]{R.drawable.b_arrow_down, R.drawable.b_arrow_left, R.drawable.b_arrow_left, R.drawable.b_arrow_up, R.drawable.b_arrow_up});
            add(new Integer[]{2, 1, 1, 3, 3});
        } });

                add(new ArrayList<Integer[]>()
        { {
            add(new Integer[]{21, 17, 13, 8, 3});
            add(new Integer[]{R.drawable.b_arrow_down, R.drawable.b_arrow_left, R.drawable.b_arrow_right, R.drawable.b_arrow_up, R.drawable.b_arrow_up});
            add(new Integer[]{2, 1, 4, 3, 3});
        } });

    }};

    /**
     * Direction code, 1 to 4 in the table, of the index-2 cell of the pattern on screen;
     * showPattern sets it.
     */
    public int currentImageDirection = 0;
    /**
     * Table entry currently on screen; showNextPattern reads its cell ids to blank them before
     * replacing it.
     */
    private ArrayList<Integer[]> pattern;
    /**
     * Index of the entry last chosen by showNextPattern; startGame leaves it unchanged.
     */
    private int patternProgress = 0;
    /**
     * When true, showPattern overwrites the index-2 cell with the hint drawable for its direction.
     */
    public boolean isHintEnable = true;
    public int touchCount = 0;


    /**
     * Each constructor ends in initialize, so the grid size and the first pattern are set however
     * the view is created; the cells still need createBoxes.
     */
    public ArrowGameView(Context context) {
        super(context);
        initialize(context);
    }

    public ArrowGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public ArrowGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * Sets a 5 by 5 grid and selects entry 0. Existing cells are not touched.
     */
    public void initialize(Context context){
        this.context = context;
        rowCount = 5;
        columnCount = 5;
        generatePattern();
    }

    private void generatePattern(){
        // Always picks entry 0, so startGame shows the same first pattern after every initialize.
        pattern = integersPattern.get(0);
    }

    /**
     * Appends rowCount horizontal rows of columnCount cells each. Every cell is a white ImageView
     * with the blank drawable, and its id and string tag equal a running counter. Cells are
     * numbered 0 to 24 row by row from the top left, which matches the cell ids in the pattern
     * table.
     */
    public void createBoxes(int width, int height){
        viewWidth = width;
        viewHeight = height;
        // calculate the size of each box

        int boxWidth, boxHeight;
        // Integer division: a width of 503 gives 100 per box, and the other 3 pixels go unused.
        boxWidth = width / columnCount;
        boxHeight = height / rowCount;
        LinearLayout.LayoutParams params;
        LinearLayout linearLayout;
        ImageView imageView;
        int i, j, id = 0;
        // Both loops count down only to repeat rowCount and columnCount times; cell numbers come
        // from the separate id counter.
        for (i = rowCount; i > 0 ; i--) {
            linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(HORIZONTAL);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Subtracting 2 leaves room for the 1-pixel margin on each side, so a 100-pixel slot
            // holds a 98-pixel image. All cells in a row share this one params object.
            params.width = boxWidth - 2;
            params.height = boxHeight - 2;
            params.setMargins(1, 1, 1, 1);

            for (j = columnCount; j > 0 ; j--) {
                imageView = new ImageView(context);
                // showPattern and showNextPattern find cells by this id, so it must match the cell
                // numbers used in integersPattern.
                imageView.setId(id);
                imageView.setImageResource(R.drawable.blank_iv);

                imageView.setTag("" + id);

                imageView.setBackgroundColor(Color.WHITE);
                linearLayout.addView(imageView);
                // Set after addView, so these sized params replace the default params the row gave
                // the child.
                imageView.setLayoutParams(params);

                id++;
            }

            addView(linearLayout);
        }
    }

    /**
     * Blanks the current pattern's cells, then draws a random table entry. The index comes from
     * DoubleTapGridBoxGameView.getRandomNumber(22). Any value not below the table size (24) makes
     * the method call itself to draw again.
     */
    public void showNextPattern(){
        patternProgress = DoubleTapGridBoxGameView.getRandomNumber(22);

        if (patternProgress < integersPattern.size()) {
            ImageView imageView;
            // Reads the old entry's ids, so this must run before pattern is reassigned. Otherwise,
            // cells that are not in the new entry would keep their old arrows.
            Integer[] iPosition = pattern.get(0);
            int max = iPosition.length;
            for (int i = 0; i < max; i++) {
                imageView = findViewById(iPosition[i]);
                imageView.setImageResource(R.drawable.blank_iv);
            }

            pattern = integersPattern.get(patternProgress);

            showPattern();
        } else {
            // The recursive call draws a new random index, which replaces this 0 before it is
            // used.
            patternProgress = 0;
            showNextPattern();
        }

    }
    /**
     * Draws the current entry without blanking any cells first; after initialize, that entry is 0.
     */
    public void startGame(){
        showPattern();
    }

    /**
     * Sets each listed cell to its drawable, then records the direction code at index 2. Requires
     * createBoxes to have run, or the lookups find no cells.
     */
    private void showPattern(){
        ImageView imageView;
        Integer[] iPosition = pattern.get(0);
        Integer[] image = pattern.get(1);
        int max = image.length;

        for (int i = 0; i < max; i++) {
            imageView = findViewById(iPosition[i]);
            imageView.setImageResource(image[i]);
        }
        // For the entry with codes {3, 3, 4, 3, 3}, this gives 4.
        currentImageDirection = pattern.get(2)[2];

        // Overwrites the drawable just set on the index-2 cell; code 4 puts bu_arrow_1_right on
        // cell 12.
        if (isHintEnable) {
            ImageView view = findViewById(iPosition[2]);
            view.setImageResource(getHintImage(currentImageDirection));
        }
    }

    /**
     * Maps a direction code to its hint drawable. Codes outside 1 to 4 fall back to
     * b_arrow_1_left, a drawable the pattern table also uses.
     */
    private int getHintImage(int direction){
        int image;
        switch (direction) {
            case 1:
                // arrow left
                image = R.drawable.bu_arrow_1_left;
                break;
            case 2:
                // arrow down
                image = R.drawable.bu_arrow_1_down;
                break;
            case 3:
                // arrow up
                image = R.drawable.bu_arrow_1_up;
                break;
            case 4:
                // arrow right
                image = R.drawable.bu_arrow_1_right;
                break;
            default:
                image = R.drawable.b_arrow_1_left;
                break;
        }
        return image;
    }

    public void setGameListeners(GameListeners gameListeners) {
        this.gameListeners = gameListeners;
    }

    /**
     * Callbacks a host registers through setGameListeners: one takes the touched view, the other
     * reports a finished pattern.
     */
    public interface GameListeners{
        void onWrongTouch(View view);
        void onCompleteOnePattern();
    }
}
