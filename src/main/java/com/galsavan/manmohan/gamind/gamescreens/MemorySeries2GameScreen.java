/*
 * Runs a timed yes/no quiz in which each round shows a shape image with a question asking whether
 * its shape or its color is the same, answered with the positive or negative button. Tapping the
 * start text hides the overlay, loads the first entry of the two matching lists, pattern and
 * patternString, and starts the game timer. Each answer is checked against the expected value in
 * currentValue, and a tick or cross is shown on the overlay. A worker thread then waits and posts
 * the next entry back to the UI thread. When time runs out, the score and counts go to showResult.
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
 * Uses context, contentLayout, heartScoreTv, startTimer, TimeUpListener and showResult from
 * BaseGameScreen; the activity itself is the click listener for every view it wires up.
 */
public class MemorySeries2GameScreen extends BaseGameScreen implements View.OnClickListener
{
    private TextView startMainTv;
    private Button positiveBt, negativeBt;
    private TextView upperHintTv;
    private ImageView hintImageIv;

    /**
     * Covers the game view before the start tap and again while the tick or cross is shown.
     */
    private RelativeLayout overLayView;
    private View gameView;

    // Each entry: {shape drawable, expected answer (1 = yes, 0 = no)}
    public static ArrayList<Integer[]> pattern = new ArrayList<Integer[]>()
    {{
            // Index i here pairs with index i of patternString, so both lists must keep the same
            // order and length; each holds 59 entries, indices 0 to 58. For example, entry 2 shows
            // shape_image_8 under a Color question and expects 0, meaning no.
            add(new Integer[]{R.drawable.shape_image_1, 1});  // 0
            add(new Integer[]{R.drawable.shape_image_1, 1});  // 1
            add(new Integer[]{R.drawable.shape_image_8, 0});  // 2

            add(new Integer[]{R.drawable.shape_image_2, 0});  // 3
            add(new Integer[]{R.drawable.shape_image_2, 1});  // 4

            add(new Integer[]{R.drawable.shape_image_3, 0});  // 5
            add(new Integer[]{R.drawable.shape_image_3, 1});  // 6

            add(new Integer[]{R.drawable.shape_image_4, 1});  // 7

            add(new Integer[]{R.drawable.shape_image_5, 1});  // 8

            add(new Integer[]{R.drawable.shape_image_6, 1});  // 9

            add(new Integer[]{R.drawable.shape_image_10, 0});  // 10
            add(new Integer[]{R.drawable.shape_image_10, 1});  // 11

            add(new Integer[]{R.drawable.shape_image_11, 1});  // 12
            add(new Integer[]{R.drawable.shape_image_11, 1});  // 13

            add(new Integer[]{R.drawable.shape_image_13, 0});  // 14

            add(new Integer[]{R.drawable.shape_image_14, 0});  // 15

            add(new Integer[]{R.drawable.shape_image_15, 0});  // 16
            add(new Integer[]{R.drawable.shape_image_15, 1});  // 17

            add(new Integer[]{R.drawable.shape_image_16, 0});  // 18
            add(new Integer[]{R.drawable.shape_image_20, 0});  // 19

            add(new Integer[]{R.drawable.shape_image_16, 0});  // 20
            add(new Integer[]{R.drawable.shape_image_16, 1});  // 21

            add(new Integer[]{R.drawable.shape_image_19, 1});  // 22

            add(new Integer[]{R.drawable.shape_image_22, 0});  // 23

            add(new Integer[]{R.drawable.shape_image_23, 0});  // 24

            add(new Integer[]{R.drawable.shape_image_25, 0});  // 25
            add(new Integer[]{R.drawable.shape_image_25, 1});  // 26

            add(new Integer[]{R.drawable.shape_image_26, 0});  // 27
            add(new Integer[]{R.drawable.shape_image_26, 1});  // 28

            add(new Integer[]{R.drawable.shape_image_26, 1});  // 29
            add(new Integer[]{R.drawable.shape_image_26, 1});  // 30

            add(new Integer[]{R.drawable.shape_image_27, 1});  // 31

            add(new Integer[]{R.drawable.shape_image_23, 0});  // 32

            add(new Integer[]{R.drawable.shape_image_28, 1});  // 33
            add(new Integer[]{R.drawable.shape_image_28, 1});  // 34

            add(new Integer[]{R.drawable.shape_image_22, 0});  // 35
            add(new Integer[]{R.drawable.shape_image_22, 1});  // 36

            add(new Integer[]{R.drawable.shape_image_30, 0});  // 37
            add(new Integer[]{R.drawable.shape_image_30, 1});  // 38

            add(new Integer[]{R.drawable.shape_image_31, 1});  // 39
            add(new Integer[]{R.drawable.shape_image_41, 0});  // 40

            add(new Integer[]{R.drawable.shape_image_31, 0});  // 41
            add(new Integer[]{R.drawable.shape_image_31, 1});  // 42

            add(new Integer[]{R.drawable.shape_image_36, 0});  // 43

            add(new Integer[]{R.drawable.shape_image_34, 1});  // 44

            add(new Integer[]{R.drawable.shape_image_33, 0});  // 45

            add(new Integer[]{R.drawable.shape_image_34, 1});  // 46
            add(new Integer[]{R.drawable.shape_image_34, 1});  // 47

            add(new Integer[]{R.drawable.shape_image_41, 0});  // 48

            add(new Integer[]{R.drawable.shape_image_42, 1});  // 49
            add(new Integer[]{R.drawable.shape_image_42, 1});  // 50
            add(new Integer[]{R.drawable.shape_image_42, 1});  // 51

            add(new Integer[]{R.drawable.shape_image_44, 0});  // 52

            add(new Integer[]{R.drawable.shape_image_43, 1});  // 53


            // These entries reuse earlier images with their own answers: entry 54 shows
            // shape_image_1 under a Color question and expects 0, while entry 0 shows the same
            // image under a Shape question and expects 1. The expected answer belongs to the
            // entry, not to the image.
            add(new Integer[]{R.drawable.shape_image_1, 0});      //54
            add(new Integer[]{R.drawable.shape_image_1, 1});      //55
            add(new Integer[]{R.drawable.shape_image_8, 0});      //56
            add(new Integer[]{R.drawable.shape_image_2, 1});      //57
            add(new Integer[]{R.drawable.shape_image_2, 1});      //58


        }};

    // Question shown for the pattern entry at the same index
    public static ArrayList<String> patternString = new ArrayList<String>()
    {{
            // Each string is rendered through Html.fromHtml, so the word inside the b tag appears
            // in bold; only that word, Shape or Color, differs between entries.
            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Color</b><font> same");
            add("Is <font color=\"#000\"><b>Color</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");
            add("Is <font color=\"#000\"><b>Color</b><font> same");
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
            add("Is <font color=\"#000\"><b>Color</b><font> same");
            add("Is <font color=\"#000\"><b>Color</b><font> same");
            add("Is <font color=\"#000\"><b>Shape</b><font> same");
        }};

    /**
     * Goes up by one for each right answer and down by one for each wrong one, so it can drop
     * below zero.
     */
    private int currentScore = 0;
    private ImageView tickIv;
    /**
     * Index of the entry now shown in both lists; it is -1 only for a moment while showNextPattern
     * wraps back to the start.
     */
    private int progress = 0;
    /**
     * totalCount counts every answer and wrongCount only the wrong ones; both are passed to
     * showResult when the timer ends.
     */
    private int wrongCount = 0, totalCount = 0;
    /**
     * Expected answer of the shown entry, 1 or 0, compared with the value of the button that was
     * pressed.
     */
    private int currentValue ;
    private String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Called before the CommonTools.TEXT_SIZE reads below.
        CommonTools.initialize(this);

        // The launching intent must carry extras with the class id; the value is kept only to pass
        // on to showResult.
        classId = getIntent().getExtras().getString(GlobalVariables.CLASS_ID);

        // Inflated with no parent and then added to the base screen's contentLayout, so all the
        // views below are looked up inside gameView.
        gameView = View.inflate(context, R.layout.memory2_box_view, null);
        contentLayout.addView(gameView);

        overLayView = gameView.findViewById(R.id.overlay_layout);
        positiveBt = gameView.findViewById(R.id.positive_bt);
        negativeBt = gameView.findViewById(R.id.negative_bt);
        tickIv = gameView.findViewById(R.id.tick_iv);

        hintImageIv = gameView.findViewById(R.id.game_view_iv);

        startMainTv = gameView.findViewById(R.id.start_main_tv);
        upperHintTv = gameView.findViewById(R.id.hint_tv);

        // Sizes are multiples of one shared base size: 2.5 for the start text, 2.0 for both
        // buttons and 1.5 for the question.
        startMainTv.setTextSize(CommonTools.TEXT_SIZE * 2.5f);
        positiveBt.setTextSize(CommonTools.TEXT_SIZE * 2.0f);
        negativeBt.setTextSize(CommonTools.TEXT_SIZE * 2.0f);
        upperHintTv.setTextSize(CommonTools.TEXT_SIZE * 1.5f);


        startMainTv.setOnClickListener(this);
        positiveBt.setOnClickListener(this);
        negativeBt.setOnClickListener(this);

        // Setting a listener makes the overlay clickable, so while it is visible it takes taps
        // that would otherwise reach the views beneath it. onClick has no branch for its id, so
        // those taps do nothing.
        overLayView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();

        // The positive button sends 1 and the negative button sends 0, matching the encoding in
        // the second slot of each pattern entry.
        if(id == R.id.positive_bt)
        {
            System.out.println("%%%%%%%%%%%%%%%%%%% left");
            checkAnswer(1);
        }
        else if(id == R.id.negative_bt)
        {
            System.out.println("%%%%%%%%%%%%%%%%%%% down");
            checkAnswer(0);
        }
        else if(id == R.id.start_main_tv)
        {
            // Once it is invisible, the start text gets no more taps, and nothing here shows it
            // again, so this branch runs at most once per screen.
            startMainTv.setVisibility(View.INVISIBLE);
            overLayView.setVisibility(View.INVISIBLE);
            // The first entry is loaded before the timer starts, so currentValue is set before any
            // answer can be checked.
            startGame();
            startMainTimer();
        }
    }

    private void startGame()
    {
        // Always begins from entry 0. A failed lookup is only printed, which would leave the
        // image, the question and currentValue unchanged.
        progress = 0;
        try
        {
            hintImageIv.setImageResource(pattern.get(progress)[0]);
            upperHintTv.setText(Html.fromHtml(patternString.get(progress)));

            currentValue = pattern.get(progress)[1];
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void showNextPattern()
    {
        // Advances before the lookup. After entry 58, progress becomes 59 and pattern.get throws
        // IndexOutOfBoundsException. The catch sets progress to -1, and the recursive call raises
        // it to 0, so entry 0 is shown again.
        progress++;
        try
        {
            hintImageIv.setImageResource(pattern.get(progress)[0]);
            upperHintTv.setText(Html.fromHtml(patternString.get(progress)));

            currentValue = pattern.get(progress)[1];
        }
        catch (Exception e)
        {
            // Past the end of the list: wrap around to the first pattern
            e.printStackTrace();
            progress = -1;
            showNextPattern();
        }
    }

    private void checkAnswer(int clickIndex)
    {
        // Counted before the comparison, so every tap adds to the total whether it is right or
        // wrong.
        totalCount++;
        System.out.println("%%%%%%%%%%%%%%%%% click index " + clickIndex + " current : " + currentValue);
        // Example: if entry 2 is shown, currentValue is 0; pressing negative sends 0 and adds one
        // to the score, while pressing positive sends 1, shows a cross, adds one to wrongCount and
        // takes one off the score.
        if(currentValue == clickIndex)
        {
            currentScore++;
            showWrongTick(false);
        }
        else
        {
            showWrongTick(true);
            wrongCount++;
            currentScore--;
        }

        // Concatenating with an empty string makes a String, so setText shows the number as text;
        // a bare int would be passed as a resource id instead.
        heartScoreTv.setText("" + currentScore);
    }

    private void showWrongTick(boolean isAnswerWrong)
    {
        // The answered image is swapped for blank_iv so that only the tick or cross is seen until
        // the next entry is loaded.
        overLayView.setVisibility(View.VISIBLE);
        tickIv.setVisibility(View.VISIBLE);
        hintImageIv.setImageResource(R.drawable.blank_iv);

        if(isAnswerWrong)
        {
            tickIv.setImageResource(R.drawable.ic_cross);
        }
        else
        {
            tickIv.setImageResource(R.drawable.ic_tick);
        }

        // The wait runs on a separate thread so the UI thread is not blocked; views are only
        // touched again inside gameView.post, which runs on the UI thread.
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Thread.sleep takes milliseconds. If the thread is interrupted, the error is
                    // printed and the next entry is posted early.
                    Thread.sleep(GlobalVariables.TIME_TO_TICK_IMAGE);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                gameView.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The next entry is loaded while the overlay still covers the view, and
                        // only then is the overlay hidden, so the blank image is never seen
                        // without the overlay over it.
                        showNextPattern();
                        overLayView.setVisibility(View.INVISIBLE);
                        tickIv.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });
        thread.start();
    }

    private void startMainTimer()
    {
        // GAME_TIMER sets the length of the round; when it ends, the listener reports the current
        // score, the answer counts and classId.
        startTimer(GlobalVariables.GAME_TIMER, new TimeUpListener()
        {
            @Override
            public void onTimeUp()
            {
                System.out.println("%%%%%%%%%% time over");
                showResult(currentScore, totalCount, wrongCount, classId);
            }
        });
    }
}
