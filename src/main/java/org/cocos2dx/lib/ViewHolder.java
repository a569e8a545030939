/*
 * A package-private holder with two fields and no behaviour.
 */
package org.cocos2dx.lib;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one of Cocos2dxHelper's toast layouts, kept as the layout's tag.
 */
class ViewHolder {
    ImageView mIconView;
    TextView mTipView;
}
