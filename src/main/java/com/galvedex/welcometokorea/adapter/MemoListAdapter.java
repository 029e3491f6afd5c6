/*
 * Lists memos with a colour swatch, title, date and time, leaving the date and time formatting to
 * CommonAppMgr. getView inflates row_memo_list only when no view is recycled and keeps the four
 * views in a ViewHolder tag. It rebinds all four on every call, so a recycled row shows only the
 * current memo.
 */
package com.galvedex.welcometokorea.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.Constants;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.object.db.MemoObject;

import java.util.ArrayList;

public class MemoListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<MemoObject> mArrayList;
    private CommonAppMgr mCommon;

    public MemoListAdapter(Context context, ArrayList<MemoObject> list) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mArrayList = list;
        mCommon = (CommonAppMgr) mContext.getApplicationContext();
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Views found once per inflated row and read back from the row's tag on reuse.
     */
    static class ViewHolder {
        ImageView color;
        TextView title;
        TextView date;
        TextView time;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.row_memo_list, parent, false);
            viewHolder.color = (ImageView) convertView.findViewById(R.id.iv_color);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_memo_title);
            viewHolder.date = (TextView) convertView.findViewById(R.id.tv_memo_date);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_memo_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MemoObject item = mArrayList.get(position);
        viewHolder.title.setText(item.memoTitle);
        // memoDate is reformatted with the slash date style by transDateFormat. Its stored form
        // must be one that method accepts.
        viewHolder.date.setText(mCommon.transDateFormat(item.memoDate, Constants.DATE_TYPE_SLASH));
        String time = mCommon.transTimeFormat(item.memoTime);
        viewHolder.time.setText(time);
        String color = item.memoColor;
        // memoColor must be a string that Color.parseColor accepts, such as "#RRGGBB". Otherwise
        // it throws IllegalArgumentException while the row is being bound.
        viewHolder.color.setBackgroundColor(Color.parseColor(color));

        return convertView;
    }
}
