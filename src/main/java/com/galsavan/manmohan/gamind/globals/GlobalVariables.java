/*
 * Defines app-wide constants: key strings for stored user details and per-card progress fields,
 * keys for passing a source marker and a card id, display and timing settings, and a share
 * message. initialGameCardData builds, at interface initialization, a JSON array seeding progress
 * for each card in GameDataSets.cardIds, using the same field names as the PREF_CARD_ID to
 * PREF_CARD_IMAGE_INDEX values, so the two must stay in step. Reading initialGameCardData triggers
 * initialization of GameDataSets, since it calls into its list and maps.
 */
package com.galsavan.manmohan.gamind.globals;

public interface GlobalVariables {

    /**
     * Preference keys for user details; the value, not the constant name, is the key string
     * actually used, e.g. PREF_IS_USER_LOGINED is "user_login".
     */
    String PREF_USER_NAME = "user_name";
    String PREF_USER_AGE = "user_age";
    String PREF_IS_USER_LOGINED = "user_login";
    String PREF_USER_EMAIL = "user_email";
    String PREF_USER_UID = "PREF_USER_UID";
    String PREF_USER_DATA_LIST = "user_progress_data";
    /**
     * Card field names; they equal the JSON keys in initialGameCardData, from cardId through
     * imageIndex, so code reading a seeded card object by these constants finds every field.
     */
    String PREF_CARD_ID = "cardId";
    String PREF_CARD_TITLE = "cardTitle";
    String PREF_CARD_LOWER_DESCRIPTION = "lowerDescription";
    String PREF_CARD_IS_LOCKED = "isLocked";
    String PREF_CARD_BEST_SCORE = "bestScore";
    String PREF_CARD_RECENT_SCORE = "recentScore";
    String PREF_RAW_SCORE = "rawScore";
    String PREF_CARD_IMAGE_INDEX = "imageIndex";

    String CLASS_ID = "class_id";

    String SHARED_PREFERENCE_KEY = "com.galsavan.manmohan.gamind.globals";

    /**
     * Value "0" matches the isLocked written for every card in initialGameCardData, so all cards
     * start in the state this constant names.
     */
    String CONST_CARD_LOCKED = "0";

    /**
     * Key for a source marker; SOURCE_SPLASH is one value that can be stored under it.
     */
    String SOURCE = "activity_source";

    String SOURCE_SPLASH = "splash_screen";

    /**
     * Distinct from PREF_CARD_ID: this is "card_id" while that is "cardId", so the two are not
     * interchangeable.
     */
    String VAR_CARD_ID = "card_id";

    /**
     * Compile-time constant, so the compiler inlines it into dependent classes and can resolve
     * conditions on it; changing it requires recompiling those classes.
     */
    boolean IS_SHOW_ADS = true;

    String shareTitle = "";
    String SHARE_MSG = "I want to share this awsome puzzle game. \n" +
            "http://play.google.com/store/apps/details?id=com.galsavan.manmohan.gamind";

    //game related constants
    long GAME_TIMER = 90000;
    /**
     * GAME_TIMER is 90000 and this is 300, so a full game spans 90000 / 300 = 300 image ticks,
     * given both are in the same unit.
     */
    long TIME_TO_TICK_IMAGE = 300;

    /**
     * Seed JSON array with one object per card, index 0 to 10, each setting isLocked, bestScore,
     * recentScore, rawScore and imageIndex to "0" as strings. Titles and descriptions are
     * concatenated in without escaping, so they must contain no double quote or backslash for the
     * result to stay valid JSON. It is not a compile-time constant because it calls get on the
     * list and maps, so it is computed at interface initialization; adding a card to cardIds also
     * needs a new object here.
     */
    String initialGameCardData = "[{\"cardId\": \"" + GameDataSets.cardIds.get(0) + "\",\"cardTitle\": \"" + GameDataSets.cardTitleMap.get(GameDataSets.cardIds.get(0)) + "\",\"lowerDescription\":\"" + GameDataSets.cardLowerDescriptionMap.get(GameDataSets.cardIds.get(0)) + "\",\"isLocked\":\"0\",\"bestScore\":\"0\",\"recentScore\":\"0\",\"rawScore\":\"0\",\"imageIndex\":\"0\"}," +
            "{\"cardId\": \"" + GameDataSets.cardIds.get(1) + "\",\"cardTitle\": \"" + GameDataSets.cardTitleMap.get(GameDataSets.cardIds.get(1)) + "\",\"lowerDescription\":\"" + GameDataSets.cardLowerDescriptionMap.get(GameDataSets.cardIds.get(1)) + "\",\"isLocked\":\"0\",\"bestScore\":\"0\",\"recentScore\":\"0\",\"rawScore\":\"0\",\"imageIndex\":\"0\"}," +
            "{\"cardId\": \"" + GameDataSets.cardIds.get(2) + "\",\"cardTitle\": \"" + GameDataSets.cardTitleMap.get(GameDataSets.cardIds.get(2)) + "\",\"lowerDescription\":\"" + GameDataSets.cardLowerDescriptionMap.get(GameDataSets.cardIds.get(2)) + "\",\"isLocked\":\"0\",\"bestScore\":\"0\",\"recentScore\":\"0\",\"rawScore\":\"0\",\"imageIndex\":\"0\"}," +
            "{\"cardId\": \"" + GameDataSets.cardIds.get(3) + "\",\"cardTitle\": \"" + GameDataSets.cardTitleMap.get(GameDataSets.cardIds.get(3)) + "\",\"lowerDescription\":\"" + GameDataSets.cardLowerDescriptionMap.get(GameDataSets.cardIds.get(3)) + "\",\"isLocked\":\"0\",\"bestScore\":\"0\",\"recentScore\":\"0\",\"rawScore\":\"0\",\"imageIndex\":\"0\"}," +
            "{\"cardId\": \"" + GameDataSets.cardIds.get(4) + "\",\"cardTitle\": \"" + GameDataSets.cardTitleMap.get(GameDataSets.cardIds.get(4)) + "\",\"lowerDescription\":\"" + GameDataSets.cardLowerDescriptionMap.get(GameDataSets.cardIds.get(4)) + "\",\"isLocked\":\"0\",\"bestScore\":\"0\",\"recentScore\":\"0\",\"rawScore\":\"0\",\"imageIndex\":\"0\"}," +
            "{\"cardId\": \"" + GameDataSets.cardIds.get(5) + "\",\"cardTitle\": \"" + GameDataSets.cardTitleMap.get(GameDataSets.cardIds.get(5)) + "\",\"lowerDescription\":\"" + GameDataSets.cardLowerDescriptionMap.get(GameDataSets.cardIds.get(5)) + "\",\"isLocked\":\"0\",\"bestScore\":\"0\",\"recentScore\":\"0\",\"rawScore\":\"0\",\"imageIndex\":\"0\"}," +
            "{\"cardId\": \"" + GameDataSets.cardIds.get(6) + "\",\"cardTitle\": \"" + GameDataSets.cardTitleMap.get(GameDataSets.cardIds.get(6)) + "\",\"lowerDescription\":\"" + GameDataSets.cardLowerDescriptionMap.get(GameDataSets.cardIds.get(6)) + "\",\"isLocked\":\"0\",\"bestScore\":\"0\",\"recentScore\":\"0\",\"rawScore\":\"0\",\"imageIndex\":\"0\"}," +
            "{\"cardId\": \"" + GameDataSets.cardIds.get(7) + "\",\"cardTitle\": \"" + GameDataSets.cardTitleMap.get(GameDataSets.cardIds.get(7)) + "\",\"lowerDescription\":\"" + GameDataSets.cardLowerDescriptionMap.get(GameDataSets.cardIds.get(7)) + "\",\"isLocked\":\"0\",\"bestScore\":\"0\",\"recentScore\":\"0\",\"rawScore\":\"0\",\"imageIndex\":\"0\"}," +
            "{\"cardId\": \"" + GameDataSets.cardIds.get(8) + "\",\"cardTitle\": \"" + GameDataSets.cardTitleMap.get(GameDataSets.cardIds.get(8)) + "\",\"lowerDescription\":\"" + GameDataSets.cardLowerDescriptionMap.get(GameDataSets.cardIds.get(8)) + "\",\"isLocked\":\"0\",\"bestScore\":\"0\",\"recentScore\":\"0\",\"rawScore\":\"0\",\"imageIndex\":\"0\"}," +
            "{\"cardId\": \"" + GameDataSets.cardIds.get(9) + "\",\"cardTitle\": \"" + GameDataSets.cardTitleMap.get(GameDataSets.cardIds.get(9)) + "\",\"lowerDescription\":\"" + GameDataSets.cardLowerDescriptionMap.get(GameDataSets.cardIds.get(9)) + "\",\"isLocked\":\"0\",\"bestScore\":\"0\",\"recentScore\":\"0\",\"rawScore\":\"0\",\"imageIndex\":\"0\"}," +
            "{\"cardId\": \"" + GameDataSets.cardIds.get(10) + "\",\"cardTitle\": \"" + GameDataSets.cardTitleMap.get(GameDataSets.cardIds.get(10)) + "\",\"lowerDescription\":\"" + GameDataSets.cardLowerDescriptionMap.get(GameDataSets.cardIds.get(10)) + "\",\"isLocked\":\"0\",\"bestScore\":\"0\",\"recentScore\":\"0\",\"rawScore\":\"0\",\"imageIndex\":\"0\"}]";

}
