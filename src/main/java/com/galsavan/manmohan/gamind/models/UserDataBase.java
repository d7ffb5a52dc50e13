/*
 * Bundles a user's name, email, age text and game card list so that
 * AppPreferences.updateUserPreference can save the profile and the card list in one call.
 */
package com.galsavan.manmohan.gamind.models;

import java.util.ArrayList;

public class UserDataBase {
    String userName;
    /**
     * updateUserPreference saves the name and age but not this field.
     */
    String userEmail;
    String userAge;

    /**
     * Stays null after the no-argument constructor until it is set; updateUserPreference treats
     * null as an empty list and then stores "[]".
     */
    ArrayList<GameCardData> gameCardDataList;

    public UserDataBase() {}
    public UserDataBase(String userName, String userEmail, String userAge, ArrayList<GameCardData> gameCardDataList) {
        this.userName = userName;
        this.userEmail = userEmail;
        this.userAge = userAge;
        this.gameCardDataList = gameCardDataList;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public ArrayList<GameCardData> getGameCardDataList() {
        return gameCardDataList;
    }

    public void setGameCardDataList(ArrayList<GameCardData> gameCardDataList) {
        this.gameCardDataList = gameCardDataList;
    }

    public String getUserAge() {
        return userAge;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }
}
