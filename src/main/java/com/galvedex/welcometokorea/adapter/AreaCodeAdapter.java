/*
 * Binds a list of CodeNameObject entries to rows, showing each entry's name in the tv_area_name
 * text view of the layout given by resId. The same list is handed to ArrayAdapter and kept here,
 * so getView reads the list whose size the base class reports.
 */
package com.galvedex.welcometokorea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.object.CodeNameObject;

import java.util.ArrayList;

public class AreaCodeAdapter extends ArrayAdapter<CodeNameObject> {
    private final int resId;
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<CodeNameObject> mArrayList;

    public AreaCodeAdapter(Context context, int resId, ArrayList<CodeNameObject> list) {
        super(context, resId, list);
        this.mContext = context;
        this.resId = resId;
        this.mInflater  = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mArrayList = list;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CodeNameObject item = mArrayList.get(position);
        if (convertView == null) {
            // Inflates with a null parent, so any layout params on the row's root are ignored. A
            // recycled view is reused as is, and only its text is replaced.
            convertView = mInflater.inflate(resId, null);
        }
        TextView areaTv = (TextView)convertView.findViewById(R.id.tv_area_name);
        areaTv.setText(item.name);

        return convertView;
    }
}
