/*
 * Shows dictionary lookup results as numbered rows, with each TransWordObject filling one row with
 * its Korean text and five translations. getView inflates row_dic_result only when no view is
 * recycled and keeps its seven TextViews in a ViewHolder tag. It rebinds every field on each call,
 * so a recycled row never keeps an old entry's text.
 */
package com.galvedex.welcometokorea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.object.TransWordObject;

import java.util.ArrayList;

public class DicResultAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<TransWordObject> mArrayList;
    private CommonAppMgr mCommon;

    public DicResultAdapter(Context context, ArrayList<TransWordObject> list) {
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
        // The id is the row's position, so it moves with the item if the list is reordered.
        return position;
    }

    /**
     * Holds the row's views, found once at inflation and read back from the row's tag on reuse.
     */
    static class ViewHolder {
        TextView number;
        TextView dicKor;
        TextView dicEn;
        TextView dicJpe;
        TextView dicJph;
        TextView dicChg;
        TextView dicChb;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflates against parent without attaching, so the row's root layout params are
            // applied to the list.
            convertView = mInflater.inflate(R.layout.row_dic_result, parent, false);
            viewHolder.number = (TextView) convertView.findViewById(R.id.tv_number);
            viewHolder.dicKor = (TextView)convertView.findViewById(R.id.tv_trans_kor);
            viewHolder.dicEn = (TextView)convertView.findViewById(R.id.tv_trans_eng);
            viewHolder.dicJpe = (TextView)convertView.findViewById(R.id.tv_trans_jpe);
            viewHolder.dicJph = (TextView)convertView.findViewById(R.id.tv_trans_jph);
            viewHolder.dicChg = (TextView)convertView.findViewById(R.id.tv_trans_chg);
            viewHolder.dicChb = (TextView)convertView.findViewById(R.id.tv_trans_chb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TransWordObject item = mArrayList.get(position);
        // Numbers are one-based: position 0 shows "[1]" and position 9 shows "[10]".
        int _num = position + 1;
        viewHolder.number.setText("[" + _num + "]");
        viewHolder.dicKor.setText(item.dicKor);
        viewHolder.dicEn.setText(item.dicEn);
        viewHolder.dicJpe.setText(item.dicJpe);
        viewHolder.dicJph.setText(item.dicJph);
        viewHolder.dicChg.setText(item.dicChg);
        viewHolder.dicChb.setText(item.dicChb);

        return convertView;
    }
}
