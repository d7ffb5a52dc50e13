/*
 * Starts the app as Android would: the launcher activity is found from the package manager's
 * launch intent instead of being named. It runs with GET_ACCOUNTS granted and one device account,
 * and the intent it starts is fed into MainScreen. The list then holds eleven items of view type 1
 * and a last item of type 0.
 */
package com.galsavan.manmohan.gamind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.galsavan.manmohan.gamind.gamescreens.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the launcher activity, resolved from the manifest as Android does, signs the
 * device account in and opens the game list.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSignsInAndListsTheElevenGames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        shadowOf(AccountManager.get(app)).addAccount(new Account("start@example.com", "com.google"));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Passing the started intent keeps its extras, as a real start would.
        MainScreen main = Robolectric.buildActivity(MainScreen.class, next).setup().get();
        RecyclerView list = Screens.layOut((RecyclerView) main.findViewById(R.id.game_card_rv));
        assertEquals(12, list.getAdapter().getItemCount());
        // Twelve children show that the 20000-pixel layout bound every item.
        assertEquals(12, list.getChildCount());
        for (int i = 0; i < 11; i++) {
            assertEquals(1, list.getAdapter().getItemViewType(i));
        }
        // Only the last position uses view type 0.
        assertEquals(0, list.getAdapter().getItemViewType(11));
    }
}
