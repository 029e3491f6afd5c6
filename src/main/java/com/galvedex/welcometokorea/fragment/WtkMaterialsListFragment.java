/*
 * Shows a grid of preset materials taken from two parallel string-array resources and adds a
 * tapped one to the checklist table. Icons and titles are matched by index, so both arrays must
 * have the same length and order. A tap looks the title up first and inserts only when no row
 * exists, then asks the host WtkMaterialsActivity to reload its checklist. The database helper is
 * opened in onResume and closed in onPause, and taps use it in between.
 */
package com.galvedex.welcometokorea.fragment;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.activity.WtkMaterialsActivity;
import com.galvedex.welcometokorea.adapter.MaterialsListAdapter;
import com.galvedex.welcometokorea.db.Database.CreateDB;
import com.galvedex.welcometokorea.db.DbOpenHelper;

public class WtkMaterialsListFragment extends Fragment {
	private CommonAppMgr mCommon;
	private DbOpenHelper mDbOpenHelper;

	private View mView;
	private GridView mGridView;
	private String[] mImageList;
	private String[] mTitleList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCommon = (CommonAppMgr)getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_wtk_materials_list, container, false);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initUI();
		// Needs no database, so it can run here, before onResume has opened the helper.
		loadData();
	}

	@Override
	public void onResume() {
		super.onResume();

		// DB 연결
		mDbOpenHelper = new DbOpenHelper(mCommon);
		mDbOpenHelper.open();
	}

	@Override
	public void onPause() {
		// DB 연결 종료
		if (mDbOpenHelper != null) {
			mDbOpenHelper.close();
		}

		super.onPause();
	}

	public void initUI(){
		mGridView =  (GridView) mView.findViewById(R.id.gv_materials);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				addCheckList(position);
			}
		});
	}

	public void loadData(){
		mImageList = getResources().getStringArray(R.array.materials_icon);
		mTitleList = getResources().getStringArray(R.array.materials_title);
		MaterialsListAdapter adapter = new MaterialsListAdapter(getActivity(), mImageList, mTitleList);
		mGridView.setAdapter(adapter);
	}

	public void addCheckList(int pos){
		// The grid position equals the array index because the adapter is built from these same
		// arrays.
		String icon = mImageList[pos];
		String title = mTitleList[pos];

		// Duplicates are detected by title only.
		Cursor selectCursor = mDbOpenHelper.selectMaterial(title);

		if (selectCursor.getCount() > 0){
			Toast.makeText(getActivity(), getString(R.string.tex_mt_check_already), Toast.LENGTH_SHORT).show();

		} else {
			ContentValues contentValues = new ContentValues();
			contentValues.put(CreateDB.MT_ICON, icon);
			contentValues.put(CreateDB.MT_TITLE, title);
			// New entries start unchecked with flag "N".
			contentValues.put(CreateDB.CHECK_YN, "N");

			long row = mDbOpenHelper.insertMaterial(contentValues);
			// Only a positive row id shows the title toast and triggers the reload; any other
			// result shows nothing.
			if (row > 0) {
				Toast.makeText(getActivity(), title, Toast.LENGTH_SHORT).show();
				((WtkMaterialsActivity)getActivity()).reloadCheckList();
			}
		}
		selectCursor.close();
	}
}
