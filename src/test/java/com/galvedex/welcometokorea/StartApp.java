/*
 * Drives the app in a JVM test from its launcher screen through up to five screens, logging the
 * text a user would read on each. Each pass builds the activity named by the current intent, idles
 * the main looper and prints its view tree. It then takes the next intent from the intents that
 * activity started. The loop ends at five screens or when a screen starts nothing. The server and
 * the Wi-Fi state are set up before the first activity is built, because setup() runs its
 * lifecycle at once.
 */
package com.galvedex.welcometokorea;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The app's start under Robolectric (README: the start command). It resolves the manifest's
 * MAIN/LAUNCHER activity, starts the stand-in server (stubs/server), starts the activity on a Wi-Fi
 * connection, follows the screens it opens and
 * prints each one's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ScreenTest.startServer();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network as the active one through the shadowed
        // ConnectivityManager, so screens that check the network see it as up.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // The manifest's launcher intent; if it is null the loop body never runs and nothing is
        // printed.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cap of five stops a cycle of screens (A starts B, B starts A) from looping forever.
        for (int screens = 0; intent != null && screens < 5; screens++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() drives the activity through create, start, resume and visible; passing the
            // intent lets its extras reach the screen.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs the tasks queued on the main looper during setup, so the printed tree and the
            // next started intent reflect them.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            print(activity.getWindow().getDecorView(), "  ");
            // Takes and removes the next intent this activity started; only one is followed per
            // screen, and null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Depth-first walk with one fixed indent; isShown() is false when the view or any ancestor is
     * hidden, so a hidden view skips its whole subtree. Buttons and edit fields are TextViews too,
     * so their non-empty text is printed.
     */
    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
