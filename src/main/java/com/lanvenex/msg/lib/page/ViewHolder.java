/*
 * Caches one row's icon and text views so binding skips repeated lookups.
 */
package com.lanvenex.msg.lib.page;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView msg_icon;
    TextView msg_wording;
}
