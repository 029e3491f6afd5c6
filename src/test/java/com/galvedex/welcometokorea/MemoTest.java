/*
 * Checks the memo screens end to end under Robolectric against the app's own memo database. Tests
 * seed rows straight through DbOpenHelper with memo() and then start WtkMemoActivity, or
 * WtkMemoRegisterActivity with the memo_type, memo_id and memo_date extras. They then drive
 * buttons, pagers and dialogs with the ScreenTest helpers. Results are checked twice: once in the
 * rendered rows and cells, and once in the stored rows read back with selectAllMemo.
 */
package com.galvedex.welcometokorea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvedex.welcometokorea.activity.WtkMemoActivity;
import com.galvedex.welcometokorea.activity.WtkMemoRegisterActivity;
import com.galvedex.welcometokorea.db.DbOpenHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MemoTest extends ScreenTest {

    /**
     * ARGB colour strings stored as memo_color text; views are compared against Color.parseColor
     * of the same string, while the save test compares the stored text itself.
     */
    private static final String RED = "#ffef9a9a", BLUE = "#ff90caf9", YELLOW = "#fffff59d";

    /**
     * Seeds one memo with its description derived from the title ("Museum" gives "Museum notes"),
     * a yyyyMMdd date and an HHmmss time, and returns the new row id that the tests pass on as the
     * memo_id string.
     */
    private long memo(String title, String date, String time, String color) {
        ContentValues values = new ContentValues();
        values.put("memo_title", title);
        values.put("memo_desc", title + " notes");
        values.put("memo_color", color);
        values.put("memo_date", date);
        values.put("memo_time", time);
        return new DbOpenHelper(app).open().insertMemo(values);
    }

    /**
     * Column 1 is read before the first moveToNext, so the cursor that selectAllMemo returns is
     * expected to already sit on its first row; an empty table yields an empty list.
     */
    private List<String> storedTitles() {
        Cursor c = new DbOpenHelper(app).open().selectAllMemo(Constants.MEMO_SORT_TITLE);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < c.getCount(); i++, c.moveToNext()) {
            titles.add(c.getString(1));
        }
        c.close();
        return titles;
    }

    /**
     * Inflates each adapter row with no convertView and reads its title, so the result follows
     * adapter order rather than what is scrolled into view.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(text(list.getAdapter().getView(i, null, list), R.id.tv_memo_title));
        }
        return titles;
    }

    /**
     * Builds the device's current date as yyyyMMdd; Calendar.MONTH is zero-based, hence +1, so 5
     * March 2026 gives "20260305".
     */
    private static String today() {
        Calendar c = Calendar.getInstance();
        return String.format("%d%02d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void listShowsMemosNewestFirstAndSortsFiveWays() throws Exception {
        // Started before any insert, so the empty-state text must show.
        WtkMemoActivity empty = start(WtkMemoActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_no_result).getVisibility());

        // The three seed memos are chosen so that insertion order, title order and date order all
        // differ.
        memo("Banana", "20261210", "090000", BLUE);
        memo("Apple", "20261230", "101500", YELLOW);
        memo("Cherry", "20261201", "203000", RED);
        WtkMemoActivity memos = start(WtkMemoActivity.class);
        ListView list = (ListView) memos.findViewById(R.id.lv_memo);
        // The default order is the reverse of insertion, so the last memo inserted comes first.
        assertEquals(List.of("Cherry", "Apple", "Banana"), titles(list));
        // The stored "20261201" and "203000" must be shown as "2026/12/01" and "20:30:00", with
        // the stored colour as the swatch background.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2026/12/01", text(row, R.id.tv_memo_date));
        assertEquals("20:30:00", text(row, R.id.tv_memo_time));
        assertEquals(Color.parseColor(RED), color(row.findViewById(R.id.iv_color)));

        // Expected order for each row index of the sort dialog. Row 0 repeats the default, row 1
        // runs by ascending date (Cherry 1201, Banana 1210, Apple 1230), and row 2 is
        // alphabetical.
        String[][] orders = {{"Cherry", "Apple", "Banana"}, {"Cherry", "Banana", "Apple"}, {"Apple", "Banana", "Cherry"},
                {"Apple", "Banana", "Cherry"}, {"Apple", "Cherry", "Banana"}};
        // The same ListView instance is read after every pick, so each sort must refill its
        // adapter in place.
        for (int which = 0; which < orders.length; which++) {
            pick(memos, R.id.ib_memo_sort, which);
            assertEquals(List.of(orders[which]), titles(list));
        }

        // The add button must send memo_type 1, the type the register tests use for an editable
        // memo, together with today's date.
        click(memos, R.id.ib_memo_add);
        Intent add = next(memos);
        assertEquals(WtkMemoRegisterActivity.class, classOf(add));
        assertEquals(1, add.getIntExtra("memo_type", -1));
        assertEquals(today(), add.getStringExtra("memo_date"));

        ((ViewPager) memos.findViewById(R.id.vp_memo)).setCurrentItem(1);
        // Paging to item 1 hides the sort button and swaps the tab backgrounds to the memo_tab_sel
        // and memo_tab_nor resource colours.
        assertEquals(View.GONE, memos.findViewById(R.id.ib_memo_sort).getVisibility());
        assertEquals(app.getResources().getColor(R.color.memo_tab_sel), color(memos.findViewById(R.id.btn_tab_memo_calendar)));
        assertEquals(app.getResources().getColor(R.color.memo_tab_nor), color(memos.findViewById(R.id.btn_tab_memo_list)));
    }

    @Test
    public void longPressOffersEditAndDelete() throws Exception {
        long id = memo("Lunch", "20261220", "120000", BLUE);
        WtkMemoActivity memos = start(WtkMemoActivity.class);
        ListView list = (ListView) memos.findViewById(R.id.lv_memo);
        // The listener is called directly with a null view and id 0, so the screen must work from
        // the position alone.
        AdapterView.OnItemLongClickListener longPress = list.getOnItemLongClickListener();

        longPress.onItemLongClick(list, null, 0, 0);
        // Dialog item 0 edits: memo_type 1 plus the row id as a string.
        shadowOf(dialog()).clickOnItem(0);
        Intent edit = next(memos);
        assertEquals(1, edit.getIntExtra("memo_type", -1));
        assertEquals(String.valueOf(id), edit.getStringExtra("memo_id"));

        // Item 1 only asks for confirmation. Only the positive button deletes, and that must empty
        // the adapter and the table.
        longPress.onItemLongClick(list, null, 0, 0);
        shadowOf(dialog()).clickOnItem(1);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.text_delete_complete), toast());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(List.of(), storedTitles());
    }

    @Test
    public void calendarShowsTheMonthWithMemosAndOpensDays() throws Exception {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Counts the grid cells before day 1 in a Sunday-first week. A month starting on Sunday
        // gets 7 rather than 0, so day 1 is always preceded by at least one cell of the previous
        // month. For example, a Wednesday start has DAY_OF_WEEK 4, giving 3 leading cells, with
        // day 1 in cell 3 and day 15 in cell 17.
        int leading = first.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : first.get(Calendar.DAY_OF_WEEK) - 1;
        // The memo is put in the current month so the calendar shows it without navigating.
        String day15 = String.format("%d%02d15", first.get(Calendar.YEAR), first.get(Calendar.MONTH) + 1);
        long id = memo("Concert", day15, "190000", RED);

        WtkMemoActivity memos = start(WtkMemoActivity.class);
        ((ViewPager) memos.findViewById(R.id.vp_memo)).setCurrentItem(1);
        GridView grid = (GridView) memos.findViewById(R.id.gv_calendar_activity_gv_calendar);
        // Six weeks of seven cells.
        assertEquals(42, grid.getAdapter().getCount());
        assertEquals(String.valueOf(first.get(Calendar.YEAR)), text(memos.findViewById(android.R.id.content), R.id.tv_calendar_year));
        assertEquals(String.valueOf(first.get(Calendar.MONTH) + 1), text(memos.findViewById(android.R.id.content), R.id.tv_calendar_month));

        // Day 15 sits 14 cells after day 1.
        View memoDay = grid.getAdapter().getView(leading + 14, null, grid);
        assertEquals("15", text(memoDay, R.id.day_cell_tv_day));
        assertEquals("Concert", text(memoDay, R.id.tv_memo_title));
        assertEquals(Color.parseColor(RED), color(memoDay.findViewById(R.id.day_cell_ll_background)));
        // Passes the day-15 cell back as convertView for day 16, so the adapter must clear the
        // title and the background a reused cell carried.
        View recycled = grid.getAdapter().getView(leading + 15, memoDay, grid);
        assertEquals("", text(recycled, R.id.tv_memo_title));
        assertNull(recycled.findViewById(R.id.day_cell_ll_background).getBackground());
        // Cell leading-1 always exists because leading is at least 1; days outside the month are
        // drawn light grey.
        View before = grid.getAdapter().getView(leading - 1, null, grid);
        assertEquals(Color.LTGRAY, ((TextView) before.findViewById(R.id.day_cell_tv_day)).getCurrentTextColor());

        // A day that has a memo opens it read-only (memo_type 0) with its id.
        grid.performItemClick(null, leading + 14, 0);
        Intent open = next(memos);
        assertEquals(0, open.getIntExtra("memo_type", -1));
        assertEquals(String.valueOf(id), open.getStringExtra("memo_id"));
        // A day without a memo opens a new memo dated that day, for example yyyyMM plus "01" for
        // day 1.
        grid.performItemClick(null, leading, 0);
        Intent add = next(memos);
        assertEquals(1, add.getIntExtra("memo_type", -1));
        assertEquals(day15.substring(0, 6) + "01", add.getStringExtra("memo_date"));
        // Cell 41 always lies outside the month, since at most 7 leading cells plus 31 days end at
        // cell 37, and such cells start nothing.
        grid.performItemClick(null, 41, 0);
        assertNull(next(memos));

        // first mirrors the screen's month; Calendar.add rolls the year, so December plus one
        // compares as month 1.
        click(memos, R.id.gv_calendar_activity_b_next);
        first.add(Calendar.MONTH, 1);
        assertEquals(String.valueOf(first.get(Calendar.MONTH) + 1), text(memos.findViewById(android.R.id.content), R.id.tv_calendar_month));
        click(memos, R.id.gv_calendar_activity_b_last);
        click(memos, R.id.gv_calendar_activity_b_last);
        first.add(Calendar.MONTH, -2);
        assertEquals(String.valueOf(first.get(Calendar.MONTH) + 1), text(memos.findViewById(android.R.id.content), R.id.tv_calendar_month));
    }

    /**
     * memo_type 0 opens the read-only view and 1 the editor; id may be null or empty for a memo
     * not yet stored.
     */
    private WtkMemoRegisterActivity register(int type, String id, String date) {
        Intent intent = new Intent(app, WtkMemoRegisterActivity.class);
        intent.putExtra("memo_type", type);
        intent.putExtra("memo_id", id);
        intent.putExtra("memo_date", date);
        intent.putExtra("memo_title", "title");
        return start(WtkMemoRegisterActivity.class, intent);
    }

    @Test
    public void newMemoIsValidatedColouredDatedAndSaved() {
        // memo_type 1 with no id is a new memo: add-memo title, and no exit button.
        WtkMemoRegisterActivity edit = register(1, null, "20261224");
        assertEquals(app.getString(R.string.menu_title_add_memo), text(edit.findViewById(android.R.id.content), R.id.tv_title));
        assertEquals(View.GONE, edit.findViewById(R.id.ib_exit_memo).getVisibility());
        // Searches from the root view so the date text is found whichever pager page holds it.
        View page = edit.findViewById(R.id.et_title).getRootView();
        assertEquals("2026/12/24", text(page, R.id.tv_memo_date));

        // Save checks the title first and then the description; each failed save only shows a
        // toast.
        click(edit, R.id.ib_save_memo);
        assertEquals(app.getString(R.string.text_input_title), toast());
        ((TextView) edit.findViewById(R.id.et_title)).setText("Dinner");
        click(edit, R.id.ib_save_memo);
        assertEquals(app.getString(R.string.text_input_description), toast());
        ((TextView) edit.findViewById(R.id.et_desc)).setText("Booked for eight");

        // The colour dialog's button sets the swatch background directly.
        click(edit, R.id.iv_memo_color);
        dialog().findViewById(R.id.btn_memo_blue).performClick();
        assertEquals(Color.parseColor(BLUE), color(edit.findViewById(R.id.iv_memo_color)));

        // DatePickerDialog months are zero-based, so 11 is December and the label reads
        // "2026/12/25".
        click(edit, R.id.tv_memo_date);
        ((DatePickerDialog) dialog()).updateDate(2026, 11, 25);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        click(edit, R.id.tv_memo_date);
        ((DatePickerDialog) dialog()).updateDate(2027, 0, 1);
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);                  // cancel keeps the date
        assertEquals("2026/12/25", text(page, R.id.tv_memo_date));
        // Times are shown with seconds fixed at 00, so 20:05 becomes "20:05:00".
        click(edit, R.id.tv_memo_time);
        ((TimePickerDialog) dialog()).updateTime(20, 5);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("20:05:00", text(page, R.id.tv_memo_time));

        // A valid save toasts, finishes the screen and stores title in column 1, the colour string
        // in 3, the yyyyMMdd date in 4 and the HHmmss time in 5.
        click(edit, R.id.ib_save_memo);
        assertEquals(app.getString(R.string.text_save_complete), toast());
        assertTrue(edit.isFinishing());
        Cursor c = new DbOpenHelper(app).open().selectAllMemo(Constants.MEMO_SORT_REGIST);
        assertEquals(1, c.getCount());
        assertEquals("Dinner", c.getString(1));
        assertEquals(BLUE, c.getString(3));
        assertEquals("20261225", c.getString(4));
        assertEquals("200500", c.getString(5));
    }

    @Test
    public void storedMemoIsViewedEditedAndDeleted() {
        long id = memo("Museum", "20261205", "100000", RED);
        // memo_type 0 with a stored id is view mode: description tinted with the memo colour, and
        // view buttons shown.
        WtkMemoRegisterActivity view = register(0, String.valueOf(id), "20261205");
        assertEquals("2026/12/05", text(view.findViewById(R.id.tv_memo_desc).getRootView(), R.id.tv_memo_date));
        assertEquals("Museum notes", text(view.findViewById(android.R.id.content), R.id.tv_memo_desc));
        assertEquals(Color.parseColor(RED), color(view.findViewById(R.id.tv_memo_desc)));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_view_button).getVisibility());

        // Edit moves the pager to its second page, shows the exit button and pre-fills the stored
        // title.
        click(view, R.id.ib_edit_memo);
        assertEquals(1, ((ViewPager) view.findViewById(R.id.vp_memo_register)).getCurrentItem());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ib_exit_memo).getVisibility());
        assertEquals("Museum", text(view.findViewById(android.R.id.content), R.id.et_title));
        ((TextView) view.findViewById(R.id.et_title)).setText("Museum visit");
        // Saving from edit mode updates the same row, so exactly one title remains.
        click(view, R.id.ib_save_memo);
        assertTrue(view.isFinishing());
        assertEquals(List.of("Museum visit"), storedTitles());

        // A new screen is needed because the previous one finished; delete confirms first, then
        // removes the row and finishes.
        WtkMemoRegisterActivity again = register(0, String.valueOf(id), "20261205");
        click(again, R.id.ib_delete_memo);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(again.isFinishing());
        assertEquals(List.of(), storedTitles());

        // With an empty id there is nothing to delete, so only the no-content toast appears.
        WtkMemoRegisterActivity fresh = register(1, "", "20261205");
        click(fresh, R.id.ib_delete_memo);
        assertEquals(app.getString(R.string.text_no_content), toast());
    }

    @Test
    public void addToCalendarNeedsPermissionsAndAGoogleAccount() {
        long id = memo("Flight", "20261228", "070000", BLUE);
        WtkMemoRegisterActivity view = register(0, String.valueOf(id), "20261228");

        // The first tap requests both calendar permissions together.
        click(view, R.id.btn_add_calendar);
        assertEquals(List.of(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR),
                List.of(shadowOf(view).getLastRequestedPermission().requestedPermissions));
        // -1 is PackageManager.PERMISSION_DENIED for both; denial leads to the explanatory dialog.
        answerPermissions(view, -1);
        assertEquals(app.getString(R.string.dialog_message_permission_calendar), shadowOf(dialog()).getMessage().toString());

        // With the permissions granted but no Google account present, the screen stops at a toast.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        click(view, R.id.btn_add_calendar);
        assertEquals(app.getString(R.string.text_no_gmail_account), toast());

        shadowOf(AccountManager.get(app)).addAccount(new Account("traveller@gmail.com", "com.google"));
        // The account's holiday calendar is read-only (access level 200) and listed before its own one.
        SQLiteDatabase calendars = SQLiteDatabase.create(null);
        // An in-memory database holds only the calendar columns the screen queries.
        calendars.execSQL("CREATE TABLE calendars (_id INTEGER, account_name TEXT, account_type TEXT, calendar_access_level INTEGER)");
        calendars.execSQL("INSERT INTO calendars VALUES (3, 'traveller@gmail.com', 'com.google', 200), (7, 'traveller@gmail.com', 'com.google', 700)");
        // Queries on the calendar authority are answered from that table; inserts return null, and
        // the ShadowContentResolver records them instead.
        ShadowContentResolver.registerProviderInternal(CalendarContract.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return calendars.query("calendars", projection, selection, args, null, null, order);
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // The shadow is taken before the tap so the insert it records can be read afterwards.
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        click(view, R.id.btn_add_calendar);
        assertEquals(app.getString(R.string.text_add_schedule), toast());

        // The first recorded insert must target Events.CONTENT_URI with calendar 7, so the row
        // listed first (id 3) is passed over.
        ContentValues event = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals(CalendarContract.Events.CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        assertEquals(7L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertEquals("Flight", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(1798416000000L, (long) event.getAsLong(CalendarContract.Events.DTSTART));   // 2026-12-28 UTC
        // The event spans exactly one day (86,400,000 ms), and the memo's 070000 time does not
        // move its start.
        assertEquals(1798416000000L + 86400000L, (long) event.getAsLong(CalendarContract.Events.DTEND));
    }
}
