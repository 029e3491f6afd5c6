/*
 * Lets the user create or change one memo: its title, description, colour, date and time.
 * onActivityCreated reads the memo id and date from the host activity's intent, binds the views,
 * takes the database helper from WtkMemoRegisterActivity and then loads data, in that order,
 * because loadData needs all three. With a non-empty id the stored memo fills the fields; without
 * one, the passed date, the current time and yellow are used. The colour dialog and the date and
 * time pickers update mMemoColor, mMemoDate and mMemoTime, which validate checks and saveMemo
 * writes by update or insert.
 */
package com.galvedex.welcometokorea.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.Constants;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.activity.WtkMemoRegisterActivity;
import com.galvedex.welcometokorea.db.Database.CreateDB;
import com.galvedex.welcometokorea.db.DbOpenHelper;
import com.galvedex.welcometokorea.object.db.MemoObject;

import java.util.Calendar;

/**
 * WtkMemoRegisterActivity 메모 등록/수정 화면
 */
public class WtkMemoEditFragement extends Fragment implements View.OnClickListener{
    private View mView;
    private CommonAppMgr mCommon;
    private DbOpenHelper mDbOpenHelper;

    private ImageView mMemoColorView;

    private TextView mMemoDateText;
    private TextView mMemoTimeText;

    private EditText mTitleEditText;
    private EditText mDescEditText;

    /**
     * These start empty, but getParams replaces them with the intent extras, which are null when
     * the extra is absent; that is why loadData and saveMemo test for null as well as empty.
     */
    private String mMemoId  = "";
    private String mMemoDate = "";
    /**
     * mMemoTime holds a six-digit HHmmss string such as "090500", as built by the time picker;
     * mMemoColor holds a "#"-prefixed hex string that is passed to Color.parseColor.
     */
    private String mMemoTime;
    private String mMemoColor;

    /**
     * Each flag is set to true when its picker opens and cleared by that picker's Cancel button,
     * so the set callback can tell a real choice from a cancel.
     */
    private boolean isSelectedDate = false;
    private boolean isSelectedTime = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCommon = (CommonAppMgr)getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_wtk_memo_edit, container, false);

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getParams();
        initUI();

        // The helper must be assigned before loadData, which queries it when an existing memo is
        // opened; the cast requires the host to be WtkMemoRegisterActivity.
        mDbOpenHelper = ((WtkMemoRegisterActivity)getActivity()).getDbOpenHelper();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void getParams() {
        // Either extra may be missing from the intent, which leaves the field null.
        mMemoId = getActivity().getIntent().getStringExtra(Constants.EXTRA_KEY_MEMO_ID);
        mMemoDate = getActivity().getIntent().getStringExtra(Constants.EXTRA_KEY_MEMO_DATE);
    }

    /**
     * UI 초기화
     */
    public void initUI() {
        mMemoColorView	    = (ImageView) mView.findViewById(R.id.iv_memo_color);

        mMemoDateText 	    = (TextView) mView.findViewById(R.id.tv_memo_date);
        mMemoTimeText 	    = (TextView) mView.findViewById(R.id.tv_memo_time);

        mTitleEditText      = (EditText) mView.findViewById(R.id.et_title);
        mDescEditText       = (EditText) mView.findViewById(R.id.et_desc);

        mMemoDateText.setOnClickListener(this);
        mMemoTimeText.setOnClickListener(this);
        // The date, time and colour views act as buttons; onClick routes their taps by view id.
        mMemoColorView.setOnClickListener(this);

        // EditText 터치시 부모 뷰가 터치 이벤트를 가로채지 않도록
        mDescEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stopping the parent from intercepting lets a scrolling container leave drags to
                // the description field so its own text can scroll; returning false lets the
                // EditText handle the event as usual.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * 기존 메모 데이터 OR 등록 데이터 세팅
     */
    public void loadData() {
        // A non-empty id means an existing memo is being opened; otherwise the screen is set up
        // for a new memo on the date passed in.
        if (mMemoId != null && !mMemoId.equals("")) {
            Cursor cursor = mDbOpenHelper.selectMemo(mMemoId);
            MemoObject memoObject = new MemoObject();

            // Columns 0 to 5 are read by index as id, title, description, colour, date and time,
            // so this order must match the query behind selectMemo.
            memoObject._id        = cursor.getInt(0);
            memoObject.memoTitle  = cursor.getString(1);
            memoObject.memoDesc   = cursor.getString(2);
            memoObject.memoColor  = cursor.getString(3);
            memoObject.memoDate   = cursor.getString(4);
            memoObject.memoTime   = cursor.getString(5);
            cursor.close();

            mMemoColor = memoObject.memoColor;
            mMemoDate = memoObject.memoDate;
            mMemoTime = memoObject.memoTime;

            // Parsing is skipped when no colour is stored, since parseColor cannot take null.
            if (memoObject.memoColor != null) {
                mMemoColorView.setBackgroundColor(Color.parseColor(memoObject.memoColor));
            }

            mMemoDateText.setText(mCommon.transDateFormat(memoObject.memoDate, Constants.DATE_TYPE_SLASH));
            mMemoTimeText.setText(mCommon.transTimeFormat(memoObject.memoTime));

            mTitleEditText.setText(memoObject.memoTitle);
            mDescEditText.setText(memoObject.memoDesc);
        } else {
            // For a new memo the date comes from the tapped calendar day, the time from
            // getCurrentTime, and the colour defaults to yellow.
            mMemoTime = mCommon.getCurrentTime();

            mMemoDateText.setText(mCommon.transDateFormat(mMemoDate, Constants.DATE_TYPE_SLASH));
            mMemoTimeText.setText(mCommon.transTimeFormat(mMemoTime));

            // For an opaque colour, Integer.toHexString gives eight digits in AARRGGBB order with
            // a leading ff, a form Color.parseColor accepts after the "#".
            mMemoColor = "#" + Integer.toHexString(getResources().getColor(R.color.color_memo_yellow));

            mMemoColorView.setBackgroundColor(Color.parseColor(mMemoColor));
        }
    }

    /**
     * Memo 컬러 변경
     */
    public void setMemoColor() {
        // Repaints the swatch from mMemoColor, so callers must set that field first.
        mMemoColorView.setBackgroundColor(Color.parseColor(mMemoColor));
    }

    /**
     * 입력값 validate
     *
     * @return
     */
    public boolean validate() {
        // The text is trimmed only for the emptiness check; saveMemo stores it untrimmed.
        String title = mTitleEditText.getText().toString().trim();
        String desc  = mDescEditText.getText().toString().trim();

        // Checks run in order and stop at the first failure, so only one toast appears, and focus
        // moves to the first empty text field.
        if (title.equals("")) {
            Toast.makeText(getActivity(), getString(R.string.text_input_title),  Toast.LENGTH_SHORT).show();
            mTitleEditText.requestFocus();

            return false;
        }
        else if (desc.equals("")) {
            Toast.makeText(getActivity(), getString(R.string.text_input_description), Toast.LENGTH_SHORT).show();
            mDescEditText.requestFocus();

            return false;
        }
        else if (mMemoColor.equals("")) {
            Toast.makeText(getActivity(), "mMemoColor",  Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (mMemoDate.equals("")) {
            Toast.makeText(getActivity(), "mMemoDate",  Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * 메모 저장
     */
    public void saveMemo() {
        long result	 = 0;
        String title      = mTitleEditText.getText().toString();
        String desc       = mDescEditText.getText().toString();

        ContentValues values = new ContentValues();
        values.put(CreateDB.MEMO_TITLE, title);
        values.put(CreateDB.MEMO_DESC, desc);
        values.put(CreateDB.MEMO_COLOR, mMemoColor);
        values.put(CreateDB.MEMO_DATE, mMemoDate);
        values.put(CreateDB.MEMO_TIME, mMemoTime);

        // A non-empty id means the memo exists and is updated by that id; otherwise a new row is
        // inserted.
        if(mMemoId != null && !mMemoId.equals("")) {
            result = mDbOpenHelper.updateMemo(values, mMemoId);
        }
        else {
            result = mDbOpenHelper.insertMemo(values);
        }

        // Only a positive result counts as success, which shows a toast and closes the screen;
        // otherwise the screen stays open with the user's input.
        if (result > 0) {
            Toast.makeText(getActivity(), getString(R.string.text_save_complete), Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_memo_color :
                LayoutInflater inflater = (LayoutInflater) mCommon.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.dialog_memo_color, null);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The dialog is shown before its buttons are wired up, which works because their
                // listeners only fire on later taps; colorDialog is final so those listeners can
                // dismiss it.
                final AlertDialog colorDialog = builder.setView(dialogView).show();

                Button btnRed		= (Button) dialogView.findViewById(R.id.btn_memo_red);
                Button btnOrange	= (Button) dialogView.findViewById(R.id.btn_memo_orange);
                Button btnYellow	= (Button) dialogView.findViewById(R.id.btn_memo_yellow);
                Button btnGreen		= (Button) dialogView.findViewById(R.id.btn_memo_green);
                Button btnBlue		= (Button) dialogView.findViewById(R.id.btn_memo_blue);
                Button btnViolet	= (Button) dialogView.findViewById(R.id.btn_memo_violet);
                Button btnNavy		= (Button) dialogView.findViewById(R.id.btn_memo_navy);
                Button btnGray		= (Button) dialogView.findViewById(R.id.btn_memo_gray);

                // Each of the eight buttons stores its colour resource as a "#" hex string in
                // mMemoColor, repaints the swatch and closes the dialog; the choice reaches the
                // database only when saveMemo runs.
                btnRed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMemoColor = "#" + Integer.toHexString(getResources().getColor(R.color.color_memo_red));
                        setMemoColor();
                        colorDialog.dismiss();
                    }
                });
                btnOrange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMemoColor = "#" + Integer.toHexString(getResources().getColor(R.color.color_memo_orange));
                        setMemoColor();
                        colorDialog.dismiss();
                    }
                });
                btnYellow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMemoColor = "#" + Integer.toHexString(getResources().getColor(R.color.color_memo_yellow));
                        setMemoColor();
                        colorDialog.dismiss();
                    }
                });
                btnGreen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMemoColor = "#" + Integer.toHexString(getResources().getColor(R.color.color_memo_green));
                        setMemoColor();
                        colorDialog.dismiss();
                    }
                });
                btnBlue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMemoColor = "#" + Integer.toHexString(getResources().getColor(R.color.color_memo_blue));
                        setMemoColor();
                        colorDialog.dismiss();
                    }
                });
                btnViolet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMemoColor = "#" + Integer.toHexString(getResources().getColor(R.color.color_memo_violet));
                        setMemoColor();
                        colorDialog.dismiss();
                    }
                });
                btnNavy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMemoColor = "#" + Integer.toHexString(getResources().getColor(R.color.color_memo_navy));
                        setMemoColor();
                        colorDialog.dismiss();
                    }
                });
                btnGray.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMemoColor = "#" + Integer.toHexString(getResources().getColor(R.color.color_memo_gray));
                        setMemoColor();
                        colorDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_memo_date :                // Date Dialog
                // The picker opens on today's date, not on the memo's current mMemoDate.
                final Calendar calendar = Calendar.getInstance();

                // Set again on every opening, so a cancel on an earlier dialog does not block this
                // one.
                isSelectedDate = true;

                DatePickerDialog datePickerDialog 	= new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                if (isSelectedDate) {
                                    // monthOfYear is zero-based, hence the + 1; the result is the
                                    // yyyyMMdd form the calendar screen queries with, so month 3,
                                    // day 5 gives the year followed by "0305".
                                    String date = String.format("%d%02d%02d", year, (monthOfYear + 1), dayOfMonth);

                                    mMemoDate = date;
                                    mMemoDateText.setText(mCommon.transDateFormat(date, Constants.DATE_TYPE_SLASH));
                                }
                            }
                        },
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));

                // Cancel clears isSelectedDate before dismissing, so if onDateSet still runs for
                // this dialog it leaves mMemoDate unchanged.
                datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.button_title_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isSelectedDate = false;
                        dialog.dismiss();
                    }
                });

                datePickerDialog.setCancelable(true);
                datePickerDialog.setCanceledOnTouchOutside(true);
                datePickerDialog.show();

                break;
            case R.id.tv_memo_time :                // Time Dialog
                // The picker opens on the current hour and minute, in 24-hour mode because of the
                // final true argument.
                final Calendar timeCalendar         = Calendar.getInstance();

                isSelectedTime                      = true;

                TimePickerDialog timePickerDialog   = new TimePickerDialog(getActivity(),
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                if (isSelectedTime) {
                                    // Seconds are always "00"; for example 14:07 becomes "140700",
                                    // the HHmmss form held in mMemoTime.
                                    String time = String.format("%02d%02d", hourOfDay, minute) + "00";

                                    mMemoTime = time;
                                    mMemoTimeText.setText(mCommon.transTimeFormat(time));
                                }
                            }
                        },
                        timeCalendar.get(Calendar.HOUR_OF_DAY),
                        timeCalendar.get(Calendar.MINUTE),
                        true);

                // Works like the date picker's Cancel: clearing isSelectedTime makes any later
                // onTimeSet for this dialog leave mMemoTime unchanged.
                timePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.button_title_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isSelectedTime = false;
                        dialog.dismiss();
                    }
                });

                timePickerDialog.setCancelable(true);
                timePickerDialog.setCanceledOnTouchOutside(true);
                timePickerDialog.show();

                break;
        }
    }
}
