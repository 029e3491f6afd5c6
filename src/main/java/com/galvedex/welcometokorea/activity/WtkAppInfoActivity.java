/*
 * Screen that shows the app's version name. onCreate inflates the layout, takes the application as
 * CommonAppMgr, titles the header and makes a tap on it close the screen. It then looks up the
 * version TextView and fills it from the package info, so initUI must run before setAppInfo.
 */
package com.galvedex.welcometokorea.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.R;

public class WtkAppInfoActivity extends AppCompatActivity {

	private CommonAppMgr mCommon;
	private TextView mVersionTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wtk_app_info);

		// The cast throws ClassCastException unless the running application object is a
		// CommonAppMgr.
		mCommon = (CommonAppMgr)getApplicationContext();

		initActionBar();
		initUI();
		setAppInfo();
	}

	/***************************************************************
	 * Initialization
	 ***************************************************************/
	public void initActionBar() {
		String headerTitle = getString(R.string.menu_title_app_info);
		LinearLayout headerLayout = (LinearLayout)findViewById(R.id.ll_header);
		TextView titleTextView = (TextView)findViewById(R.id.tv_title);
		titleTextView.setText(headerTitle);

		// A tap anywhere on the header layout, not only a back icon, closes the screen.
		headerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void initUI() {
		mVersionTextView = (TextView)findViewById(R.id.tv_app_version);
	}

	/***************************************************************
	 * Set/Get Info
	 ***************************************************************/
	public void setAppInfo() {
		try {
			// Reads this package's own info with no extra flags; on NameNotFoundException the
			// version view keeps its layout text.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String appVersion = packageInfo.versionName;
			mVersionTextView.setText(appVersion);

		} catch (PackageManager.NameNotFoundException e) {

		}
	}
}
