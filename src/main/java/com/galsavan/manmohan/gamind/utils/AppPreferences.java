/*
 * Reads and writes the app's single private SharedPreferences file, named by
 * GlobalVariables.SHARED_PREFERENCE_KEY. The file holds simple string and boolean settings plus
 * the game card list as one JSON array string. storeUserProgressData reads that list through
 * getUserProgressList, rewrites one game's entry after a play and saves it back, while
 * updateUserPreference replaces the whole list from a UserDataBase. Every write goes through
 * savePreferencesData, which commits with apply().
 */
package com.galsavan.manmohan.gamind.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsavan.manmohan.gamind.globals.GlobalVariables;
import com.galsavan.manmohan.gamind.models.GameCardData;
import com.galsavan.manmohan.gamind.models.UserDataBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppPreferences {

    public static void savePreferencesData(Context context, String key, String data) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                GlobalVariables.SHARED_PREFERENCE_KEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key,data);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this call already sees the new value.
        editor.apply();
    }

    public static void savePreferencesData(Context context, String key, boolean data) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                GlobalVariables.SHARED_PREFERENCE_KEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key,data);
        editor.apply();
    }

    public static String getPreferencesData(Context context, String key, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                GlobalVariables.SHARED_PREFERENCE_KEY,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(key,defaultValue);
    }

    public static boolean getPreferencesData(Context context, String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                GlobalVariables.SHARED_PREFERENCE_KEY,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key,defaultValue);
    }

    public static String getUserProgressList(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                GlobalVariables.SHARED_PREFERENCE_KEY,
                Context.MODE_PRIVATE);
        // When nothing or an empty array is stored, the seed card list in
        // GlobalVariables.initialGameCardData is returned instead, so a first run starts from the
        // seed cards.
        String array = sharedPreferences.getString(GlobalVariables.PREF_USER_DATA_LIST,"[]");
        if(array.equals("") || array.equals("[]")) {
            array = GlobalVariables.initialGameCardData;
        }
        return array;
    }

    public static void storeUserProgressData(Context context, String gameId, int rawScore
                                                , int currentPercent ) {
        try {
            // Builds a new array rather than editing in place: every card is copied across, and
            // each card whose id equals gameId is replaced by a rebuilt object.
            JSONArray jsonCardData = new JSONArray(getUserProgressList(context));
            JSONArray updatedCardData = new JSONArray();
            for (int i=0;i<jsonCardData.length();i++) {
                JSONObject cardJsonObj = jsonCardData.getJSONObject(i);
                if(gameId.equals(cardJsonObj.getString(GlobalVariables.PREF_CARD_ID))) {
                    // its our required card.
                    JSONObject updatedCardObj = new JSONObject();
                    updatedCardObj.put(GlobalVariables.PREF_CARD_ID,cardJsonObj.getString(GlobalVariables.PREF_CARD_ID));
                    updatedCardObj.put(GlobalVariables.PREF_CARD_TITLE,cardJsonObj.getString(GlobalVariables.PREF_CARD_TITLE));
                    updatedCardObj.put(GlobalVariables.PREF_CARD_LOWER_DESCRIPTION,
                            cardJsonObj.getString(GlobalVariables.PREF_CARD_LOWER_DESCRIPTION));
                    // getString also accepts the int written by updateUserPreference and returns
                    // it as text, so the index is written back as a string.
                    updatedCardObj.put(GlobalVariables.PREF_CARD_IMAGE_INDEX,
                            cardJsonObj.getString(GlobalVariables.PREF_CARD_IMAGE_INDEX));
                    // A played card is stored with the same "1" value that updateUserPreference
                    // writes for a card that is not locked.
                    updatedCardObj.put(GlobalVariables.PREF_CARD_IS_LOCKED,"1");
                    updatedCardObj.put(GlobalVariables.PREF_CARD_RECENT_SCORE,""+currentPercent);
                    updatedCardObj.put(GlobalVariables.PREF_RAW_SCORE,""+rawScore);
                    // Keeps the larger of the old and new best scores: a stored "40" with a new 55
                    // becomes "55", and with a new 30 stays "40". The stored value must be an
                    // integer string, or parseInt throws NumberFormatException, which the catch
                    // below does not take.
                    if(currentPercent >= Integer.parseInt(cardJsonObj.getString(GlobalVariables.PREF_CARD_BEST_SCORE)))
                        updatedCardObj.put(GlobalVariables.PREF_CARD_BEST_SCORE,""+currentPercent);
                    else
                        updatedCardObj.put(GlobalVariables.PREF_CARD_BEST_SCORE,
                                cardJsonObj.getString(GlobalVariables.PREF_CARD_BEST_SCORE));
                    updatedCardData.put(updatedCardObj);
                } else {
                    updatedCardData.put(cardJsonObj);
                }
            }
            // If no card matches, the list is saved unchanged, which still persists the seed list
            // when it came from the fallback.
            savePreferencesData(context,GlobalVariables.PREF_USER_DATA_LIST,updatedCardData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void updateUserPreference(Context context, UserDataBase userDataBase) {
        // Only age and name are saved here; the email is not.
        savePreferencesData(context,GlobalVariables.PREF_USER_AGE, userDataBase.getUserAge());
        savePreferencesData(context,GlobalVariables.PREF_USER_NAME, userDataBase.getUserName());
        ArrayList<GameCardData> gameCardDataList = userDataBase.getGameCardDataList();
        // A null list ends up stored as "[]", which getUserProgressList later replaces with the
        // seed cards.
        if(gameCardDataList == null) gameCardDataList = new ArrayList<>();
        JSONArray updatedCardData = new JSONArray();
        for(GameCardData gameCardData : gameCardDataList){
            try {
                System.out.println("######## pref game card list : " +gameCardData.getTitle());
                JSONObject updatedCardObj = new JSONObject();
                updatedCardObj.put(GlobalVariables.PREF_CARD_ID,gameCardData.getCardId());
                updatedCardObj.put(GlobalVariables.PREF_CARD_TITLE,gameCardData.getTitle());
                updatedCardObj.put(GlobalVariables.PREF_CARD_LOWER_DESCRIPTION,
                        gameCardData.getLowerText());
                updatedCardObj.put(GlobalVariables.PREF_CARD_IMAGE_INDEX,
                        gameCardData.getImageResourceIndex());
                if(gameCardData.isLocked()) {
                    updatedCardObj.put(GlobalVariables.PREF_CARD_IS_LOCKED,GlobalVariables.CONST_CARD_LOCKED);
                } else {
                    updatedCardObj.put(GlobalVariables.PREF_CARD_IS_LOCKED,"1");
                }
                updatedCardObj.put(GlobalVariables.PREF_CARD_RECENT_SCORE,""+gameCardData.getRecentScore());
                // Every card written this way has its raw score reset to "0".
                updatedCardObj.put(GlobalVariables.PREF_RAW_SCORE,"0");
                updatedCardObj.put(GlobalVariables.PREF_CARD_BEST_SCORE,""+gameCardData.getBestScore());
                updatedCardData.put(updatedCardObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Overwrites the whole stored list, dropping any card that is not in the given list.
        savePreferencesData(context,GlobalVariables.PREF_USER_DATA_LIST,updatedCardData.toString());
    }
}
