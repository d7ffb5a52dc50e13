/*
 * Parses the player's card progress, stored in preferences as a JSON array, into GameCardData
 * objects and shows them as RecyclerView cards. After parsing, the list and the stored profile
 * fields are written to the Firebase database node named by the saved user id, if one is saved. A
 * null is then appended so the list ends with a placeholder card. getItemViewType maps that null
 * to the placeholder layout and every other entry to a game card. Binding fills a game card with
 * either its scores or a locked overlay, and tapping it opens GameInfoScreen for that card id.
 */
package com.galsavan.manmohan.gamind.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.galsavan.manmohan.gamind.R;
import com.galsavan.manmohan.gamind.gamescreens.GameInfoScreen;
import com.galsavan.manmohan.gamind.globals.GameDataSets;
import com.galsavan.manmohan.gamind.globals.GlobalVariables;
import com.galsavan.manmohan.gamind.models.GameCardData;
import com.galsavan.manmohan.gamind.models.UserDataBase;
import com.galsavan.manmohan.gamind.utils.AppPreferences;
import com.galsavan.manmohan.gamind.utils.CommonTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameCardListAdapter extends RecyclerView.Adapter {

    private ArrayList<GameCardData> cardDataArrayList;
    private Context context;
    private FirebaseDatabase mFirebaseInstance;
    /**
     * Shared by every instance and recomputed in each constructor as 3% of screen width, e.g. 1080
     * * 3 / 100 = 32 px with integer division.
     */
    private static int margin;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static int CARD_TYPE_NONE = 0,CARD_TYPE_GAME = 1;


    public GameCardListAdapter(Context context) {
        this.context = context;
        margin = CommonTools.SCREEN_WIDTH*3/100;
        initializeGameCardList();
    }

    /**
     * Must run before any binding, because getItemCount and getItemViewType read the list this
     * builds.
     */
    private void initializeGameCardList() {
        cardDataArrayList= new ArrayList<>();
        try {
            // Every field in each entry is read with getString, and numeric ones are parsed from
            // that text.
            JSONArray jsonCardData=new JSONArray(AppPreferences.getUserProgressList(context));
            for (int i=0;i<jsonCardData.length();i++){
                JSONObject cardJsonObj = jsonCardData.getJSONObject(i);
                GameCardData gameCardData = new GameCardData();
                gameCardData.setBestScore(Integer.parseInt(cardJsonObj.getString(GlobalVariables.PREF_CARD_BEST_SCORE)));
                gameCardData.setCardId(cardJsonObj.getString(GlobalVariables.PREF_CARD_ID));
                gameCardData.setTitle(cardJsonObj.getString(GlobalVariables.PREF_CARD_TITLE));
                gameCardData.setLowerText(cardJsonObj.getString(GlobalVariables.PREF_CARD_LOWER_DESCRIPTION));
                gameCardData.setImageResourceIndex(Integer.parseInt(cardJsonObj.getString(GlobalVariables.PREF_CARD_IMAGE_INDEX)));
                gameCardData.setLocked(cardJsonObj.getString(GlobalVariables.PREF_CARD_IS_LOCKED).equals(GlobalVariables.CONST_CARD_LOCKED));
                gameCardData.setRecentScore(Integer.parseInt(cardJsonObj.getString(GlobalVariables.PREF_CARD_RECENT_SCORE)));
                cardDataArrayList.add(gameCardData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //updating user info with final list in firebase
        mFirebaseInstance = FirebaseDatabase.getInstance();
        //Getting user for firebase
        String key= AppPreferences.getPreferencesData(context,GlobalVariables.PREF_USER_UID,"");
        // With no saved user id, nothing is written to Firebase, but the local list is still
        // shown.
        if (!key.equals("")) {
            DatabaseReference mFirebaseDatabase = mFirebaseInstance.getReference(key);
            UserDataBase userDataBase = new UserDataBase();
            userDataBase.setUserAge(AppPreferences.getPreferencesData(context, GlobalVariables.PREF_USER_AGE, "0"));
            userDataBase.setUserName(AppPreferences.getPreferencesData(context, GlobalVariables.PREF_USER_NAME, ""));
            userDataBase.setUserEmail(AppPreferences.getPreferencesData(context, GlobalVariables.PREF_USER_EMAIL, ""));
            userDataBase.setGameCardDataList(this.cardDataArrayList);
            // The list is handed to setValue before the placeholder null is added below.
            mFirebaseDatabase.setValue(userDataBase);
        }
        // The trailing null is always the last item, so even an empty or unreadable progress list
        // yields one placeholder card.
        cardDataArrayList.add(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts get a height of 40% of screen width, e.g. 432 px on a 1080 px screen.
        if (viewType==CARD_TYPE_NONE) {
            View cardView = View.inflate(context, R.layout.none_cards_view, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.height = CommonTools.SCREEN_WIDTH*40/100;
            // The placeholder keeps a bottom margin, while game cards (below) use 0 there, so
            // stacked game cards are spaced only by their top margins.
            params.setMargins(margin, margin, margin, margin);
            cardView.setLayoutParams(params);
            return new NONECardsView(cardView);
        }else if (viewType==CARD_TYPE_GAME) {
            View cardView = View.inflate(context, R.layout.game_cards_view, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.height = CommonTools.SCREEN_WIDTH*40/100;
            params.setMargins(margin, margin, margin, 0);
            cardView.setLayoutParams(params);
            return new GameCardsView(cardView);
        }
        // Reached only for a view type other than the two codes, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Placeholder holders are skipped here; their content is set only when they are created.
        if (holder instanceof GameCardsView){
            GameCardsView gameCardsView=(GameCardsView) holder;
            final GameCardData gameCardData =cardDataArrayList.get(position);

            //setting card
            gameCardsView.titleTv.setText(gameCardData.getTitle());
            gameCardsView.lowerTv.setText(gameCardData.getLowerText());
            // The icon is looked up by card id in GameDataSets.gameIconMap, not by the stored
            // image index.
            gameCardsView.cardIv.setImageResource(GameDataSets.gameIconMap.get(gameCardData.getCardId()));
            // Locked cards hide the score layout with INVISIBLE, which keeps its space so the card
            // size does not change between states.
            if (gameCardData.isLocked()){
                gameCardsView.cardLockedIv.setImageResource(R.drawable.ic_splash);
                gameCardsView.lockedTv.setVisibility(View.VISIBLE);
                gameCardsView.cardLockedIv.setVisibility(View.VISIBLE);
                gameCardsView.scoreLayout.setVisibility(View.INVISIBLE);
            }else{
                gameCardsView.scoreLayout.setVisibility(View.VISIBLE);
                gameCardsView.lockedTv.setVisibility(View.INVISIBLE);
                gameCardsView.cardLockedIv.setVisibility(View.INVISIBLE);
                gameCardsView.bestScoreBr.setProgress(gameCardData.getBestScore());
                // The score is shown as a whole-number percent, e.g. a best score of 75 fills the
                // bar to 75 and reads "75%".
                gameCardsView.bestScoreTv.setText(gameCardData.getBestScore()+"%");
                gameCardsView.recentScoreBr.setProgress(gameCardData.getRecentScore());
                gameCardsView.recentScoreTv.setText(gameCardData.getRecentScore()+"%");
            }

            // A recycled holder gets a new listener on each bind, so a tap always uses the card
            // currently bound.
            gameCardsView.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGameScreenInfo(gameCardData.getCardId());
                }
            });
        }
    }

    /**
     * Starts the info screen with the card id as the VAR_CARD_ID extra, using the adapter's
     * context.
     */
    private void openGameScreenInfo(String cardId) {
        Intent intent=new Intent(context,GameInfoScreen.class);
        intent.putExtra(GlobalVariables.VAR_CARD_ID,cardId);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return cardDataArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry (only the appended placeholder) selects the placeholder layout.
        if (cardDataArrayList.get(position)==null){
            return CARD_TYPE_NONE;
        }else{
            return CARD_TYPE_GAME;
        }
    }

    /**
     * Looks up every card view once, at creation, so binding only sets values.
     */
    public static class GameCardsView extends RecyclerView.ViewHolder{
        private View cardView;
        private TextView titleTv,lowerTv,scoreTv,bestScoreTv,bestScoreTextTv,recentScoreTv,recentScoreTextTv,lockedTv;
        private ProgressBar bestScoreBr,recentScoreBr;
        private ImageView cardIv,cardLockedIv;
        private PercentRelativeLayout scoreLayout;

        public GameCardsView(View itemView) {
            super(itemView);
            this.cardView=itemView;
            titleTv=itemView.findViewById(R.id.header_tv);
            lowerTv=itemView.findViewById(R.id.lower_tv);
            scoreTv=itemView.findViewById(R.id.score_tv);
            bestScoreTv=itemView.findViewById(R.id.best_score_tv);
            bestScoreTextTv=itemView.findViewById(R.id.best_score_text_tv);
            recentScoreTv=itemView.findViewById(R.id.recent_score_tv);
            recentScoreTextTv=itemView.findViewById(R.id.recent_score_text_tv);
            lockedTv=itemView.findViewById(R.id.locked_tv);
            bestScoreBr=itemView.findViewById(R.id.progress_best_score);
            recentScoreBr=itemView.findViewById(R.id.progress_today_score);
            cardIv=itemView.findViewById(R.id.card_iv);
            cardLockedIv=itemView.findViewById(R.id.loceked_card_iv);
            scoreLayout=itemView.findViewById(R.id.card_score_layout);
            initialize();
        }

        /**
         * Text sizes are multiples of CommonTools.TEXT_SIZE so cards scale with the screen-based
         * base size.
         */
        private void initialize() {
            titleTv.setTextSize(CommonTools.TEXT_SIZE*1.6f);
            lowerTv.setTextSize(CommonTools.TEXT_SIZE*1.1f);
            scoreTv.setTextSize(CommonTools.TEXT_SIZE*1.1f);
            lockedTv.setTextSize(CommonTools.TEXT_SIZE*1.2f);
            bestScoreTv.setTextSize(CommonTools.TEXT_SIZE*0.8f);
            bestScoreTextTv.setTextSize(CommonTools.TEXT_SIZE*0.8f);
            recentScoreTv.setTextSize(CommonTools.TEXT_SIZE*0.8f);
            recentScoreTextTv.setTextSize(CommonTools.TEXT_SIZE*0.8f);
        }
    }

    public static class NONECardsView extends RecyclerView.ViewHolder{
        private View cardView;
        private TextView titleTv;
        public NONECardsView(View itemView) {
            super(itemView);
            this.cardView=itemView;
            titleTv=itemView.findViewById(R.id.card_tv);
            initialize();
        }

        private void initialize() {
            titleTv.setTextSize(CommonTools.TEXT_SIZE*1.6f);
        }
    }
}
