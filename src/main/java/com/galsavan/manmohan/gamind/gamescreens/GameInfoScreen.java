/*
 * An info activity shown before a game starts. It reads the card id extra and fills the skill
 * text, the how-to-play text and the icon from the GameDataSets maps; its start button launches
 * the game activity mapped to that card and passes the id as CLASS_ID. The static
 * isWantToFinishAfterResume flag controls whether this screen closes itself when the user comes
 * back from a game. It also passes its lifecycle on to the footer banner.
 */
package com.galsavan.manmohan.gamind.gamescreens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galsavan.manmohan.gamind.R;
import com.galsavan.manmohan.gamind.globals.GameDataSets;
import com.galsavan.manmohan.gamind.globals.GlobalVariables;
import com.galsavan.manmohan.gamind.utils.CommonTools;

public class GameInfoScreen extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Shared with the game screens; when true, onResume leaves this screen. BaseGameScreen's
	 * replay button clears it.
	 */
	public static boolean isWantToFinishAfterResume = false ;
	private Context context;
	private Button startBt;
	private TextView skillInfoTv;
	private ImageView helpInfoIv;
	private TextView helpInfoTv;
	private String cardId;
	private InterstitialAd mInterstitialAd;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_info_screen);
		context = this;
		cardId = getIntent().getExtras().getString(GlobalVariables.VAR_CARD_ID);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initialize();

		// ads
		mAdView = findViewById(R.id.adView_footer);
		CommonTools.adsInitialization(context,mAdView);

		if (CommonTools.isNetworkAvailable(context)) {
		}
	}

	/**
	 * Loads an interstitial and shows it as soon as it finishes loading.
	 */
	private void adsInitialization() {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("E5040A868A875A1A607AB3DD48137291")
				.build();
		mInterstitialAd.loadAd(adRequest);
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {

				showInterstitial();
			}
		});
	}

	private void showInterstitial() {
		// mInterstitialAd must already exist; show runs only once loading has finished.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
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

	private void initialize() {
		startBt = findViewById(R.id.start_info_bt);
		skillInfoTv = findViewById(R.id.skill_info_tv);
		helpInfoTv = findViewById(R.id.help_info_tv);
		helpInfoIv = findViewById(R.id.help_info_iv);

		// The cast holds because this activity implements View.OnClickListener.
		startBt.setOnClickListener((View.OnClickListener) context);
		// All three lookups use cardId, so the id must be a key in each GameDataSets map.
		skillInfoTv.setText(Html.fromHtml(GameDataSets.gameSkillMap.get(cardId)));
		helpInfoTv.setText(Html.fromHtml(GameDataSets.howToPlayMap.get(cardId)));
		helpInfoIv.setImageResource(GameDataSets.gameIconMap.get(cardId));

		skillInfoTv.setTextSize(CommonTools.TEXT_SIZE*1.5f);
		helpInfoTv.setTextSize(CommonTools.TEXT_SIZE*1.5f);
		startBt.setTextSize(CommonTools.TEXT_SIZE*1.5f);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.start_info_bt) {
			openGameScreen();
		}
	}

	private void openGameScreen() {
		Intent intent = new Intent(context, GameDataSets.gameClassMap.get(cardId));
		// Passed on so the game screen can read its CLASS_ID and hand it to the result
		// calculation.
		intent.putExtra(GlobalVariables.CLASS_ID, cardId);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		if (mAdView != null) {
			mAdView.resume();
		}
		super.onResume();
		// Checked after super.onResume, so returning from a game may immediately pop this screen
		// as well.
		if(isWantToFinishAfterResume){
			onBackPressed();
		}

	}


	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}


	/**
	 * Called before the activity is destroyed.
	 */
	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}
}
