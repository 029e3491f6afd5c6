/*
 * Clock screen that shows the current time in Seoul beside the device's default time zone, plus
 * the gap between them, refreshed once a second. setKoreaTime and setLocalTime each format the
 * current moment in their own zone and fill the hour, minute, second, date and weekday views. Each
 * returns the wall-clock text as "yyyy/MM/dd" followed directly by "HH:mm:ss". calcTimeDifference
 * parses both strings back in one zone, so their difference is the gap between the two clocks.
 * onCreate draws once, onResume starts a Handler loop that repeats the three calls, and onPause
 * stops the loop by clearing mHandler.
 */
package com.galvedex.welcometokorea.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedex.welcometokorea.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class WtkTimeActivity extends AppCompatActivity {

    private TextView mKoreaDateText, mLocaleDateText;
    private TextView mKoreaDayWeekText, mLocaleDayWeekText, mLocaleTitleText;
    private TextView mKoreaHourText, mKoreaMinText, mKoreaSecText;
    private TextView mLocaleHourText, mLocaleMinText, mLocaleSecText;
    private TextView mDiffTimeHourText, mDiffTimeMinText;

    /**
     * This field is null while the screen is paused; the repeating runnable checks it to decide
     * whether to post itself again.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wtk_time);

        initActionBar();
        initUI();

        String ktTime = setKoreaTime();
        String ltTime = setLocalTime();

        calcTimeDifference(ktTime, ltTime);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first refresh runs one second after resume, and each run reposts itself with the
        // same delay.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // 한국 시간, 내 시간 재스캔

                String ktTime = setKoreaTime();
                String ltTime = setLocalTime();

                calcTimeDifference(ktTime, ltTime);

                // After onPause clears the field, a run that is already queued still executes once
                // and then stops rescheduling.
                if (mHandler != null) {
                    mHandler.postDelayed(this, 1000L);
                }
            }
        }, 1000L);
    }

    @Override
    protected void onPause() {
        mHandler = null;
        super.onPause();
    }

    /**
     * Time Activity Header Bar Init
     *
     */

    public void initActionBar() {

        final String MENU_TITLE = getString(R.string.menu_title_korea_time);

        LinearLayout linearLayoutHeader = (LinearLayout) findViewById(R.id.ll_header);
        TextView textViewTitle = (TextView) findViewById(R.id.tv_title);
        textViewTitle.setText(MENU_TITLE);

        linearLayoutHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void initUI() {

        mKoreaHourText = (TextView) findViewById(R.id.tv_korea_hour);
        mKoreaMinText = (TextView) findViewById(R.id.tv_korea_min);
        mKoreaSecText = (TextView) findViewById(R.id.tv_korea_sec);
        mKoreaDateText = (TextView) findViewById(R.id.tv_korea_date);

        mLocaleTitleText = (TextView) findViewById(R.id.tv_locale_title);

        mLocaleHourText = (TextView) findViewById(R.id.tv_locale_hour);
        mLocaleMinText = (TextView) findViewById(R.id.tv_locale_min);
        mLocaleSecText = (TextView) findViewById(R.id.tv_locale_sec);
        mLocaleDateText = (TextView) findViewById(R.id.tv_locale_date);

        mKoreaDayWeekText = (TextView) findViewById(R.id.tv_korea_day_week);
        mLocaleDayWeekText = (TextView) findViewById(R.id.tv_locale_day_week);

        mDiffTimeHourText = (TextView) findViewById(R.id.tv_time_diff_hour);
        mDiffTimeMinText = (TextView) findViewById(R.id.tv_time_diff_min);
    }

    public String setKoreaTime() {

        // Both formatters use Asia/Seoul, so the digits show Seoul wall-clock time whatever the
        // device zone is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.KOREA);
        SimpleDateFormat simplTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);

        Date date = new Date();
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Seoul");

        simpleDateFormat.setTimeZone(timeZone);
        simplTimeFormat.setTimeZone(timeZone);

        String currentDate = simpleDateFormat.format(date);
        String currentTime = simplTimeFormat.format(date);
        String currentDateTime = "";

        currentDateTime = currentDate + currentTime;

        // currentTime always has the form "HH:mm:ss", so the split gives exactly three parts:
        // hour, minute and second.
        String timeData[] = currentTime.split(":");

        mKoreaHourText.setText(timeData[0]);
        mKoreaMinText.setText(timeData[1]);
        mKoreaSecText.setText(timeData[2]);
        mKoreaDateText.setText(currentDate);

        // The combined text has no separator between date and time, as in "yyyy/MM/dd15:30:05";
        // getDayOfWeek parses exactly this shape.
        String dayWeek = getDayOfWeek(currentDateTime, Locale.KOREA);

        mKoreaDayWeekText.setText(dayWeek);

        return currentDateTime;
    }

    public String setLocalTime() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        SimpleDateFormat simplTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

        Date date = new Date();
        // The default zone's ID is also shown as the title of the local panel.
        String localeCity = TimeZone.getDefault().getID();

        TimeZone tz = TimeZone.getTimeZone(localeCity);

        simpleDateFormat.setTimeZone(tz);
        simplTimeFormat.setTimeZone(tz);

        String currentDate = simpleDateFormat.format(date);
        String currentTime = simplTimeFormat.format(date);
        String currentDateTime = "";

        currentDateTime = currentDate + currentTime;

        String timeData[] = currentTime.split(":");

        mLocaleTitleText.setText(localeCity);

        mLocaleHourText.setText(timeData[0]);
        mLocaleMinText.setText(timeData[1]);
        mLocaleSecText.setText(timeData[2]);
        mLocaleDateText.setText(currentDate);

        String dayWeek = getDayOfWeek(currentDateTime, Locale.getDefault());

        mLocaleDayWeekText.setText(dayWeek);

        return currentDateTime;
    }

    public void calcTimeDifference(String koreaTime, String localTime) {

        // The pattern stops at minutes, and parse(String) ignores the trailing ":ss", so seconds
        // drop out. Both strings are read in the same default zone, so the result is the gap
        // between the two wall clocks rather than between two moments.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/ddHH:mm", Locale.getDefault());

        try {
            Date timeKt = simpleDateFormat.parse(koreaTime);
            Date timeLt = simpleDateFormat.parse(localTime);

            // Example: Seoul at 15:30 and local at 07:30 on the same day give 480 minutes, shown
            // as 8 hours and 0 minutes. Math.abs drops which side is ahead, and a date change is
            // counted because the date is part of the parsed text.
            long diff = Math.abs((timeLt.getTime() - timeKt.getTime()) / (60 * 1000));

            long diffHour = diff / 60;
            long diffMin = diff % 60;

            mDiffTimeHourText.setText("" + diffHour);
            mDiffTimeMinText.setText("" + diffMin);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getDayOfWeek(String currentDateTime, Locale currentLocale) {

        // The text is parsed in the default zone and read back with a default-zone Calendar, so
        // the weekday belongs to the date in the text, not to the device's own date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/ddHH:mm:ss", currentLocale);

        String convertDayOfWeek = "";

        try {

            Date currentDate = simpleDateFormat.parse(currentDateTime);
            Date convertDate = new Date(currentDate.getTime());

            Calendar cal = Calendar.getInstance();
            cal.setTime(convertDate);

            int getDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

            // The labels are fixed English abbreviations whatever currentLocale is, and the method
            // returns the empty string if parsing fails.
            switch (getDayOfWeek) {
                case Calendar.SUNDAY:
                    convertDayOfWeek = "SUN";
                    break;
                case Calendar.MONDAY:
                    convertDayOfWeek = "MON";
                    break;
                case Calendar.TUESDAY:
                    convertDayOfWeek = "TUE";
                    break;
                case Calendar.WEDNESDAY:
                    convertDayOfWeek = "WED";
                    break;
                case Calendar.THURSDAY:
                    convertDayOfWeek = "THU";
                    break;
                case Calendar.FRIDAY:
                    convertDayOfWeek = "FRI";
                    break;
                case Calendar.SATURDAY:
                    convertDayOfWeek = "SAT";
                    break;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertDayOfWeek;
    }
}
