/*
 * Runs a timed picture-sorting round in which each shown picture must be matched to one of four
 * category buttons. onCreate inflates the layout and routes every tappable view to onClick, which
 * dispatches by view id. Tapping the start text shows a random picture and starts the game timer.
 * Each answer goes through checkAnswer, which updates the counters and shows a tick or cross. A
 * background pause then posts the next picture back to the UI thread. When the timer ends, the
 * counters and classId are passed to showResult.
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

public class MentalSeries1GameScreen extends BaseGameScreen implements View.OnClickListener {

    private View gameView;
    private RelativeLayout overLayView;
    private TextView startMainTv;
    private Button diceBt, cardBt, carBt, peopleBt;
    private ImageView tickIv, hintImageIv;

    private String classId;

    /** each entry: drawable id, expected answer (0 = card, 1 = dice, 2 = car, 3 = people) */
    private ArrayList<Integer[]> pattern = new ArrayList<Integer[]>() {{
        // The list has 33 entries, and seven pictures appear twice (dice_1, cards_0, cars_0,
        // people_0, dice_6, people_2, cards_6), so each of those has two slots in the random draw.
        add(new Integer[]{R.drawable.dice_1, 1});
        add(new Integer[]{R.drawable.cards_0, 0});
        add(new Integer[]{R.drawable.cars_0, 2});
        add(new Integer[]{R.drawable.people_3, 3});
        add(new Integer[]{R.drawable.cards_2, 0});
        add(new Integer[]{R.drawable.people_0, 3});
        add(new Integer[]{R.drawable.dice_6, 1});
        add(new Integer[]{R.drawable.cars_2, 2});
        add(new Integer[]{R.drawable.people_10, 3});
        add(new Integer[]{R.drawable.people_0, 3});
        add(new Integer[]{R.drawable.dice_3, 1});
        add(new Integer[]{R.drawable.cards_1, 0});
        add(new Integer[]{R.drawable.people_1, 3});
        add(new Integer[]{R.drawable.cards_4, 0});
        add(new Integer[]{R.drawable.people_2, 3});
        add(new Integer[]{R.drawable.dice_2, 1});
        add(new Integer[]{R.drawable.cars_4, 2});
        add(new Integer[]{R.drawable.people_2, 3});
        add(new Integer[]{R.drawable.cards_0, 0});
        add(new Integer[]{R.drawable.dice_4, 1});
        add(new Integer[]{R.drawable.people_5, 3});
        add(new Integer[]{R.drawable.cars_3, 2});
        add(new Integer[]{R.drawable.cards_6, 0});
        add(new Integer[]{R.drawable.dice_6, 1});
        add(new Integer[]{R.drawable.cars_0, 2});
        add(new Integer[]{R.drawable.cards_5, 0});
        add(new Integer[]{R.drawable.dice_5, 1});
        add(new Integer[]{R.drawable.people_4, 3});
        add(new Integer[]{R.drawable.cars_5, 2});
        add(new Integer[]{R.drawable.cards_6, 0});
        add(new Integer[]{R.drawable.cars_1, 2});
        add(new Integer[]{R.drawable.dice_1, 1});
        add(new Integer[]{R.drawable.cars_6, 2});
    }};

    /**
     * Holds the answer code of the picture now on screen; showNextPattern writes it and
     * checkAnswer compares the tapped code against it.
     */
    private int currentValue;

    /**
     * These counters are only read by showResult at time-up; currentScore can fall below zero
     * because wrong answers subtract.
     */
    private int currentScore = 0, wrongCount = 0, totalCount = 0;
    private int margin = CommonTools.SCREEN_WIDTH / 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonTools.initialize(this);
        // The launching intent must carry extras, because getExtras() returns null otherwise and
        // this line would throw.
        classId = getIntent().getExtras().getString(GlobalVariables.CLASS_ID);

        // The layout is added to contentLayout from BaseGameScreen, and every later findViewById
        // searches within it.
        gameView = View.inflate(context, R.layout.mental1_box_view, null);
        contentLayout.addView(gameView);

        overLayView = gameView.findViewById(R.id.overlay_layout);

        diceBt = gameView.findViewById(R.id.dice_bt);
        cardBt = gameView.findViewById(R.id.card_bt);
        carBt = gameView.findViewById(R.id.car_bt);
        peopleBt = gameView.findViewById(R.id.people_bt);
        tickIv = gameView.findViewById(R.id.tick_iv);
        hintImageIv = gameView.findViewById(R.id.game_view_iv);
        startMainTv = gameView.findViewById(R.id.start_main_tv);

        startMainTv.setTextSize(CommonTools.TEXT_SIZE * 2.5f);
        diceBt.setTextSize(CommonTools.TEXT_SIZE * 1.5f);
        cardBt.setTextSize(CommonTools.TEXT_SIZE * 1.5f);
        carBt.setTextSize(CommonTools.TEXT_SIZE * 1.5f);
        peopleBt.setTextSize(CommonTools.TEXT_SIZE * 1.5f);

        startMainTv.setOnClickListener(this);
        diceBt.setOnClickListener(this);
        cardBt.setOnClickListener(this);
        carBt.setOnClickListener(this);
        peopleBt.setOnClickListener(this);
        // The overlay gets this listener, but onClick has no case for its id, so a tap on it
        // changes nothing.
        overLayView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // These codes must match the second column of pattern: card 0, dice 1, car 2, people
            // 3.
            case R.id.card_bt:
                checkAnswer(0);
                break;
            case R.id.dice_bt:
                checkAnswer(1);
                break;
            case R.id.car_bt:
                checkAnswer(2);
                break;
            case R.id.people_bt:
                checkAnswer(3);
                break;
            case R.id.start_main_tv:
                // Hiding the start text stops it from receiving further taps, so the timer is
                // started only once.
                startMainTv.setVisibility(View.INVISIBLE);
                overLayView.setVisibility(View.INVISIBLE);
                // A picture is drawn before the timer starts so that currentValue is set for the
                // first answer.
                showNextPattern();
                startMainTimer();
                break;
        }
    }

    private void showNextPattern() {

        // The bound passed is the list size minus two, which is 31 for 33 entries; the range of
        // indices that comes back is decided by getRandomNumber.
        int arrayIndex = DoubleTapGridBoxGameView.getRandomNumber(pattern.size() - 2);

        try {
            hintImageIv.setImageResource(pattern.get(arrayIndex)[0]);
            currentValue = pattern.get(arrayIndex)[1];
        } catch (Exception e) {
            e.printStackTrace();
            showNextPattern();
        }
    }

    private void checkAnswer(int value) {

        // Every tap counts toward the total; for example, three right and one wrong gives total 4,
        // wrong 1 and score 3 − 1 = 2.
        totalCount++;
        if (currentValue == value) {
            currentScore++;
            showWrongTick(false);
        } else {
            showWrongTick(true);
            wrongCount++;
            currentScore--;
        }

        // heartScoreTv comes from BaseGameScreen and shows the raw score, including negative
        // values.
        heartScoreTv.setText(currentScore + "");
    }

    private void showWrongTick(boolean is_wrong) {

        overLayView.setVisibility(View.VISIBLE);
        tickIv.setVisibility(View.VISIBLE);

        if (is_wrong)
            tickIv.setImageResource(R.drawable.ic_cross);
        else
            tickIv.setImageResource(R.drawable.ic_tick);

        // The pause runs on its own thread, so the UI thread is not blocked while the tick or
        // cross is displayed.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Thread.sleep(GlobalVariables.TIME_TO_TICK_IMAGE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Views may only be changed on the UI thread, so the next picture and the hiding
                // of the overlay are posted back through gameView.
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
