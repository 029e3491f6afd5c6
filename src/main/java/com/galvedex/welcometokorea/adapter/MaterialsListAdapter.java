/*
 * Shows a fixed menu of material categories from two parallel arrays, holding an image name and a
 * title for each row. The row count comes from the title array, so the image array must be at
 * least as long. Position i pairs mImageList[i] with mTitleList[i].
 */
package com.galvedex.welcometokorea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvedex.welcometokorea.R;

public class MaterialsListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    private String[] mImageList;
    private String[] mTitleList;

    public MaterialsListAdapter(Context context, String[] img, String[] title) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImageList = img;
        mTitleList = title;
    }

    @Override
    public int getCount() {
        return mTitleList.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must use the position to index the arrays
        // themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String img = mImageList[position];
        String title = mTitleList[position];

        // Resolves the drawable by name on each bind. An unknown name gives 0, which leaves the
        // icon with no background.
        int resId = mContext.getResources().getIdentifier(img, "drawable", mContext.getPackageName());

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_materials_list, parent, false);
        }

        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_mt_icon);
        icon.setBackgroundResource(resId);
        TextView titleline = (TextView) convertView.findViewById(R.id.tv_mt_title);
        titleline.setText(title);

        return convertView;
    }
}
