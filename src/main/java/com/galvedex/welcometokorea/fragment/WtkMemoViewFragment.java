/*
 * Displays one memo, chosen by the id extra on the hosting activity's intent, and can copy it into
 * the device calendar. getParams reads the id, onResume takes the database helper from
 * WtkMemoRegisterActivity, and loadData fills mMemoObject and the date, time and description
 * views. The calendar button checks both calendar permissions. If either is missing, it requests
 * them, and onRequestPermissionsResult then either adds the event or shows a dialog that leads to
 * the app's system settings.
 */
package com.galvedex.welcometokorea.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.Constants;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.activity.WtkMemoRegisterActivity;
import com.galvedex.welcometokorea.db.DbOpenHelper;
import com.galvedex.welcometokorea.object.db.MemoObject;
import com.galvedex.welcometokorea.util.CalendarEventsUtil;
import com.galvedex.welcometokorea.util.PermissionUtil;

public class WtkMemoViewFragment extends Fragment implements View.OnClickListener
{
    // 전역 변수
    private CommonAppMgr        mCommon;
    /**
     * Starts empty, so loadData does nothing until getParams supplies an id; getParams can also
     * set it to null when the extra is absent.
     */
    private String              mMemoId;
    /**
     * Holds the row read by loadData and is the source for addEvent; it stays null if no id was
     * given.
     */
    private MemoObject mMemoObject;

    // Permission
    private static final int    REQ_PERMISSION_REQUEST = 100;

    // 전역 UI
    private View                mView;
    private TextView            mMemoDateText;
    private TextView            mMemoTimeText;
    private TextView            mMemoDescText;

    // DB
    private DbOpenHelper mDbOpenHelper;

    public WtkMemoViewFragment()
    {
        mMemoId = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mCommon = (CommonAppMgr) getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.fragment_wtk_memo_view, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The id must be read here, before the first loadData call in onResume.
        getParams();
        initUI();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Taken on each resume, before loadData uses it; the cast requires WtkMemoRegisterActivity
        // to be the host.
        mDbOpenHelper = ((WtkMemoRegisterActivity) getActivity()).getDbOpenHelper();

        loadData();
    }

    public void getParams()
    {
        mMemoId = getActivity().getIntent().getStringExtra(Constants.EXTRA_KEY_MEMO_ID);
    }

    public void initUI()
    {
        mMemoDateText = (TextView) mView.findViewById(R.id.tv_memo_date);
        mMemoTimeText = (TextView) mView.findViewById(R.id.tv_memo_time);
        mMemoDescText = (TextView) mView.findViewById(R.id.tv_memo_desc);

        Button calendarBtn = (Button) mView.findViewById(R.id.btn_add_calendar);
        calendarBtn.setOnClickListener(this);
    }

    public void loadData()
    {
        // A null or empty id skips loading, leaving the views as inflated and mMemoObject unset.
        if (mMemoId != null && !mMemoId.equals(""))
        {
            // The cursor is read without being moved, so selectMemo is expected to return it
            // already on the memo's row; columns are read by position.
            Cursor cursor = mDbOpenHelper.selectMemo(mMemoId);

            mMemoObject = new MemoObject();
            mMemoObject._id = cursor.getInt(0);
            mMemoObject.memoTitle = cursor.getString(1);
            mMemoObject.memoDesc = cursor.getString(2);
            mMemoObject.memoColor = cursor.getString(3);
            mMemoObject.memoDate = cursor.getString(4);
            mMemoObject.memoTime = cursor.getString(5);
            cursor.close();

            mMemoDateText.setText(mCommon.transDateFormat(mMemoObject.memoDate, Constants.DATE_TYPE_SLASH));
            mMemoTimeText.setText(mCommon.transTimeFormat(mMemoObject.memoTime));
            mMemoDescText.setText(mMemoObject.memoDesc);
            // Color.parseColor accepts strings such as "#FFF59D" and throws
            // IllegalArgumentException for text it cannot parse, so the stored color must be in
            // that form.
            mMemoDescText.setBackgroundColor(Color.parseColor(mMemoObject.memoColor));
        }
    }

    // 메모 내용으로 캘린더 이벤트를 추가한다.
    public void addEvent()
    {
        CalendarEventsUtil calUtil = new CalendarEventsUtil(getActivity());

        if (calUtil.hasGmailAccountForCalendar())
        {
            // The memo date is passed as both start and end, with an empty string as the third
            // argument.
            calUtil.addCalendarEvent(mMemoObject.memoTitle, mMemoObject.memoDesc, "", mMemoObject.memoDate, mMemoObject.memoDate);
            Toast.makeText(getActivity(), getString(R.string.text_add_schedule), Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(getActivity(), getString(R.string.text_no_gmail_account), Toast.LENGTH_SHORT).show();
        }
    }

    // MarshMallow 권한 부여
    private boolean checkPermission()
    {
        // Both WRITE_CALENDAR and READ_CALENDAR must be held; if either is missing, this returns
        // false and onClick requests them.
        boolean permission = PermissionUtil.hasPermission(getActivity(), Manifest.permission.WRITE_CALENDAR)
                && PermissionUtil.hasPermission(getActivity(), Manifest.permission.READ_CALENDAR);

        if (permission)
            return true;
        else
            return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermission()
    {
        // The answer arrives in onRequestPermissionsResult under REQ_PERMISSION_REQUEST, with
        // grant results in this order: write, then read.
        requestPermissions((new String[] {
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR
        }), REQ_PERMISSION_REQUEST);
    }

    private void showDialogPermission()
    {
        // The dialog cannot be cancelled, so only its two buttons close it; the positive button
        // opens this app's details page in system settings.
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.dialog_title_permission))
                .setMessage(getString(R.string.dialog_message_permission_calendar))
                .setPositiveButton(
                        getString(R.string.button_title_permission), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // 퍼미션 설정 창으로 이동한다.
                                dialog.dismiss();

                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                startActivity(intent);
                            }
                        }).setNegativeButton(
                getString(R.string.button_title_cancel), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).setCancelable(false).show();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_add_calendar:
                // With both permissions held, the event is added at once; otherwise addEvent waits
                // for the result of the system prompt.
                if (checkPermission())
                    addEvent();
                else
                    requestPermission();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode)
        {
            case REQ_PERMISSION_REQUEST:
                // Zero is PackageManager.PERMISSION_GRANTED, so both entries must be granted; the
                // length check sends a short or empty result to the settings dialog rather than
                // reading past the array.
                if (grantResults.length > 1 && grantResults[0] == 0 && grantResults[1] == 0)
                    addEvent();
                else
                    showDialogPermission();
                break;
        }
    }
}
