/*
 * Runs a timed quiz in which the player sees two numbers and a result and taps the operator that
 * links them. Each row of pattern holds both operands, the result and a code for the operator. The
 * code of the row on screen is kept in currentValue, and each of the four operator buttons sends
 * its own fixed code to checkAnswer. Tapping the start text shows the first row and starts the
 * inherited game timer. Each answer then updates the score, flashes a tick or cross over the board
 * and shows a randomly picked row, until the timer reports time up and the totals go to
 * showResult.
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

public class MathOperatorSeriesGameScreen extends BaseGameScreen implements View.OnClickListener {
    private View gameView;
    private String classId;
    private Button addBt;
    private Button multiBt;
    private Button minusBt;
    private Button divBt;
    private TextView startMainTv;
    private TextView firstValueTv;
    private TextView secondValueTv;
    private TextView thirdValueTv;
    private TextView quesValueTv;
    private TextView equalValueTv;
    private ImageView tickIv;
    private RelativeLayout overLayView;
    private int progress = 0;
    /**
     * Each row is {first operand, second operand, result, operator code}, and the codes match the
     * ones onClick sends: 1 multiply, 2 add, 3 subtract, 4 divide. For {2,3,5,2}, 2 + 3 = 5, so
     * only the add button (code 2) scores; for {55,11,5,4}, 55 / 11 = 5, so only divide (code 4)
     * does. There are 24 rows, at indices 0 to 23.
     */
    private ArrayList<Integer[]> pattern = new ArrayList<Integer[]>() {
        {
            add(new Integer[] {2,3,5,2});
            add(new Integer[] {2,3,6,1});
            add(new Integer[] {2,3,-1,3});
            add(new Integer[] {5,5,1,4});
            add(new Integer[] {15,2,13,3});
            add(new Integer[] {55,11,5,4});
            add(new Integer[] {20,1,20,1});
            add(new Integer[] {10,20,-10,3});
            add(new Integer[] {5,2,10,1});

            add(new Integer[] {24,6,4,4});
            add(new Integer[] {4,6,-2,3});
            add(new Integer[] {4,6,24,1});
            add(new Integer[] {36,6,6,4});
            add(new Integer[] {12,2,24,1});
            add(new Integer[] {21,3,7,4});
            add(new Integer[] {1,3,4,2});
            add(new Integer[] {15,6,9,3});
            add(new Integer[] {12,12,0,3});
            add(new Integer[] {5,2,10,1});
            add(new Integer[] {23,25,-2,3});
            add(new Integer[] {3,5,8,2});
            add(new Integer[] {31,2,33,2});
            add(new Integer[] {1,2,2,1});
            add(new Integer[] {12,2,10,3});
        }
    };
    private int margin = CommonTools.SCREEN_WIDTH/100;
    /**
     * Operator code of the row on screen, taken from its last column and compared with the tapped
     * code in checkAnswer.
     */
    private int currentValue;
    /**
     * Net score: plus one per right tap and minus one per wrong tap, so it can go below zero.
     */
    private int currentScore = 0;
    private int wrongCount = 0;
    private int totalCount = 0 ;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonTools.initialize(this);
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // launched with them; classId is only handed on to showResult.
        classId = getIntent().getExtras().getString(GlobalVariables.CLASS_ID);
        // Inflated with no parent and then attached to the inherited contentLayout.
        gameView = View.inflate(context,R.layout.math_opt_box_view,null);
        contentLayout.addView(gameView);

        overLayView = gameView.findViewById(R.id.overlay_layout);

        addBt = gameView.findViewById(R.id.add_bt);
        multiBt = gameView.findViewById(R.id.multi_bt);
        minusBt = gameView.findViewById(R.id.minus_bt);
        divBt = gameView.findViewById(R.id.div_bt);

        tickIv = gameView.findViewById(R.id.tick_iv);

        startMainTv = gameView.findViewById(R.id.start_main_tv);
        firstValueTv = gameView.findViewById(R.id.first_value_tv);
        secondValueTv = gameView.findViewById(R.id.second_value_tv);
        thirdValueTv = gameView.findViewById(R.id.third_value_tv);
        quesValueTv = gameView.findViewById(R.id.question_value_tv);
        equalValueTv = gameView.findViewById(R.id.equal_value_tv);

        startMainTv.setTextSize(CommonTools.TEXT_SIZE * 2.5f);
        firstValueTv.setTextSize(CommonTools.TEXT_SIZE * 2.5f);
        secondValueTv.setTextSize(CommonTools.TEXT_SIZE * 2.5f);
        thirdValueTv.setTextSize(CommonTools.TEXT_SIZE * 2.5f);
        quesValueTv.setTextSize(CommonTools.TEXT_SIZE * 2.5f);
        equalValueTv.setTextSize(CommonTools.TEXT_SIZE * 2.5f);

        minusBt.setTextSize(CommonTools.TEXT_SIZE * 2f);
        divBt.setTextSize(CommonTools.TEXT_SIZE * 2f);
        addBt.setTextSize(CommonTools.TEXT_SIZE * 2f);
        multiBt.setTextSize(CommonTools.TEXT_SIZE * 2f);

        startMainTv.setOnClickListener(this);

        minusBt.setOnClickListener(this);
        divBt.setOnClickListener(this);
        addBt.setOnClickListener(this);
        multiBt.setOnClickListener(this);

        // The overlay has no case in onClick, so its taps reach the listener and do nothing.
        overLayView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Each operator button passes the code used in pattern's last column; the start text
        // begins the round.
        switch (v.getId()){
            case R.id.multi_bt:
                System.out.println("%%%%%%%%%%%%%%%%%%% left");
                checkAnswer(1);
                break;
            case R.id.div_bt:
                System.out.println("%%%%%%%%%%%%%%%%%%% right");
                checkAnswer(4);

                break;
            case R.id.minus_bt:
                System.out.println("%%%%%%%%%%%%%%%%%%% up");
                checkAnswer(3);

                break;
            case R.id.add_bt:
                System.out.println("%%%%%%%%%%%%%%%%%%% down");
                checkAnswer(2);
                break;
            case R.id.start_main_tv:
                // Hides the start text and the overlay so the board is visible, then shows the
                // first row and starts the countdown.
                startMainTv.setVisibility(View.INVISIBLE);
                overLayView.setVisibility(View.INVISIBLE);
                startGame();
                startMainTimer();
                break;
        }
    }

    /**
     * Resets progress to 0, so every round opens with row {2,3,5,2}, shown as 2, 3 and 5, with add
     * as the answer; an exception is only logged.
     */
    private void startGame(){
        progress = 0;
        try{
            firstValueTv.setText(""+pattern.get(progress)[0]);
            secondValueTv.setText(""+pattern.get(progress)[1]);
            thirdValueTv.setText(""+pattern.get(progress)[2]);
            currentValue = pattern.get(progress)[3];
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void showNextPattern(){
        // The next row is picked at random, so a row can repeat, including the one just shown.
        progress = DoubleTapGridBoxGameView.getRandomNumber(23);
        try{
            firstValueTv.setText(""+pattern.get(progress)[0]);
            secondValueTv.setText(""+pattern.get(progress)[1]);
            thirdValueTv.setText(""+pattern.get(progress)[2]);
            currentValue = pattern.get(progress)[3];
        }catch (Exception e){
            e.printStackTrace();
            progress=-1;
            showNextPattern();
        }
    }
    /**
     * i is the tapped operator code. Every tap counts in totalCount. For example, with {12,12,0,3}
     * shown, tapping add sends 2, which is not 3, so the score drops by one and wrongCount rises
     * by one.
     */
    private void checkAnswer(int i) {
        totalCount++;
        System.out.println("%%%%%%%%%%%%%%%%% click index "+i+ " current : "+currentValue);
        if(currentValue == i){
            currentScore++;
            showWrongTick(false);
        }else{
            showWrongTick(true);
            wrongCount++;
            currentScore--;
        }
        // heartScoreTv is inherited; it shows the net score.
        heartScoreTv.setText("" + currentScore);
        // The next row is shown at once, beneath the tick or cross overlay.
        showNextPattern();
    }
    /**
     * The overlay and image are shown on the UI thread, and a background thread waits
     * TIME_TO_TICK_IMAGE before hiding them. Sleeping here on the UI thread would freeze the
     * screen.
     */
    private void showWrongTick(boolean isAnswerWrong){
        overLayView.setVisibility(View.VISIBLE);
        tickIv.setVisibility(View.VISIBLE);
        if(isAnswerWrong) {
            tickIv.setImageResource(R.drawable.ic_cross);
        } else {
            tickIv.setImageResource(R.drawable.ic_tick);
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(GlobalVariables.TIME_TO_TICK_IMAGE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // View changes must run on the UI thread, so the hide is posted through gameView
                // instead of run on the worker thread.
                gameView.post(new Runnable() {
                    @Override
                    public void run() {
                        overLayView.setVisibility(View.INVISIBLE);
                        tickIv.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });
        thread.start();
    }

    private void startMainTimer(){
        // When the inherited timer runs out, the current totals and classId go to the inherited
        // showResult.
        startTimer(GlobalVariables.GAME_TIMER, new TimeUpListener() {
            @Override
            public void onTimeUp() {
                System.out.println("%%%%%%%%%% time over");
                showResult(currentScore, totalCount, wrongCount, classId);
            }
        });
    }
}
