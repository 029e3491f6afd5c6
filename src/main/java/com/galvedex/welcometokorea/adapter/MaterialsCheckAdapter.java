/*
 * Shows a checklist of materials whose rows can be ticked or deleted, writing each change through
 * DbOpenHelper. Tapping a row's icon line flips the item's checkYn between "Y" and "N" in memory,
 * saves the new value under the item's _id, and refreshes so the strike line appears or hides.
 * Deleting asks for confirmation, then removes the database row first. It drops the list item only
 * when the delete count is positive. The list is shared with the caller and changed in place.
 */
package com.galvedex.welcometokorea.adapter;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvedex.welcometokorea.R;
import com.galvedex.welcometokorea.db.Database.CreateDB;
import com.galvedex.welcometokorea.db.DbOpenHelper;
import com.galvedex.welcometokorea.object.db.MaterialsObject;

import java.util.ArrayList;

public class MaterialsCheckAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<MaterialsObject> mArrayList;
    private DbOpenHelper mDbOpenHelper;

    public MaterialsCheckAdapter(Context context, ArrayList<MaterialsObject> list, DbOpenHelper db) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mArrayList = list;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MaterialsObject item = mArrayList.get(position);
        // Looks up the icon drawable by the name stored in item.icon. getIdentifier returns 0 when
        // no drawable has that name, and setBackgroundResource(0) then leaves the icon with no
        // background.
        int resId = mContext.getResources().getIdentifier(item.icon, "drawable", mContext.getPackageName());

        if (convertView == null) {
            // There is no ViewHolder here, so each bind finds all its views again.
            convertView = mInflater.inflate(R.layout.row_materials_check, parent, false);
        }

        LinearLayout iconLine = (LinearLayout) convertView.findViewById(R.id.ll_check_row);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_check_icon);
        icon.setBackgroundResource(resId);
        TextView title = (TextView) convertView.findViewById(R.id.tv_check_title);
        title.setText(item.title);
        ImageView checkLine = (ImageView) convertView.findViewById(R.id.iv_check_line);
        // Only the exact string "Y" counts as checked. Any other value, including "N", hides the
        // line.
        if (item.checkYn.equals("Y")) {
            checkLine.setVisibility(View.VISIBLE);
        } else {
            checkLine.setVisibility(View.GONE);
        }
        Button btnDelete = (Button) convertView.findViewById(R.id.btn_check_delete);

        iconLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the item captured on this bind. The new value is stored in the item before
                // the write, so the redraw after notifyDataSetChanged reads it from memory.
                if (item.checkYn.equals("Y")) {
                    item.checkYn = "N";
                } else {
                    item.checkYn = "Y";
                }

                ContentValues values = new ContentValues();
                values.put(CreateDB.CHECK_YN, item.checkYn);
                // The row id is turned into a string, for example 12 becomes "12", and that string
                // is the key for updateMaterial.
                String _id = "" + mArrayList.get(position)._id;
                mDbOpenHelper.updateMaterial(values, _id);
                notifyDataSetChanged();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.dialog_title_delete))
                        .setMessage(mContext.getString(R.string.dialog_message_delete))
                        .setPositiveButton(mContext.getString(R.string.button_title_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The id is read from the list at the moment OK is pressed, using
                                // the position captured when the row was bound.
                                String _id = "" + mArrayList.get(position)._id;

                                // Only a positive delete count removes the item, refreshes the
                                // list and shows the toast.
                                if (mDbOpenHelper.deleteMaterial(_id) > 0) {
                                    mArrayList.remove(position);
                                    notifyDataSetChanged();
                                    Toast.makeText(mContext, mContext.getString(R.string.text_delete_complete), Toast.LENGTH_SHORT).show();
                                }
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
