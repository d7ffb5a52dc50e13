/*
 * Builds the full-screen result panel: the constructor inflates the layout, looks up its labels,
 * score fields, progress bar and two buttons, and scales their text from CommonTools.TEXT_SIZE.
 * Callers then fill the value fields through the setters and attach replay and next handlers. They
 * also add getView() to a parent themselves, since this class never attaches it.
 */
package com.galsavan.manmohan.gamind.screenviews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsavan.manmohan.gamind.R;
import com.galsavan.manmohan.gamind.utils.CommonTools;

public class ResultPopupView {
    /**
     * This view and the label fields ending in TextTv only get a text size here; no setter changes
     * their text.
     */
    private TextView resultTv;

    private TextView standardScoreTv;
    private TextView standardTextTv;
    private TextView rawScoreTv;
    private TextView rawTextTv;
    private TextView classificationTextTv;
    private TextView classificationTv;
    private TextView accuracyTextTv;
    private TextView accuracyTv;
    private TextView percentageTextTv;
    private TextView percentageTv;
    private ProgressBar percentBar;
    private TextView commentTextTv;
    private Button replayBt;
    private Button nextBt;

    private View view;
    private Context context;

    public ResultPopupView(Context context) {
        this.context = context;
        initialize();
    }

    private void initialize() {
        // Inflated with no parent, so the layout root's own size attributes are not applied; the
        // params built below supply the size instead.
        view = View.inflate(context, R.layout.result_popup_layout, null);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        // The MATCH_PARENT values from the constructor are overwritten with the CommonTools screen
        // size, so the panel takes that explicit size whatever container receives it.
        layoutParams.height = CommonTools.SCREEN_HEIGHT;
        layoutParams.width = CommonTools.SCREEN_WIDTH;
        view.setLayoutParams(layoutParams);
        resultTv = view.findViewById(R.id.result_text_tv);
        standardScoreTv = view.findViewById(R.id.standard_score_tv);
        standardTextTv = view.findViewById(R.id.standard_score_text_tv);
        rawScoreTv = view.findViewById(R.id.raw_score_tv);
        rawTextTv = view.findViewById(R.id.raw_score_text_tv);
        classificationTextTv = view.findViewById(R.id.classification_text_tv);
        classificationTv = view.findViewById(R.id.classification_tv);
        accuracyTextTv = view.findViewById(R.id.accuracy_text_tv);
        accuracyTv = view.findViewById(R.id.accuracy_score_tv);
        percentageTextTv = view.findViewById(R.id.percent_text_tv);
        percentageTv = view.findViewById(R.id.percent_tv);
        commentTextTv = view.findViewById(R.id.comment_tv);
        replayBt = view.findViewById(R.id.replay_bt);
        nextBt = view.findViewById(R.id.next_bt);
        percentBar = view.findViewById(R.id.progress_percent_score);
        // Must run after every lookup above, because it dereferences each of those views.
        initializeTextSize();

    }

    /**
     * Score values and the percentage label are drawn at 1.5 times the base size and the
     * classification at 1.3 times. The remaining labels, the comment and both buttons use the base
     * size.
     */
    private void initializeTextSize() {
        resultTv.setTextSize(CommonTools.TEXT_SIZE * 1.5f);
        standardScoreTv.setTextSize(CommonTools.TEXT_SIZE * 1.5f);
        standardTextTv.setTextSize(CommonTools.TEXT_SIZE);
        rawScoreTv.setTextSize(CommonTools.TEXT_SIZE * 1.5f);
        rawTextTv.setTextSize(CommonTools.TEXT_SIZE);
        classificationTextTv.setTextSize(CommonTools.TEXT_SIZE);
        classificationTv.setTextSize(CommonTools.TEXT_SIZE * 1.3f);
        accuracyTextTv.setTextSize(CommonTools.TEXT_SIZE);
        accuracyTv.setTextSize(CommonTools.TEXT_SIZE * 1.5f);
        percentageTextTv.setTextSize(CommonTools.TEXT_SIZE * 1.5f);
        percentageTv.setTextSize(CommonTools.TEXT_SIZE * 1.5f);
        commentTextTv.setTextSize(CommonTools.TEXT_SIZE);
        replayBt.setTextSize(CommonTools.TEXT_SIZE);
        nextBt.setTextSize(CommonTools.TEXT_SIZE);
    }

    public View getView() {
        return view;
    }

    /**
     * Takes ready-formatted text; no number formatting or percent sign is added here.
     */
    public void setStandardPercent(String score) {
        standardScoreTv.setText(score);
    }

    public void setRawPercent(String score) {
        rawScoreTv.setText(score);
    }

    public void setClassificationTv(String score) {
        classificationTv.setText(score);
    }

    public void setAccuracyPercent(String score) {
        accuracyTv.setText(score);
    }

    public void setProgressTextPercent(String score) {
        percentageTv.setText(score);
    }

    /**
     * ProgressBar clamps the value into its own range, so out-of-range percentages show as an
     * empty or full bar.
     */
    public void setProgressPercent(int score) {
        percentBar.setProgress(score);
    }

    public void setCommentText(String score) {
        commentTextTv.setText(score);
    }

    /**
     * Replaces any earlier listener, so only one handler per button is kept.
     */
    public void setReplayBtOnClickListener(View.OnClickListener listener) {
        replayBt.setOnClickListener(listener);
    }

    public void setNextBtOnClickListener(View.OnClickListener listener) {
        nextBt.setOnClickListener(listener);
    }

}
