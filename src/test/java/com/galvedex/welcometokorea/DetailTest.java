/*
 * Robolectric tests that drive the place-detail screen and the screens it opens. They cover the
 * image slider and full-screen viewer, favourites, the location button with its consent and
 * permission steps, the map screen, tab colours, and the second tab's intro rows, extra info and
 * weather. Each test starts screens through detail or start, then checks views, toasts, dialogs
 * and the next started intent. The expected texts are tied to the content ids passed in, so
 * changing the test data means changing these assertions.
 */
package com.galvedex.welcometokorea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvedex.welcometokorea.activity.WtkFavoriteActivity;
import com.galvedex.welcometokorea.activity.WtkImageDetailActivity;
import com.galvedex.welcometokorea.activity.WtkLocationActivity;
import com.galvedex.welcometokorea.activity.WtkSearchDetailActivity;
import com.galvedex.welcometokorea.activity.WtkSearchDetailMapActivity;
import com.galvedex.welcometokorea.util.PreferenceUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class DetailTest extends ScreenTest {

    /**
     * Content id used by most tests; this place has three images, a telephone, a homepage and
     * coordinates.
     */
    private static final String GYEONGBOKGUNG = "126508";

    /**
     * Builds the intent the detail screen reads, with content_id, content_type_id and
     * content_title, and starts the screen with it.
     */
    private WtkSearchDetailActivity detail(String id, String type, String title) {
        Intent intent = new Intent(app, WtkSearchDetailActivity.class);
        intent.putExtra("content_id", id);
        intent.putExtra("content_type_id", type);
        intent.putExtra("content_title", title);
        return start(WtkSearchDetailActivity.class, intent);
    }

    @Test
    public void mainTabShowsInfoAndSlidesImages() throws Exception {
        WtkSearchDetailActivity detail = detail(GYEONGBOKGUNG, "76", "Gyeongbokgung Palace");
        // The shown title is the content_title extra passed in.
        assertEquals("Gyeongbokgung Palace", text(detail, R.id.tv_title));
        assertTrue(text(detail, R.id.tv_overview).startsWith("The main royal palace"));
        // Both texts must match exactly. The address keeps a trailing newline, and the telephone
        // text joins two parts with a newline.
        assertEquals("161 Sajik-ro, Jongno-gu, Seoul\n", text(detail, R.id.tv_address));
        assertEquals("+82-2-3700-3900\nInformation desk", text(detail, R.id.tv_tel));
        assertEquals("www.royalpalace.go.kr", text(detail, R.id.tv_homepage));

        // When images exist, the counter is shown and the no-image panel is hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_image_count).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_no_image).getVisibility());
        // The counter is one-based and the arrows clamp at the ends. Starting at 1, left stays at
        // 1.
        assertEquals("3", text(detail, R.id.tv_total_pos));
        click(detail, R.id.iv_left_image);                    // stops at the first image
        assertEquals("1", text(detail, R.id.tv_current_pos));
        // From 1, two taps on right reach 3, and the third tap leaves the counter at 3.
        click(detail, R.id.iv_right_image);
        click(detail, R.id.iv_right_image);
        click(detail, R.id.iv_right_image);                   // stops at the last image
        assertEquals("3", text(detail, R.id.tv_current_pos));

        ViewPager slider = (ViewPager) detail.findViewById(R.id.vp_image_slider);
        ((ViewGroup) slider).getChildAt(0).performClick();
        // Tapping the slider opens the viewer. With the third page showing, img_pos carries its
        // zero-based index, 2.
        Intent viewer = next(detail);
        assertEquals(WtkImageDetailActivity.class, classOf(viewer));
        assertEquals(2, viewer.getIntExtra("img_pos", -1));

        // The viewer is started from that same intent, so it reads the same extras.
        ActivityController<WtkImageDetailActivity> screen = Robolectric.buildActivity(WtkImageDetailActivity.class, viewer).setup();
        idle();
        WtkImageDetailActivity images = screen.get();
        // The viewer opens at index 2 and shows it one-based as 3 of 3, with the place title
        // carried over.
        assertEquals(2, ((ViewPager) images.findViewById(R.id.vp_detail_image)).getCurrentItem());
        assertEquals("3", text(images, R.id.tv_current_pos));
        assertEquals("3", text(images, R.id.tv_total_pos));
        assertEquals("Gyeongbokgung Palace", text(images, R.id.tv_title));
        // a page that the system rebuilds keeps its image
        images = screen.recreate().get();
        // After recreate, the FragmentManager restores the pager's fragments, and idle lets the
        // restored pages attach.
        idle();
        // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>, so
        // this tag finds the restored page at position 2.
        Fragment page = images.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_detail_image + ":2");
        // mPos is read by reflection to confirm the restored page still holds its position, 2.
        assertEquals(2, (int) ReflectionHelpers.getField(page, "mPos"));
        ((ViewPager) images.findViewById(R.id.vp_detail_image)).setCurrentItem(0);
        // Moving to index 0 updates the counter to 1, which shows the page-change listener is
        // wired again after recreation.
        assertEquals("1", text(images, R.id.tv_current_pos));
    }

    @Test
    public void blankFieldsShowNoInfoAndNoImages() {
        // Bukhansan has no images; Bukchon has no telephone or homepage
        WtkSearchDetailActivity park = detail("126529", "76", "Bukhansan National Park");
        // With no images, the no-image panel replaces the counter and the arrow frame is hidden.
        assertEquals(View.VISIBLE, park.findViewById(R.id.ll_no_image).getVisibility());
        assertEquals(View.GONE, park.findViewById(R.id.ll_image_count).getVisibility());
        assertEquals(View.GONE, park.findViewById(R.id.fl_arrow).getVisibility());

        WtkSearchDetailActivity village = detail("126537", "76", "Bukchon Hanok Village");
        // Blank telephone and homepage fields show the shared no-info string instead of empty
        // text.
        assertEquals(app.getString(R.string.text_no_info), text(village, R.id.tv_tel));
        assertEquals(app.getString(R.string.text_no_info), text(village, R.id.tv_homepage));
    }

    @Test
    public void favouriteIsStoredOnceAndListed() throws Exception {
        // Before anything is saved, the favourites screen shows its empty message.
        WtkFavoriteActivity empty = start(WtkFavoriteActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_no_result).getVisibility());

        WtkSearchDetailActivity detail = detail(GYEONGBOKGUNG, "76", "Gyeongbokgung Palace");
        click(detail, R.id.ll_favorite);
        assertEquals(app.getString(R.string.text_save_complete), toast());
        // The first tap stores the place and the second finds it already stored, so each place is
        // kept only once.
        click(detail, R.id.ll_favorite);
        assertEquals(app.getString(R.string.tex_favorite_already), toast());

        // A newly started favourites screen reads the stored row; its adapter is asked for the row
        // view directly.
        WtkFavoriteActivity favourites = start(WtkFavoriteActivity.class);
        ListView list = (ListView) favourites.findViewById(R.id.lv_favorite);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Gyeongbokgung Palace", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("161 Sajik-ro, Jongno-gu, Seoul", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        // Content type 76 is shown with the label "Tourist spot".
        assertEquals("Tourist spot", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_image).getVisibility());

        // Tapping the row reopens the detail screen with the stored content id and type.
        shadowOf(list).performItemClick(0);
        Intent open = next(favourites);
        assertEquals(WtkSearchDetailActivity.class, classOf(open));
        assertEquals(GYEONGBOKGUNG, open.getStringExtra("content_id"));
        assertEquals("76", open.getStringExtra("content_type_id"));

        // Delete asks for confirmation. After the positive button, the adapter of the same list
        // drops to 0, so the row disappears without restarting the screen.
        row.findViewById(R.id.tv_delete_favorite).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.text_delete_complete), toast());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void locationButtonNeedsConsentAndPermissionBeforeTheMap() throws Exception {
        WtkSearchDetailActivity detail = detail(GYEONGBOKGUNG, "76", "Gyeongbokgung Palace");
        // Without use_location_info, the tap shows a toast and opens the consent screen instead of
        // asking for a permission.
        click(detail, R.id.ll_location);
        assertEquals(app.getString(R.string.toast_must_location_agree), toast());
        assertEquals(WtkLocationActivity.class, classOf(next(detail)));

        // Consent is stored under the same preference key that the screen reads.
        new PreferenceUtil(app).put("use_location_info", true);
        click(detail, R.id.ll_location);
        // With consent given but the permission not granted, ACCESS_FINE_LOCATION is requested.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        // -1 is PERMISSION_DENIED; a denial brings up a dialog with the location-permission
        // message.
        answerPermissions(detail, -1);
        assertEquals(app.getString(R.string.dialog_message_permission_location), shadowOf(dialog()).getMessage().toString());

        click(detail, R.id.ll_location);
        // 0 is PERMISSION_GRANTED; a grant opens the map with the place's coordinates.
        answerPermissions(detail, 0);
        Intent map = next(detail);
        assertEquals(WtkSearchDetailMapActivity.class, classOf(map));
        // The 1e-9 tolerance allows only floating-point error, so the coordinates must arrive
        // unrounded.
        assertEquals(37.5796, map.getDoubleExtra("latitude_position", 0), 1e-9);
        assertEquals(126.9770, map.getDoubleExtra("longitude_position", 0), 1e-9);

        // Once the permission is already granted, the tap goes straight to the map with no
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(detail, R.id.ll_location);
        assertEquals(WtkSearchDetailMapActivity.class, classOf(next(detail)));

        WtkSearchDetailActivity garden = detail("126902", "76", "Garden of Morning Calm");
        // A place without coordinates shows a toast and starts nothing.
        click(garden, R.id.ll_location);
        assertEquals(app.getString(R.string.text_no_location_info), toast());
        assertNull(next(garden));

        // before the place's details arrive the button waits for them
        List<Runnable> requests = new ArrayList<>();
        // Background tasks go into the list instead of running, so the detail request stays
        // pending.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        WtkSearchDetailActivity early = detail(GYEONGBOKGUNG, "76", "Gyeongbokgung Palace");
        // A tap made before the details arrive starts nothing.
        click(early, R.id.ll_location);
        assertNull(next(early));
        // The loop runs a copy of the list because a running task may queue more tasks into the
        // same list, which would break iteration over it. idle then delivers the results on the
        // main thread.
        new ArrayList<>(requests).forEach(Runnable::run);
        idle();
        // Once the details have arrived, the same tap opens the map.
        click(early, R.id.ll_location);
        assertEquals(WtkSearchDetailMapActivity.class, classOf(next(early)));
    }

    /**
     * Waits for the map fragment to hand over its GoogleMap. The one-element array lets the
     * anonymous callback store the map, and idle gives the callback a chance to run, so a null
     * result means it never did.
     */
    private static GoogleMap map(WtkSearchDetailMapActivity activity) {
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        idle();
        return map[0];
    }

    @Test
    public void mapMarksThePlaceAndMovesToMyLocationAndBack() {
        // The granted permission and a last known GPS fix let the screen enable the my-location
        // layer and give the my-location button a target.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.5665);
        fix.setLongitude(126.9780);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Intent intent = new Intent(app, WtkSearchDetailMapActivity.class);
        // Title and coordinates that the map screen reads for its marker.
        intent.putExtra("actionbar_title", "Haeundae Beach");
        intent.putExtra("latitude_position", 35.1587);
        intent.putExtra("longitude_position", 129.1586);
        WtkSearchDetailMapActivity activity = start(WtkSearchDetailMapActivity.class, intent);
        GoogleMap map = map(activity);
        assertNotNull(map);
        // Expects one marker with the title and position from the extras, and the camera centred
        // on it at zoom 17.
        assertEquals("Haeundae Beach", map.getMarkers().get(0).getTitle());
        assertEquals(35.1587, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(129.1586, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(17, map.getCameraPosition().zoom, 0);
        assertTrue(map.isMyLocationEnabled());

        // The my-location button moves the camera to the fix's latitude, and the destination
        // button moves it back.
        click(activity, R.id.btn_my_location);
        assertEquals(37.5665, map.getCameraPosition().target.latitude, 1e-9);
        click(activity, R.id.btn_destination);
        assertEquals(35.1587, map.getCameraPosition().target.latitude, 1e-9);

        // the buttons wait for the map
        WtkSearchDetailMapActivity early = Robolectric.buildActivity(WtkSearchDetailMapActivity.class, intent).create().start().resume().get();
        early.findViewById(R.id.btn_destination).performClick();
        idle();
        assertEquals(35.1587, map(early).getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void swipingRecoloursTheTabs() {
        WtkSearchDetailActivity detail = detail(GYEONGBOKGUNG, "76", "Gyeongbokgung Palace");
        // Both tab colours are read from resources, so the test follows any change to them.
        int selected = app.getResources().getColor(R.color.detail_tab_sel), normal = app.getResources().getColor(R.color.detail_tab_nor);
        ((ViewPager) detail.findViewById(R.id.vp_detail)).setCurrentItem(1);
        // Paging to 1 makes the more tab selected and the main tab normal, and paging back
        // reverses both. This shows the colours follow the pager itself, not only taps on the
        // tabs.
        assertEquals(normal, color(detail.findViewById(R.id.btn_tab_main)));
        assertEquals(selected, color(detail.findViewById(R.id.btn_tab_more)));
        ((ViewPager) detail.findViewById(R.id.vp_detail)).setCurrentItem(0);
        assertEquals(selected, color(detail.findViewById(R.id.btn_tab_main)));
        assertEquals(normal, color(detail.findViewById(R.id.btn_tab_more)));
    }

    @Test
    public void moreTabShowsIntroOfEachTypeExtraInfoAndWeather() {
        // one place of each content type, with the title of its first intro row
        Object[][] places = {{"126508", "76", R.string.detail_title_useseason}, {"129703", "78", R.string.detail_title_usetime},
                {"130001", "85", R.string.detail_title_eventstartdate}, {"131001", "75", R.string.detail_title_expagerange},
                {"132001", "80", R.string.detail_title_checkintime}, {"133001", "79", R.string.detail_title_fairday},
                {"134001", "82", R.string.detail_title_firstmenu}};
        // Each content type must produce more than three intro rows, with the first row titled for
        // that type.
        for (Object[] place : places) {
            WtkSearchDetailActivity detail = detail((String) place[0], (String) place[1], "");
            ViewGroup rows = (ViewGroup) detail.findViewById(R.id.ll_detail_container);
            assertTrue(place[0] + " has intro rows", rows.getChildCount() > 3);
            assertEquals(app.getString((Integer) place[2]), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_element_title)).getText().toString());
            // Only type 80 hides the extra-info block.
            boolean accommodation = place[1].equals("80");
            assertEquals(accommodation ? View.GONE : View.VISIBLE, detail.findViewById(R.id.ll_etc_layout).getVisibility());
        }

        WtkSearchDetailActivity palace = detail("126508", "76", "");
        ViewGroup etc = (ViewGroup) palace.findViewById(R.id.ll_etc_container);
        // The palace's extra info has two rows, and the second is titled "Admission".
        assertEquals(2, etc.getChildCount());
        assertEquals("Admission", ((TextView) etc.getChildAt(1).findViewById(R.id.tv_element_title)).getText().toString());

        // Seoul's reading: 276.15 K, 273.15 K to 279.15 K
        assertEquals(View.VISIBLE, palace.findViewById(R.id.ll_weather_info).getVisibility());
        assertEquals(View.GONE, palace.findViewById(R.id.pb_loading_weather).getVisibility());
        // Each reading is Kelvin minus 273.15 with one decimal: 276.15 gives 3.0, 273.15 gives
        // 0.0, and 279.15 gives 6.0.
        assertEquals("3.0℃", text(palace, R.id.tv_temperature));
        assertEquals("0.0℃", text(palace, R.id.tv_temp_min));
        assertEquals("6.0℃", text(palace, R.id.tv_temp_max));
        // Wind and humidity are shown with their units appended.
        assertEquals("3.1㎧", text(palace, R.id.tv_wind));
        assertEquals("45%", text(palace, R.id.tv_humidity));
        // The icon is set as the view's background, so the check reads the resource that drawable
        // was created from.
        assertEquals(R.drawable.weather_01d, shadowOf(palace.findViewById(R.id.iv_weather).getBackground()).getCreatedFromResId());
    }
}
