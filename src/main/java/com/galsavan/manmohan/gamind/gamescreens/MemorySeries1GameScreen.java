/*
 * Runs a timed same-or-different memory drill: images from the pattern table are shown one at a
 * time, and the player presses the positive button when an image matches the one before it or the
 * negative button when it differs. Tapping the start text hides the overlay, shows the first image
 * and starts the game timer. Each answer updates the counts and score, then flashes a tick or
 * cross on the overlay. After a fixed delay, a background thread posts back to the UI thread to
 * show the next image, going back to the start of the table after its last entry. When the timer
 * runs out, the score, answer count and wrong count are passed to showResult.
 */
package com.galsavan.manmohan.gamind.gamescreens;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsavan.manmohan.gamind.R;
import com.galsavan.manmohan.gamind.globals.GlobalVariables;
import com.galsavan.manmohan.gamind.utils.CommonTools;

import java.util.ArrayList;

public class MemorySeries1GameScreen extends BaseGameScreen implements View.OnClickListener{

    private View gameView;

    private String classId;
    /**
     * Index into pattern of the image on display. startGame sets it back to 0, and showNextPattern
     * sets it to -1 just before going back to the start.
     */
    private int progress = 0;
    /**
     * Net score: plus one per right answer and minus one per wrong one, so it can drop below zero.
     * For example, 3 right and 5 wrong gives -2.
     */
    private int currentScore = 0;
    /**
     * Wrong answers only, counted separately from the net score and handed to showResult at time
     * up.
     */
    private int wrongCount = 0;

    /**
     * Each entry is {drawable, expected answer}. The answer is 1 exactly when the drawable matches
     * the entry just before it (for the first, the last, after the list wraps), and 0 when it
     * differs. Entries are shown in order, so reordering
     * or inserting entries means fixing the flags of the entry after them.
     */
    public static ArrayList<Integer[]> pattern = new ArrayList<Integer[]>(){{
        add(new Integer[]{R.drawable.shape_image_1, 0});
        add(new Integer[]{R.drawable.shape_image_1, 1});
        add(new Integer[]{R.drawable.shape_image_2, 0});
        add(new Integer[]{R.drawable.shape_image_2, 1});
        add(new Integer[]{R.drawable.shape_image_2, 1});
        add(new Integer[]{R.drawable.shape_image_3, 0});
        add(new Integer[]{R.drawable.shape_image_3, 1});
        add(new Integer[]{R.drawable.shape_image_4, 0});
        add(new Integer[]{R.drawable.shape_image_4, 1});
        add(new Integer[]{R.drawable.shape_image_5, 0});
        add(new Integer[]{R.drawable.shape_image_6, 0});
        add(new Integer[]{R.drawable.shape_image_10, 0});
        add(new Integer[]{R.drawable.shape_image_10, 1});
        add(new Integer[]{R.drawable.shape_image_11, 0});
        add(new Integer[]{R.drawable.shape_image_11, 1});

        add(new Integer[]{R.drawable.shape_image_13, 0});
        add(new Integer[]{R.drawable.shape_image_14, 0});
        add(new Integer[]{R.drawable.shape_image_15, 0});
        add(new Integer[]{R.drawable.shape_image_15, 1});
        add(new Integer[]{R.drawable.shape_image_16, 0});
        add(new Integer[]{R.drawable.shape_image_20, 0});
        add(new Integer[]{R.drawable.shape_image_20, 1});
        add(new Integer[]{R.drawable.shape_image_20, 1});
        add(new Integer[]{R.drawable.shape_image_20, 1});
        add(new Integer[]{R.drawable.shape_image_22, 0});
        add(new Integer[]{R.drawable.shape_image_23, 0});
        add(new Integer[]{R.drawable.shape_image_25, 0});
        add(new Integer[]{R.drawable.shape_image_25, 1});
        add(new Integer[]{R.drawable.shape_image_26, 0});
        add(new Integer[]{R.drawable.shape_image_26, 1});
        add(new Integer[]{R.drawable.shape_image_26, 1});
        add(new Integer[]{R.drawable.shape_image_26, 1});
        add(new Integer[]{R.drawable.shape_image_27, 0});
        add(new Integer[]{R.drawable.shape_image_28, 0});
        add(new Integer[]{R.drawable.shape_image_28, 1});
        add(new Integer[]{R.drawable.shape_image_28, 1});

        add(new Integer[]{R.drawable.shape_image_22, 0});
        add(new Integer[]{R.drawable.shape_image_22, 1});
        add(new Integer[]{R.drawable.shape_image_30, 0});
        add(new Integer[]{R.drawable.shape_image_30, 1});
        add(new Integer[]{R.drawable.shape_image_30, 1});
        add(new Integer[]{R.drawable.shape_image_31, 0});
        add(new Integer[]{R.drawable.shape_image_31, 1});
        add(new Integer[]{R.drawable.shape_image_31, 1});

        add(new Integer[]{R.drawable.shape_image_36, 0});
        add(new Integer[]{R.drawable.shape_image_34, 0});
        add(new Integer[]{R.drawable.shape_image_34, 1});
        add(new Integer[]{R.drawable.shape_image_34, 1});
        add(new Integer[]{R.drawable.shape_image_34, 1});
        add(new Integer[]{R.drawable.shape_image_10, 0});
        add(new Integer[]{R.drawable.shape_image_10, 1});
        add(new Integer[]{R.drawable.shape_image_11, 0});
        add(new Integer[]{R.drawable.shape_image_11, 1});
        add(new Integer[]{R.drawable.shape_image_41, 0});
        add(new Integer[]{R.drawable.shape_image_42, 0});
        add(new Integer[]{R.drawable.shape_image_42, 1});
        add(new Integer[]{R.drawable.shape_image_42, 1});
        add(new Integer[]{R.drawable.shape_image_44, 0});
        add(new Integer[]{R.drawable.shape_image_43, 0});

        add(new Integer[]{R.drawable.shape_image_1, 0});
        add(new Integer[]{R.drawable.shape_image_1, 1});
        add(new Integer[]{R.drawable.shape_image_2, 0});
        add(new Integer[]{R.drawable.shape_image_2, 1});



    }};

    private ImageView hintImageIv;

    private TextView startMainTv;

    private Button positiveBt, negativeBt;
    private RelativeLayout overLayView;

    private ImageView tickIv;

    /**
     * Expected answer for the image on display, 1 for same and 0 for different. checkAnswer
     * compares it with the value of the pressed button.
     */
    private int currentValue;
    /**
     * Every answer given, right or wrong.
     */
    private int totalCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonTools.initialize(this);

        // The launching intent must carry extras. classId is only passed on to showResult when
        // time is up.
        classId = getIntent().getExtras().getString(GlobalVariables.CLASS_ID);

        // The game layout is inflated without a parent and then added to contentLayout, which
        // comes from BaseGameScreen.
        gameView = View.inflate(context, R.layout.memory1_box_view, null);
        contentLayout.addView(gameView);

        overLayView = gameView.findViewById(R.id.overlay_layout);
        positiveBt = gameView.findViewById(R.id.positive_bt);
        negativeBt = gameView.findViewById(R.id.negative_bt);
        tickIv = gameView.findViewById(R.id.tick_iv);
        hintImageIv = gameView.findViewById(R.id.game_view_iv);

        startMainTv = gameView.findViewById(R.id.start_main_tv);
        startMainTv.setTextSize(CommonTools.TEXT_SIZE * 2.5f);

        positiveBt.setTextSize(CommonTools.TEXT_SIZE * 2.0f);
        negativeBt.setTextSize(CommonTools.TEXT_SIZE * 2.0f);


        // The overlay also gets this listener, but onClick has no case for its id, so tapping it
        // does nothing here.
        startMainTv.setOnClickListener(this);
        positiveBt.setOnClickListener(this);
        negativeBt.setOnClickListener(this);
        overLayView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Positive means the same as the previous image (1), and negative means different (0),
            // matching the flags stored in pattern.
            case R.id.positive_bt:
                checkAnswer(1);
                break;
            case R.id.negative_bt:
                checkAnswer(0);
                break;
            // The game begins only on this tap. startGame runs before the timer, so an image and
            // an expected answer are in place when the countdown starts.
            case R.id.start_main_tv:
                startMainTv.setVisibility(View.INVISIBLE);
                overLayView.setVisibility(View.INVISIBLE);
                startGame();
                startMainTimer();
                break;
        }
    }

    private void startGame() {
        progress = 0;
        try{
            hintImageIv.setImageResource(pattern.get(progress)[0]);
            // progress was just set to 0, so this branch always runs. The first image therefore
            // expects the positive answer, whatever its flag in the table says.
            if (progress == 0) {
                currentValue = 1;
            } else {
                currentValue = pattern.get(progress)[1];
            }
        }catch (Exception e){e.printStackTrace();}
    }

    private void showNextPattern(){
        // Moves one entry on. Past the last index, pattern.get throws and the catch below takes
        // over.
        progress++;
        try {
            hintImageIv.setImageResource(pattern.get(progress)[0]);
            currentValue = pattern.get(progress)[1];
        } catch (Exception e){
            e.printStackTrace();
            // Past the end of the list: start over from the first pattern
            progress = -1;
            showNextPattern();
        }

    }

    private void checkAnswer(int x) {

        totalCount++;

        // For example, if the image is a repeat (currentValue 1) and the positive button sends 1,
        // the score goes from 4 to 5. The negative button would drop it to 3 and raise wrongCount.
        if (currentValue == x){
            currentScore++;
            showWrongTick(false);
        } else {
            showWrongTick(true);
            wrongCount++;
            currentScore--;
        }

        // The score view belongs to BaseGameScreen and is refreshed after every answer.
        heartScoreTv.setText("" + currentScore);

    }

    private void showWrongTick(boolean isAnswerWrong) {
        // The overlay is shown and the image is blanked, so only the tick or cross is visible
        // until the next image arrives.
        overLayView.setVisibility(View.VISIBLE);
        tickIv.setVisibility(View.VISIBLE);
        hintImageIv.setImageResource(R.drawable.blank_iv);
        if (isAnswerWrong){
            tickIv.setImageResource(R.drawable.ic_cross);
        } else {
            tickIv.setImageResource(R.drawable.ic_tick);
        }
        // The wait runs on a separate thread so the UI thread is not blocked. The work after it
        // goes through gameView.post because Android views may only be changed on the UI thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(GlobalVariables.TIME_TO_TICK_IMAGE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                gameView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The next image is set before the overlay and mark are hidden, so the
                        // blank placeholder is already replaced when they disappear.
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
        startTimer(GlobalVariables.GAME_TIMER, new TimeUpListener() {
            @Override
            public void onTimeUp() {
                // The base timer calls this once GAME_TIMER has run out. It passes on the net
                // score, the total number of answers, the wrong answers and the class id read in
                // onCreate.
                showResult(currentScore,totalCount,wrongCount, classId);
            }
        });
    }


}
