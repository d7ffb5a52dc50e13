/*
 * Runs a timed yes-or-no round over a fixed table of images. Tapping the start text fills five
 * image views from five consecutive entries of the static pattern list and shows the hint from
 * patternString at the same index. The two buttons answer 1 or 0 against the value stored with the
 * window's first entry. Each answer updates the score, total and wrong tallies and flashes a tick
 * or cross on the overlay. After a delay on a worker thread, the UI thread slides the window one
 * entry on. When the inherited timer fires, the tallies and the class id go to showResult.
 */
package com.galsavan.manmohan.gamind.gamescreens;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsavan.manmohan.gamind.R;
import com.galsavan.manmohan.gamind.globals.GlobalVariables;
import com.galsavan.manmohan.gamind.utils.CommonTools;

import java.util.ArrayList;

/**
 * A game activity on top of BaseGameScreen that receives clicks for its own start text, buttons
 * and overlay.
 */
public class AnticipationSeries2GameScreen extends BaseGameScreen implements View.OnClickListener {

    private View gameView;
    /**
     * Shown over the game while the start text waits and again while a tick or cross is on screen.
     */
    private RelativeLayout overLayView;
    private Button positiveBt;
    private Button negativeBt;
    private ImageView tickIv;
    private ImageView firstImageIv;
    private ImageView secondImageIv;
    private ImageView thirdImageIv;
    private ImageView forthImageIv;
    private ImageView fifthImageIv;
    private TextView startMainTv;
    /**
     * Read once in onCreate and only passed on to showResult when time runs out.
     */
    private String classId;
    private TextView upperHintTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras, because getExtras() returns null when there are
        // none and this line would then throw.
        classId = getIntent().getExtras().getString(GlobalVariables.CLASS_ID);

        // Inflated without a parent and then attached to the inherited contentLayout, so every
        // view below is looked up inside gameView.
        gameView = View.inflate(context, R.layout.anticipation2_box_view, null);

        contentLayout.addView(gameView);


        overLayView = gameView.findViewById(R.id.overlay_layout);
        positiveBt = gameView.findViewById(R.id.positive_bt);
        negativeBt = gameView.findViewById(R.id.negative_bt);
        tickIv = gameView.findViewById(R.id.tick_iv);

        firstImageIv = gameView.findViewById(R.id.first_value_iv);
        secondImageIv = gameView.findViewById(R.id.second_value_iv);
        thirdImageIv = gameView.findViewById(R.id.third_value_iv);
        forthImageIv = gameView.findViewById(R.id.forth_value_iv);
        fifthImageIv = gameView.findViewById(R.id.fifth_value_iv);

        startMainTv = gameView.findViewById(R.id.start_main_tv);

        upperHintTv = gameView.findViewById(R.id.hint_tv);

        // Sizes are multiples of the shared base text size: the start text is 2.5 times it, the
        // buttons twice it and the hint 1.5 times it.
        startMainTv.setTextSize(CommonTools.TEXT_SIZE * 2.5f);
        positiveBt.setTextSize(CommonTools.TEXT_SIZE * 2);
        negativeBt.setTextSize(CommonTools.TEXT_SIZE * 2);
        upperHintTv.setTextSize(CommonTools.TEXT_SIZE * 1.5f);

        startMainTv.setOnClickListener(this);
        positiveBt.setOnClickListener(this);
        negativeBt.setOnClickListener(this);
        // Registering a listener makes the overlay clickable, so taps that land on it are
        // consumed, and onClick has no case for its id, so those taps do nothing.
        overLayView.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The positive button answers 1 and the negative button answers 0, the same encoding
            // as the second element of each pattern entry.
            case R.id.positive_bt:
                checkAnswer(1);
                break;

            case R.id.negative_bt:
                checkAnswer(0);
                break;

            // The start text and overlay are hidden before the first window is drawn, and the
            // countdown starts only once the first pattern is on screen.
            case R.id.start_main_tv:
                startMainTv.setVisibility(View.INVISIBLE);
                overLayView.setVisibility(View.INVISIBLE);
                startGame();
                startMainTimer();
                break;
        }
    }

    /**
     * Index of the first of the five shown entries; a full window needs progress + 4 to be a valid
     * index, so with 59 entries it runs from 0 to 54.
     */
    private int progress = 0;
    private int currentScore = 0;
    private int wrongCount = 0;
    /**
     * Expected answer for the current window, copied from the second element of the entry at
     * progress.
     */
    private int currentValue;
    /**
     * Counts every answer, right or wrong, and is reported to showResult with the score.
     */
    private int totalCount = 0;
    private int margin = CommonTools.SCREEN_WIDTH / 100;

    /**
     * Puts the window back at index 0, so the first round always shows entries 0 to 4 and the hint
     * at index 0.
     */
    private void startGame() {
        progress = 0;

        try {
            firstImageIv.setImageResource(pattern.get(progress)[0]);
            secondImageIv.setImageResource(pattern.get(progress + 1)[0]);
            thirdImageIv.setImageResource(pattern.get(progress + 2)[0]);
            forthImageIv.setImageResource(pattern.get(progress + 3)[0]);
            fifthImageIv.setImageResource(pattern.get(progress + 4)[0]);

            upperHintTv.setText(Html.fromHtml(patternString.get(progress)));
            currentValue = pattern.get(progress)[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Advances the window by one entry. For example, progress 10 shows the images of entries 11 to
     * 15 and expects the value stored with entry 11. At progress 55 the fifth lookup asks for
     * index 59 and throws after the first four images are already set, and the catch block then
     * redraws the whole window from the start.
     */
    private void showNextPattern() {

        progress++;
        try {
            firstImageIv.setImageResource(pattern.get(progress)[0]);
            secondImageIv.setImageResource(pattern.get(progress + 1)[0]);
            thirdImageIv.setImageResource(pattern.get(progress + 2)[0]);
            forthImageIv.setImageResource(pattern.get(progress + 3)[0]);
            fifthImageIv.setImageResource(pattern.get(progress + 4)[0]);

            upperHintTv.setText(Html.fromHtml(patternString.get(progress)));
            currentValue = pattern.get(progress)[1];
        } catch (Exception e) {
            // Past the end of the list: start over from the first pattern
            e.printStackTrace();
            // Set to -1 because the recursive call increments before reading, which lands on 0.
            // The table must hold at least five entries, or the retry at 0 throws again and
            // recurses without end.
            progress = -1;
            showNextPattern();
        }

    }

    /**
     * The index is 1 or 0 from the buttons. A correct answer adds one point and a wrong one takes
     * one away and counts a miss, so three right and one wrong gives score 2, total 4 and wrong 1.
     */
    private void checkAnswer(int index) {
        totalCount ++;
        if (currentValue == index) {
            currentScore++;
            showWrongTick(false);
        } else {
            showWrongTick(true);
            wrongCount++;
            currentScore--;
        }

        // Writes the running score, which can go negative, to the score view inherited from the
        // base screen.
        heartScoreTv.setText("" + currentScore);


    }

    /**
     * The overlay and the tick or cross appear at once. Moving to the next pattern waits until
     * after the delay, so the result stays visible for that long.
     */
    private void showWrongTick(final boolean isAnswerWrong) {
        overLayView.setVisibility(View.VISIBLE);
        tickIv.setVisibility(View.VISIBLE);
        if (isAnswerWrong) {
            tickIv.setImageResource(R.drawable.ic_cross);
        } else {
            tickIv.setImageResource(R.drawable.ic_tick);
        }

        // The sleep runs on a separate thread so the UI thread keeps drawing the tick or cross. An
        // interrupted sleep is only logged and the code carries on to the next step.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(GlobalVariables.TIME_TO_TICK_IMAGE);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Posting to gameView brings the view changes back to the UI thread, since views
                // may not be changed from the worker thread.
                gameView.post(new Runnable() {
                    @Override
                    public void run() {

                        // The next window is loaded before the overlay is hidden, so the player
                        // sees the new images as soon as it goes away.
                        showNextPattern();
                        overLayView.setVisibility(View.INVISIBLE);
                        tickIv.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });

        thread.start();
    }

    private void startMainTimer() {
        // Only reads the tallies when time is up; nothing here stops answers that arrive after
        // that.
        startTimer(GlobalVariables.GAME_TIMER, new TimeUpListener() {
            @Override
            public void onTimeUp() {
                showResult(currentScore, totalCount, wrongCount, classId);
            }
        });
    }

    /**
     * Each entry is a drawable id and the expected answer, 1 or 0. The window shows the images of
     * five consecutive entries, and only the first entry's answer is checked. The last five
     * entries repeat the first five, so the window at progress 54 shows the same images as at
     * progress 0, where the game continues after wrapping.
     */
    public static ArrayList<Integer[]> pattern = new ArrayList<Integer[]>() {
        {
            add(new Integer[]{R.drawable.shape_image_1, 1});
            add(new Integer[]{R.drawable.shape_image_1, 0});
            add(new Integer[]{R.drawable.shape_image_8, 1});
            add(new Integer[]{R.drawable.shape_image_2, 1});
            add(new Integer[]{R.drawable.shape_image_2, 1});

            add(new Integer[]{R.drawable.shape_image_3, 1});
            add(new Integer[]{R.drawable.shape_image_3, 0});
            add(new Integer[]{R.drawable.shape_image_4, 0});
            add(new Integer[]{R.drawable.shape_image_5, 0});
            add(new Integer[]{R.drawable.shape_image_6, 0});

            add(new Integer[]{R.drawable.shape_image_10, 1});
            add(new Integer[]{R.drawable.shape_image_10, 1});
            add(new Integer[]{R.drawable.shape_image_11, 1});
            add(new Integer[]{R.drawable.shape_image_11, 1});
            add(new Integer[]{R.drawable.shape_image_13, 1});


            add(new Integer[]{R.drawable.shape_image_14, 1});
            add(new Integer[]{R.drawable.shape_image_15, 1});
            add(new Integer[]{R.drawable.shape_image_15, 1});
            add(new Integer[]{R.drawable.shape_image_16, 0});
            add(new Integer[]{R.drawable.shape_image_20, 0});

            add(new Integer[]{R.drawable.shape_image_16, 0});
            add(new Integer[]{R.drawable.shape_image_20, 1});
            add(new Integer[]{R.drawable.shape_image_21, 1});
            add(new Integer[]{R.drawable.shape_image_22, 1});
            add(new Integer[]{R.drawable.shape_image_23, 0});


            add(new Integer[]{R.drawable.shape_image_25, 1});
            add(new Integer[]{R.drawable.shape_image_25, 1});
            add(new Integer[]{R.drawable.shape_image_26, 1});
            add(new Integer[]{R.drawable.shape_image_26, 1});
            add(new Integer[]{R.drawable.shape_image_26, 1});


            add(new Integer[]{R.drawable.shape_image_26, 1});
            add(new Integer[]{R.drawable.shape_image_27, 1});
            add(new Integer[]{R.drawable.shape_image_28, 1});
            add(new Integer[]{R.drawable.shape_image_28, 1});
            add(new Integer[]{R.drawable.shape_image_28, 0});

            add(new Integer[]{R.drawable.shape_image_22, 1});
            add(new Integer[]{R.drawable.shape_image_22, 0});
            add(new Integer[]{R.drawable.shape_image_30, 1});
            add(new Integer[]{R.drawable.shape_image_30, 0});
            add(new Integer[]{R.drawable.shape_image_31, 1});

            add(new Integer[]{R.drawable.shape_image_31, 1});
            add(new Integer[]{R.drawable.shape_image_31, 1});
            add(new Integer[]{R.drawable.shape_image_31, 0});
            add(new Integer[]{R.drawable.shape_image_36, 0});
            add(new Integer[]{R.drawable.shape_image_34, 1});

            add(new Integer[]{R.drawable.shape_image_34, 1});
            add(new Integer[]{R.drawable.shape_image_34, 1});
            add(new Integer[]{R.drawable.shape_image_34, 0});
            add(new Integer[]{R.drawable.shape_image_41, 1});
            add(new Integer[]{R.drawable.shape_image_42, 1});


            add(new Integer[]{R.drawable.shape_image_42, 1});
            add(new Integer[]{R.drawable.shape_image_42, 0});
            add(new Integer[]{R.drawable.shape_image_44, 0});
            add(new Integer[]{R.drawable.shape_image_43, 0});
            add(new Integer[]{R.drawable.shape_image_1, 1});


            add(new Integer[]{R.drawable.shape_image_1, 0});
            add(new Integer[]{R.drawable.shape_image_8, 1});
            add(new Integer[]{R.drawable.shape_image_2, 1});
            add(new Integer[]{R.drawable.shape_image_2, 1});
        }

    };
    /**
     * Hint text for each index of pattern, passed through Html.fromHtml. It is read with the same
     * index as pattern, and both lists hold 59 entries.
     */
    public static ArrayList<String> patternString = new ArrayList<String>() {
        {
            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Color</b><font> same");
            add("Is <font color=\"#000\"><b>Color</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");


            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Color</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Color</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");


            add("Is <font color=\"#000\"><b>Color</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Color</b><font> same");


            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Color</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Color</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");


            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Color</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Color</b><font> same");


            add("Is <font color=\"#000\"><b>Color</b><font> same");
            add("Is <font color=\"#000\"><b>Color</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Color</b><font> same");


            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Color</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");


            add("Is <font color=\"#000\"><b>Color</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Color</b><font> same");
            add("Is <font color=\"#000\"><b>Color</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");


            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Color</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");


            add("Is <font color=\"#000\"><b>Color</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Color</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");


            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Color</b><font> same");
            add("Is <font color=\"#000\"><b>Color</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Color</b><font> same");


            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Color</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");

        }
    };
}
