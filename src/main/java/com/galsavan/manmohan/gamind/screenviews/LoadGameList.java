/*
 * Binds the Activity's game card RecyclerView to a vertical linear layout once. Each refreshData
 * call then installs a fresh GameCardListAdapter, so the list is rebuilt.
 */
package com.galsavan.manmohan.gamind.screenviews;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galsavan.manmohan.gamind.R;
import com.galsavan.manmohan.gamind.adapters.GameCardListAdapter;

public class LoadGameList {
    private RecyclerView recyclerView;
    private GameCardListAdapter gameCardListAdapter;
    private Context context;

    public LoadGameList(Context context) {
        this.context = context;
        // The context must be an Activity whose content view already contains game_card_rv;
        // otherwise the cast fails or findViewById yields null.
        recyclerView = ((Activity)context).findViewById(R.id.game_card_rv);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void refreshData() {
        gameCardListAdapter = new GameCardListAdapter(context);
        recyclerView.setAdapter(gameCardListAdapter);
    }
}
