/*
 * Checks the tool screens end to end on the JVM: the materials checklist against its database, the
 * subway map picker, the Korea time screen, settings, location consent and app info. Each test
 * starts a screen through helpers inherited from ScreenTest and acts on views by id. It then
 * asserts on views, toasts, stored preferences or database rows, and the intents the screen
 * starts. A row or preference written by one step is read back by later steps of the same test, so
 * the steps within a test depend on their order.
 */
package com.galvedex.welcometokorea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvedex.welcometokorea.activity.WtkAppInfoActivity;
import com.galvedex.welcometokorea.activity.WtkLocationActivity;
import com.galvedex.welcometokorea.activity.WtkMaterialsActivity;
import com.galvedex.welcometokorea.activity.WtkPermissionActivity;
import com.galvedex.welcometokorea.activity.WtkSettingsActivity;
import com.galvedex.welcometokorea.activity.WtkSubwaySelectActivity;
import com.galvedex.welcometokorea.activity.WtkSubwayViewActivity;
import com.galvedex.welcometokorea.activity.WtkTimeActivity;
import com.galvedex.welcometokorea.db.DbOpenHelper;
import com.galvedex.welcometokorea.util.PreferenceUtil;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ToolsTest extends ScreenTest {

    /**
     * Opens a fresh DbOpenHelper on each call and counts the rows selectMaterial returns, so it
     * reads what the screen stored rather than what an adapter shows. The cursor is closed so that
     * repeated calls don't leave cursors open.
     */
    private int stored(String title) {
        Cursor c = new DbOpenHelper(app).open().selectMaterial(title);
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * Adds a checklist entry as a user would: tap add, type into the dialog's title field, press
     * OK. dialog() is called twice, so both calls must give the same open dialog.
     */
    private void addTyped(WtkMaterialsActivity activity, String title) {
        click(activity, R.id.ib_add_materials);
        ((TextView) dialog().findViewById(R.id.et_check_title)).setText(title);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void materialsChecklistAddsTogglesAndDeletes() {
        WtkMaterialsActivity activity = start(WtkMaterialsActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_materials);
        ListView checks = (ListView) activity.findViewById(R.id.lv_check);
        // Nothing is stored yet, so the empty-state view is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_result).getVisibility());
        // The add button moves the pager to page 1, where delete-all is hidden and the materials
        // tab takes its selected colour.
        click(activity, R.id.btn_add_materials);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.ib_delete_all).getVisibility());
        assertEquals(app.getResources().getColor(R.color.materials_tab_sel), color(activity.findViewById(R.id.btn_tab_mt_list)));

        GridView grid = (GridView) activity.findViewById(R.id.gv_materials);
        // The grid offers eight preset materials; item 0 is Passport with its passport icon.
        assertEquals(8, grid.getAdapter().getCount());
        View item = grid.getAdapter().getView(0, null, grid);
        assertEquals("Passport", text(item, R.id.tv_mt_title));
        assertEquals(R.drawable.icon_passport, shadowOf(item.findViewById(R.id.iv_mt_icon).getBackground()).getCreatedFromResId());
        // Clicking the same item twice: the first click stores it and toasts its title, the second
        // only toasts the already-added message. So exactly one Passport row exists and the
        // checklist shows one entry.
        grid.performItemClick(null, 0, 0);
        assertEquals("Passport", toast());
        grid.performItemClick(null, 0, 0);
        assertEquals(app.getString(R.string.tex_mt_check_already), toast());
        assertEquals(1, stored("Passport"));
        assertEquals(1, checks.getAdapter().getCount());

        addTyped(activity, "   ");                                  // nothing added
        addTyped(activity, "Umbrella");
        assertEquals("Umbrella", toast());
        addTyped(activity, "Passport");
        assertEquals(app.getString(R.string.tex_mt_check_already), toast());
        // Two entries: Passport and Umbrella. The blank title and the second Passport were not
        // stored.
        assertEquals(2, checks.getAdapter().getCount());

        // On page 0, the checklist page, the delete-all button is shown.
        pager.setCurrentItem(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ib_delete_all).getVisibility());
        // Row 0 is Umbrella, the later entry, ahead of Passport. It has the tag icon and, being
        // unchecked, no strike line.
        View row = checks.getAdapter().getView(0, null, checks);
        assertEquals("Umbrella", text(row, R.id.tv_check_title));
        assertEquals(R.drawable.icon_tag, shadowOf(row.findViewById(R.id.iv_check_icon).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, row.findViewById(R.id.iv_check_line).getVisibility());
        // Tapping the row stores "Y" in column 3 of its record.
        row.findViewById(R.id.ll_check_row).performClick();
        Cursor c = new DbOpenHelper(app).open().selectMaterial("Umbrella");
        assertEquals("Y", c.getString(3));
        c.close();
        // The row view from before the tap is stale, so a new one is built to see the strike line
        // now shown.
        assertEquals(View.VISIBLE, checks.getAdapter().getView(0, null, checks).findViewById(R.id.iv_check_line).getVisibility());

        // Delete asks for confirmation; after OK the Umbrella record is gone and only Passport
        // remains in the list.
        row.findViewById(R.id.btn_check_delete).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, stored("Umbrella"));
        assertEquals(1, checks.getAdapter().getCount());

        // Delete-all also confirms, toasts completion, removes every record and brings the
        // empty-state view back.
        click(activity, R.id.ib_delete_all);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.text_delete_complete), toast());
        assertEquals(0, stored("Passport"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_result).getVisibility());
    }

    @Test
    public void subwayButtonsShowEachLanguagesMap() throws Exception {
        WtkSubwaySelectActivity select = start(WtkSubwaySelectActivity.class);
        // Each entry holds the button id, the subway_lang extra it must send (100, 200, 300, 400)
        // and the map drawable the map screen must show for it.
        int[][] buttons = {{R.id.btn_sw_kor, 100, R.drawable.subway_map_kor}, {R.id.btn_sw_eng, 200, R.drawable.subway_map_eng},
                {R.id.btn_sw_jap, 300, R.drawable.subway_map_jap}, {R.id.btn_sw_cn, 400, R.drawable.subway_map_cn}};
        for (int[] b : buttons) {
            click(select, b[0]);
            // The intent the picker started is handed to a newly built map screen, as the system
            // would do.
            Intent intent = next(select);
            assertEquals(WtkSubwayViewActivity.class, classOf(intent));
            assertEquals(b[1], intent.getIntExtra("subway_lang", 0));
            WtkSubwayViewActivity view = start(WtkSubwayViewActivity.class, intent);
            // The map is identified by the resource id its drawable was created from.
            assertEquals(b[2], shadowOf(((android.widget.ImageView) view.findViewById(R.id.iv_subway_map)).getDrawable()).getCreatedFromResId());
            // Tapping the header closes the map screen.
            click(view, R.id.ll_header);
            assertTrue(view.isFinishing());
        }
    }

    @Test
    public void koreaTimeShowsBothZonesAndTheGapEverySecond() {
        // The JVM default zone is restored in finally, since changing it would affect every later
        // test in the same JVM.
        TimeZone saved = TimeZone.getDefault();
        // Kolkata is UTC+5:30 and Seoul UTC+9, and neither has daylight saving, so the gap is
        // always 9:00 - 5:30 = 3 h 30 min, the "3" and "30" asserted below.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            WtkTimeActivity time = start(WtkTimeActivity.class);
            SimpleDateFormat seoul = new SimpleDateFormat("yyyy/MM/dd EEE HH:mm", Locale.US);
            seoul.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
            // The screen's date, weekday, hour and minute fields, joined, must match one
            // Seoul-formatted string. It is upper-cased because the screen shows the weekday in
            // capitals, e.g. MON.
            assertEquals(seoul.format(new Date()).toUpperCase(Locale.US), text(time, R.id.tv_korea_date) + " " + text(time, R.id.tv_korea_day_week)
                    + " " + text(time, R.id.tv_korea_hour) + ":" + text(time, R.id.tv_korea_min));
            // The local zone is shown by its ID.
            assertEquals("Asia/Kolkata", text(time, R.id.tv_locale_title));
            assertEquals("3", text(time, R.id.tv_time_diff_hour));
            assertEquals("30", text(time, R.id.tv_time_diff_min));

            // refreshed each second while shown
            ((TextView) time.findViewById(R.id.tv_korea_sec)).setText("--");
            ((TextView) time.findViewById(R.id.tv_time_diff_min)).setText("--");
            // The seconds and gap-minutes fields were overwritten with "--" just above. Advancing
            // the main looper's clock one second must run the screen's refresh, or the checks
            // below fail.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The seconds field holds two digits, 00 to 59.
            assertTrue(text(time, R.id.tv_korea_sec).matches("[0-5][0-9]"));
            assertEquals("30", text(time, R.id.tv_time_diff_min));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void settingsStoreMobileDataAndOpenTheirScreens() throws Exception {
        PreferenceUtil pref = new PreferenceUtil(app);
        // Stored before the screen starts, so the checkbox must start checked from this value.
        pref.put("available_3g", true);
        WtkSettingsActivity settings = start(WtkSettingsActivity.class);
        CheckBox network = (CheckBox) settings.findViewById(R.id.cb_network);
        assertTrue(network.isChecked());
        // Each click flips the stored value and toasts the matching message. The default passed to
        // getValue is the opposite of the expected value, so a missing key fails the check.
        network.performClick();
        assertFalse(pref.getValue("available_3g", true));
        assertEquals(app.getString(R.string.toast_message_3g_lte_disable), toast());
        network.performClick();
        assertTrue(pref.getValue("available_3g", false));
        assertEquals(app.getString(R.string.toast_message_3g_lte_enable), toast());

        // The info button opens the permission screen.
        click(settings, R.id.btn_info);
        assertEquals(WtkPermissionActivity.class, classOf(next(settings)));
        // The permission button opens the system app-details screen for this package, with the URI
        // "package:" plus the package name.
        click(settings, R.id.btn_permission);
        Intent system = next(settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        assertEquals("package:" + app.getPackageName(), system.getDataString());
        click(settings, R.id.btn_location_info);
        assertEquals(WtkLocationActivity.class, classOf(next(settings)));
    }

    @Test
    public void locationConsentIsShownAndStoredOnOk() {
        PreferenceUtil pref = new PreferenceUtil(app);
        WtkLocationActivity consent = start(WtkLocationActivity.class);
        CheckBox agree = (CheckBox) consent.findViewById(R.id.cb_agree);
        // Unchecked while no consent is stored.
        assertFalse(agree.isChecked());
        // Checking the box and pressing OK stores true, toasts agreement and finishes the screen.
        agree.performClick();
        click(consent, R.id.btn_ok);
        assertTrue(pref.getValue("use_location_info", false));
        assertEquals(app.getString(R.string.toast_location_agree), toast());
        assertTrue(consent.isFinishing());

        // A second start reads the stored consent back, so the box starts checked. Unchecking it
        // and pressing OK stores false.
        WtkLocationActivity again = start(WtkLocationActivity.class);
        assertTrue(((CheckBox) again.findViewById(R.id.cb_agree)).isChecked());
        again.findViewById(R.id.cb_agree).performClick();
        click(again, R.id.btn_ok);
        assertFalse(pref.getValue("use_location_info", true));
        assertEquals(app.getString(R.string.toast_location_disagree), toast());
    }

    @Test
    public void appInfoShowsTheVersionName() {
        // The version field must read 1.0.0.
        assertEquals("1.0.0", text(start(WtkAppInfoActivity.class), R.id.tv_app_version));
    }
}
