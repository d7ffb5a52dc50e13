/*
 * Runs a timed round in which each shown picture must be judged either a mirror image or the same.
 * onCreate inflates the layout, labels two buttons and routes every tappable view to onClick.
 * Tapping the start text shows a random picture and starts the timer. Each answer is scored in
 * checkAnswer, a tick or cross is shown, and a background pause posts the next picture to the UI
 * thread. At time-up the score, total and wrong counts go to showResult along with classId.
 */
package com.galsavan.manmohan.gamind.gamescreens;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsavan.manmohan.gamind.R;
import com.galsavan.manmohan.gamind.gameviews.DoubleTapGridBoxGameView;
import com.galsavan.manmohan.gamind.globals.GlobalVariables;
import com.galsavan.manmohan.gamind.utils.CommonTools;

import java.util.ArrayList;

public class MirrorImageSeries1GameScreen extends BaseGameScreen implements View.OnClickListener {

    private View gameView;
    private RelativeLayout overLayView;
    private TextView startMainTv;
    private Button positiveBt, negativeBt;
    private ImageView tickIv, hintImageIv;

    private String classId;
    /**
     * Holds the index of the last picture drawn; it is set to -1 in the error path, but the retry
     * overwrites it before it is read.
     */
    private int progress = 0;
    /** each entry: drawable id, expected answer (0 = same, 1 = mirror) */
    private ArrayList<Integer[]> pattern = new ArrayList<Integer[]>() {{
        // There are 24 entries in all: 14 with code 0 (same) followed by 10 with code 1 (mirror).
        add(new Integer[]{R.drawable.mirror_0_1, 0});
        add(new Integer[]{R.drawable.mirror_0_2, 0});
        add(new Integer[]{R.drawable.mirror_0_3, 0});
        add(new Integer[]{R.drawable.mirror_0_4, 0});
        add(new Integer[]{R.drawable.mirror_0_5, 0});
        add(new Integer[]{R.drawable.mirror_0_6, 0});
        add(new Integer[]{R.drawable.mirror_0_7, 0});
        add(new Integer[]{R.drawable.mirror_0_8, 0});
        add(new Integer[]{R.drawable.mirror_0_9, 0});
        add(new Integer[]{R.drawable.mirror_0_10, 0});
        add(new Integer[]{R.drawable.mirror_0_b, 0});
        add(new Integer[]{R.drawable.mirror_0_e, 0});
        add(new Integer[]{R.drawable.mirror_0_z, 0});
        add(new Integer[]{R.drawable.mirror_0_s, 0});
        add(new Integer[]{R.drawable.mirror_1_2, 1});
        add(new Integer[]{R.drawable.mirror_1_3, 1});
        add(new Integer[]{R.drawable.mirror_1_4, 1});
        add(new Integer[]{R.drawable.mirror_1_5, 1});
        add(new Integer[]{R.drawable.mirror_1_7, 1});
        add(new Integer[]{R.drawable.mirror_1_10, 1});
        add(new Integer[]{R.drawable.mirror_1_b, 1});
        add(new Integer[]{R.drawable.mirror_1_e, 1});
        add(new Integer[]{R.drawable.mirror_1_z, 1});
        add(new Integer[]{R.drawable.mirror_1_s, 1});
    }};

    private int currentValue;

    private int currentScore = 0, wrongCount = 0, totalCount = 0;
    private int margin = CommonTools.SCREEN_WIDTH / 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonTools.initialize(this);
        // Throws if the launching intent has no extras, because getExtras() then returns null.
        classId = getIntent().getExtras().getString(GlobalVariables.CLASS_ID);

        // The layout comes from memory1_box_view and is added to the base screen's contentLayout.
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

        // The labels are set here, so positive means MIRROR (code 1) and negative means SAME (code
        // 0), matching the codes in pattern.
        positiveBt.setText("MIRROR");
        negativeBt.setText("SAME");

        startMainTv.setOnClickListener(this);
        positiveBt.setOnClickListener(this);
        negativeBt.setOnClickListener(this);
        // The overlay is given a listener but has no case in onClick, so a tap on it does nothing.
        overLayView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.positive_bt:
                checkAnswer(1);
                break;
            case R.id.negative_bt:
                checkAnswer(0);
                break;
            case R.id.start_main_tv:
                // Once the start text is invisible it takes no more taps, so the round and the
                // timer begin only once.
                startMainTv.setVisibility(View.INVISIBLE);
                overLayView.setVisibility(View.INVISIBLE);
                showNextPattern();
                startMainTimer();
                break;
        }
    }

    private void showNextPattern() {

        // With 24 entries the bound passed is 22; which indices can come back depends on
        // getRandomNumber.
        progress = DoubleTapGridBoxGameView.getRandomNumber(pattern.size() - 2);

        try {
            hintImageIv.setImageResource(pattern.get(progress)[0]);
            currentValue = pattern.get(progress)[1];
        } catch (Exception e) {
            // Any failure in the lookup or the image load is logged and followed by another random
            // draw through recursion.
            e.printStackTrace();
            progress = -1;
            showNextPattern();
        }
    }

    private void checkAnswer(int value) {

        // Each answer increments the total; a right answer adds one and a wrong one subtracts one,
        // so two right and two wrong leave a score of 0.
        totalCount++;
        if (currentValue == value) {
            currentScore++;
            showWrongTick(false);
        } else {
            showWrongTick(true);
            wrongCount++;
            currentScore--;
        }

        heartScoreTv.setText(currentScore + "");
    }

    private void showWrongTick(boolean is_wrong) {

        overLayView.setVisibility(View.VISIBLE);
        tickIv.setVisibility(View.VISIBLE);

        if (is_wrong)
            tickIv.setImageResource(R.drawable.ic_cross);
        else
            tickIv.setImageResource(R.drawable.ic_tick);

        // The display pause sleeps on a separate thread so the UI stays responsive.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Thread.sleep(GlobalVariables.TIME_TO_TICK_IMAGE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The view changes are posted to the UI thread, which is the only thread allowed
                // to modify views.
                gameView.post(new Runnable() {
                    @Override
                    public void run() {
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

        /** starting the 90 second game timer */
        startTimer(GlobalVariables.GAME_TIMER, new TimeUpListener() {
            @Override
            public void onTimeUp() {
                showResult(currentScore, totalCount, wrongCount, classId);
            }
        });
    }
}
