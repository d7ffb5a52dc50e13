/*
 * Runs a timed arithmetic quiz in which the player sees a problem such as 2 + 5 and taps the
 * button showing its result. Two parallel lists share each index: pattern holds operand, operator
 * symbol, operand and answer, and patternBT holds the four numbers written on the buttons. Tapping
 * the start text shows a random row and starts the inherited game timer. Each later tap parses the
 * tapped button's text, and checkAnswer compares it with currentValue, changes the score, flashes
 * a tick or cross and shows another random row. When time is up, the totals go to showResult.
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

public class MathSumSeriesGameScreen extends BaseGameScreen implements View.OnClickListener {

    private View gameView;
    private String classId;
    private Button secondBt;
    private Button firstBt;
    private Button thirdBt;
    private Button forthBt;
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
     * Each row is {left operand, operator symbol, right operand, answer}, all as strings. Only the
     * answer is parsed to an int; the other three are shown as text. The 39 rows are index-aligned
     * with patternBT, so a row added, removed or moved here needs the same change there, or a
     * problem is shown with another problem's choices.
     */
    private ArrayList<String[]> pattern = new ArrayList<String[]>() {
        {
            add(new String[] {"2","+","5","7"});
            add(new String[] {"8","-","5","3"});
            add(new String[] {"20","/","5","4"});
            add(new String[] {"5","x","5","25"});
            add(new String[] {"12","x","3","36"});
            add(new String[] {"2","x","3","6"});
            add(new String[] {"4","x","6","24"});
            add(new String[] {"6","x","4","24"});
            add(new String[] {"4","x","4","16"});
            add(new String[] {"4","x","5","20"});
            add(new String[] {"2","x","5","10"});
            add(new String[] {"5","x","3","15"});
            add(new String[] {"25","/","5","5"});
            add(new String[] {"15","/","5","3"});
            add(new String[] {"24","/","4","6"});
            add(new String[] {"24","/","6","4"});
            add(new String[] {"24","/","3","8"});
            add(new String[] {"18","/","2","9"});
            add(new String[] {"18","/","3","6"});
            add(new String[] {"42","/","6","7"});

            add(new String[] {"49","/","7","7"});
            add(new String[] {"9","-","7","2"});
            add(new String[] {"9","-","2","7"});
            add(new String[] {"2","-","7","-5"});
            add(new String[] {"2","-","4","-2"});
            add(new String[] {"20","-","4","16"});
            add(new String[] {"12","-","8","4"});
            add(new String[] {"8","-","8","0"});
            add(new String[] {"7","-","8","-1"});
            add(new String[] {"7","+","8","15"});
            add(new String[] {"7","+","2","9"});
            add(new String[] {"7","+","20","27"});
            add(new String[] {"5","+","2","7"});
            add(new String[] {"4","+","2","6"});
            add(new String[] {"12","+","20","32"});
            add(new String[] {"16","+","12","28"});
            add(new String[] {"1","+","21","22"});
            add(new String[] {"19","+","2","21"});
            add(new String[] {"9","+","2","11"});
        }
    };
    /**
     * Four choices per row, written onto firstBt, secondBt, thirdBt and forthBt in that order. For
     * row 0 (2 + 5 = 7), the choices 5, 2, 6 and 7 put the answer on forthBt. Every choice must be
     * an integer string, negatives included, because onClick parses the button text with
     * Integer.parseInt.
     */
    private ArrayList<String[]> patternBT = new ArrayList<String[]>() {
        {
            add(new String[] {"5","2","6","7"});
            add(new String[] {"8","0","3","5"});
            add(new String[] {"20","4","5","2"});
            add(new String[] {"5","10","25","2"});
            add(new String[] {"12","5","36","6"});
            add(new String[] {"4","6","13","16"});
            add(new String[] {"24","14","16","12"});
            add(new String[] {"16","25","24","4"});
            add(new String[] {"14","16","40","26"});
            add(new String[] {"20","24","25","26"});
            add(new String[] {"15","12","16","10"});
            add(new String[] {"15","16","13","12"});
            add(new String[] {"6","4","2","5"});
            add(new String[] {"2","5","3","6"});
            add(new String[] {"4","5","6","2"});
            add(new String[] {"6","5","2","4"});
            add(new String[] {"8","6","3","4"});
            add(new String[] {"18","2","9","10"});
            add(new String[] {"3","6","2","16"});
            add(new String[] {"8","4","7","17"});

            add(new String[] {"7","8","17","16"});
            add(new String[] {"2","5","7","3"});
            add(new String[] {"9","7","6","2"});
            add(new String[] {"3","-4","-7","-5"});
            add(new String[] {"-2","-8","4","2"});
            add(new String[] {"1","-16","14","16"});
            add(new String[] {"4","6","8","10"});
            add(new String[] {"6","3","10","0"});
            add(new String[] {"-1","3","2","1"});
            add(new String[] {"20","16","18","15"});
            add(new String[] {"8","9","6","1"});
            add(new String[] {"17","28","25","27"});
            add(new String[] {"3","7","2","6"});
            add(new String[] {"6","5","3","4"});
            add(new String[] {"36","34","22","32"});
            add(new String[] {"26","28","24","23"});
            add(new String[] {"21","20","22","23"});
            add(new String[] {"21","20","19","22"});
            add(new String[] {"10","20","11","21"});
        }
    };
    private int margin = CommonTools.SCREEN_WIDTH/100;
    /**
     * Numeric answer of the row on screen, parsed from its fourth column.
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
        gameView = View.inflate(context,R.layout.math_sum_box_view,null);
        contentLayout.addView(gameView);

        overLayView = gameView.findViewById(R.id.overlay_layout);

        // The answer buttons reuse ids named after operators. Here they only fix the order in
        // which patternBT's four choices are written: multi_bt, add_bt, minus_bt, div_bt.
        secondBt = gameView.findViewById(R.id.add_bt);
        firstBt = gameView.findViewById(R.id.multi_bt);
        thirdBt = gameView.findViewById(R.id.minus_bt);
        forthBt = gameView.findViewById(R.id.div_bt);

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


        thirdBt.setTextSize(CommonTools.TEXT_SIZE * 2.0f);
        forthBt.setTextSize(CommonTools.TEXT_SIZE * 2.0f);
        secondBt.setTextSize(CommonTools.TEXT_SIZE * 2.0f);
        firstBt.setTextSize(CommonTools.TEXT_SIZE * 2.0f);

        startMainTv.setOnClickListener(this);

        thirdBt.setOnClickListener(this);
        forthBt.setOnClickListener(this);
        secondBt.setOnClickListener(this);
        firstBt.setOnClickListener(this);

        // The overlay has no case in onClick, so its taps reach the listener and do nothing.
        overLayView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // All four answer cases do the same thing: a Button is a TextView, so the tapped view is
        // cast and its current text is parsed. The number on the button, not its position, is what
        // gets scored.
        switch (v.getId()){
            case R.id.multi_bt:
                TextView firstBtTv = (TextView) v;
                checkAnswer(Integer.parseInt(firstBtTv.getText().toString()));
                break;
            case R.id.div_bt:
                TextView forthBtTv = (TextView) v;
                checkAnswer(Integer.parseInt(forthBtTv.getText().toString()));
                break;
            case R.id.minus_bt:
                TextView thirdBtTv = (TextView) v;
                checkAnswer(Integer.parseInt(thirdBtTv.getText().toString()));
                break;
            case R.id.add_bt:
                TextView secondBtTv = (TextView) v;
                checkAnswer(Integer.parseInt(secondBtTv.getText().toString()));
                break;
            case R.id.start_main_tv:
                startMainTv.setVisibility(View.INVISIBLE);
                overLayView.setVisibility(View.INVISIBLE);
                // The round opens on a random row rather than a fixed one, and the countdown
                // starts at the same moment.
                showNextPattern();
                startMainTimer();
                break;
        }
    }

    private void showNextPattern(){
        // The index comes from getRandomNumber with pattern.size() - 2, which is 37 for 39 rows.
        // Picks are independent, so rows can repeat.
        progress = DoubleTapGridBoxGameView.getRandomNumber(pattern.size()-2);
        try{
            firstValueTv.setText(""+pattern.get(progress)[0]);
            // The second operand goes to secondValueTv and the operator symbol to quesValueTv, so
            // the view shows left, operator and right.
            secondValueTv.setText(""+pattern.get(progress)[2]);
            quesValueTv.setText(""+pattern.get(progress)[1]);
            // parseInt also accepts negative answers, so "-5" gives -5.
            currentValue = Integer.parseInt(pattern.get(progress)[3]);
            // The buttons are refilled from the same index as the problem, which is what keeps the
            // problem and its choices paired.
            firstBt.setText(patternBT.get(progress)[0]);
            secondBt.setText(patternBT.get(progress)[1]);
            thirdBt.setText(patternBT.get(progress)[2]);
            forthBt.setText(patternBT.get(progress)[3]);
        }catch (Exception e){
            // If any step throws, the error is logged and the method calls itself for a new random
            // pick. Views already set by then are overwritten by the retry.
            e.printStackTrace();
            showNextPattern();
        }
    }
    /**
     * i is the number parsed from the tapped button. For row {"24","/","6","4"} with choices 6, 5,
     * 2, 4, tapping forthBt gives 4, which matches, so the score rises by one. Tapping firstBt
     * gives 6, so the score falls by one and wrongCount rises by one. totalCount counts both.
     */
    private void checkAnswer(int i) {
        totalCount++;
        if(currentValue == i){
            currentScore++;
            showWrongTick(false);
        }else{
            showWrongTick(true);
            wrongCount++;
            currentScore--;
        }
        // heartScoreTv is inherited; it shows the net score after each tap.
        heartScoreTv.setText("" + currentScore);
        // The next row and its choices appear at once, beneath the tick or cross overlay.
        showNextPattern();
    }
    /**
     * The overlay and image are shown on the UI thread, and a background thread waits
     * TIME_TO_TICK_IMAGE before hiding them. Sleeping here on the UI thread would freeze the
     * screen. An interrupted sleep is logged and the hide goes ahead early.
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
                showResult(currentScore, totalCount, wrongCount, classId);
            }
        });
    }
}
