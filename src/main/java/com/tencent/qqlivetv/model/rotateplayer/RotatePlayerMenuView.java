/*
 * Holds three menus, each a RotatePlayerMenuBaseView inside its own LinearLayout: a default menu,
 * a definition menu and a video detail menu. Callers fill each menu with its data setter, attach
 * item listeners, and choose which layouts show with setLayoutsVisible. bindKeyListeners gives all
 * three menus one shared key listener. Hover and touch on the container are reported to the
 * MenuVisibilityListener through keepAlive.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.widget.ItemClickListener;

import java.util.ArrayList;

public class RotatePlayerMenuView extends RelativeLayout {
    /**
     * One MenuKeyListener, built with this view, is shared by all three menus, so their key
     * handling goes through a single object.
     */
    public OnKeyListener keyListener = new MenuKeyListener(this);
    RotatePlayerMenuBaseView defaultMenuView = null;
    private LinearLayout definitionLayout = null;
    RotatePlayerMenuBaseView definitionMenuView = null;
    private LinearLayout defaultLayout = null;
    private LinearLayout videoDetailLayout = null;
    MenuVisibilityListener eventListener = null;
    RotatePlayerMenuBaseView videoDetailView = null;
    /**
     * Set by bindKeyListeners so that later calls do not attach the listener again.
     */
    private boolean listenersBound = false;

    public RotatePlayerMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotatePlayerMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(ResHelper.getLayoutResIDByName(context, "layout_rotate_player_menu"), this, true);
        this.definitionMenuView = (RotatePlayerMenuBaseView) findViewById(ResHelper.getIdResIDByName(context, "definition_menu_view"));
        this.defaultMenuView = (RotatePlayerMenuBaseView) findViewById(ResHelper.getIdResIDByName(context, "default_menu_view"));
        this.videoDetailView = (RotatePlayerMenuBaseView) findViewById(ResHelper.getIdResIDByName(context, "video_detail_view"));
        this.definitionLayout = (LinearLayout) findViewById(ResHelper.getIdResIDByName(context, "definition_layout"));
        this.defaultLayout = (LinearLayout) findViewById(ResHelper.getIdResIDByName(context, "default_layout"));
        this.videoDetailLayout = (LinearLayout) findViewById(ResHelper.getIdResIDByName(context, "video_detail_Layout"));
    }

    /**
     * Only the first call attaches keyListener to the menus found in the layout; missing menus are
     * skipped. The flag is set even if no menu was found, so any later call does nothing.
     */
    public void bindKeyListeners() {
        if (!this.listenersBound) {
            if (this.definitionMenuView != null) {
                setDefinitionKeyListener(this.keyListener);
            }
            if (this.defaultMenuView != null) {
                setDefaultKeyListener(this.keyListener);
            }
            if (this.videoDetailView != null) {
                setVideoDetailKeyListener(this.keyListener);
            }
            this.listenersBound = true;
        }
    }

    public void setDefinitionSelection(int position) {
        if (this.definitionMenuView != null) {
            this.definitionMenuView.setSelection(position);
        }
    }

    /**
     * Data goes in before the selection because the menu creates its adapter in setData. Selecting
     * first would, on the first call, leave the index unset in the adapter. The definition menu
     * must exist in the layout before this is called.
     */
    public void setDefinitionData(int position, ArrayList<String> itemList) {
        this.definitionMenuView.setData(itemList);
        this.definitionMenuView.setSelection(position);
    }

    public void setDefinitionKeyListener(OnKeyListener mListener) {
        if (this.definitionMenuView != null) {
            this.definitionMenuView.setKeyListener(mListener);
        }
    }

    /**
     * Only one listener is kept. A later call replaces it, and null stops the keepAlive calls.
     */
    public void setEventListener(MenuVisibilityListener MenuVisibilityListener) {
        this.eventListener = MenuVisibilityListener;
    }

    public void setDefinitionItemListener(ItemClickListener mListener) {
        if (this.definitionMenuView != null) {
            this.definitionMenuView.setItemListener(mListener);
        }
    }

    /**
     * Each flag maps to VISIBLE (0) or GONE (8), so hidden menus take no space and the visible
     * ones close up.
     */
    public void setLayoutsVisible(boolean defaultVisiblity, boolean definitionVisiblity, boolean videoDetailVisiblity) {
        if (defaultVisiblity) {
            this.defaultLayout.setVisibility(0);
        } else {
            this.defaultLayout.setVisibility(8);
        }
        if (definitionVisiblity) {
            this.definitionLayout.setVisibility(0);
        } else {
            this.definitionLayout.setVisibility(8);
        }
        if (videoDetailVisiblity) {
            this.videoDetailLayout.setVisibility(0);
        } else {
            this.videoDetailLayout.setVisibility(8);
        }
    }

    public void setDefaultSelection(int position) {
        if (this.defaultMenuView != null) {
            this.defaultMenuView.setSelection(position);
        }
    }

    /**
     * Same order as setDefinitionData, data first and then selection; the default menu must exist
     * in the layout.
     */
    public void setDefaultData(int position, ArrayList<String> itemList) {
        this.defaultMenuView.setData(itemList);
        this.defaultMenuView.setSelection(position);
    }

    public void setDefaultKeyListener(OnKeyListener mListener) {
        if (this.defaultMenuView != null) {
            this.defaultMenuView.setKeyListener(mListener);
        }
    }

    public void setDefaultItemListener(ItemClickListener mListener) {
        if (this.defaultMenuView != null) {
            this.defaultMenuView.setItemListener(mListener);
        }
    }

    /**
     * Same order as the other data setters; the video detail menu must exist in the layout.
     */
    public void setVideoDetailData(int position, ArrayList<String> itemList) {
        this.videoDetailView.setData(itemList);
        this.videoDetailView.setSelection(position);
    }

    public void setVideoDetailKeyListener(OnKeyListener mListener) {
        if (this.videoDetailView != null) {
            this.videoDetailView.setKeyListener(mListener);
        }
    }

    public void setVideoDetailItemListener(ItemClickListener mListener) {
        if (this.videoDetailView != null) {
            this.videoDetailView.setItemListener(mListener);
        }
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        if (this.eventListener != null) {
            this.eventListener.keepAlive();
        }
        return super.dispatchHoverEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.eventListener != null) {
            this.eventListener.keepAlive();
        }
        return super.onTouchEvent(event);
    }
}
