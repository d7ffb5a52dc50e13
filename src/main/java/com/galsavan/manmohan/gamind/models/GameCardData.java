/*
 * Holds one game card's display text, lock flag, best and most recent scores, image references and
 * identifier as a mutable bean. It is filled either through the full constructor or through the
 * no-argument constructor plus setters.
 */
package com.galsavan.manmohan.gamind.models;

public class GameCardData {
    private String title;
    private String lowerText;
    /**
     * Saved by AppPreferences.updateUserPreference as CONST_CARD_LOCKED when true and as the
     * string "1" when false.
     */
    private boolean isLocked;
    /**
     * Both scores are percentages, and storeUserProgressData keeps the best one as the larger of
     * the stored best and each new percent.
     */
    private int bestScore;
    private int recentScore;
    /**
     * Not among the fields that updateUserPreference writes out; only imageResourceIndex is stored
     * for the card image.
     */
    private int imageResourceId;
    private int imageResourceIndex;
    /**
     * storeUserProgressData compares this against the played game's id, and it rewrites each
     * stored card whose id matches.
     */
    private String cardId;

    public GameCardData() {}

    public GameCardData(String title, String lowerText, boolean isLocked,
                        int bestScore, int recentScore, int imageResourceId, int imageResourceIndex,
                        String cardId) {
        this.title = title;
        this.lowerText = lowerText;
        this.isLocked = isLocked;
        this.bestScore = bestScore;
        this.recentScore = recentScore;
        this.imageResourceId = imageResourceId;
        this.imageResourceIndex = imageResourceIndex;
        this.cardId = cardId;
    }

    public int getImageResourceIndex() {
        return imageResourceIndex;
    }

    public void setImageResourceIndex(int imageResourceIndex) {
        this.imageResourceIndex = imageResourceIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLowerText(String lowerText) {
        this.lowerText = lowerText;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setBestScore(int bestScore) {
        this.bestScore = bestScore;
    }

    public void setRecentScore(int recentScore) {
        this.recentScore = recentScore;
    }

    public void setImageResourceId(int imageResourceId) {
        this.imageResourceId = imageResourceId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getTitle() {
        return title;
    }

    public String getLowerText() {
        return lowerText;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public int getBestScore() {
        return bestScore;
    }

    public int getRecentScore() {
        return recentScore;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public String getCardId() {
        return cardId;
    }
}
