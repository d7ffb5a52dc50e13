/*
 * Drives SplashActivity under Robolectric through several paths: first-launch sign-up with the
 * device's Google account, the GET_ACCOUNTS permission request, an e-mail the in-memory
 * FirebaseAuth already holds, and a later launch by a signed-in user. The launch helper grants the
 * permission, optionally registers an account, starts the activity and drains the main looper.
 * assertOpensMainScreen checks that each path ends by starting MainScreen with activity_source
 * "splash_screen" and finishing. Outcomes are read from the preference keys user_email, user_login
 * and PREF_USER_UID.
 */
package com.galsavan.manmohan.gamind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.galsavan.manmohan.gamind.gamescreens.MainScreen;
import com.galsavan.manmohan.gamind.gamescreens.SplashActivity;
import com.galsavan.manmohan.gamind.globals.GlobalVariables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Launch and sign in, through SplashActivity, AppPreferences, CommonTools and the Firebase
 * Auth stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(GlobalVariables.SHARED_PREFERENCE_KEY, 0);
    }

    /**
     * With a null e-mail no account is added, so a second launch in the same test finds the
     * account registered by the first.
     */
    private SplashActivity launch(String email) {
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        if (email != null) {
            shadowOf(AccountManager.get(app)).addAccount(new Account(email, "com.google"));
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Draining the main looper lets work the activity posted run before any check.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static void assertOpensMainScreen(SplashActivity splash) {
        // getNextStartedActivity pops the oldest intent not yet read, so a test must first pop any
        // permission dialog.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("splash_screen", next.getStringExtra("activity_source"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchSignsUpTheDeviceAccount() {
        SplashActivity splash = launch("first@example.com");

        assertEquals("first@example.com", prefs.getString("user_email", null));
        assertTrue(prefs.getBoolean("user_login", false));
        String uid = prefs.getString("PREF_USER_UID", "");
        assertNotEquals("", uid);
        // The new uid is saved in preferences and also held in the static SplashActivity.userKey.
        assertEquals(uid, SplashActivity.userKey);
        assertOpensMainScreen(splash);
    }

    @Test
    public void permissionIsAskedAndTheFlowGoesOnWhenDenied() {
        // The permission is not granted here, so the activity must ask for it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Manifest.permission.GET_ACCOUNTS,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // The only activity started so far is the system's permission dialog.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(splash).getNextStartedActivity().getAction());
        // Nothing else has started, so the flow waits for the permission result.
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.onRequestPermissionsResult(201, new String[]{Manifest.permission.GET_ACCOUNTS},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        // No readable account: the sign-up fails, nothing is saved as logged in, the list opens.
        assertFalse(prefs.getBoolean("user_login", false));
        assertOpensMainScreen(splash);
    }

    @Test
    public void cancelledPermissionDialogStillGoesOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Pops the permission dialog so that the next popped intent is the one checked below.
        shadowOf(splash).getNextStartedActivity();

        // An interrupted request hands back empty arrays.
        splash.onRequestPermissionsResult(201, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();

        assertOpensMainScreen(splash);
    }

    @Test
    public void knownEmailShowsTheToastAndStillOpensTheList() {
        // The first launch creates the account in FirebaseAuth.
        launch("again@example.com");
        // Another install: its own new password does not open the account made by the first.
        prefs.edit().clear().commit();

        // This uses the same device account as the first launch, so sign-up collides with the
        // existing e-mail.
        SplashActivity splash = launch(null);

        assertEquals("User with this email already exist.", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("user_login", false));
        // The sign-in after the collision fails, so no uid is stored.
        assertEquals("", prefs.getString("PREF_USER_UID", ""));
        assertOpensMainScreen(splash);
    }

    @Test
    public void knownEmailSignsInWithThisInstallsPassword() {
        launch("back@example.com");
        String uid = prefs.getString("PREF_USER_UID", "");
        // The account was made, but the app did not get to record it.
        prefs.edit().remove("PREF_USER_UID").remove("user_login").commit();

        SplashActivity splash = launch(null);

        assertEquals("User with this email already exist.", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("user_login", false));
        // Sign-in returns the uid the account was created with.
        assertEquals(uid, prefs.getString("PREF_USER_UID", ""));
        assertOpensMainScreen(splash);
    }

    @Test
    public void laterLaunchOpensTheListAfter500msWithoutSigningUp() {
        // A saved login takes the delayed path that skips sign-up.
        prefs.edit().putBoolean("user_login", true).commit();

        // Starting the activity runs a few frames (about 30 ms of the looper clock).
        SplashActivity splash = launch("later@example.com");
        // About 430 ms in, short of the 500 ms delay, nothing has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Another 100 ms passes the 500 ms mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The e-mail is never recorded because sign-up did not run.
        assertNull(prefs.getString("user_email", null));
        assertOpensMainScreen(splash);
    }
}
