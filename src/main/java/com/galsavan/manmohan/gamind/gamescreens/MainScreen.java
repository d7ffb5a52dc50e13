package com.galsavan.manmohan.gamind.gamescreens;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galsavan.manmohan.gamind.R;
import com.galsavan.manmohan.gamind.screenviews.LoadGameList;
import com.galsavan.manmohan.gamind.utils.CommonTools;

/**
 * The list of game cards. The list is rebuilt each time the screen is shown, so new scores appear.
 */
public class MainScreen extends AppCompatActivity {

    private LoadGameList loadGameList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);
        CommonTools.initialize(this);
        loadGameList = new LoadGameList(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadGameList.refreshData();
    }
}
