/*
 * Decides at launch whether to sign the device in before opening MainScreen. On API 23 and up it
 * first asks for GET_ACCOUNTS, and initialize runs whether or not the permission is granted.
 * initialize checks a saved login flag: if the flag is set, MainScreen opens after a short delay.
 * Otherwise an account is created in Firebase Auth with the device e-mail and a stored per-install
 * password, falling back to sign-in if the e-mail is taken. A successful result saves the UID and
 * the login flag.
 */
package com.galsavan.manmohan.gamind.gamescreens;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.galsavan.manmohan.gamind.R;
import com.galsavan.manmohan.gamind.globals.GlobalVariables;
import com.galsavan.manmohan.gamind.utils.AppPreferences;
import com.galsavan.manmohan.gamind.utils.CommonTools;

import java.util.UUID;

public class SplashActivity extends AppCompatActivity {

    private Context context;
    /**
     * The request code used with requestPermissions; onRequestPermissionsResult switches on this
     * same value.
     */
    private static final int MY_PERMISSIONS_REQUEST_GET_ACCOUNTS = 201;
    private FirebaseAuth auth;

    /**
     * Public and static so other screens can read it; this class sets it only after a successful
     * create or sign-in, so it stays empty on launches that skip the account step.
     */
    public static String userKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        context = this;
        askedForPermission();
    }

    /**
     * TargetApi lets the API 23 permission calls compile, and the SDK_INT check below keeps them
     * from running on older devices.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void askedForPermission() {

        int apiLevel = Build.VERSION.SDK_INT;

        // Below API 23, permissions are granted at install, so no request is made.
        if (apiLevel >= 23) {
            if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED){
                requestPermissions(
                        new String[]{Manifest.permission.GET_ACCOUNTS},
                        MY_PERMISSIONS_REQUEST_GET_ACCOUNTS);
            } else {
                initialize();
            }
        } else {
            initialize();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_GET_ACCOUNTS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // the app goes on whether the permission was granted or not
                }
                break;
            default:
                break;
        }
        // initialize runs for every request code and every result, so a denied permission does not
        // stop the app.
        initialize();
    }

    private void initialize() {

        System.out.println("######### initialize called");

        // The flag defaults to false, so a first launch always goes through account creation.
        if(!isUserLogined()) {
            createOrLoginAccount();
        } else {
            // The Handler is created on the main thread, so openMainScreen runs there after 500
            // ms, keeping the splash layout visible briefly.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openMainScreen();
                }
            }, 500);
        }
    }

    private void createOrLoginAccount() {

        final String email = CommonTools.getUserEmail(context);
        // Each install makes and keeps its own random password, so an e-mail alone signs no one in.
        final String password = AppPreferences.getPreferencesData(context, "user_password", UUID.randomUUID().toString());
        // Saving the password immediately means any later launch reuses it, because the random
        // UUID is only a default used when no value is stored.
        AppPreferences.savePreferencesData(context, "user_password", password);
        AppPreferences.savePreferencesData(context, GlobalVariables.PREF_USER_EMAIL, email);

        System.out.println("######### try to create account with email : " + email);
        auth = FirebaseAuth.getInstance();
        // Passing the activity to addOnCompleteListener ties the listener to this activity's
        // lifecycle.
        auth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener((Activity) context, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {

                        if(!task.isSuccessful()) {
                            // Only a collision triggers a sign-in; any other failure goes straight
                            // on to open MainScreen.
                            if(task.getException() instanceof FirebaseAuthUserCollisionException) {
                                Toast.makeText(context, "User with this email already exist.", Toast.LENGTH_SHORT).show();
                                System.out.println("######### splash failed : " + task.toString());
                                // The account is there already: sign in to it, with this same listener.
                                auth.signInWithEmailAndPassword(email, password).addOnCompleteListener((Activity) context, this);
                                // Returning here means MainScreen opens only once, when the
                                // sign-in completes and this listener runs again.
                                return;
                            }
                        } else {

                            // Reached both when the account is created and when the retried
                            // sign-in succeeds, since both use this listener.
                            FirebaseUser user = task.getResult().getUser();

                            userKey = user.getUid();
                            AppPreferences.savePreferencesData(context, GlobalVariables.PREF_USER_UID, userKey);
                            // With this flag saved, later launches skip the account step.
                            AppPreferences.savePreferencesData(context, GlobalVariables.PREF_IS_USER_LOGINED, true);
                            System.out.println("######### splash success : " + task.toString());
                        }

                        // After a failure other than a collision, no flag is saved, so the next
                        // launch tries to create the account again.
                        openMainScreen();
                    }
                });
    }

    private boolean isUserLogined() {
        return AppPreferences.getPreferencesData(context, GlobalVariables.PREF_IS_USER_LOGINED, false);
    }

    private void openMainScreen() {
        Intent intent = new Intent(context, MainScreen.class);
        intent.putExtra(GlobalVariables.SOURCE, GlobalVariables.SOURCE_SPLASH);
        startActivity(intent);
        // finish removes the splash from the back stack, so Back from MainScreen does not return
        // here.
        finish();
    }
}
