/*
 * Turns one finished game's raw score, wrong count and touch count into an accuracy percentage, a
 * percentage of the game's maximum score, a classification label and a comment. Per-game values
 * are looked up in GameDataSets by gameId. The four-argument constructor computes both percentages
 * at once, and saveUserData then passes the raw score and the percentage to AppPreferences.
 */
package com.galsavan.manmohan.gamind.utils;

import android.content.Context;

import com.galsavan.manmohan.gamind.globals.GameDataSets;

public class CalculateResult {
    private float percentResult;
    private float accuracyResult;
    public int rawScore;
    public int wrongCount;
    public int touchCount;
    public String gameId;

    /**
     * Leaves both percentages at 0, because initialize is not run.
     */
    public CalculateResult() {}
    public CalculateResult(int score, int wrongCount, int touchCount, String gameId) {
        this.rawScore = score;
        this.wrongCount = wrongCount;
        this.touchCount = touchCount;
        this.gameId = gameId;
        initialize();
    }

    private void initialize() {
        // Zero touches gives 0 accuracy instead of dividing by zero. Integer division truncates
        // before the value is stored as a float: 7 touches with 2 wrong gives 500/7 = 71.
        if(touchCount==0) accuracyResult = 0;
        else accuracyResult = ((touchCount - wrongCount) * 100)/ touchCount;
        // gameId must have an entry here, since unboxing a missing value into int throws
        // NullPointerException.
        int maxScore = GameDataSets.resultMaxScoreMap.get(gameId);
        // Also integer division: a raw score of 13 out of a maximum of 20 gives 1300/20 = 65.
        if(maxScore == 0) percentResult = 0;
        else percentResult = (rawScore * 100)/maxScore;
    }

    public String getStandardResult() {
        return GameDataSets.resultStandardScoreMap.get(gameId);
    }

    public String getClassificationResult() {
        // Each band includes its upper bound: 30 is LOW, 65 is AVERAGE and 85 is AWESOME, while
        // anything above 100 is NONE.
        return  (percentResult<=30 ? "LOW" : (
                (percentResult<=50 ? "NORMAL" : (
                        (percentResult<=70 ? "AVERAGE" : (
                                (percentResult<=80 ? "GOOD" : (
                                        (percentResult<=90 ? "AWESOME" : (
                                                (percentResult<=100 ? "EXCELLENT" : ("NONE"))
                                        ))
                                ))
                        ))
                ))
        ));
    }

    public int getAccuracyResult() {
        return (int)accuracyResult;
    }

    public String getCommentResult() {
        // When accuracy trails the score percentage, the accuracy comment is chosen, for example
        // accuracy 71 against a percent of 80. A tie or a higher accuracy takes the general game
        // comment.
        return (accuracyResult < percentResult ?
                GameDataSets.resultCommentAccuracyGameMap.get(gameId) :
                GameDataSets.resultCommentGameMap.get(gameId));
    }

    public int getPercentResult() {
        return (int)percentResult;
    }

    public void saveUserData(Context context) {
        // Stores the truncated percentage as the recent score, and as the best score when it is
        // not lower than the stored best.
        AppPreferences.storeUserProgressData(context,gameId, rawScore,getPercentResult());
    }

}
