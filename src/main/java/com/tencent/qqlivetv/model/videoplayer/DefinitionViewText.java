/*
 * Builds a row of text buttons, one per definition key, inside a LinearLayout from the inflated
 * layout, and marks the chosen one with a check icon and a platform-specific background. setData
 * rebuilds the buttons and picks the current definition. Click and key listeners must be attached
 * afterwards, because they reach only the buttons that exist at that moment. selectedIndex follows
 * keyboard focus, while selectedDefinition changes only in setData and updateItemStyle, so the
 * focused button and the styled one can differ. Styling depends on whether the key is "uhd"
 * without 4K support, and on the platform string from Cocos2dxHelper.getPt().
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.content.Context;
import android.content.res.Resources;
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
import android.view.View.OnHoverListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;

import java.util.ArrayList;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

public class DefinitionViewText extends RelativeLayout {

    private LayoutInflater inflater = null;
    /**
     * Buttons from the last setData, in definitionList order; each tag is its definition key,
     * which updateItemStyle compares with selectedDefinition.
     */
    private final ArrayList<DrawableCenterTextView> itemViews = new ArrayList<DrawableCenterTextView>();
    /**
     * Index into itemViews of the focused button; setData resets it and
     * moveFocusPrev/moveFocusNext step it.
     */
    private int selectedIndex = 0;
    private String selectedDefinition = "";

    /****给选择清晰度选中时添加侦听事件*****/
    public OnHoverListener itemHoverListener = new DefinitionTextHoverListener(this);
    /**
     * dispatchKeyEvent and onHoverEvent each set one flag and clear the other, undoing the
     * highlight left by the other input.
     */
    private boolean mouseMode = false;
    private boolean keyboardMode = true;

    public DefinitionViewText(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public DefinitionViewText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only the layout is inflated here; the row stays empty until setData fills it.
        inflater.inflate(ResHelper.getLayoutResIDByName(getContext(), "layout_definition_chooser_text"), this, true);    }

    public int getItemWidth() {
        // Reads the first button, so setData must have built at least one and layout must have
        // run.
        return itemViews.get(0).getWidth();
    }

    public String getSelectedDefinition () {
        return selectedDefinition;
    }

    /**
     * focus移动到前一项
     */
    public void moveFocusPrev() {
        if (itemViews.size() == 0) {
            return;
        }
        // At the first button nothing moves; otherwise focus goes to the left neighbour and
        // selectedIndex follows, with neither button restyled.
        if (selectedIndex > 0) {
            itemViews.get(selectedIndex-1).requestFocus(); //前一项获取焦点
            itemViews.get(selectedIndex).clearFocus();     //当前元素清除焦点
            selectedIndex --;
        }
    }

    /**
     * 更新指定位置item的选中样式
     * @param index
     */
    public void setSelectedItem(int index, boolean isResetData) {
        // Out-of-range indexes are ignored. isResetData becomes updateItemStyle's isFocus flag, so
        // false leaves every button unchanged.
        if (index < 0 || index >= itemViews.size()) {
            return;
        }
        updateItemStyle(itemViews.get(index),isResetData);
    }

    /**
     * item鼠标点击事件
     */
    public void setItemClickListener(View.OnClickListener listener) {
        // Only buttons already built by setData get the listener; a later setData creates new
        // buttons without it.
        for (int i = 0; i < itemViews.size(); i ++) {
            itemViews.get(i).setOnClickListener(listener);
        }
    }

    /**
     * item按键事件
     */
    public void setItemKeyListener(View.OnKeyListener listener) {
        // As with clicks, this must follow setData.
        for (int i = 0; i < itemViews.size(); i ++) {
            itemViews.get(i).setOnKeyListener(listener);
        }
    }

    /**
     * 把item设置成聚焦状态
     */
    public void updateItemStyle(TextView view,boolean isFocus) {
        // Each of these early returns leaves every button and selectedDefinition unchanged.
        if (view == null) {
            return;
        }
        if (itemViews.size() == 0) {
            return;
        }
        if (!isFocus) {
            return;
        }
        // The button now styled as chosen is found by its tag and reset to the normal look: plain
        // selector background, normal text colour, no icon and centred text.
        for (int i = 0; i < itemViews.size(); i++) {
            String curDefinition = itemViews.get(i).getTag().toString();
            if (TextUtils.equals(curDefinition, selectedDefinition)) {
                itemViews.get(i).setBackgroundResource(ResHelper.getDrawableResIDByName(getContext(),
                        "video_player_menu_button_selector"));
                itemViews.get(i).setTextColor(getContext().getResources().
                        getColorStateList(ResHelper.getDrawableResIDByName(getContext(), "sel_detail_episode_text_btn_fg")));
                itemViews.get(i).setCompoundDrawables(null, null, null, null);
                itemViews.get(i).setGravity(Gravity.CENTER);
            }
        }
        // From here the given view is the chosen one; the 4K test below reads this new key, not
        // the previous one.
        selectedDefinition = view.getTag().toString();
        Drawable iconDrawable = getContext().getResources().getDrawable(ResHelper.getDrawableResIDByName(getContext(),"sel_player_definition_select"));
        // setCompoundDrawables draws only within bounds already set, so the icon gets its
        // intrinsic size; without the drawable the text gets no icon.
        if(iconDrawable != null){
            iconDrawable.setFilterBitmap(true);
            iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
            ((TextView) view).setCompoundDrawables(iconDrawable, null, null, null);
        }
        ((TextView) view).setGravity(Gravity.CENTER_VERTICAL);

        // 4k不支持时候的图标样式
        {
            // A "uhd" key on a device without 4K support gets the unsupported background in every
            // branch, with a text colour picked by platform. It returns before the normal chosen
            // styling, which is likewise picked by the platform string.
            if (TextUtils.equals("uhd", selectedDefinition) && !AndroidNDKSyncHelper.isSupport4kDefinition()) {
                if ("CHIQ".equals(Cocos2dxHelper.getPt())) {
                    ((TextView) view).setBackgroundResource(ResHelper.getDrawableResIDByName(getContext(),
                            "sel_player_definition_select_uhd_unsupport"));
                    ((TextView) view).setTextColor(getContext().getResources().
                            getColorStateList(ResHelper.getDrawableResIDByName(getContext(), "sel_player_episode_text_playing_chiq")));
                    return;
                }

                if ("TCL".equals(Cocos2dxHelper.getPt())){
                    ((TextView) view).setBackgroundResource(ResHelper.getDrawableResIDByName(getContext(),
                            "sel_player_definition_select_uhd_unsupport"));
                    ((TextView) view).setTextColor(getContext().getResources().
                            getColorStateList(ResHelper.getDrawableResIDByName(getContext(), "sel_player_episode_text_playing_tcl")));
                    return;

                }else {
                    ((TextView) view).setBackgroundResource(ResHelper.getDrawableResIDByName(getContext(),
                            "sel_player_definition_select_uhd_unsupport"));
                    ((TextView) view).setTextColor(getContext().getResources().
                            getColorStateList(ResHelper.getDrawableResIDByName(getContext(), "sel_player_episode_text_uhd_unsupport")));
                    return;
                }
            }
        }

        // 修改聚焦的item的背景颜色和字体颜色
        if ("CHIQ".equals(Cocos2dxHelper.getPt())){
            ((TextView)view).setBackgroundResource(ResHelper.getDrawableResIDByName(getContext(), "sel_player_episode_single_item_bg_playing_chiq"));
            ((TextView)view).setTextColor(getContext().getResources().
                    getColorStateList(ResHelper.getDrawableResIDByName(getContext(), "sel_player_episode_text_playing_chiq")));
        }
        else if ("TCL".equals(Cocos2dxHelper.getPt())){
            ((TextView)view).setBackgroundResource(ResHelper.getDrawableResIDByName(getContext(), "video_player_menu_button_chosen_selector_tcl"));
            ((TextView)view).setTextColor(getContext().getResources().
                    getColorStateList(ResHelper.getDrawableResIDByName(getContext(), "sel_player_episode_text_playing_tcl")));
        }
        else {
            ((TextView)view).setBackgroundResource(ResHelper.getDrawableResIDByName(getContext(), "video_player_menu_button_chosen_selector"));
            ((TextView)view).setTextColor(getContext().getResources().
                    getColorStateList(ResHelper.getDrawableResIDByName(getContext(), "sel_player_episode_text_playing")));
        }

    }


    public void setData(String curDefinition, ArrayList<String> definitionList, Map<String, String> definitionNames) {

        // A null or empty list returns before anything changes, so the old buttons and selection
        // remain.
        if (definitionList == null || definitionList.size() == 0) {
            return;
        }
        // The 4K test in the loop below reads this current key for every button.
        selectedDefinition = curDefinition;

        // Old buttons are dropped from both itemViews and the layout, so the two hold the same new
        // buttons after the loop.
        itemViews.clear();
        final WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        final int globalWidth = size.x;
        Resources res = getContext().getResources();
        int marginWidth = res.getDimensionPixelSize(ResHelper.getDimenResIDByName(getContext(), "player_menu_margin_left"));
        int normalMarginWidth = res.getDimensionPixelSize(ResHelper.getDimenResIDByName(getContext(), "item_video_player_menu_padding_width"));
        int height = res.getDimensionPixelSize(ResHelper.getDimenResIDByName(getContext(), "video_clarity_menu_item_height"));

        // 一个item的宽度 = (整个视图宽度-2倍边界距离-14倍item间距)/7
        int itemWidth = (globalWidth - (marginWidth * 2) - (normalMarginWidth * 14)) / 7;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, height);


        LinearLayout layout = (LinearLayout) (findViewById(ResHelper.getIdResIDByName(getContext(), "definition_text_linearLayout")));

        layout.removeAllViews();
        for (int i = 0; i < definitionList.size(); i++) {
            String def = definitionList.get(i);
            // A key missing from definitionNames yields a null name, which TextView shows as empty
            // text; the key is still kept as the tag.
            String name = definitionNames.get(def);
            final DrawableCenterTextView textView = new DrawableCenterTextView(getContext());
            textView.setText(name);
            textView.setTag(def);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getContext().getResources().getDimension(ResHelper.getDimenResIDByName(getContext(), "video_player_menu_text_size")));

            // 4k不支持时候的图标样式
            if (TextUtils.equals("uhd", selectedDefinition) && !AndroidNDKSyncHelper.isSupport4kDefinition()) {
                textView.setTextColor(getContext().getResources().
                        getColorStateList(ResHelper.getDrawableResIDByName(getContext(), "sel_player_episode_text_uhd_unsupport")));
                if ("CHIQ".equals(Cocos2dxHelper.getPt())){
                    textView.setBackgroundResource(ResHelper.getDrawableResIDByName(getContext(),
                            "sel_player_definition_select_uhd_unsupport"));
                }
                else if ("TCL".equals(Cocos2dxHelper.getPt())){
                    textView.setBackgroundResource(ResHelper.getDrawableResIDByName(getContext(),
                            "sel_player_definition_select_uhd_unsupport"));
                }
                else {
                    textView.setBackgroundResource(ResHelper.getDrawableResIDByName(getContext(),
                            "sel_player_definition_select_uhd_unsupport"));
                }
            } else{
                // Otherwise the normal text colour is used, with a background picked by the
                // platform string.
                textView.setTextColor(getContext().getResources().
                        getColorStateList(ResHelper.getDrawableResIDByName(getContext(), "sel_detail_episode_text_btn_fg")));
                if ("CHIQ".equals(Cocos2dxHelper.getPt())){
                    textView.setBackgroundResource(ResHelper.getDrawableResIDByName(getContext(),
                            "sel_player_episode_single_item_bg_playing_chiq"));
                }
                else if("TCL".equals(Cocos2dxHelper.getPt())){
                    textView.setBackgroundResource(ResHelper.getDrawableResIDByName(getContext(),
                            "video_player_menu_button_selector_tcl"));
                }
                else {
                    textView.setBackgroundResource(ResHelper.getDrawableResIDByName(getContext(),
                            "video_player_menu_button_selector"));
                }
            }

            // This 5-pixel gap is part of the width DrawableCenterTextView centres once an icon is
            // shown.
            textView.setCompoundDrawablePadding(5);
            // Focusability lets moveFocusPrev/moveFocusNext move focus onto the button, and
            // clickability lets clickSelectedItem fire it.
            textView.setFocusable(true);
            textView.setClickable(true);
            textView.setOnHoverListener(itemHoverListener);
            textView.setLayoutParams(params);
            layout.addView(textView);

            /****给布局添加item缩进****/
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams((ViewGroup.LayoutParams)textView.getLayoutParams());
            // The params are copied so that only this button gets the 10-pixel left margin, while
            // keeping the shared width and height.
            linearLayoutParams.setMargins(10,0,0,0);
            textView.setLayoutParams(linearLayoutParams);

            itemViews.add(textView);

        }

        // 设置初始值，如果有找不到的，设置成第一项
        selectedIndex = definitionList.indexOf(selectedDefinition);
        selectedIndex = (selectedIndex < 0) ? 0 : selectedIndex;

        if (selectedIndex < itemViews.size()) {
            updateItemStyle(itemViews.get(selectedIndex),true);
        }
    }

    /**
     * 每次移动时候焦点移动到下一个清晰度按钮
     * @return
     */
    public boolean moveFocusNext() {
        if (itemViews.size() == 0) {
            return false;
        }

        // Returns true only when focus actually moved right; at the last button or with none, it
        // returns false and selectedIndex stays.
        if ((selectedIndex + 1) < itemViews.size()) {
            itemViews.get(selectedIndex + 1).requestFocus();
            itemViews.get(selectedIndex).clearFocus();
            selectedIndex ++;
            return true;
        }

        return false;
    }

    public int getItemHeight() {
        return itemViews.get(0).getHeight();
    }

    public void clickSelectedItem () {
        if (selectedIndex < itemViews.size()) {
            // Fires the listener set by setItemClickListener on the focused button, which may
            // differ from the one styled as chosen.
            itemViews.get(selectedIndex).performClick();
        }
    }

    public int getSelectedIndex () {
        return selectedIndex;
    }

    public   int calculateFocusPos() {
        Resources res = getContext().getResources();
        int marginWidth = res.getDimensionPixelSize(ResHelper.getDimenResIDByName(getContext(), "player_menu_margin_left"));

        int devideWidth = res.getDimensionPixelSize(ResHelper.getDimenResIDByName(getContext(), "player_menu_divider_width"));
        int itemWidth = getItemWidth();
        int itemHeight = getItemHeight();

        float xInScreen = getX();

        // 计算距离屏幕左边边缘处距离
        float xInScrollView = itemWidth * getSelectedIndex();
        // Same arithmetic as DefinitionView: index 1, itemWidth 228, getX 0 and divider 10 give
        // 228 + 10 / 2 * 3 = 243.
        float margin = (xInScrollView + xInScreen) + (devideWidth / 2 * (getSelectedIndex() * 2 + 1));

        // 当前item的焦点位置坐标
        final int focusItemPos = (int) margin;
        TVCommonLog.d("", "################marginWidth:" + marginWidth);
        TVCommonLog.d("", "################focusItemPos:" + focusItemPos);

        return focusItemPos;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (!keyboardMode) {
            keyboardMode = true;
        }
        // Leaving mouse mode clears the selected state only on the button at selectedIndex.
        if (mouseMode) {
            if (selectedIndex < itemViews.size()) {
                TextView view = itemViews.get(selectedIndex);
                if (view != null) {
                    if (view.isSelected()) {
                        view.setSelected(false);
                    }
                }
            }
            mouseMode = false;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // When the row itself gains focus, focus is taken off the first button and handed to the
        // button at selectedIndex, so re-entering resumes where focus last was.
        if (gainFocus) {
            if (itemViews.size() >= 1) {
                if (selectedIndex < itemViews.size()) {
                    itemViews.get(0).clearFocus();
                    itemViews.get(selectedIndex).requestFocus();
                }
            }
        }
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        // Switching from keys to hover clears the selected state of the button at selectedIndex
        // before the superclass handles the hover.
        if (keyboardMode) {
            if (selectedIndex < itemViews.size()) {
                TextView view = itemViews.get(selectedIndex);
                if (view != null) {
                    if (view.isSelected()) {
                        view.setSelected(false);
                    }
                }
            }
            keyboardMode = false;
        }
        if (!mouseMode) {
            mouseMode = true;
        }
        return super.onHoverEvent(event);
    }

}
