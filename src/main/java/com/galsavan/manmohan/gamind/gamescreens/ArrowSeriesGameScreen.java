/*
 * Runs a timed round on an ArrowGameView. Tapping the start text hides the overlay, starts the
 * view's game and starts the countdown. Each arrow button is checked against the view's
 * currentImageDirection, and the view's own callbacks also change the tallies. When time runs out,
 * the score, answer count and wrong count go to showResult with the class id from the launching
 * intent.
 */
package com.galsavan.manmohan.gamind.gamescreens;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsavan.manmohan.gamind.R;
import com.galsavan.manmohan.gamind.gameviews.ArrowGameView;
import com.galsavan.manmohan.gamind.globals.GlobalVariables;
import com.galsavan.manmohan.gamind.utils.CommonTools;

public class ArrowSeriesGameScreen extends BaseGameScreen implements View.OnClickListener ,ArrowGameView.GameListeners {

    private View gameView;
    private RelativeLayout overLayView;
    private ArrowGameView gridBoxGameView;
    private ImageButton leftBt;
    private ImageButton rightBt;
    private ImageButton upBt;
    private ImageButton downBt;
    private TextView startMainTv;
    private String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonTools.initialize(this);
        classId = getIntent().getExtras().getString(GlobalVariables.CLASS_ID);

        gameView = View.inflate(context, R.layout.arrow_box_view, null);

        contentLayout.addView(gameView);


        overLayView = gameView.findViewById(R.id.overlay_layout);
        gridBoxGameView = gameView.findViewById(R.id.game_view);
        // Builds a square grid four margins narrower than the screen; for example, a width of 1080
        // gives a margin of 10 and a 1040 by 1040 grid.
        gridBoxGameView.createBoxes(CommonTools.SCREEN_WIDTH - margin * 4, CommonTools.SCREEN_WIDTH - margin * 4);

        leftBt = gameView.findViewById(R.id.left_bt);
        rightBt = gameView.findViewById(R.id.right_bt);
        upBt = gameView.findViewById(R.id.up_bt);
        downBt = gameView.findViewById(R.id.down_bt);

        startMainTv = gameView.findViewById(R.id.start_main_tv);

        startMainTv.setTextSize(CommonTools.TEXT_SIZE * 2.5f);

        startMainTv.setOnClickListener(this);
        upBt.setOnClickListener(this);
        downBt.setOnClickListener(this);
        leftBt.setOnClickListener(this);
        rightBt.setOnClickListener(this);
        gridBoxGameView.setGameListeners(this);
        overLayView.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The buttons use the direction codes left 1, down 2, up 3 and right 4, which are
            // compared with the view's current direction.
            case R.id.left_bt:
                checkAnswer(1);
                break;
            case R.id.right_bt:
                checkAnswer(4);
                break;
            case R.id.up_bt:
                checkAnswer(3);
                break;
            case R.id.down_bt:
                checkAnswer(2);
                break;
            case R.id.start_main_tv:
                startMainTv.setVisibility(View.INVISIBLE);
                overLayView.setVisibility(View.INVISIBLE);
                gridBoxGameView.startGame();
                startMainTimer();
                break;
        }
    }

    private int currentScore = 0;
    private int wrongCount = 0;
    private int totalCount = 0;
    /**
     * Computed when the instance is constructed, before onCreate and its CommonTools.initialize
     * call run.
     */
    private int margin = CommonTools.SCREEN_WIDTH / 100;

    /**
     * Each answer, right or wrong, moves to the next pattern straight away. A wrong answer also
     * switches on the view's hint flag, and a right answer switches it off.
     */
    private void checkAnswer(int index) {
        totalCount ++;
        if (gridBoxGameView.currentImageDirection == index) {
            currentScore++;
            gridBoxGameView.isHintEnable = false;
        } else {
            gridBoxGameView.isHintEnable = true;
            wrongCount++;
            currentScore--;
        }

        heartScoreTv.setText("" + currentScore);
        gridBoxGameView.showNextPattern();
    }

    private void startMainTimer() {
        startTimer(GlobalVariables.GAME_TIMER, new TimeUpListener() {
            @Override
            public void onTimeUp() {
                showResult(currentScore, totalCount, wrongCount, classId);
            }
        });
    }

    /**
     * Counts a miss and paints the touched box white, but leaves the score and the answer count
     * unchanged.
     */
    @Override
    public void onWrongTouch(View box) {
        wrongCount++;
        box.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onCompleteOnePattern() {
        currentScore++;
        heartScoreTv.setText("" + currentScore);
        gridBoxGameView.showNextPattern();
    }
}
