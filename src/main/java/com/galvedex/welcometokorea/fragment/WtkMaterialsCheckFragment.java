/*
 * Shows the saved materials checklist from the local database, rebuilding it on every resume, and
 * swaps in an empty-state layout when the table has no rows. The database helper is opened in
 * onResume just before loadData and closed in onPause, and the same helper instance is handed to
 * MaterialsCheckAdapter. The add button asks the host WtkMaterialsActivity to switch its pager to
 * page 1.
 */
package com.galvedex.welcometokorea.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.activity.WtkMaterialsActivity;
import com.galvedex.welcometokorea.adapter.MaterialsCheckAdapter;
import com.galvedex.welcometokorea.db.DbOpenHelper;
import com.galvedex.welcometokorea.object.db.MaterialsObject;

import java.util.ArrayList;

public class WtkMaterialsCheckFragment extends Fragment implements View.OnClickListener {
	private CommonAppMgr mCommon;
	private DbOpenHelper mDbOpenHelper;

	private View mView;
	private ListView mListView;
	private LinearLayout mNoResultLayout;
	private ArrayList<MaterialsObject> mCheckList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCommon = (CommonAppMgr)getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_wtk_materials_check, container, false);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initUI();
	}

	@Override
	public void onResume() {
		super.onResume();

		// DB 연결
		mDbOpenHelper = new DbOpenHelper(mCommon);
		// Must happen before loadData below, which reads through this helper.
		mDbOpenHelper.open();

		// 데이터 로딩
		loadData();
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
		mListView =  (ListView) mView.findViewById(R.id.lv_check);

		Button addBtn = (Button) mView.findViewById(R.id.btn_add_materials);
		addBtn.setOnClickListener(this);
	}

	public void loadData(){
		mNoResultLayout = (LinearLayout) mView.findViewById(R.id.ll_no_result);

		mCheckList = new ArrayList<>();
		// Column order is 0 id, 1 icon, 2 title, 3 check flag.
		Cursor cursor = mDbOpenHelper.selectAllMaterial();

		// 모든 결과 읽기
		for (int i = 0; i < cursor.getCount(); i++) {
			MaterialsObject materialsObject = new MaterialsObject();
			materialsObject._id = cursor.getInt(0);
			materialsObject.icon = cursor.getString(1);
			materialsObject.title = cursor.getString(2);
			materialsObject.checkYn = cursor.getString(3);
			mCheckList.add(materialsObject);
			cursor.moveToNext();
		}
		cursor.close();

		// With no rows the list is hidden and the no-result layout shown; otherwise a new adapter
		// replaces the old one on each resume.
		if (mCheckList.size() > 0) {
			MaterialsCheckAdapter adapter = new MaterialsCheckAdapter(getActivity(), mCheckList, mDbOpenHelper);
			mListView.setAdapter(adapter);

			mNoResultLayout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);

		} else {
			mNoResultLayout.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_add_materials:
				((WtkMaterialsActivity)getActivity()).setViewPagerItem(1);
				break;
		}
	}
}
