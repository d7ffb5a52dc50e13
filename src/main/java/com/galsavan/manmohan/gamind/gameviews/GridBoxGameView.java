/*
 * Builds a 5 by 5 grid of BoxView cells and runs a sequence memory game: a stored sequence of box
 * ids flashes red one box at a time, then the player taps the same boxes in the same order.
 * createBoxes must run before startGame so that ids 0 to 24 exist for findViewById. onClick
 * advances userProgress on each right tap and reports a finished sequence or a wrong tap to
 * GameListeners. showNextPattern then clears the finished boxes and replays the next sequence.
 * Taps are ignored while isTouchDisable is true, which lasts from the start of each replay until
 * its last box is cleared.
 */
package com.galsavan.manmohan.gamind.gameviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class GridBoxGameView extends LinearLayout implements View.OnClickListener {
    private int rowCount, columnCount, viewHeight, viewWidth;
    private Context context;
    /**
     * The sequence being played, which is always one entry of integersPattern.
     */
    public Integer[] pattern;
    /**
     * Each entry lists box ids 0 to 24 in tap order, growing from 4 to 9 steps. Some entries
     * repeat a box, such as box 2 in {2, 4, 10, 2, 20}, and the player then taps that box twice.
     */
    public ArrayList<Integer[]> integersPattern = new ArrayList<Integer[]>() {
        {
            add(new Integer[]{1, 5, 4, 24});
            add(new Integer[]{3, 7, 14, 21});
            add(new Integer[]{7, 1, 4, 2});
            add(new Integer[]{5, 4, 10, 22});
            add(new Integer[]{12, 15, 10, 4});
            add(new Integer[]{1, 5, 20, 4});
            add(new Integer[]{3, 1, 4, 2});
            add(new Integer[]{11, 15, 10, 4});
            add(new Integer[]{24, 6, 20, 22, 11});
            add(new Integer[]{2, 4, 10, 2, 20});
            add(new Integer[]{21, 6, 19, 7, 14});
            add(new Integer[]{1, 16, 11, 17, 4});
            add(new Integer[]{1, 24, 6, 20, 22, 11});
            add(new Integer[]{2, 3, 4, 10, 2, 20});
            add(new Integer[]{21, 6, 4, 19, 7, 14});
            add(new Integer[]{1, 16, 11, 9, 17, 4});
            add(new Integer[]{10, 6, 21, 7, 3, 20, 21});
            add(new Integer[]{1, 16, 1, 17, 13, 2, 24});
            add(new Integer[]{22, 6, 15, 1, 3, 12, 20, 2});
            add(new Integer[]{2, 16, 1, 11, 22, 15, 5, 21});
            add(new Integer[]{10, 6, 21, 1, 20, 5, 15, 5, 23});
            add(new Integer[]{11, 16, 20, 11, 2, 15, 1, 6, 10});
            add(new Integer[]{2, 6, 10, 1, 24, 5, 11, 19, 20});
        }
    };
    /**
     * userProgress is the index in pattern of the next box to tap; patternProgress is the index of
     * pattern in integersPattern.
     */
    private int userProgress = 0, patternProgress = 0;
    private GameListeners gameListeners;
    /**
     * Starts true so no tap counts until the first replay has ended.
     */
    private boolean isTouchDisable = true;
    /**
     * Counts only taps made while touch is enabled.
     */
    public int touchCount = 0;

    public GridBoxGameView(Context context) {
        super(context);
        initialize(context);
    }

    public GridBoxGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public GridBoxGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public void initialize(Context context) {
        this.context = context;
        rowCount = 5;
        columnCount = 5;
        // Loads the first sequence so that pattern is set as soon as a constructor has run.
        generatePattern();
    }

    private void generatePattern() {
        pattern = integersPattern.get(0);
    }

    public void createBoxes(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        // Each box is 2 pixels smaller than its share of the view, and the 1 pixel margin on each
        // side fills the gap; ids run row by row from 0 to 24.
        int boxWidth = width / columnCount;
        int boxHeight = height / rowCount;
        int columnIndex = 0;
        int boxCount = 0;
        for (int i = rowCount; i > columnIndex; i--) {
            LinearLayout rowView = new LinearLayout(context);
            rowView.setOrientation(HORIZONTAL);
            LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            for (int j = columnCount; j > columnIndex; j--) {
                BoxView boxView = new BoxView(context);
                boxView.setWidth(boxWidth - 2);
                boxView.setHeight(boxHeight - 2);
                lp.setMargins(1, 1, 1, 1);
                boxView.setId(boxCount);
                boxView.setTag(boxCount + "");
                boxView.setOnClickListener(this);
                rowView.addView(boxView);
                boxView.setLayoutParams(lp);
                boxCount++;
            }

            addView(rowView);
        }
    }

    @Override
    public void onClick(View v) {
        if (!isTouchDisable) {
            touchCount++;
            // The view id is compared with the unboxed entry of pattern at the next expected step.
            if (v.getId() == pattern[userProgress]) {
                v.setBackgroundColor(Color.GREEN);
                if (userProgress == pattern.length - 1) {
                    // Progress is reset before the listener runs, so the next sequence starts at
                    // its first step.
                    userProgress = 0;
                    if (gameListeners != null) {
                        gameListeners.onCompleteOnePattern();
                    }
                    return;
                }
                userProgress += 1;
            } else {
                v.setBackgroundColor(Color.RED);
                // A wrong tap sends the player back to the first step of the same sequence without
                // replaying it.
                userProgress = 0;
                if (gameListeners != null) {
                    gameListeners.onWrongTouch(v);
                }
            }
        }
    }

    public void showNextPattern() {
        patternProgress += 1;
        if (patternProgress < integersPattern.size()) {
            // Repaints the finished sequence's boxes white before pattern is replaced.
            int length = pattern.length;
            for (int i = 0; i < length; i++) {
                BoxView boxView = findViewById(pattern[i]);
                boxView.setBackgroundColor(Color.WHITE);
            }
            pattern = integersPattern.get(patternProgress);
            showPattern();
        } else {
            // After the last of the 23 sequences, -1 plus the recursive increment gives 0, so play
            // restarts at the first sequence; the recursion also clears the last sequence's boxes.
            patternProgress = -1;
            showNextPattern();
        }

    }

    public void startGame() {
        showPattern();
    }

    private void showPattern() {
        sequenceShow(500, 0);
    }

    private void sequenceShow(final int waitTime, final int location) {
        // Each step paints one box red and sleeps waitTime on a new thread so the UI thread is not
        // blocked. It then posts back to the view's thread to paint the box white and start the
        // next step, and touch is enabled only after the last step. At 500 ms, a 4 box sequence
        // keeps touch off for about 2 seconds.
        isTouchDisable = true;
        final BoxView view = findViewById(pattern[location]);
        view.setBackgroundColor(Color.RED);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(waitTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackgroundColor(Color.WHITE);
                        if (location < pattern.length - 1) {
                            sequenceShow(waitTime, location + 1);
                        } else isTouchDisable = false;
                    }
                });
            }
        });
        thread.start();
    }

    public void restartGame() {
        // Replays the current sequence from its first step without moving to the next one.
        userProgress = 0;
        showPattern();
    }

    public void hintBoxGame() {
        // Marks in blue the box the player must tap next.
        BoxView boxView = findViewById(pattern[userProgress]);
        boxView.setBackgroundColor(Color.BLUE);
    }

    public void setGameListeners(GameListeners gameListeners) {
        this.gameListeners = gameListeners;
    }

    /**
     * Callbacks to the game screen, also used by DoubleTapGridBoxGameView.
     */
    public interface GameListeners {
        public void onCompleteOnePattern();

        public void onWrongTouch(View view);
    }
}
