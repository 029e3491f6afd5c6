/*
 * Shows one full-size image from a list held by the application object, picked by the index mPos.
 * The host sets the index through setImagePos. onSaveInstanceState stores it and onCreate reads it
 * back after recreation. onActivityCreated finds the ImageView, then setImageInfo loads that
 * item's originimgurl into it with Picasso.
 */
package com.galvedex.welcometokorea.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.Constants;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.object.DetailMainImageObject;
import com.squareup.picasso.Picasso;

public class WtkDetailImageFragment extends Fragment {

	private View mView = null;
	private CommonAppMgr mCommon = null;
	private ImageView mDetailImage = null;
	private int mPos = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast needs the app's Application class to be CommonAppMgr, which supplies the shared
		// image list.
		mCommon = (CommonAppMgr)getActivity().getApplicationContext();
		// A fragment that the system recreates gets back the position it showed.
		if (savedInstanceState != null) {
			mPos = savedInstanceState.getInt(Constants.EXTRA_KEY_IMG_POS);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(Constants.EXTRA_KEY_IMG_POS, mPos);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_wtk_detail_image, container, false);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initUI();
		setImageInfo();
	}

	public void initUI() {
		mDetailImage = (ImageView)mView.findViewById(R.id.iv_image_detail);
	}

	/**
	 * Must be called before onActivityCreated, where setImageInfo reads it. The field is kept in
	 * the saved instance state.
	 */
	public void setImagePos(int pos) {
		mPos = pos;
	}

	public void setImageInfo() {
		// mPos must be a valid index into the shared image list when this runs.
		DetailMainImageObject obj = mCommon.getImageDetailArray().get(mPos);

		// fit() waits until the ImageView is measured and scales the image to its size, and the
		// load runs asynchronously.
		Picasso.with(getActivity())
				.load(obj.originimgurl)
				.fit()
				.into(mDetailImage);
	}
}
