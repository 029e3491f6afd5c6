/*
 * Tests the launch path from the intro screen to the main screen under Wi-Fi, mobile data and no
 * network. They also cover the one-time permission notice, the drawer and back handling, and where
 * each main tile and drawer row leads. Network state is faked on the shadow ConnectivityManager,
 * and consent flags are preset or checked through PreferenceUtil with the keys the screens use.
 * Each check reads the next activity intent that a screen started.
 */
package com.galvedex.welcometokorea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.galvedex.welcometokorea.activity.WtkAppInfoActivity;
import com.galvedex.welcometokorea.activity.WtkDicSearchActivity;
import com.galvedex.welcometokorea.activity.WtkFavoriteActivity;
import com.galvedex.welcometokorea.activity.WtkIntroActivity;
import com.galvedex.welcometokorea.activity.WtkLocationActivity;
import com.galvedex.welcometokorea.activity.WtkMainActivity;
import com.galvedex.welcometokorea.activity.WtkMaterialsActivity;
import com.galvedex.welcometokorea.activity.WtkMemoActivity;
import com.galvedex.welcometokorea.activity.WtkPermissionActivity;
import com.galvedex.welcometokorea.activity.WtkSearchParamActivity;
import com.galvedex.welcometokorea.activity.WtkSettingsActivity;
import com.galvedex.welcometokorea.activity.WtkSubwaySelectActivity;
import com.galvedex.welcometokorea.activity.WtkTimeActivity;
import com.galvedex.welcometokorea.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

public class LaunchAndMainTest extends ScreenTest {

    /**
     * Uses the same keys that the screens read, so tests can preset or inspect the stored flags.
     */
    private final PreferenceUtil pref = new PreferenceUtil(app);

    /**
     * null leaves no active network; a type gives a connected network of that type.
     */
    private void network(Integer type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Returns the class of the next started activity, or null when nothing was started.
     */
    private static Class<?> started(android.app.Activity activity) throws ClassNotFoundException {
        Intent intent = next(activity);
        return intent == null ? null : classOf(intent);
    }

    @Test
    public void launcherIsIntroAndWifiGoesStraightToMain() throws Exception {
        // The package's launcher intent must resolve to the intro screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WtkIntroActivity.class, classOf(launcher));

        network(ConnectivityManager.TYPE_WIFI);
        WtkIntroActivity intro = Robolectric.buildActivity(WtkIntroActivity.class).setup().get();
        // On Wi-Fi, the intro opens main and finishes itself.
        assertEquals(WtkMainActivity.class, started(intro));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void mobileDataAsksOnceAndAllowStoresConsent() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        // On mobile data, the intro waits on a dialog instead of starting main.
        WtkIntroActivity intro = Robolectric.buildActivity(WtkIntroActivity.class).setup().get();
        assertNull(started(intro));
        AlertDialog dialog = dialog();
        assertEquals(app.getString(R.string.dialog_title_3g_lte), shadowOf(dialog).getTitle().toString());
        // Allow stores available_3g as true and then opens main.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(pref.getValue("available_3g", false));
        assertEquals(WtkMainActivity.class, started(intro));

        // with consent stored, the next launch goes straight on
        WtkIntroActivity again = Robolectric.buildActivity(WtkIntroActivity.class).setup().get();
        assertEquals(WtkMainActivity.class, started(again));
    }

    @Test
    public void mobileDataExitFinishesWithoutConsent() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        WtkIntroActivity intro = Robolectric.buildActivity(WtkIntroActivity.class).setup().get();
        // Exit finishes the intro, starts nothing and stores no consent.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(intro.isFinishing());
        assertNull(started(intro));
        assertFalse(pref.getValue("available_3g", false));
    }

    @Test
    public void noNetworkWarnsAndOkStillOpensMain() throws Exception {
        // With no network, a warning dialog appears, and its OK still continues to main.
        network(null);
        WtkIntroActivity intro = Robolectric.buildActivity(WtkIntroActivity.class).setup().get();
        AlertDialog dialog = dialog();
        assertEquals(app.getString(R.string.dialog_title_network_error), shadowOf(dialog).getTitle().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(WtkMainActivity.class, started(intro));
    }

    @Test
    public void permissionInfoOpensUntilConfirmed() throws Exception {
        // Until confirm_permission is stored, main opens the permission notice.
        WtkMainActivity main = Robolectric.buildActivity(WtkMainActivity.class).setup().get();
        assertEquals(WtkPermissionActivity.class, started(main));

        WtkPermissionActivity info = Robolectric.buildActivity(WtkPermissionActivity.class).setup().get();
        // OK on the notice stores the flag and closes the notice, so the next main starts nothing.
        info.findViewById(R.id.btn_ok).performClick();
        assertTrue(info.isFinishing());
        assertTrue(pref.getValue("confirm_permission", false));

        WtkMainActivity again = Robolectric.buildActivity(WtkMainActivity.class).setup().get();
        assertNull(started(again));
    }

    /**
     * Starts main with the notice already confirmed, so no notice intent is queued ahead of the
     * intents a test checks.
     */
    private WtkMainActivity confirmedMain() {
        pref.put("confirm_permission", true);
        return Robolectric.buildActivity(WtkMainActivity.class).setup().get();
    }

    /** Runs the drawer's animation by drawing frames while the clock moves. */
    private static void settle(android.app.Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap is at least 1x1 because createBitmap rejects a zero size, which a decor view
        // that has not been laid out yet would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        // Forty steps of 20 ms give the drawer 800 ms of clock time, with one drawn frame per
        // step.
        for (int i = 0; i < 40; i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(new Canvas(bitmap));
        }
        idle();
    }

    @Test
    public void menuButtonOpensDrawerAndBackClosesItFirst() throws Exception {
        WtkMainActivity main = confirmedMain();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // The menu button opens the drawer on the start edge and makes its rows visible.
        main.findViewById(R.id.btn_open_left).performClick();
        settle(main);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertTrue(main.findViewById(R.id.ll_menu_memo).isShown());

        // The first back closes the open drawer and leaves main running; the second back finishes
        // main.
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Taps a view, runs pending work, and returns the next started intent.
     */
    private Intent tile(WtkMainActivity main, int id) {
        main.findViewById(id).performClick();
        later();
        return next(main);
    }

    @Test
    public void tilesStartTheirSearches() throws Exception {
        WtkMainActivity main = confirmedMain();
        // Each row holds the view, the menu_type value the search screen receives, and the title
        // string passed as actionbar_title.
        int[][] tiles = {{R.id.ll_menu_area, 100, R.string.menu_title_area}, {R.id.ll_menu_festival, 200, R.string.menu_title_festival},
                {R.id.ll_menu_stay, 300, R.string.menu_title_stay}, {R.id.btn_search, 500, R.string.menu_title_search}};
        for (int[] t : tiles) {
            Intent intent = tile(main, t[0]);
            assertEquals(WtkSearchParamActivity.class, classOf(intent));
            assertEquals(t[1], intent.getIntExtra("menu_type", 0));
            assertEquals(app.getString(t[2]), intent.getStringExtra("actionbar_title"));
        }
        // The dictionary tile opens the dictionary search instead of the parameter screen.
        assertEquals(WtkDicSearchActivity.class, classOf(tile(main, R.id.ll_menu_dictionary)));
    }

    @Test
    public void myLocationTileNeedsConsentThenPermission() throws Exception {
        WtkMainActivity main = confirmedMain();
        // no consent: toast and the consent screen
        assertEquals(WtkLocationActivity.class, classOf(tile(main, R.id.ll_menu_location)));
        assertEquals(app.getString(R.string.toast_must_location_agree), toast());

        // consent without permission: the permission is asked for
        pref.put("use_location_info", true);
        // The permission request appears as a started intent with the platform's
        // permission-request action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", tile(main, R.id.ll_menu_location).getAction());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // a denial offers the settings page
        main.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        // The denial above is delivered with request code 100 and result -1, PERMISSION_DENIED,
        // and brings up the permission dialog.
        assertEquals(app.getString(R.string.dialog_title_permission), shadowOf(dialog()).getTitle().toString());

        // consent and permission: the near-me search
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With both consent and permission, the tile opens the search with menu_type 400.
        Intent intent = tile(main, R.id.ll_menu_location);
        assertEquals(WtkSearchParamActivity.class, classOf(intent));
        assertEquals(400, intent.getIntExtra("menu_type", 0));
    }

    @Test
    public void leftMenuRowsStartTheirScreens() throws Exception {
        WtkMainActivity main = confirmedMain();
        // Each drawer row paired with the screen it must start.
        Object[][] rows = {{R.id.ll_menu_memo, WtkMemoActivity.class}, {R.id.ll_menu_favorite, WtkFavoriteActivity.class},
                {R.id.ll_menu_materials, WtkMaterialsActivity.class}, {R.id.ll_menu_subway, WtkSubwaySelectActivity.class},
                {R.id.ll_menu_time, WtkTimeActivity.class}, {R.id.ll_menu_settings, WtkSettingsActivity.class},
                {R.id.ll_menu_app_info, WtkAppInfoActivity.class}};
        for (Object[] row : rows) {
            main.findViewById((Integer) row[0]).performClick();
            assertEquals(row[1], started(main));
        }

        // Evaluate opens the store details page for this package.
        main.findViewById(R.id.ll_menu_evaluate).performClick();
        Intent evaluate = next(main);
        assertEquals(Intent.ACTION_VIEW, evaluate.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), evaluate.getDataString());

        // More opens a store search by publisher.
        main.findViewById(R.id.ll_menu_more).performClick();
        Intent more = next(main);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("market://search?q=pub:"));

        // Recommend wraps an ACTION_SEND in a chooser. The subject joins three strings as title
        // [app name] - recommend name, and the text ends with the store details link for this
        // package.
        main.findViewById(R.id.ll_menu_recommend).performClick();
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.recommend_message_title) + " [" + app.getString(R.string.app_name) + "] - "
                + app.getString(R.string.recommend_app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
        assertNotNull(chooser.getStringExtra(Intent.EXTRA_TITLE));
    }
}
