/*
 * Lists saved favorites with a thumbnail, title, address and type label, and lets the user delete
 * one through a confirm dialog. The list passed in is shared with the caller and changed in place.
 * A confirmed delete first removes the record through DbOpenHelper.deleteFavorite, keyed by
 * contentId. Only when that reports at least one removed row does it drop the item from the list
 * and refresh. getView reuses rows through a ViewHolder and sets the delete listener again on each
 * bind, so the listener holds the position of the item now bound to that row.
 */
package com.galvedex.welcometokorea.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvedex.welcometokorea.CommonAppMgr;
import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.db.DbOpenHelper;
import com.galvedex.welcometokorea.object.db.FavoriteObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FavoriteListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<FavoriteObject> mArrayList;
    private CommonAppMgr mCommon;
    private DbOpenHelper mDbOpenHelper;

    public FavoriteListAdapter(Context context, ArrayList<FavoriteObject> list, DbOpenHelper db) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mArrayList = list;
        mCommon = (CommonAppMgr) mContext.getApplicationContext();
        // The helper is used here only for deleteFavorite, called from the delete button's confirm
        // dialog.
        mDbOpenHelper = db;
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
        TextView delete;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.row_favorite_list, parent, false);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.address = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.type = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.delete = (TextView) convertView.findViewById(R.id.tv_delete_favorite);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FavoriteObject item = mArrayList.get(position);
        // Thumbnail(Picasso 라이브러리 사용)
        String imageUri = item.imgUrl;
        // A blank or whitespace-only URL hides the image view. Otherwise Picasso loads the image,
        // and fit() waits until the view is measured, then scales the image to its size.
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
        viewHolder.address.setText(item.addr);
        // The numeric or coded type is turned into display text by CommonAppMgr.getTypeString.
        viewHolder.type.setText(mCommon.getTypeString(item.type));
        // Set on every bind, replacing any listener left from the item this row showed before.
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.dialog_title_delete))
                        .setMessage(mContext.getString(R.string.dialog_message_delete))
                        .setPositiveButton(mContext.getString(R.string.button_title_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The item is read again by position when OK is pressed, so the
                                // contentId deleted belongs to whatever item sits at that position
                                // at that moment.
                                FavoriteObject item = mArrayList.get(position);
                                String contentId = item.contentId;

                                // deleteFavorite returns a count. Zero means nothing matched, and
                                // then the list, the screen and the toast are all skipped.
                                if (mDbOpenHelper.deleteFavorite(contentId) > 0) {
                                    mArrayList.remove(position);
                                    // Re-binding the list after the removal gives the shifted rows
                                    // fresh listeners with their new positions.
                                    notifyDataSetChanged();
                                    Toast.makeText(mContext, mContext.getString(R.string.text_delete_complete), Toast.LENGTH_SHORT).show();
                                }
                                // The dialog closes whether or not the delete removed anything.
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(mContext.getString(R.string.button_title_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        return convertView;
    }
}
