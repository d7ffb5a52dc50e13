/*
 * Runs a timed pattern game. Each entry in pattern pairs a drawable with the expected answer, and
 * five consecutive entries starting at progress are shown. The answer is judged against the first
 * of the five. Tapping the start text hides the overlay, loads the first window and starts the
 * base screen's timer. Each positive or negative tap updates the counters and shows a tick or
 * cross. After a delay on a background thread, a task posted back to the UI thread hides the mark
 * and moves the window forward by one. When time is up, the score, total and wrong counts and the
 * class id from the launching intent go to showResult.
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

public class AnticipationSeries1GameScreen extends BaseGameScreen implements View.OnClickListener{
    private View gameView;
    private Button positiveBt,negativeBt;
    private ImageView firstImageIv,secondImageIv,thirdImageIv,forthImageIv,fifthImageIv,tickIv;
    private TextView startMainTv;
    private RelativeLayout overLayView;
    /**
     * progress is the index of the first shown entry. currentScore can go below zero, because each
     * wrong answer subtracts one.
     */
    private int progress=0,currentScore=0,currentValue,wrongCount=0,totalCount=0;
    /**
     * 1% of screen width, e.g. 10 px on a 1080 px screen.
     */
    private int margin= CommonTools.SCREEN_WIDTH/100;
    private String classId;
    // Each entry: drawable resource and the expected answer (1 = positive, 0 = negative)
    public static ArrayList<Integer[]> pattern = new ArrayList<Integer[]>() {{
        add(new Integer[]{R.drawable.shape_image_1,1});
        add(new Integer[]{R.drawable.shape_image_1,0});

        add(new Integer[]{R.drawable.shape_image_2,1});
        add(new Integer[]{R.drawable.shape_image_2,1});
        add(new Integer[]{R.drawable.shape_image_2,0});

        add(new Integer[]{R.drawable.shape_image_3,1});
        add(new Integer[]{R.drawable.shape_image_3,0});

        add(new Integer[]{R.drawable.shape_image_4,1});
        add(new Integer[]{R.drawable.shape_image_4,0});
        add(new Integer[]{R.drawable.shape_image_5,0});
        add(new Integer[]{R.drawable.shape_image_6,0});

        add(new Integer[]{R.drawable.shape_image_10,1});
        add(new Integer[]{R.drawable.shape_image_10,0});
        add(new Integer[]{R.drawable.shape_image_11,1});
        add(new Integer[]{R.drawable.shape_image_11,0});
        add(new Integer[]{R.drawable.shape_image_13,0});
        add(new Integer[]{R.drawable.shape_image_14,0});

        add(new Integer[]{R.drawable.shape_image_15,1});
        add(new Integer[]{R.drawable.shape_image_15,0});
        add(new Integer[]{R.drawable.shape_image_16,0});

        add(new Integer[]{R.drawable.shape_image_20,1});
        add(new Integer[]{R.drawable.shape_image_20,1});
        add(new Integer[]{R.drawable.shape_image_20,1});
        add(new Integer[]{R.drawable.shape_image_20,0});
        add(new Integer[]{R.drawable.shape_image_22,0});
        add(new Integer[]{R.drawable.shape_image_23,0});

        add(new Integer[]{R.drawable.shape_image_25,1});
        add(new Integer[]{R.drawable.shape_image_25,0});
        add(new Integer[]{R.drawable.shape_image_26,1});
        add(new Integer[]{R.drawable.shape_image_26,1});
        add(new Integer[]{R.drawable.shape_image_26,1});
        add(new Integer[]{R.drawable.shape_image_26,0});
        add(new Integer[]{R.drawable.shape_image_27,0});

        add(new Integer[]{R.drawable.shape_image_28,1});
        add(new Integer[]{R.drawable.shape_image_28,1});
        add(new Integer[]{R.drawable.shape_image_28,0});
        add(new Integer[]{R.drawable.shape_image_22,1});
        add(new Integer[]{R.drawable.shape_image_22,0});

        add(new Integer[]{R.drawable.shape_image_30,1});
        add(new Integer[]{R.drawable.shape_image_30,1});
        add(new Integer[]{R.drawable.shape_image_30,0});
        add(new Integer[]{R.drawable.shape_image_31,1});
        add(new Integer[]{R.drawable.shape_image_31,1});
        add(new Integer[]{R.drawable.shape_image_31,0});
        add(new Integer[]{R.drawable.shape_image_36,0});

        add(new Integer[]{R.drawable.shape_image_34,1});
        add(new Integer[]{R.drawable.shape_image_34,1});
        add(new Integer[]{R.drawable.shape_image_34,1});
        add(new Integer[]{R.drawable.shape_image_34,0});
        add(new Integer[]{R.drawable.shape_image_10,1});
        add(new Integer[]{R.drawable.shape_image_10,0});
        add(new Integer[]{R.drawable.shape_image_11,1});
        add(new Integer[]{R.drawable.shape_image_11,0});
        add(new Integer[]{R.drawable.shape_image_41,0});


        add(new Integer[]{R.drawable.shape_image_42,1});
        add(new Integer[]{R.drawable.shape_image_42,1});
        add(new Integer[]{R.drawable.shape_image_42,0});
        add(new Integer[]{R.drawable.shape_image_44,0});
        add(new Integer[]{R.drawable.shape_image_43,0});
        add(new Integer[]{R.drawable.shape_image_1,1});
        add(new Integer[]{R.drawable.shape_image_1,0});
        add(new Integer[]{R.drawable.shape_image_2,1});
        add(new Integer[]{R.drawable.shape_image_2,1});
    }};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonTools.initialize(this);
        // The launching intent must carry extras with CLASS_ID; the value is only passed on to
        // showResult.
        classId=getIntent().getExtras().getString(GlobalVariables.CLASS_ID);
        //Initializing views
        gameView= View.inflate(context, R.layout.anticipation1_box_view,null);
        // contentLayout comes from BaseGameScreen and receives the game layout.
        contentLayout.addView(gameView);

        overLayView=gameView.findViewById(R.id.overlay_layout);
        positiveBt=gameView.findViewById(R.id.positive_bt);
        negativeBt=gameView.findViewById(R.id.negative_bt);
        tickIv=gameView.findViewById(R.id.tick_iv);
        firstImageIv=gameView.findViewById(R.id.first_value_iv);
        secondImageIv=gameView.findViewById(R.id.second_value_iv);
        thirdImageIv=gameView.findViewById(R.id.third_value_iv);
        forthImageIv=gameView.findViewById(R.id.forth_value_iv);
        fifthImageIv=gameView.findViewById(R.id.fifth_value_iv);
        startMainTv=gameView.findViewById(R.id.start_main_tv);

        startMainTv.setTextSize(CommonTools.TEXT_SIZE*2.5f);
        positiveBt.setTextSize(CommonTools.TEXT_SIZE*2f);
        negativeBt.setTextSize(CommonTools.TEXT_SIZE*2f);

        //adding listeners
        startMainTv.setOnClickListener(this);
        positiveBt.setOnClickListener(this);
        negativeBt.setOnClickListener(this);
        // Giving the overlay a listener makes it clickable, but onClick has no branch for its id,
        // so its taps do nothing.
        overLayView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id==R.id.positive_bt){
            checkAnswer(1);
        } else if (id==R.id.negative_bt){
            checkAnswer(0);
        } else if (id==R.id.start_main_tv){
            // The start text and overlay are hidden before the board is filled and the timer
            // starts.
            startMainTv.setVisibility(View.INVISIBLE);
            overLayView.setVisibility(View.INVISIBLE);
            startGame();
            startMainTimer();
        }
    }

    private void startGame() {
        progress=0;
        try {
            // Fills the five image slots from entries 0 to 4; only entry 0's answer becomes
            // currentValue.
            firstImageIv.setImageResource(pattern.get(progress)[0]);
            secondImageIv.setImageResource(pattern.get(progress+1)[0]);
            thirdImageIv.setImageResource(pattern.get(progress+2)[0]);
            forthImageIv.setImageResource(pattern.get(progress+3)[0]);
            fifthImageIv.setImageResource(pattern.get(progress+4)[0]);
            currentValue=pattern.get(progress)[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNextPattern(){
        // Moves the window forward by one entry, so each answer shifts every image one slot to the
        // left.
        progress++;
        try {
            firstImageIv.setImageResource(pattern.get(progress)[0]);
            secondImageIv.setImageResource(pattern.get(progress+1)[0]);
            thirdImageIv.setImageResource(pattern.get(progress+2)[0]);
            forthImageIv.setImageResource(pattern.get(progress+3)[0]);
            fifthImageIv.setImageResource(pattern.get(progress+4)[0]);
            currentValue=pattern.get(progress)[1];
        } catch (Exception e) {
            e.printStackTrace();
            // Past the end of the pattern: wrap around to the start
            progress = -1;
            showNextPattern();
        }
    }

    /**
     * i is 1 for the positive button and 0 for the negative one. For example, a score of 3 and a
     * wrong answer give 2, with wrongCount and totalCount each raised by one.
     */
    private void checkAnswer(int i) {
        totalCount++;
        if (currentValue==i){
            currentScore++;
            showWrongTick(false);
        }else {
            showWrongTick(true);
            wrongCount++;
            currentScore--;
        }
        // heartScoreTv is a view from BaseGameScreen that shows the running score.
        heartScoreTv.setText(""+ currentScore);
    }

    private void showWrongTick(boolean isAnswerWrong) {
        // The overlay and the tick or cross stay visible for TIME_TO_TICK_IMAGE before the next
        // window appears.
        overLayView.setVisibility(View.VISIBLE);
        tickIv.setVisibility(View.VISIBLE);
        if (isAnswerWrong){
            tickIv.setImageResource(R.drawable.ic_cross);
        }else{
            tickIv.setImageResource(R.drawable.ic_tick);
        }
        // The wait runs on a separate thread so the UI thread stays responsive while the mark is
        // shown.
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(GlobalVariables.TIME_TO_TICK_IMAGE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The view changes must happen on the UI thread, so they are posted through
                // gameView. The pattern moves forward after every answer, right or wrong.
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
        // startTimer in BaseGameScreen runs for GAME_TIMER and then calls onTimeUp, which reports
        // the counters as they are at that moment.
        startTimer(GlobalVariables.GAME_TIMER, new TimeUpListener() {
            @Override
            public void onTimeUp() {
                showResult(currentScore, totalCount, wrongCount, classId);
            }
        });
    }

}
