/*
 * A shared base activity that the game screens extend. It sets up a toolbar, a header with a heart
 * score and a timer progress bar, and a content container that each subclass fills. It also runs
 * the banner and interstitial ads. startTimer ticks on a background thread and posts header
 * updates to the main thread, then calls the listener on the UI thread when time runs out or the
 * activity stops. showResult builds and saves the result, then shows the dialog either after the
 * interstitial closes or at once. Any resume after the first, other than the one right after the
 * interstitial, sends the user to the main screen.
 */
package com.galsavan.manmohan.gamind.gamescreens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galsavan.manmohan.gamind.R;
import com.galsavan.manmohan.gamind.screenviews.ResultPopupView;
import com.galsavan.manmohan.gamind.utils.CalculateResult;
import com.galsavan.manmohan.gamind.utils.CommonTools;

public class BaseGameScreen extends AppCompatActivity {


    public ProgressBar progressBar ;
    public TextView heartScoreTv ;
    public TextView progressTv  ;
    public RelativeLayout contentLayout  ;
    public Context context ;
    /**
     * Set in onStop to end the timer loop early; nothing here sets it back to false.
     */
    public boolean activityStop = false ;
    /**
     * Written by the timer thread and read by the main-thread runnable; the first post happens
     * only after the first write, so the runnable never sees it unset.
     */
    private Long timeRemaining ;
    /**
     * Scale for the progress bar, so 30000 ms left of 60000 gives 1000*30000/60000 = 500.
     */
    private int MAX_PROGRESS = 1000 ;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private AlertDialog alertDialog ;
    /**
     * True while the next onResume should keep the game open: on the first resume, and again on
     * the resume that follows an interstitial.
     */
    private boolean isActivate = true ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_screen);
        CommonTools.initialize(this);
        context = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must follow setContentView, because the header views it looks up belong to that layout.
        initialize();

        // ads
        mAdView = findViewById(R.id.adView_footer);
        // The banner loads whatever the network state is, while the interstitial is built only
        // when a network is available, so mInterstitialAd can stay null.
        CommonTools.adsInitialization(context, mAdView);
        if (CommonTools.isNetworkAvailable(context)) {
            adsInitialization();
        }
    }

    private void initialize() {
        heartScoreTv = findViewById(R.id.header_heart_tv) ;
        progressTv = findViewById(R.id.header_progress_tv) ;
        progressBar = findViewById(R.id.header_progress_bar) ;
        contentLayout = findViewById(R.id.content_view) ;

        heartScoreTv.setTextSize(CommonTools.TEXT_SIZE);
        progressTv.setTextSize(CommonTools.TEXT_SIZE);
        progressBar.setMax(MAX_PROGRESS);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }


    /**
     * time is in milliseconds. Header updates go through the main Looper, because the worker
     * thread must not touch views.
     */
    public void startTimer(final long time , final BaseGameScreen.TimeUpListener timeUpListener){
        final Handler mainHandler = new Handler(context.getMainLooper());
        final Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress((int)(MAX_PROGRESS*timeRemaining/time));
                progressTv.setText(CommonTools.convertLongToMIN_SEC(timeRemaining));
            }
        } ;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                long initTime = System.currentTimeMillis();

                // Loops while elapsed time is below time: with time = 60000 the loop keeps going
                // until 60 s have passed, updating about every 500 ms.
                while (!activityStop && initTime > System.currentTimeMillis() - time) {
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                    }
                    // Recomputed from the wall clock each tick, not by counting sleeps, so drift
                    // and interrupted sleeps do not build up.
                    timeRemaining = (time - (System.currentTimeMillis() - initTime));
                    mainHandler.post(myRunnable);

                }

                // Runs after either exit from the loop, so onTimeUp also fires when onStop ended
                // the timer early; posting to a view moves the call onto the UI thread.
                contentLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        timeUpListener.onTimeUp();
                    }
                });
            }
        });
        thread.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityStop = true ;
    }

    /**
     * totalCount and wrongCount are passed to CalculateResult in swapped order relative to this
     * signature; the popup is filled entirely from that result object.
     */
    public void showResult(int currentScore , int totalCount ,int wrongCount , String classId) {

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        ResultPopupView resultPopupView = new ResultPopupView(context);
        CalculateResult calculateResult = new CalculateResult(currentScore , wrongCount , totalCount , classId);
        resultPopupView.setStandardPercent(calculateResult.getStandardResult());
        resultPopupView.setRawPercent(""+calculateResult.rawScore);
        resultPopupView.setClassificationTv(calculateResult.getClassificationResult());
        resultPopupView.setAccuracyPercent(""+calculateResult.getAccuracyResult());
        resultPopupView.setCommentText(calculateResult.getCommentResult());
        resultPopupView.setProgressTextPercent(""+calculateResult.getPercentResult());
        resultPopupView.setProgressPercent(calculateResult.getPercentResult());

        // The result is saved before any dialog or ad appears, so it is stored even if the user
        // never presses a button.
        calculateResult.saveUserData( context);

        alertDialog = alertBuilder.create()  ;
        alertDialog.setView( resultPopupView.getView());
        // Not cancelable and not closed by an outside touch, so the user can only leave through
        // the replay or next buttons.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        resultPopupView.setReplayBtOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
                // Cleared before going back so that GameInfoScreen stays open when it resumes and
                // the user can replay.
                GameInfoScreen.isWantToFinishAfterResume = false ;
                onBackPressed();
            }
        });
        resultPopupView.setNextBtOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
                openMainActivity();
            }
        });

        showInterstitial();
    }

    private void openMainActivity() {
        Intent intent = new Intent(context , MainScreen.class);
        // CLEAR_TOP reuses a MainScreen already in the back stack and removes the activities above
        // it, this one included.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
    }


    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called when the activity is displayed to the user */
    @Override
    protected void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
        super.onResume();
        // Only the first resume or the return from the interstitial keeps the game open
        if(isActivate) {
            isActivate = false ;
        }else{
            // For example, returning from the home screen mid-game ends the game this way.
            openMainActivity();
        }
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    private void adsInitialization() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }
            public void onAdFailedToLoad(int errorCode) {
            }

            public void onAdOpened() {
            }

            public void onAdLeftApplication() {
            }

            // alertDialog is assigned in showResult before showInterstitial runs, so it exists by
            // the time the ad closes.
            public void onAdClosed() {
                alertDialog.show();
            }
        });

    }

    private void showInterstitial() {
        // Null when there was no network in onCreate; not yet loaded means the dialog is shown
        // directly.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            // Protects the resume that happens when the ad closes from redirecting to the main
            // screen.
            isActivate = true ;
            mInterstitialAd.show();
        }else{
            alertDialog.show();
        }
    }



    /**
     * Callback that startTimer runs on the UI thread once the timer ends.
     */
    public interface TimeUpListener{
        public void onTimeUp();
    }
}
