/*
 * Shows a month calendar of memos and opens the memo register screen for a tapped day. Each resume
 * resets mThisMonthCalendar to the first day of the current month and calls getCalendar.
 * getCalendar fills mDayList with three groups of cells: the last days of the previous month,
 * every day of the shown month (each looked up in the database for a memo), and the first days of
 * the next month. It then binds a new CalendarAdapter to the grid. The previous and next buttons
 * move mThisMonthCalendar by one month and rebuild the list the same way. initUI must run before
 * the first getCalendar, because it creates mDayList and finds the views that getCalendar writes
 * to.
 */
package com.galvedex.welcometokorea.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.Constants;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.activity.WtkMemoActivity;
import com.galvedex.welcometokorea.activity.WtkMemoRegisterActivity;
import com.galvedex.welcometokorea.adapter.CalendarAdapter;
import com.galvedex.welcometokorea.db.DbOpenHelper;
import com.galvedex.welcometokorea.object.DayInfoObject;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * WtkMemoActivity Calendar 화면
 */
public class WtkMemoCalendarFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "CalendarActivity";
    private View mView;

    private CommonAppMgr mCommon;
    private DbOpenHelper mDbOpenHelper;

    // Calendar 요일
    public static int SUNDAY = 1;
    /**
     * Together with SUNDAY these values follow java.util.Calendar's DAY_OF_WEEK numbering, Sunday
     * 1 to Saturday 7, so they can be compared with calendar.get(Calendar.DAY_OF_WEEK).
     */
    public static int MONDAY = 2;
    public static int TUESDAY = 3;
    public static int WEDNESDAY = 4;
    public static int THURSDAY = 5;
    public static int FRIDAY = 6;
    public static int SATURDAY = 7;

    /**
     * The month being shown, kept on day 1 so that adding or subtracting months never clamps the
     * day; getCalendar, getLastMonth and getNextMonth all change this same instance in place.
     */
    Calendar mThisMonthCalendar;
    Calendar mLastMonthCalendar;
    Calendar mNextMonthCalendar;

    /**
     * The cells behind the grid, rebuilt by each getCalendar; onItemClick indexes it by grid
     * position, so its order must match the adapter's.
     */
    private ArrayList<DayInfoObject> mDayList;
    private CalendarAdapter mCalendarAdapter;

    private GridView mGvCalendar;

    private TextView mMonthTextView;
    private TextView mYearTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCommon = (CommonAppMgr) getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_wtk_memo_calendar, container, false);

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initUI();
    }

	/*
	 * onResume : 화면이 다시 시작할때마다 호출
	 */
    @Override
    public void onResume() {
        super.onResume();

        // The helper is fetched here, before getCalendar, because setMemoInfo queries it for every
        // day of the month; the cast requires the host to be WtkMemoActivity.
        mDbOpenHelper = ((WtkMemoActivity)getActivity()).getDbOpenHelper();

        // 초기 화면 셋팅
        mThisMonthCalendar = Calendar.getInstance();
        // Resetting on every resume brings the grid back to the current month and rereads memo
        // data, so a memo saved on the register screen appears when the user returns.
        mThisMonthCalendar.set(Calendar.DAY_OF_MONTH, 1);

        getCalendar(mThisMonthCalendar);
    }

    /**
     * UI 초기화
     */
    public void initUI() {
        Button btnPrev = (Button) mView.findViewById(R.id.gv_calendar_activity_b_last);
        Button btnNext = (Button) mView.findViewById(R.id.gv_calendar_activity_b_next);

        mMonthTextView = (TextView) mView.findViewById(R.id.tv_calendar_month);
        mYearTextView = (TextView) mView.findViewById(R.id.tv_calendar_year);

        mGvCalendar = (GridView) mView.findViewById(R.id.gv_calendar_activity_gv_calendar);

        btnPrev.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        mGvCalendar.setOnItemClickListener(this);

        mDayList = new ArrayList<DayInfoObject>();
    }

    /**
     * 해당된 월에 표시될 날짜를 구해준다.
     *
     * @param calendar
     */
    private void getCalendar(Calendar calendar) {
        mDayList.clear();

        // 이번달 1일의 요일은 어떤지 알아온다.
        int nWeek = calendar.get(Calendar.DAY_OF_WEEK);

        // 이번달의 마지막 날짜는 몇일까? 예를들어 28? 30? 31?
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // 저번달의 마지막 날짜는 몇일인지
        calendar.add(Calendar.MONTH, -1);
        // Going back one month and then forward again restores the original month because the
        // calendar sits on day 1; with a later day, a shorter month in between could clamp it.
        int maxday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // 이번달로 정보 셋팅
        calendar.add(Calendar.MONTH, 1);

        // 1일이 일요일일 경우에는 첫 주 전체를 저번달 날짜로 채운다.
        if (nWeek == SUNDAY)
            nWeek += 7;

        // Example: if day 1 is a Wednesday (nWeek 4) and the previous month has 31 days, startDay
        // is 31 - 3 + 1 = 29, so the first row begins 29, 30, 31. When day 1 is a Sunday, nWeek
        // has become 8, giving seven previous-month cells instead of none.
        int startDay = maxday - (nWeek - 1) + 1;

        // Calendar.MONTH is zero-based, so 1 is added for display.
        mMonthTextView.setText(mThisMonthCalendar.get(Calendar.MONTH) + 1 + "");
        mYearTextView.setText(mThisMonthCalendar.get(Calendar.YEAR) + "");

        // 저번달 날짜 저장
        for (int i = 0; i < nWeek - 1; i++) {
            DayInfoObject dayInfoObject = new DayInfoObject();
            dayInfoObject.setDay(startDay + i + "");
            dayInfoObject.setInMonth(false);

            mDayList.add(dayInfoObject);
        }

        // 이번 달 날짜 저장
        for (int i = 1; i <= lastDay; i++) {
            // Builds a yyyyMMdd key; month 3, day 5 gives the year followed by "0305". The same
            // key is used for the memo lookup and later passed on by onItemClick.
            String date = String.format("%d%02d%02d", mThisMonthCalendar.get(Calendar.YEAR), (mThisMonthCalendar.get(Calendar.MONTH) + 1), i);

            DayInfoObject dayInfoObject = new DayInfoObject();
            // Only current-month cells get a date and a memo lookup; previous- and next-month
            // cells carry just the day number, which makes onItemClick ignore them.
            setMemoInfo(dayInfoObject, date);
            dayInfoObject.setDay(i + "");
            dayInfoObject.setInMonth(true);
            dayInfoObject.setDate(date);

            mDayList.add(dayInfoObject);
        }

        // 다음 달 날짜 저장
        for (int i = 1; i < 42 - (lastDay + nWeek - 1) + 1; i++) {
            // The trailing loop runs 42 - (lastDay + nWeek - 1) times, so the list always holds 42
            // cells: with nWeek 4 and a 30-day month, 3 + 30 + 9 = 42. The leading and month cells
            // total at most 7 + 31 = 38, so the trailing count is never negative.
            DayInfoObject dayInfoObject = new DayInfoObject();
            dayInfoObject.setDay(i + "");
            dayInfoObject.setInMonth(false);

            mDayList.add(dayInfoObject);
        }

        initCalendarAdapter();
    }

    /**
     * 초기화 CalenderAdapter
     */
    private void initCalendarAdapter() {
        // A new adapter over the same mDayList is created on every rebuild.
        mCalendarAdapter = new CalendarAdapter(getActivity(), R.layout.day, mDayList);
        mGvCalendar.setAdapter(mCalendarAdapter);
    }

    /**
     * 저번달 달력 정보 가져오기
     *
     * @param calendar
     * @return
     */
    private Calendar getLastMonth(Calendar calendar) {
        // Moving to day 1 first keeps a day such as 31 from being clamped when stepping into a
        // shorter month; the argument itself is changed and returned.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        calendar.add(Calendar.MONTH, -1);

        return calendar;
    }

    /**
     * 다음달 달력 정보 가져오기
     *
     * @param calendar
     * @return
     */
    private Calendar getNextMonth(Calendar calendar) {
        // Same as getLastMonth, stepping forward: the passed calendar is moved to day 1 of the
        // next month and returned.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        calendar.add(Calendar.MONTH, 1);

        return calendar;
    }

    /**
     * DB 에서 MEMO 정보 가져오기
     *
     * @param dayInfoObject
     * @param date
     */
    public void setMemoInfo(DayInfoObject dayInfoObject, String date) {
        Cursor cursor = null;
        String id = "";
        String title = "";
        String color = "";

        // Queries by the yyyyMMdd key; when any row matches, columns 0, 1 and 3 are read as id,
        // title and colour. A day with no match keeps the DayInfoObject defaults, and the cursor
        // is closed in both cases.
        cursor = mDbOpenHelper.selectMemoCalendar(date);
        int cnt = cursor.getCount();

        if (cnt > 0) {
            id = cursor.getString(0);
            title = cursor.getString(1);
            color = cursor.getString(3);

            dayInfoObject.setMemoId(id);
            dayInfoObject.setTitle(title);
            dayInfoObject.setColor(color);
        }
        cursor.close();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gv_calendar_activity_b_last:
                // getLastMonth changes mThisMonthCalendar and returns that same instance;
                // getCalendar then redraws the labels and the grid for the new month.
                mThisMonthCalendar = getLastMonth(mThisMonthCalendar);
                getCalendar(mThisMonthCalendar);
                break;
            case R.id.gv_calendar_activity_b_next:
                mThisMonthCalendar = getNextMonth(mThisMonthCalendar);
                getCalendar(mThisMonthCalendar);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the grid index into mDayList, which has 42 cells per month.
        String date = mDayList.get(position).getDate();
        String memoId = mDayList.get(position).getMemoId();
        String memoTitle = mDayList.get(position).getTitle();

        // Only current-month cells have a date, so taps on previous- or next-month days do
        // nothing.
        if (date != null && !date.equals("")) {
            Intent intent = new Intent(getActivity(), WtkMemoRegisterActivity.class);
            intent.putExtra(Constants.EXTRA_KEY_MEMO_DATE, date);
            intent.putExtra(Constants.EXTRA_KEY_MEMO_ID, memoId);
            intent.putExtra(Constants.EXTRA_KEY_MEMO_TITLE, memoTitle);

            // An empty memo id means that day has no memo, so the register screen opens in edit
            // mode to create one; otherwise it opens in view mode for the existing memo.
            if (memoId.equals("")) {
                intent.putExtra(Constants.EXTRA_KEY_MEMO_TYPE, Constants.EXTRA_MEMO_EDIT);
            } else {
                intent.putExtra(Constants.EXTRA_KEY_MEMO_TYPE, Constants.EXTRA_MEMO_VIEW);
            }

            startActivity(intent);
        }
    }
}
