/*
 * Lays out a month grid of DayInfoObject cells, seven per row, sizing each cell from the device
 * width and height that CommonAppMgr reports. getView inflates a cell once and stores its views in
 * a DayViewHolde tag. On every call it resets the memo text and background before applying the
 * day's colours, because recycled cells can still show another day. The column comes from position
 * % 7: column 0 gets red day numbers, column 6 blue and the rest black. Days outside the month are
 * light grey and never show a memo.
 */
package com.galvedex.welcometokorea.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.object.DayInfoObject;
import com.galvedex.welcometokorea.util.DPIUtil;

import java.util.ArrayList;

public class CalendarAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLiInflater;
    private int mResource = 0;
    private CommonAppMgr mCommon;
    private ArrayList<DayInfoObject> mDayList;

    public CalendarAdapter(Context context, int resource, ArrayList<DayInfoObject> dayList) {
        mContext = context;
        mDayList = dayList;
        mResource = resource;
        mLiInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCommon = (CommonAppMgr) mContext.getApplicationContext();
    }

    @Override
    public int getCount() {
        return mDayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell cells apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DayInfoObject day = mDayList.get(position);
        DayViewHolde holde;

        if ( convertView == null ) {
            // Size is set only when a cell is first inflated. A recycled view keeps the width
            // chosen for the position it was inflated at.
            convertView = mLiInflater.inflate(mResource, null);
            // The last column also takes the pixels left over from dividing the width by 7
            if (position % 7 == 6) {
                convertView.setLayoutParams(new AbsListView.LayoutParams(getCellWidthDP() + getRestCellWidthDP(), getCellHeightDP()));
            } else {
                convertView.setLayoutParams(new AbsListView.LayoutParams(getCellWidthDP(), getCellHeightDP()));
            }
            holde = new DayViewHolde();
            holde.llBackground = (LinearLayout) convertView.findViewById(R.id.day_cell_ll_background);
            holde.tvDay = (TextView) convertView.findViewById(R.id.day_cell_tv_day);
            holde.tvMemoTitle = (TextView) convertView.findViewById(R.id.tv_memo_title);
            convertView.setTag(holde);
        } else {
            holde = (DayViewHolde) convertView.getTag();
        }
        if (day != null){
            holde.tvDay.setText(day.getDay());
            // A recycled cell may still show another day's memo, so it starts without one.
            holde.tvMemoTitle.setText("");
            holde.llBackground.setBackgroundResource(0);
            // Only in-month days get weekday colours and memos. Out-of-month days keep the cleared
            // memo and background set above.
            if (day.isInMonth()) {
                if (position % 7 == 0) {
                    holde.tvDay.setTextColor(Color.RED);
                } else if (position % 7 == 6) {
                    holde.tvDay.setTextColor(Color.BLUE);
                } else {
                    holde.tvDay.setTextColor(Color.BLACK);
                }
                // A non-empty title shows the memo and paints the cell with the day's colour
                // string. Color.parseColor must accept that string (for example the "#RRGGBB"
                // form), or it throws IllegalArgumentException.
                if (!day.getTitle().equals("")) {
                    holde.tvMemoTitle.setText(day.getTitle());
                    holde.llBackground.setBackgroundColor(Color.parseColor(day.getColor()));
                }
            } else {
                holde.tvDay.setTextColor(Color.LTGRAY);
            }
        }

        return convertView;
    }

    /**
     * Caches the three views of a cell, so a recycled cell skips findViewById.
     */
    public class DayViewHolde {
        public TextView tvDay;
        public TextView tvMemoTitle;
        public LinearLayout llBackground;
    }

    /**
     * The device width is split evenly across 7 columns, with the division dropping the rest. For
     * a width of 1080, each cell is 154 and the leftover 2 goes to the last column through
     * getRestCellWidthDP.
     */
    private int getCellWidthDP() {
        return mCommon.getDeviceWidth(mContext) / 7;
    }

    /**
     * The remainder of width / 7 is always 0 to 6. Adding it to column 6 makes the row fill the
     * whole width: 154 * 6 + 156 = 1080.
     */
    private int getRestCellWidthDP() {
        return mCommon.getDeviceWidth(mContext) % 7;
    }

    private int getCellHeightDP() {
        // Subtracts 150 dp, converted to pixels, from the device height and splits the rest across
        // 6 rows. The pixels are cut to a whole number, and the division drops the rest. Example: 1920 -
        // 450 = 1470, and 1470 / 6 = 245.
        return (mCommon.getDeviceHeight(mContext) - (int) DPIUtil.dp2px(mContext, 150)) / 6;
    }
}
