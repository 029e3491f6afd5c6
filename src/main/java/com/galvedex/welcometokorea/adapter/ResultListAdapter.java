/*
 * Shows search results with a thumbnail, title, address and type, plus a distance and an event
 * date range when present. Each optional block is shown only when its fields are non-empty and is
 * hidden otherwise. Hiding also clears what a recycled row showed for an earlier item. getView
 * inflates row_result_list only when no view is recycled and keeps nine views in a ViewHolder tag.
 * Formatting of the type, distance and dates is left to CommonAppMgr.
 */
package com.galvedex.welcometokorea.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.Constants;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.object.SearchListObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ResultListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<SearchListObject> mArrayList;

    private CommonAppMgr mCommon;

    public ResultListAdapter(Context context, ArrayList<SearchListObject> list) {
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

    static class ViewHolder {
        ImageView image;
        TextView title;
        TextView address;
        TextView type;
        LinearLayout distanceLayout;
        TextView distance;
        LinearLayout eventDateLayout;
        TextView startDate;
        TextView endDate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.row_result_list, parent, false);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.address = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.type = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.distanceLayout = (LinearLayout) convertView.findViewById(R.id.ll_distance);
            viewHolder.distance = (TextView) convertView.findViewById(R.id.tv_distance);
            viewHolder.eventDateLayout = (LinearLayout) convertView.findViewById(R.id.ll_event_date);
            viewHolder.startDate = (TextView) convertView.findViewById(R.id.tv_start_date);
            viewHolder.endDate = (TextView) convertView.findViewById(R.id.tv_end_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SearchListObject item = mArrayList.get(position);
        // Thumbnail(Picasso 라이브러리 사용)
        String imageUri = item.firstimage2;
        // A blank or whitespace-only firstimage2 hides the image. Otherwise Picasso loads it, and
        // fit() scales it to the view once the view is measured.
        if (!imageUri.trim().equals("")) {
            viewHolder.image.setVisibility(View.VISIBLE);
            Picasso.with(mContext)
                    .load(imageUri)
                    .fit()
                    .into(viewHolder.image);
        } else {
            viewHolder.image.setVisibility(View.GONE);
        }
        viewHolder.title.setText(item.title);
        // addr1 is parsed as HTML, so any markup or entities in it are rendered as formatted text
        // instead of raw tags.
        viewHolder.address.setText(Html.fromHtml(item.addr1));
        // contenttypeid is mapped to display text by getTypeString, the same call the favorites
        // list uses.
        viewHolder.type.setText(mCommon.getTypeString(item.contenttypeid));
        // An empty dist hides the whole distance block. A non-empty value is passed to
        // transMeterToKilometer for display.
        if (!item.dist.equals("")) {
            viewHolder.distanceLayout.setVisibility(View.VISIBLE);
            String kiloMeter = mCommon.transMeterToKilometer(item.dist);
            viewHolder.distance.setText(kiloMeter);
        } else {
            viewHolder.distanceLayout.setVisibility(View.GONE);
        }
        // The date block needs both a start and an end date. If either is empty, the whole block
        // hides, so a one-sided range is never shown.
        if (!item.eventstartdate.equals("") && !item.eventenddate.equals("")) {
            viewHolder.eventDateLayout.setVisibility(View.VISIBLE);
            // Both dates go through the same slash date style, so the start and end read alike.
            String starDate = mCommon.transDateFormat(item.eventstartdate, Constants.DATE_TYPE_SLASH);
            String endDate = mCommon.transDateFormat(item.eventenddate, Constants.DATE_TYPE_SLASH);
            viewHolder.startDate.setText(starDate);
            viewHolder.endDate.setText(endDate);
        } else {
            viewHolder.eventDateLayout.setVisibility(View.GONE);
        }

        return convertView;
    }
}
