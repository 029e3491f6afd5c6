/*
 * Writes all-day events into the device calendar through CalendarContract.
 * hasGmailAccountForCalendar finds the first writable calendar that belongs to any Google-type
 * account and caches its row id in mCalendarId. addCalendarEvent reuses that id and runs the
 * lookup itself only while no id is cached. Dates arrive as yyyyMMdd text and become UTC midnights
 * before the insert.
 */
package com.galvedex.welcometokorea.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Adds memos to the device calendar through the platform calendar provider, on the calendar of
 * the device's Google (Gmail) account. Needs READ_CALENDAR, WRITE_CALENDAR and GET_ACCOUNTS.
 */
public class CalendarEventsUtil {

    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";
    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    private final Context mContext;
    /**
     * -1 means no calendar has been found yet. Only a successful lookup changes the value; a later
     * lookup that finds nothing leaves an earlier id in place.
     */
    private long mCalendarId = -1;

    public CalendarEventsUtil(Context context) {
        mContext = context;
    }

    /**
     * True when a Google account is on the device and the calendar provider holds a calendar of
     * that account that the app may write to; that calendar then receives the events.
     */
    public boolean hasGmailAccountForCalendar() {
        Account[] accounts = AccountManager.get(mContext).getAccountsByType(GOOGLE_ACCOUNT_TYPE);
        ContentResolver resolver = mContext.getContentResolver();
        // Accounts are tried in order, and the first one that owns a matching calendar ends the
        // search. With no Google-type accounts the loop is skipped and the result is false.
        for (Account account : accounts) {
            // Selects calendars of this account whose access level is contributor or higher, which
            // is the level at which events can be added. Only the _id of the first row is used.
            Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID},
                    CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ? AND "
                            + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
                    new String[]{account.name, GOOGLE_ACCOUNT_TYPE, String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        mCalendarId = cursor.getLong(0);
                        return true;
                    }
                } finally {
                    // The finally block closes the cursor on the early return as well.
                    cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * Inserts an all-day event from startDate to endDate (both yyyyMMdd, inclusive) and returns
     * its uri, or null when no calendar was found or a date does not parse.
     */
    public Uri addCalendarEvent(String title, String description, String location, String startDate, String endDate) {
        // The lookup runs only when no id is cached, so callers do not need to call
        // hasGmailAccountForCalendar first.
        if (mCalendarId < 0 && !hasGmailAccountForCalendar()) {
            return null;
        }
        // A new formatter is built on each call. SimpleDateFormat is lenient by default, so
        // out-of-range text such as month 13 rolls over into a later date instead of failing.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // All-day events are stored at midnight UTC.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date start, end;
        try {
            start = format.parse(startDate);
            end = format.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, mCalendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, description);
        values.put(CalendarContract.Events.EVENT_LOCATION, location);
        values.put(CalendarContract.Events.DTSTART, start.getTime());
        // The calendar provider treats DTEND of an all-day event as exclusive, so one day is
        // added. Equal startDate and endDate give a one-day event 86,400,000 ms long.
        values.put(CalendarContract.Events.DTEND, end.getTime() + ONE_DAY);
        values.put(CalendarContract.Events.ALL_DAY, 1);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        // Without WRITE_CALENDAR the provider throws SecurityException instead of returning a uri.
        return mContext.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
    }
}
