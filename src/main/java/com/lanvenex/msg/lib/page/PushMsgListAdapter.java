/*
 * Renders message rows from a cursor that is expected to have the columns msg_type, msg_content
 * and msg_read_status. newView inflates the row layout by resource name and keeps the icon and
 * text views in a ViewHolder tag. bindView picks the icon from the type, sets the text and its
 * colour, and enlarges the row whose cursor position matches the focused index. setSelectedIndex
 * changes that index and has the visible rows bound again.
 */
package com.lanvenex.msg.lib.page;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.msg.lib.MsgLog;
import com.lanvenex.msg.lib.utils.ResourceMng;

public class PushMsgListAdapter extends CursorAdapter {
    private LayoutInflater inflater;
    /**
     * Holds the cursor position of the enlarged row; -1 matches no position, so no row is enlarged
     * until setSelectedIndex is called.
     */
    private int mFocusedIndex = -1;
    private static final String TAG = "PushMsgListAdapter";

    public PushMsgListAdapter(Context context, Cursor c) {
        // FLAG_AUTO_REQUERY makes the cursor re-query when its content observer reports a change.
        super(context, c, FLAG_AUTO_REQUERY);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Row views are recycled, so every attribute the focused branch changes (scale,
        // single-line mode, padding) is set back explicitly in the other branch.
        ViewHolder holder = (ViewHolder) view.getTag();
        int msg_type = cursor.getInt(cursor.getColumnIndex("msg_type"));
        // Types 1 to 4 each pick their own icon; any other value falls back to the same system
        // icon as type 1.
        switch (msg_type) {
            case 1:
                holder.msg_icon.setImageResource(ResourceMng.getDrawableResIDByName(context, "msg_lib_system_msg"));
                break;
            case 2:
                holder.msg_icon.setImageResource(ResourceMng.getDrawableResIDByName(context, "msg_lib_business_msg"));
                break;
            case 3:
                holder.msg_icon.setImageResource(ResourceMng.getDrawableResIDByName(context, "msg_lib_account_msg"));
                break;
            case 4:
                holder.msg_icon.setImageResource(ResourceMng.getDrawableResIDByName(context, "msg_lib_upgrade_msg"));
                break;
            default:
                holder.msg_icon.setImageResource(ResourceMng.getDrawableResIDByName(context, "msg_lib_system_msg"));
                break;
        }
        holder.msg_wording.setText(cursor.getString(cursor.getColumnIndex("msg_content")));

        // The cursor is already moved to the row being bound, so its position identifies that row.
        if (mFocusedIndex == cursor.getPosition()) {
            holder.msg_icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.msg_icon.setScaleX((float) 1.4);
            holder.msg_icon.setScaleY((float) 1.4);
            holder.msg_wording.setLeft(50);
            holder.msg_wording.setSingleLine(false);

            // A read status of 0 shows white text and any other value shows grey, the same rule as
            // in the unfocused branch.
            int msg_read_status = cursor.getInt(cursor.getColumnIndex("msg_read_status"));
            if (msg_read_status == 0) {
                holder.msg_wording.setTextColor(0xffffffff);
            } else {
                holder.msg_wording.setTextColor(0xff636363);
            }
            // The focused row gets 20 pixels of padding above and below its container, and the
            // unfocused branch resets this to 0.
            LinearLayout layout = (LinearLayout) view.findViewById(ResourceMng.getIdResIDByName(context, "msg_lib_push_msg_list_item_container"));
            layout.setPadding(0, 20, 0, 20);
        } else {
            int msg_read_status = cursor.getInt(cursor.getColumnIndex("msg_read_status"));
            if (msg_read_status == 0) {
                holder.msg_wording.setTextColor(0xffffffff);
            } else {
                holder.msg_wording.setTextColor(0xff636363);
            }

            holder.msg_wording.setSingleLine(true);
            holder.msg_icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.msg_icon.setScaleX((float) 1.0);
            holder.msg_icon.setScaleY((float) 1.0);
            holder.msg_wording.setSingleLine(true);
            LinearLayout layout = (LinearLayout) view.findViewById(ResourceMng.getIdResIDByName(context, "msg_lib_push_msg_list_item_container"));
            layout.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public Object getItem(int position) {
        MsgLog.d(TAG, "getItem");
        return super.getItem(position);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // The row is inflated with no parent, so the list view supplies its layout params when it
        // adds the row.
        View v = inflater.inflate(ResourceMng.getLayoutResIDByName(context, "msg_lib_push_msg_list_item"), null);
        holder.msg_icon = (ImageView) v.findViewById(ResourceMng.getIdResIDByName(context, "msg_lib_item_icon"));
        holder.msg_wording = (TextView) v.findViewById(ResourceMng.getIdResIDByName(context, "msg_lib_item_wording"));
        v.setTag(holder);
        MsgLog.d(TAG, "finish newView");
        return v;
    }

    /**
     * notifyDataSetChanged rebinds the visible rows, so the row that was enlarged shrinks back and
     * the newly chosen one grows.
     */
    public void setSelectedIndex(int ind) {
        MsgLog.d(TAG, "gardli setSelectedIndex:" + ind);
        mFocusedIndex = ind;
        notifyDataSetChanged();
    }
}
