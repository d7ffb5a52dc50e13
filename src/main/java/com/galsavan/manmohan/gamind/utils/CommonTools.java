package com.galsavan.manmohan.gamind.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Patterns;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galsavan.manmohan.gamind.globals.GlobalVariables;

import java.util.Locale;

/**
 * Screen metrics and small helpers shared by every screen.
 */
public class CommonTools {

    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    /**
     * Base text size in sp; the screens multiply it, e.g. 1.5f for buttons.
     */
    public static float TEXT_SIZE;

    /**
     * Reads the display size in pixels. TEXT_SIZE is 12 sp on a 360 dp wide screen and grows with
     * the width.
     */
    public static void initialize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        SCREEN_WIDTH = metrics.widthPixels;
        SCREEN_HEIGHT = metrics.heightPixels;
        TEXT_SIZE = metrics.widthPixels / metrics.density / 30f;
    }

    public static void adsInitialization(Context context, AdView adView) {
        if (GlobalVariables.IS_SHOW_ADS) {
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The first device account whose name is an e-mail address (needs GET_ACCOUNTS), or "" when
     * there is none.
     */
    public static String getUserEmail(Context context) {
        for (Account account : AccountManager.get(context).getAccounts()) {
            if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                return account.name;
            }
        }
        return "";
    }

    /**
     * Milliseconds as minutes:seconds, e.g. 65000 gives "01:05".
     */
    public static String convertLongToMIN_SEC(Long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
