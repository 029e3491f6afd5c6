/*
 * Shows the saved memos as a list and lets the user open, edit or delete each one. initUI wires
 * the views and click handlers once. On every resume the fragment takes the database helper from
 * the hosting WtkMemoActivity and calls loadData to rebuild mMemoList, so it shows current rows
 * when the user comes back from another screen. The click handlers look up memos by list position
 * in mMemoList. Tapping a row, or choosing edit, starts WtkMemoRegisterActivity with the memo's
 * title, date and id plus a mode value.
 */
package com.galvedex.welcometokorea.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.Constants;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.activity.WtkMemoActivity;
import com.galvedex.welcometokorea.activity.WtkMemoRegisterActivity;
import com.galvedex.welcometokorea.adapter.MemoListAdapter;
import com.galvedex.welcometokorea.db.DbOpenHelper;
import com.galvedex.welcometokorea.object.db.MemoObject;

import java.util.ArrayList;

public class WtkMemoListFragment extends Fragment
{
    // 전역 변수
    private CommonAppMgr        mCommon;
    /**
     * Supplied by the hosting activity in onResume rather than created here, so it is null until
     * the first resume.
     */
    private DbOpenHelper        mDbOpenHelper;
    /**
     * Replaced by a new list on each loadData call; the positions used in the click handlers index
     * into it.
     */
    private ArrayList<MemoObject> mMemoList;
    private MemoListAdapter mAdapter;

    // 전역 UI
    private View                mView;
    private TextView            mNoResultText;
    private ListView            mListView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The application object is cast to CommonAppMgr, so the app must run under that
        // application class or this cast throws.
        mCommon = (CommonAppMgr) getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Kept in mView because initUI looks up its child views later, from onActivityCreated.
        mView = inflater.inflate(R.layout.fragment_wtk_memo_list, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        initUI();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Fetched on each resume, before loadData needs it; the cast throws if any other activity
        // hosts this fragment.
        mDbOpenHelper = ((WtkMemoActivity) getActivity()).getDbOpenHelper();

        // Reloading here lets memos added, edited or deleted in WtkMemoRegisterActivity appear on
        // return; MEMO_SORT_REGIST is passed to selectAllMemo as the sort type.
        loadData(Constants.MEMO_SORT_REGIST);
    }

    public void initUI()
    {
        mNoResultText = (TextView) mView.findViewById(R.id.tv_no_result);
        mListView = (ListView) mView.findViewById(R.id.lv_memo);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                String memoTitle = mMemoList.get(position).memoTitle;
                // The numeric id becomes a string by concatenation, so an id of 17 is sent as the
                // extra "17".
                String memoId = mMemoList.get(position)._id + "";
                String memoDate = mMemoList.get(position).memoDate;

                Intent intent = new Intent(getActivity(), WtkMemoRegisterActivity.class);
                intent.putExtra(Constants.EXTRA_KEY_MEMO_TITLE, memoTitle);
                intent.putExtra(Constants.EXTRA_KEY_MEMO_DATE, memoDate);
                intent.putExtra(Constants.EXTRA_KEY_MEMO_ID, memoId);
                // These are the same extras as the edit path, differing only in the mode value
                // EXTRA_MEMO_VIEW.
                intent.putExtra(Constants.EXTRA_KEY_MEMO_TYPE, Constants.EXTRA_MEMO_VIEW);
                startActivity(intent);
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The entries of R.array.memo_menu are matched by index below: 0 edits, 1 deletes,
                // and any other choice does nothing.
                final String[] menus = getResources().getStringArray(R.array.memo_menu);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(mMemoList.get(position).memoTitle);
                builder.setAdapter(new ArrayAdapter<String>(getActivity(),
                        android.R.layout.select_dialog_item, menus),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) // 수정
                                {
                                    String memoTitle = mMemoList.get(position).memoTitle;
                                    String memoId = mMemoList.get(position)._id + "";
                                    String memoDate = mMemoList.get(position).memoDate;

                                    Intent intent = new Intent(getActivity(), WtkMemoRegisterActivity.class);
                                    intent.putExtra(Constants.EXTRA_KEY_MEMO_TITLE, memoTitle);
                                    intent.putExtra(Constants.EXTRA_KEY_MEMO_DATE, memoDate);
                                    intent.putExtra(Constants.EXTRA_KEY_MEMO_ID, memoId);
                                    intent.putExtra(Constants.EXTRA_KEY_MEMO_TYPE, Constants.EXTRA_MEMO_EDIT);
                                    startActivity(intent);
                                }
                                else if (which == 1) // 삭제
                                {
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle(getString(R.string.dialog_title_delete))
                                            .setMessage(getString(R.string.dialog_message_delete))
                                            .setPositiveButton(getString(R.string.button_title_ok),
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(final DialogInterface dd, int which) {
                                                            // The id is read again when OK is pressed, using the
                                                            // position captured at the long press.
                                                            String memoId = mMemoList.get(position)._id + "";

                                                            long rtn = mDbOpenHelper.deleteMemo(memoId);
                                                            // A positive return value removes the entry at the
                                                            // same position from mMemoList and refreshes the
                                                            // adapter; otherwise the list stays as it was and
                                                            // the dialog only closes.
                                                            if (rtn > 0)
                                                            {
                                                                Toast.makeText(getActivity(), getString(R.string.text_delete_complete), Toast.LENGTH_SHORT).show();
                                                                mMemoList.remove(position);
                                                                mAdapter.notifyDataSetChanged();
                                                            }
                                                            dd.dismiss();
                                                        }
                                                    })
                                            .setNegativeButton(getString(R.string.button_title_cancel),
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(final DialogInterface dd, int which) {
                                                            dd.dismiss();
                                                        }
                                                    })
                                            .show();
                                }
                            }
                        }
                ).show();
                // Returning true consumes the long press, so the tap handler does not also run for
                // it.
                return true;
            }
        });
    }

    /**
     * Rebuilds mMemoList from the database in the given sort order and sets a new adapter, or
     * shows the no-result text when no rows come back. mDbOpenHelper and the views from initUI
     * must already be set.
     */
    public void loadData(final int type)
    {
        mMemoList = new ArrayList<MemoObject>();

        Cursor cursor = mDbOpenHelper.selectAllMemo(type);
        // The loop reads the current row before moving on, so it relies on selectAllMemo returning
        // a cursor already placed on its first row; it runs getCount times.
        for (int i=0; i<cursor.getCount(); i++)
        {
            MemoObject mObject = new MemoObject();
            // Columns are read by position (id, title, description, color, date, time), so the
            // query's column order must match.
            mObject._id = cursor.getInt(0);
            mObject.memoTitle = cursor.getString(1);
            mObject.memoDesc = cursor.getString(2);
            mObject.memoColor = cursor.getString(3);
            mObject.memoDate = cursor.getString(4);
            mObject.memoTime = cursor.getString(5);

            mMemoList.add(mObject);
            cursor.moveToNext();
        }
        cursor.close();

        if (mMemoList.size() > 0) // 리스트가 있다면
        {
            mAdapter = new MemoListAdapter(getActivity(), mMemoList);
            mListView.setAdapter(mAdapter);

            mNoResultText.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } // end 리스트가 있다면
        else
        {
            // With no memos, the list view is hidden, but its previous adapter is not replaced.
            mNoResultText.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } // end 리스트가 없다면
    }
}
