/*
 * Runs a timed game in which the player taps boxes of a square grid view in order. Tapping the
 * main start text hides the overlay, starts the grid and starts a round timer; when the timer
 * expires it reports the score, touch count and wrong taps. The grid calls back on a wrong tap or
 * a finished pattern. Each callback shows a cross or tick on the overlay, waits on a background
 * thread, then posts back to the UI thread to hide the mark and restart or advance the pattern.
 * currentScore and wrongCount are shared by these callbacks and the timer.
 */
package com.galsavan.manmohan.gamind.gamescreens;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsavan.manmohan.gamind.R;
import com.galsavan.manmohan.gamind.gameviews.GridBoxGameView;
import com.galsavan.manmohan.gamind.globals.GlobalVariables;
import com.galsavan.manmohan.gamind.utils.CommonTools;

public class TapBoxInSeriesGameScreen extends BaseGameScreen implements View.OnClickListener, GridBoxGameView.GameListeners {

    private GridBoxGameView gridBoxGameView;
    private Button startBt, hintBt;
    private TextView startMainTv;
    private int currentScore = 0;
    private View gameView;
    private int wrongCount = 0;
    private RelativeLayout overLayView;
    private ImageView tickIv;
    /**
     * Evaluated when the instance is constructed, before CommonTools.initialize(this) runs in
     * onCreate, so it uses whatever SCREEN_WIDTH holds at that moment.
     */
    private int margin = ( CommonTools.SCREEN_WIDTH/100);
    private String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonTools.initialize(this);
        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws.
        classId = getIntent().getExtras().getString(GlobalVariables.CLASS_ID);
        gameView = View.inflate(context,R.layout.grid_box_view,null);
        contentLayout.addView(gameView);
        overLayView = gameView.findViewById(R.id.overlay_layout);
        gridBoxGameView = gameView.findViewById(R.id.game_view);

        // The grid is square, four margins narrower than the screen; with a width of 1080, margin
        // is 10 and the grid is 1040 by 1040.
        gridBoxGameView.createBoxes(CommonTools.SCREEN_WIDTH-(margin*4),CommonTools.SCREEN_WIDTH-(margin*4));
        startBt = gameView.findViewById(R.id.start_bt);
        hintBt = gameView.findViewById(R.id.hint_bt);
        startMainTv = gameView.findViewById(R.id.start_main_tv);
        tickIv = gameView.findViewById(R.id.tick_iv);
        startBt.setTextSize(CommonTools.TEXT_SIZE*1.5f);
        hintBt.setTextSize(CommonTools.TEXT_SIZE*1.5f);
        startMainTv.setTextSize(CommonTools.TEXT_SIZE*2.5f);
        startBt.setOnClickListener(this);
        startMainTv.setOnClickListener(this);
        hintBt.setOnClickListener(this);
        gridBoxGameView.setGameListeners(this);
        overLayView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only start_main_tv starts the round timer; start_bt restarts the grid without touching
        // the timer or the overlay.
        switch (v.getId()) {
            case R.id.start_bt:
                gridBoxGameView.startGame();
                startBt.setText("RESTART");
                break;
            case R.id.hint_bt:
                gridBoxGameView.hintBoxGame();
                break;
            case R.id.start_main_tv:
                startMainTv.setVisibility(View.INVISIBLE);
                overLayView.setVisibility(View.INVISIBLE);
                gridBoxGameView.startGame();
                startBt.setText("RESTART");
                startMainTimer();
                break;
        }
    }

    private void startMainTimer() {

        startTimer(GlobalVariables.GAME_TIMER, new TimeUpListener() {
            @Override
            public void onTimeUp() {
                // Reads touchCount from the grid at expiry, so it counts every touch made during
                // the round.
                showResult(currentScore,gridBoxGameView.touchCount, wrongCount, classId);
            }
        });
    }

    @Override
    public void onWrongTouch( final View box) {
        // Each wrong tap costs one point, so the score can go below zero.
        wrongCount++;
        currentScore--;

        overLayView.setVisibility(View.VISIBLE);
        tickIv.setVisibility(View.VISIBLE);
        tickIv.setImageResource(R.drawable.ic_cross);
        // Sleeping on a separate thread keeps the cross visible without blocking the UI thread;
        // the view changes that follow must then be posted back to it.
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
                        overLayView.setVisibility(View.INVISIBLE);
                        tickIv.setVisibility(View.INVISIBLE);
                        // Clears the wrongly tapped box to white before the grid restarts the
                        // current pattern.
                        box.setBackgroundColor(Color.WHITE);
                        gridBoxGameView.restartGame();
                    }
                });
            }
        });
        thread.start();
    }

    @Override
    public void onCompleteOnePattern() {
        overLayView.setVisibility(View.VISIBLE);
        tickIv.setVisibility(View.VISIBLE);
        tickIv.setImageResource(R.drawable.ic_tick);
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
                        overLayView.setVisibility(View.INVISIBLE);
                        tickIv.setVisibility(View.INVISIBLE);
                        // The score label is refreshed only here, so a wrong tap's penalty shows
                        // up after the next completed pattern.
                        heartScoreTv.setText(""+currentScore);
                        gridBoxGameView.showNextPattern();
                    }
                });
            }
        });
        // Runs before the delayed showNextPattern, so it reads the length of the pattern just
        // finished; a five-box pattern adds five points.
        currentScore += gridBoxGameView.pattern.length;
        thread.start();
    }
}
