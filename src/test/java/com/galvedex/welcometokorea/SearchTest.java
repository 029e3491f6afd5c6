/*
 * Exercises the search parameter screen, the result list and the hand-off to details against the
 * TourApiServer data files. param() opens WtkSearchParamActivity for a menu type, which the tests
 * use as 100 area, 200 festival, 300 stay, 400 near me and 500 keyword. search() taps search,
 * waits out the delayed press, and starts the list activity from the intent the screen sent.
 * rows() reads SearchListObject items from the adapter wrapped inside the list's header/footer
 * adapter. Expected titles and counts are whatever those data files hold.
 */
package com.galvedex.welcometokorea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvedex.welcometokorea.activity.WtkSearchDetailActivity;
import com.galvedex.welcometokorea.activity.WtkSearchListActivity;
import com.galvedex.welcometokorea.activity.WtkSearchParamActivity;
import com.galvedex.welcometokorea.object.SearchListObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class SearchTest extends ScreenTest {

    /**
     * The "title N" action bar title lets later checks see it passed through to the list (for
     * example "title 100").
     */
    private WtkSearchParamActivity param(int menuType) {
        Intent intent = new Intent(app, WtkSearchParamActivity.class);
        intent.putExtra("menu_type", menuType);
        intent.putExtra("actionbar_title", "title " + menuType);
        return start(WtkSearchParamActivity.class, intent);
    }

    /** Taps search; returns the list screen it opens, or null when nothing opened. */
    private static WtkSearchListActivity search(WtkSearchParamActivity param) throws Exception {
        // later() is needed because the button acts only after its press delay. A null intent
        // means validation stopped the search and showed a toast.
        click(param, R.id.btn_search_area);
        later();
        Intent intent = next(param);
        if (intent == null) {
            return null;
        }
        assertEquals(WtkSearchListActivity.class, classOf(intent));
        return start(WtkSearchListActivity.class, intent);
    }

    private static ListView listView(WtkSearchListActivity list) {
        return (ListView) list.findViewById(R.id.lv_result);
    }

    private static List<SearchListObject> rows(WtkSearchListActivity list) {
        // Unwraps the HeaderViewListAdapter so the loading footer is never counted as a row.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) listView(list).getAdapter();
        List<SearchListObject> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
            rows.add((SearchListObject) adapter.getWrappedAdapter().getItem(i));
        }
        return rows;
    }

    private static List<String> titles(WtkSearchListActivity list) {
        List<String> titles = new ArrayList<>();
        for (SearchListObject row : rows(list)) {
            titles.add(row.title);
        }
        return titles;
    }

    @Test
    public void areaSearchPicksAreasAndCategoriesInOrder() throws Exception {
        WtkSearchParamActivity param = param(100);
        // lower levels before their parents
        click(param, R.id.btn_area_2);
        // Each lower level tapped before its parent is refused with a toast naming the parent.
        assertEquals(app.getString(R.string.text_select_area_1), toast());
        click(param, R.id.btn_cate_2);
        assertEquals(app.getString(R.string.text_select_cate_1), toast());

        pick(param, R.id.btn_area_1, 0);                        // Seoul
        assertEquals("Seoul", text(param, R.id.tv_area_1));
        click(param, R.id.btn_area_2);                          // districts of Seoul, requested after area 1
        // The area-2 choices are fetched for the chosen area 1, so the first item is a district of
        // Seoul.
        assertEquals("Jongno-gu", shadowOf(dialog()).getItems()[0].toString());
        shadowOf(dialog()).clickOnItem(0);
        pick(param, R.id.btn_cate_1, 1);                        // Culture and history
        // Category 3 is refused while category 2 is empty, even though category 1 is set.
        click(param, R.id.btn_cate_3);
        assertEquals(app.getString(R.string.text_select_cate_2), toast());
        pick(param, R.id.btn_cate_2, 0);                        // Historic sites
        pick(param, R.id.btn_cate_3, 0);                        // Palace
        assertEquals("Palace", text(param, R.id.tv_cate_3));

        WtkSearchListActivity list = search(param);
        // The list screen shows the action bar title it was handed.
        assertEquals("title 100", text(list, R.id.tv_title));
        assertEquals(List.of("Changdeokgung Palace", "Gyeongbokgung Palace"), titles(list));
    }

    @Test
    public void clearButtonsResetTheirLevelAndThoseBelow() throws Exception {
        WtkSearchParamActivity param = param(100);
        pick(param, R.id.btn_area_1, 0);
        pick(param, R.id.btn_area_2, 0);
        pick(param, R.id.btn_cate_1, 1);
        pick(param, R.id.btn_cate_2, 0);
        pick(param, R.id.btn_cate_3, 0);

        // Clearing a level empties it and every level below it, but leaves the levels above.
        click(param, R.id.btn_clear_cate_2);
        assertEquals("", text(param, R.id.tv_cate_2));
        assertEquals("", text(param, R.id.tv_cate_3));
        assertEquals("Culture and history", text(param, R.id.tv_cate_1));
        // Clearing area 1 also empties area 2 and hides its own clear button until an area is
        // chosen again.
        click(param, R.id.btn_clear_area_1);
        assertEquals("", text(param, R.id.tv_area_2));
        assertEquals(View.GONE, param.findViewById(R.id.btn_clear_area_1).getVisibility());

        // Cleared levels are sent as empty strings, while category 1 still sends the code of its
        // chosen row.
        Intent intent = search(param).getIntent();
        assertEquals("", intent.getStringExtra("selected_area1"));
        assertEquals("", intent.getStringExtra("selected_area2"));
        assertEquals("A02", intent.getStringExtra("selected_cate1"));
        assertEquals("", intent.getStringExtra("selected_cate2"));
    }

    /**
     * month is zero-based, as DatePickerDialog expects.
     */
    private static void pickDate(WtkSearchParamActivity param, int id, int year, int month, int day, int button) {
        click(param, id);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(year, month, day);
        press(picker, button);
    }

    @Test
    public void festivalSearchNeedsStartDateAndListsFestivalsInRange() throws Exception {
        WtkSearchParamActivity param = param(200);
        // Without a start date nothing opens, and the end-date button is refused too.
        assertNull(search(param));
        assertEquals(app.getString(R.string.text_select_start_date), toast());
        click(param, R.id.btn_end_date);
        assertEquals(app.getString(R.string.text_select_start_date), toast());

        // Month 10 is November, so the label reads "2026/11/01".
        pickDate(param, R.id.btn_start_date, 2026, 10, 1, DialogInterface.BUTTON_POSITIVE);
        assertEquals("2026/11/01", text(param, R.id.tv_start_date));
        pickDate(param, R.id.btn_start_date, 2026, 0, 9, DialogInterface.BUTTON_NEGATIVE);   // cancel keeps it
        assertEquals("2026/11/01", text(param, R.id.tv_start_date));
        pickDate(param, R.id.btn_end_date, 2026, 10, 6, DialogInterface.BUTTON_POSITIVE);
        assertEquals("2026/11/06", text(param, R.id.tv_end_date));

        // Festivals within 1 to 6 November are listed; eventstartdate keeps the yyyyMMdd form.
        WtkSearchListActivity list = search(param);
        assertEquals(List.of("Seoul Lantern Festival", "Seoul Kimchi Festival"), titles(list));
        assertEquals("20261105", rows(list).get(1).eventstartdate);
    }

    @Test
    public void staySearchSendsTheChosenFlagAndListsAccommodationOnly() throws Exception {
        WtkSearchParamActivity param = param(300);
        // With no flag chosen, every returned row is still of the accommodation type.
        WtkSearchListActivity all = search(param);
        assertEquals(5, rows(all).size());
        for (SearchListObject row : rows(all)) {
            assertEquals(Constants.TYPE_ETC_ACCOM, row.contenttypeid);
        }

        // The hanok radio sends "1" for hanok and an empty good_stay.
        param.findViewById(R.id.rb_han).performClick();
        WtkSearchListActivity hanok = search(param);
        assertEquals("1", hanok.getIntent().getStringExtra("hanok"));
        assertEquals("", hanok.getIntent().getStringExtra("good_stay"));
        assertEquals(List.of("Rakkojae Seoul"), titles(hanok));
        // A single-row result needs no further pages, so no loading footer is added.
        assertEquals(0, listView(hanok).getFooterViewsCount());
    }

    @Test
    public void nearMeSearchListsTheTypeWithinTheDistanceNearestFirst() throws Exception {
        WtkSearchParamActivity param = param(400);
        // The distance label is in kilometres and starts at 10.
        assertEquals("10", text(param, R.id.tv_distance));
        // Searching without a content type is refused.
        assertNull(search(param));
        assertEquals(app.getString(R.string.text_select_type), toast());

        pick(param, R.id.btn_cont_type, 0);
        assertEquals("Tourist spot", text(param, R.id.tv_cont_type));
        ((SeekBar) param.findViewById(R.id.sb_distance)).setProgress(1500);
        // SeekBar progress is in metres, so 1500 shows as "1.5".
        assertEquals("1.5", text(param, R.id.tv_distance));

        // A simulated network fix gives the screen its position; it toasts once the fix arrives.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(37.5796);
        fix.setLongitude(126.9770);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
        assertEquals(app.getString(R.string.toast_location_complete), toast());

        WtkSearchListActivity list = search(param);
        // The "Tourist spot" row sends type id "76".
        assertEquals("76", list.getIntent().getStringExtra("content_type_id"));
        // Rows come nearest first, with every distance within the chosen 1500 m.
        assertEquals(List.of("Gyeongbokgung Palace", "Bukchon Hanok Village", "Changdeokgung Palace"), titles(list));
        assertEquals("0", rows(list).get(0).dist);
        assertTrue(Integer.parseInt(rows(list).get(1).dist) < Integer.parseInt(rows(list).get(2).dist));
        assertTrue(Integer.parseInt(rows(list).get(2).dist) <= 1500);
        View row = listView(list).getAdapter().getView(1, null, listView(list));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_distance).getVisibility());
        // A row shows its distance in kilometres through "0.#", so 1240 m reads "1.2".
        assertEquals(new java.text.DecimalFormat("0.#").format(Integer.parseInt(rows(list).get(1).dist) / 1000f),
                ((TextView) row.findViewById(R.id.tv_distance)).getText().toString());
    }

    @Test
    @Config(qualifiers = "ko-rKR")
    public void koreanDevicesUseTheKoreanServicesTypeCodes() throws Exception {
        // Under the ko-rKR qualifier, row 6 of the type list sends TYPE_KOR_DINING, and the rows
        // come back with that same code.
        WtkSearchParamActivity param = param(400);
        pick(param, R.id.btn_cont_type, 6);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(37.5796);
        fix.setLongitude(126.9770);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
        WtkSearchListActivity list = search(param);
        assertEquals(Constants.TYPE_KOR_DINING, list.getIntent().getStringExtra("content_type_id"));
        assertEquals(List.of("Tosokchon Samgyetang", "Insadong Tea House", "Jinokhwa Dakhanmari"), titles(list));
        assertEquals(Constants.TYPE_KOR_DINING, rows(list).get(0).contenttypeid);
    }

    @Test
    public void keywordSearchNeedsAKeywordAndListsMatchingTitles() throws Exception {
        WtkSearchParamActivity param = param(500);
        assertNull(search(param));
        assertEquals(app.getString(R.string.text_input_keyword), toast());

        ((TextView) param.findViewById(R.id.et_keyword)).setText("  palace ");
        // The keyword is trimmed before sending, so "  palace " goes out as "palace".
        WtkSearchListActivity list = search(param);
        assertEquals("palace", list.getIntent().getStringExtra("keyword"));
        assertEquals(List.of("Changdeokgung Palace", "Deoksugung Palace", "Gyeongbokgung Palace"), titles(list));
    }

    private static Intent listIntent(int menuType, String area, String keyword) {
        // The action string is only a placeholder; callers set the real target with setClass.
        Intent intent = new Intent(ScreenTest.class.getName());
        intent.putExtra("menu_type", menuType);
        intent.putExtra("selected_area1", area);
        intent.putExtra("keyword", keyword);
        // The other filter extras are sent empty, as the parameter screen sends cleared levels.
        for (String key : new String[]{"selected_area2", "selected_cate1", "selected_cate2", "selected_cate3"}) {
            intent.putExtra(key, "");
        }
        return intent;
    }

    @Test
    public void resultListPagesOnScrollAndEndsWithoutFooter() throws Exception {
        // Opening the list directly with area "1" loads a first page of 20 rows and adds the
        // loading footer.
        WtkSearchListActivity list = start(WtkSearchListActivity.class, listIntent(100, "1", "").setClass(app, WtkSearchListActivity.class));
        ListView view = listView(list);
        assertEquals(20, rows(list).size());
        assertEquals(1, view.getFooterViewsCount());

        // Read by reflection because ListView offers no getter for its scroll listener.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(view, "mOnScrollListener");
        // first 15 plus 6 visible reaches the total of 21 (20 rows plus the footer). Going idle
        // then loads the next page, whose 5 rows fall short of a full page, so the footer is
        // removed.
        scroll.onScroll(view, 15, 6, 21);
        scroll.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
        assertEquals(25, rows(list).size());
        assertEquals(0, view.getFooterViewsCount());

        // Tapping a row hands its content id, type id and title to the detail screen.
        shadowOf(view).performItemClick(0);
        Intent detail = next(list);
        assertEquals(WtkSearchDetailActivity.class, classOf(detail));
        assertEquals(rows(list).get(0).contentid, detail.getStringExtra("content_id"));
        assertEquals(rows(list).get(0).contenttypeid, detail.getStringExtra("content_type_id"));
        assertEquals(rows(list).get(0).title, detail.getStringExtra("content_title"));
    }

    @Test
    public void failedPageStopsTheSpinnerAndIsAskedForAgainOnScroll() throws Exception {
        // A one-element array lets the lambda hand the started activity back out.
        WtkSearchListActivity[] list = new WtkSearchListActivity[1];
        // The first page fails while the server is down: the network toast shows, the spinner
        // hides and no rows are added.
        withServerDown(() -> list[0] = start(WtkSearchListActivity.class, listIntent(100, "1", "").setClass(app, WtkSearchListActivity.class)));
        assertEquals("Network Error.", toast());
        assertEquals(View.GONE, list[0].findViewById(R.id.pb_loading).getVisibility());
        assertEquals(0, rows(list[0]).size());

        ListView view = listView(list[0]);
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(view, "mOnScrollListener");
        // With only the footer visible, 0 plus 1 reaches the total of 1. The failed page is
        // requested again and now succeeds with 20 rows.
        scroll.onScroll(view, 0, 1, 1);
        scroll.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
        assertEquals(20, rows(list[0]).size());
    }

    @Test
    public void resultListShowsNoResultText() {
        // A keyword with no matches must show the no-result text and hide the list.
        WtkSearchListActivity list = start(WtkSearchListActivity.class, listIntent(500, "", "nowhere").setClass(app, WtkSearchListActivity.class));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_no_result).getVisibility());
        assertEquals(View.GONE, listView(list).getVisibility());
    }
}
