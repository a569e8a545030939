/*
 * Builds a horizontal row of focusable text buttons, one per item string, inside the inflated
 * layout's LinearLayout and marks the button whose tag matches the chosen item with a check icon
 * and a "playing" style. setItems must run before setItemClickListener and setItemKeyListener,
 * because those only attach to buttons that already exist. focusNext and focusPrevious move focus
 * one step and keep selectedIndex in step, and clickSelected clicks the button at that index. The
 * hovered and keyNavigated flags track switches between key and hover input, and each switch
 * clears the selected state of the button at selectedIndex once.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;

import java.util.ArrayList;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * 环绕模式选择的组件
 */
public class CircleModeViewText extends RelativeLayout {
    /**
     * One entry per item in the last setItems call, in the same order, so an item index is also a
     * button index.
     */
    private final ArrayList<DrawableCenterTextView> buttons = new ArrayList();
    /**
     * Index of the button reached by key navigation; set by setItems and changed only by focusNext
     * and focusPrevious.
     */
    private int selectedIndex = 0;
    /**
     * Tag of the highlighted button; highlightItem uses it to find the button whose style must be
     * restored.
     */
    private String selectedTag = "";
    /**
     * Set by a hover event and cleared by the next key event, which then drops the selected state
     * of the current button.
     */
    private boolean keyNavigated = false;
    private boolean hovered = true;
    /**
     * Attached to each button created in setItems.
     */
    public View.OnHoverListener hoverListener = new FocusHoverListener(this);
    private LayoutInflater inflater = null;


    public CircleModeViewText(Context context, AttributeSet attrs) {
        this(context, attrs,
                0);
    }

    public CircleModeViewText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.inflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.inflater.inflate(ResHelper.getLayoutResIDByName(getContext(), "layout_circle_mode_chooser_text"), this, true);

    }

    /**
     * select下一个
     */
    public void focusNext() {
        // Stops at the last button rather than wrapping; focus is requested on the new button
        // before the old one is cleared.
        if (buttons.size() == 0 || selectedIndex + 1 >= buttons.size()) {
            return;
        } else {
            buttons.get(selectedIndex + 1).requestFocus();
            buttons.get(selectedIndex).clearFocus();
            selectedIndex++;
        }
    }

    /**
     * select指定
     */
    public void selectIndex(int index, boolean selected) {
        if (index < 0 || index >= buttons.size()) {
            return;
        }
        // Calls with selected false do nothing, since highlightItem returns early in that case.
        highlightItem(buttons.get(index), selected);
    }

    /**
     * 设置item点击监听
     */
    public void setItemClickListener(View.OnClickListener listener) {
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setOnClickListener(listener);
        }
    }

    /**
     * 设置item key
     */
    public void setItemKeyListener(View.OnKeyListener listener) {
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setOnKeyListener(listener);
        }
    }

    /**
     * 高亮显示Item
     */
    public void highlightItem(TextView view, boolean selected) {
        // The reset loop compares against the old selectedTag before it is overwritten, so only
        // the previously highlighted button returns to the normal style, centred and without its
        // icon.
        if (view == null || buttons.size() == 0 || !selected) {
            return;
        }
        //重置当前的selected样式
        for (int i = 0; i < buttons.size(); i++) {
            if (TextUtils.equals(buttons.get(i).getTag().toString(), selectedTag)) {
                buttons.get(i).setBackgroundResource(ResHelper.getDrawableResIDByName(getContext(), "video_player_menu_button_selector"));
                buttons.get(i).setTextColor(getContext().getResources().getColorStateList(ResHelper.getDrawableResIDByName(getContext(), "sel_detail_episode_text_btn_fg")));
                buttons.get(i).setCompoundDrawables(null, null, null, null);
                buttons.get(i).setGravity(Gravity.CENTER);
            }
        }
        //设置当前的selected样式
        selectedTag = view.getTag().toString();
        // The check drawable needs explicit bounds from its intrinsic size, because
        // setCompoundDrawables draws nothing for a drawable with empty bounds.
        Drawable drawable = getContext().getResources().getDrawable(ResHelper.getDrawableResIDByName(getContext(), "sel_player_definition_select"));
        if (drawable != null) {
            drawable.setFilterBitmap(true);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            view.setCompoundDrawables(drawable, null, null, null);
        }

        // Centre-vertical gravity keeps the left icon and text on one line; the background and
        // text colour are then chosen by the platform tag from Cocos2dxHelper.getPt(), with a
        // default branch for other tags.
        view.setGravity(Gravity.CENTER_VERTICAL);
        if ("CHIQ".equals(Cocos2dxHelper.getPt())) {
            view.setBackgroundResource(ResHelper.getDrawableResIDByName(getContext(), "sel_player_episode_single_item_bg_playing_chiq"));
            view.setTextColor(getContext().getResources().getColorStateList(ResHelper.getDrawableResIDByName(getContext(), "sel_player_episode_text_playing_chiq")));
        } else if ("TCL".equals(Cocos2dxHelper.getPt())) {
            view.setBackgroundResource(ResHelper.getDrawableResIDByName(getContext(), "video_player_menu_button_chosen_selector_tcl"));
            view.setTextColor(getContext().getResources().getColorStateList(ResHelper.getDrawableResIDByName(getContext(), "sel_player_episode_text_playing_tcl")));
        } else {
            view.setBackgroundResource(ResHelper.getDrawableResIDByName(getContext(), "video_player_menu_button_chosen_selector"));
            view.setTextColor(getContext().getResources().getColorStateList(ResHelper.getDrawableResIDByName(getContext(), "sel_player_episode_text_playing")));
        }
    }

    /**
     * 绑定数据
     */
    public void setItems(String tag, ArrayList<String> items, Map<String, String> definitions) {
        // A null or empty list keeps the earlier buttons and tag unchanged.
        if (items == null || items.size() == 0) {
            return;
        }
        // Storing the tag first lets the reset loop in highlightItem find the matching new button
        // before highlighting the chosen one.
        selectedTag = tag;
        buttons.clear();


        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        int screenWidth = outSize.x;
        int leftWidth = getContext().getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(getContext(), "player_menu_margin_left"));
        int horPadding = getContext().getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(getContext(), "item_video_player_menu_padding_width"));
        int buttonHeight = getContext().getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(getContext(), "video_clarity_menu_item_height"));
        // Splits the screen width, less both side margins and seven pairs of horizontal padding,
        // into seven equal widths; e.g. 1920 wide, margin 100, padding 10 gives (1920 - 200 - 140)
        // / 7 = 225 px per button.
        int buttonWidth = (screenWidth - leftWidth * 2 - horPadding * 7 * 2) / 7;
        LayoutParams paramsButton = new LayoutParams(buttonWidth, buttonHeight);

        String item = "";
        LinearLayout linearLayout = (LinearLayout) this.findViewById(ResHelper.getIdResIDByName(getContext(), "circlemode_text_linearLayout"));
        DrawableCenterTextView textView = null;
        linearLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            textView = new DrawableCenterTextView(getContext());
            // The label comes from the map by item key; an item with no entry gets null text.
            textView.setText(definitions.get(item));
            textView.setTag(item);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(ResHelper.getDimenResIDByName(getContext(), "video_player_menu_text_size")));
            textView.setTextColor(getContext().getResources().getColorStateList(ResHelper.getDrawableResIDByName(getContext(), "sel_detail_episode_text_btn_fg")));
            //未选中状态设置背景
            if ("CHIQ".equals(Cocos2dxHelper.getPt())) {
                textView.setBackgroundResource(ResHelper.getDrawableResIDByName(getContext(), "sel_player_episode_single_item_bg_playing_chiq"));
            } else if ("TCL".equals(Cocos2dxHelper.getPt())) {
                textView.setBackgroundResource(ResHelper.getDrawableResIDByName(getContext(), "video_player_menu_button_chosen_selector_tcl"));
            } else {
                textView.setBackgroundResource(ResHelper.getDrawableResIDByName(getContext(), "video_player_menu_button_selector"));
            }

            textView.setCompoundDrawablePadding(5);
            textView.setFocusable(true);
            textView.setClickable(true);
            textView.setOnHoverListener(hoverListener);
            textView.setLayoutParams(paramsButton);
            linearLayout.addView(textView);
            // The row is a LinearLayout, so after adding, the parameters are copied into
            // LinearLayout parameters that keep the computed size and add a 10 px left gap.
            LinearLayout.LayoutParams btnlayoutParams = new LinearLayout.LayoutParams(textView.getLayoutParams());
            btnlayoutParams.setMargins(10, 0, 0, 0);
            textView.setLayoutParams(btnlayoutParams);

            buttons.add(textView);
        }
        // An unknown tag falls back to the first button, and highlighting it then sets selectedTag
        // to that button's tag.
        selectedIndex = items.indexOf(selectedTag);
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        if (selectedIndex < buttons.size()) {
            //选中项设为播放状态
            highlightItem(buttons.get(selectedIndex), true);
        }
    }

    /**
     * select上一个
     */
    public void focusPrevious() {
        // Stops at the first button rather than wrapping.
        if (buttons.size() == 0 || selectedIndex <= 0) {
            return;
        } else {
            buttons.get(selectedIndex - 1).requestFocus();
            buttons.get(selectedIndex).clearFocus();
            selectedIndex--;
        }
    }

    /**
     * 点击当前选中的
     */
    public void clickSelected() {
        // Fires the listener set through setItemClickListener on the button at selectedIndex.
        if (selectedIndex < buttons.size()) {
            buttons.get(selectedIndex).performClick();
        }

    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A key event after hover input clears the selected state of the current button once and
        // then resets keyNavigated, before normal key dispatch.
        if (!hovered) {
            hovered = true;
        }
        if (keyNavigated) {
            if (selectedIndex < buttons.size()) {
                TextView button = buttons.get(selectedIndex);
                if ((button != null) && (button.isSelected())) {
                    button.setSelected(false);
                }
            }
            keyNavigated = false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // When the container itself gains focus, focus is passed on to the button at selectedIndex
        // instead of staying on the first button.
        if ((gainFocus) && (buttons.size() >= 1) && (selectedIndex < buttons.size())) {
            buttons.get(0).clearFocus();
            buttons.get(selectedIndex).requestFocus();
        }
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        // The first hover after key input clears the selected state of the current button;
        // keyNavigated is then set so the next key event does the reverse.
        if (hovered) {
            if (selectedIndex < buttons.size()) {
                TextView button = buttons.get(selectedIndex);
                if ((button != null) && (button.isSelected())) {
                    button.setSelected(false);
                }
            }
            hovered = false;
        }
        if (!keyNavigated) {
            keyNavigated = true;
        }
        return super.onHoverEvent(event);
    }

}
