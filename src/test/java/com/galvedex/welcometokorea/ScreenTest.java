/*
 * Base class for Robolectric screen tests. Before each test it makes sure one TourApiServer is
 * running, publishes its tour and weather URLs as system properties, and makes AsyncTask work run
 * synchronously on the calling thread. The static helpers start activities and flush the main
 * looper after every click or dialog press, so each assertion sees the finished result. Others
 * read back started intents, the latest dialog, the latest toast, text and background colours.
 */
package com.galvedex.welcometokorea;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galvedex.welcometokorea.stub.TourApiServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * What the screen tests share: the stand-in server on a free loopback port (once per run, before
 * ConnectionUtil reads its settings), requests whose background work runs at once, and helpers to
 * drive screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    /**
     * Each test instance takes the application Robolectric created for that test.
     */
    protected final Application app = RuntimeEnvironment.getApplication();

    /**
     * Static, so one server serves every test class in the JVM.
     */
    private static TourApiServer server;

    public static synchronized void startServer() throws IOException {
        // The system property marks the server as started, so later calls do nothing. Port 0 lets
        // the OS pick a free port, and the URLs are published only after start so they carry the
        // real port.
        if (System.getProperty(TourApiServer.TOUR_URL_PROPERTY) == null) {
            server = TourApiServer.start(0, Paths.get("stubs/server/data"));
            System.setProperty(TourApiServer.TOUR_URL_PROPERTY, server.tourUrl());
            System.setProperty(TourApiServer.WEATHER_URL_PROPERTY, server.weatherUrl());
        }
    }

    /** Runs the steps while the server is down, as when the network fails, then starts it again on its port. */
    protected static void withServerDown(Runnable steps) throws IOException {
        // Reads the port from the old server's URL before replacing it, so the restarted server
        // keeps the published URLs valid; finally restarts it even when the steps throw.
        server.stop();
        try {
            steps.run();
        } finally {
            server = TourApiServer.start(URI.create(server.tourUrl()).getPort(), Paths.get("stubs/server/data"));
        }
    }

    @Before
    public void startServerAndRunRequestsAtOnce() throws IOException {
        startServer();
        // Executes background work on the submitting thread at once, so results are ready by the
        // next idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    protected static void idle() {
        // Runs only main-looper tasks that are already due; delayed ones need later().
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screens' delayed runnables (their 150 ms press animation) run. */
    protected static void later() {
        // 200 ms clears the 150 ms delay with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible; idle() then
        // flushes work it posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    protected static Intent next(Activity activity) {
        // Removes and returns the next started intent, or null when none was started; SearchTest
        // relies on that null.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static Class<?> classOf(Intent intent) throws ClassNotFoundException {
        // Fails with ClassNotFoundException when the intent names no class on the test classpath.
        return Class.forName(intent.getComponent().getClassName());
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static AlertDialog dialog() {
        // Returns whichever alert dialog was shown last, so callers must open the dialog they want
        // just before.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps row index of the list dialog that the view id opens. */
    protected static void pick(Activity activity, int id, int index) {
        click(activity, id);
        shadowOf(dialog()).clickOnItem(index);
        idle();
    }

    protected static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    /** Answers the permission request that the screen started, as the system's dialog would. */
    protected static void answerPermissions(Activity activity, int result) {
        // Consumes the pending request intent, fills every requested permission with the same
        // result and delivers it with RESULT_OK; for example, -1 denies them all.
        Intent request = next(activity);
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, result);
        Intent answer = new Intent();
        answer.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names);
        answer.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static int color(View view) {
        // Holds only for views whose background is a ColorDrawable; any other background throws
        // ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    protected static String toast() {
        // Only the latest toast is seen, so each check must directly follow the action that raises
        // it.
        return ShadowToast.getTextOfLatestToast();
    }
}
