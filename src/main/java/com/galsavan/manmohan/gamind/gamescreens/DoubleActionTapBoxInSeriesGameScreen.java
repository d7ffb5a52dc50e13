/*
 * A timed double-tap grid game built on BaseGameScreen. It places DoubleTapGridBoxGameView in the
 * content area behind a start overlay. Tapping the start label hides the overlay, starts the grid,
 * shows the hint for the current pattern and starts the shared timer, whose expiry opens the
 * result dialog. Grid callbacks change a static score: a wrong touch costs 1 point and flashes a
 * cross, a completed pattern adds 5 and flashes a tick, and then the next pattern and its hint
 * appear. Each flash is hidden on the UI thread after GlobalVariables.TIME_TO_TICK_IMAGE by a
 * short-lived sleeper thread.
 */
package com.galsavan.manmohan.gamind.gamescreens;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsavan.manmohan.gamind.R;
import com.galsavan.manmohan.gamind.gameviews.DoubleTapGridBoxGameView;
import com.galsavan.manmohan.gamind.gameviews.GridBoxGameView;
import com.galsavan.manmohan.gamind.globals.GlobalVariables;
import com.galsavan.manmohan.gamind.utils.CommonTools;

public class DoubleActionTapBoxInSeriesGameScreen extends BaseGameScreen implements View.OnClickListener,
											GridBoxGameView.GameListeners{

	/**
	 * Static, so it is reset in onCreate to start every launch at 0.
	 */
	public static int currentScore = 0 ;
	private String classId;
	private View gameView;
	private DoubleTapGridBoxGameView gridBoxGameView;
	private RelativeLayout overLayView;
	private TextView startMainTv;
	private TextView hintTextTv;
	private ImageView tickIv;

	private int wrongCount = 0 ;
	/**
	 * One percent of screen width; on a 1080-pixel-wide screen the margin is 10, giving a square
	 * grid of 1080 - 40 = 1040.
	 */
	private int margin =  CommonTools.SCREEN_WIDTH / 100;
	private boolean isRestart = false ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonTools.initialize(this);
		currentScore = 0 ;

		// Requires extras carrying CLASS_ID; an intent without extras makes getExtras() return
		// null and this line throw.
		classId = getIntent().getExtras().getString(GlobalVariables.CLASS_ID);

		gameView = View.inflate(context, R.layout.doubletap_grid_box_view, null);
		contentLayout.addView(gameView);
		overLayView = gameView.findViewById(R.id.overlay_layout);
		gridBoxGameView = gameView.findViewById(R.id.game_view);
		gridBoxGameView.createBoxes(CommonTools.SCREEN_WIDTH - 4 * margin,CommonTools.SCREEN_WIDTH - 4 * margin);
		startMainTv = gameView.findViewById(R.id.start_main_tv);
		hintTextTv = gameView.findViewById(R.id.hint_tv);
		tickIv = gameView.findViewById(R.id.tick_iv);

		hintTextTv.setTextSize(CommonTools.TEXT_SIZE*1.5f);
		startMainTv.setTextSize(CommonTools.TEXT_SIZE*2.5f);

		startMainTv.setOnClickListener(this);
		gridBoxGameView.setGameListeners(this);
		overLayView.setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {
		// Only startMainTv and the overlay are registered here; the overlay id matches no case, so
		// its listener just absorbs taps so they never reach the grid while it is shown.
		switch (v.getId()){
			case R.id.start_bt :
				if(isRestart){
					isRestart = false ;
				}else{
					isRestart = true ;
					gridBoxGameView.startGame();
				}
				break;
			case R.id.hint_bt :

				break;
			case R.id.start_main_tv :
				startMainTv.setVisibility(View.INVISIBLE);
				overLayView.setVisibility(View.INVISIBLE);
				isRestart = true ;
				gridBoxGameView.startGame();
				setHintText();
				startMainTimer();
		}
	}

	private void setHintText() {
		// patternProgress picks the current pattern; each tapTagImageName entry holds the two
		// names the player must tap.
		final int index =  gridBoxGameView.patternProgress ;
		hintTextTv.setText(Html.fromHtml("Tap on <b>"+gridBoxGameView.tapTagImageName.get(index)[0]+"</b> and <b>"
				+gridBoxGameView.tapTagImageName.get(index)[1]+"</b>"));
	}


	private void startMainTimer() {
		startTimer(GlobalVariables.GAME_TIMER, new TimeUpListener() {
			@Override
			public void onTimeUp() {
				// The grid's touchCount is passed as the total count.
				showResult(currentScore,gridBoxGameView.touchCount , wrongCount , classId);
			}
		});
	}

	@Override
	public void onWrongTouch(final View box) {
		wrongCount++;
		// The score can go below zero; the header is not refreshed here, only after the next
		// completed pattern.
		currentScore-- ;

		overLayView.setVisibility(View.VISIBLE);
		tickIv.setVisibility(View.VISIBLE);
		tickIv.setImageResource(R.drawable.ic_cross);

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
						// Resets the wrongly tapped box to white once the cross is hidden.
						box.setBackgroundColor(Color.WHITE);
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
						heartScoreTv.setText(""+ currentScore);
						gridBoxGameView.showNextPattern();
						setHintText();
					}
				});
			}
		});
		thread.start();

		// Runs right away, before the delayed runnable, so any touch or time-up in the meantime
		// already sees the awarded points.
		currentScore+=5;
	}
}
