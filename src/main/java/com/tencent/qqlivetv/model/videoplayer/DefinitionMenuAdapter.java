/*
 * Supplies a horizontal list with one cell per definition key, builds each cell in code and styles
 * it by selection, 4K support and the platform string from Cocos2dxHelper.getPt(). Callers set
 * labels with setDisplayNames and keys with setDefinitions, which triggers a refresh;
 * setSelectedIndex marks a position but shows only after a later refresh. getView creates a cell
 * or reuses one through its tagged DefinitionViewHolder, then hands it to bindView, which looks up
 * the label and applies colors and backgrounds. Hover enter and exit toggle the selected state of
 * the hovered part.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.widget.AbsHListView;

import java.util.ArrayList;
import java.util.Map;

public class DefinitionMenuAdapter
  extends BaseAdapter
  implements View.OnHoverListener
{
  private Context context = null;
  /**
   * Holder of the cell most recently passed through getView; it is overwritten on every call and
   * only carries a cell from getView to bindView.
   */
  private DefinitionViewHolder holder = null;
  /**
   * Definition keys in display order; while null, getCount reports zero rows.
   */
  private ArrayList<String> definitions = null;
  /**
   * Maps each key to its shown label; a key with no entry gets null text.
   */
  private Map<String, String> displayNames = null;
  /**
   * Position drawn with the check icon; -1 matches no row.
   */
  private int selectedIndex = -1;
  
  public DefinitionMenuAdapter(Context paramContext)
  {
    this.context = paramContext;
  }
  
  public ArrayList<String> getDefinitions()
  {
    return this.definitions;
  }
  
  public void setSelectedIndex(int paramInt)
  {
    // Does not call notifyDataSetChanged, so visible cells keep their old look until the next
    // refresh.
    this.selectedIndex = paramInt;
  }
  
  /**
   * Fills the cell for position paramInt, which must be a valid index into definitions; the size
   * check only skips work when the list is empty.
   */
  public void bindView(View paramView, DefinitionViewHolder paramDefinitionViewHolder, int paramInt)
  {
    if (this.definitions.size() > 0)
    {
      String str = (String)this.definitions.get(paramInt);
      paramDefinitionViewHolder.titleView.setText((CharSequence)this.displayNames.get(str));
      // Unit 0 is pixels, so the dimension resource is applied at its resolved pixel size.
      paramDefinitionViewHolder.titleView.setTextSize(0, this.context.getResources().getDimension(ResHelper.getDimenResIDByName(this.context, "video_player_menu_text_size")));
      paramDefinitionViewHolder.position = paramInt;
      if (paramInt == this.selectedIndex)
      {
        // Selected row: the check icon is VISIBLE (0) and the title is shifted 8 pixels right of
        // it.
        paramDefinitionViewHolder.checkIcon.setVisibility(0);
        paramDefinitionViewHolder.checkIcon.setImageResource(ResHelper.getDrawableResIDByName(this.context, "sel_player_definition_select"));
        paramDefinitionViewHolder.titleView.setPadding(8, 0, 0, 0);
        // A "uhd" key on a device without 4K support gets the unsupported background on every
        // platform; only the text color varies with the platform.
        if (("uhd".equals(str)) && (!AndroidNDKSyncHelper.isSupport4kDefinition()))
        {
          if ("CHIQ".equals(org.cocos2dx.lib.Cocos2dxHelper.getPt()))
          {
            paramDefinitionViewHolder.contentLayout.setBackgroundResource(ResHelper.getDrawableResIDByName(this.context, "sel_player_definition_select_uhd_unsupport"));
            paramDefinitionViewHolder.titleView.setTextColor(this.context.getResources().getColorStateList(ResHelper.getDrawableResIDByName(this.context, "sel_player_episode_text_playing_chiq")));
          }
          else if ("TCL".equals(org.cocos2dx.lib.Cocos2dxHelper.getPt()))
          {
            paramDefinitionViewHolder.contentLayout.setBackgroundResource(ResHelper.getDrawableResIDByName(this.context, "sel_player_definition_select_uhd_unsupport"));
            paramDefinitionViewHolder.titleView.setTextColor(this.context.getResources().getColorStateList(ResHelper.getDrawableResIDByName(this.context, "sel_player_episode_text_playing_tcl")));
          }
          else
          {
            paramDefinitionViewHolder.contentLayout.setBackgroundResource(ResHelper.getDrawableResIDByName(this.context, "sel_player_definition_select_uhd_unsupport"));
            paramDefinitionViewHolder.titleView.setTextColor(this.context.getResources().getColorStateList(ResHelper.getDrawableResIDByName(this.context, "sel_player_episode_text_uhd_unsupport")));
          }
        }
        else if ("CHIQ".equals(org.cocos2dx.lib.Cocos2dxHelper.getPt()))
        {
          // Selected and playable: CHIQ and TCL get their own playing background and text color,
          // and other platforms get the default selection background.
          paramDefinitionViewHolder.contentLayout.setBackgroundResource(ResHelper.getDrawableResIDByName(this.context, "sel_player_episode_single_item_bg_playing_chiq"));
          paramDefinitionViewHolder.titleView.setTextColor(this.context.getResources().getColorStateList(ResHelper.getDrawableResIDByName(this.context, "sel_player_episode_text_playing_chiq")));
        }
        else if ("TCL".equals(org.cocos2dx.lib.Cocos2dxHelper.getPt()))
        {
          paramDefinitionViewHolder.contentLayout.setBackgroundResource(ResHelper.getDrawableResIDByName(this.context, "sel_player_episode_single_item_bg_playing_tcl"));
          paramDefinitionViewHolder.titleView.setTextColor(this.context.getResources().getColorStateList(ResHelper.getDrawableResIDByName(this.context, "sel_player_episode_text_playing_tcl")));
        }
        else
        {
          paramDefinitionViewHolder.contentLayout.setBackgroundResource(ResHelper.getDrawableResIDByName(this.context, "sel_player_definition_select_item_bg"));
          paramDefinitionViewHolder.titleView.setTextColor(this.context.getResources().getColorStateList(ResHelper.getDrawableResIDByName(this.context, "sel_player_episode_text_playing")));
        }
        // The icon gets the hover listener too, so hovering over it toggles its selected state.
        paramDefinitionViewHolder.checkIcon.setOnHoverListener(this);
      }
      else
      {
        // Unselected row: GONE (8) removes the icon from layout, so the title is centered alone.
        paramDefinitionViewHolder.checkIcon.setVisibility(8);
        if (("uhd".equals(str)) && (!AndroidNDKSyncHelper.isSupport4kDefinition()))
        {
          // Unselected unsupported "uhd" rows use the unsupported text color, and all three
          // platform branches below set the same unsupported background.
          paramDefinitionViewHolder.titleView.setTextColor(this.context.getResources().getColorStateList(ResHelper.getDrawableResIDByName(this.context, "sel_player_episode_text_uhd_unsupport")));
          if ("CHIQ".equals(org.cocos2dx.lib.Cocos2dxHelper.getPt()))
          {
            paramDefinitionViewHolder.contentLayout.setBackgroundResource(ResHelper.getDrawableResIDByName(this.context, "sel_player_definition_select_uhd_unsupport"));
          }
          else if ("TCL".equals(org.cocos2dx.lib.Cocos2dxHelper.getPt())) {
            paramDefinitionViewHolder.contentLayout.setBackgroundResource(ResHelper.getDrawableResIDByName(this.context, "sel_player_definition_select_uhd_unsupport"));
          } else {
            paramDefinitionViewHolder.contentLayout.setBackgroundResource(ResHelper.getDrawableResIDByName(this.context, "sel_player_definition_select_uhd_unsupport"));
          }
        }
        else
        {
          // Ordinary unselected rows share one text color selector; CHIQ and TCL reuse their
          // playing backgrounds and others use the single item background.
          paramDefinitionViewHolder.titleView.setTextColor(this.context.getResources().getColorStateList(ResHelper.getDrawableResIDByName(this.context, "sel_detail_episode_text_btn_fg")));
          if ("CHIQ".equals(org.cocos2dx.lib.Cocos2dxHelper.getPt())) {
            paramDefinitionViewHolder.contentLayout.setBackgroundResource(ResHelper.getDrawableResIDByName(this.context, "sel_player_episode_single_item_bg_playing_chiq"));
          } else if ("TCL".equals(org.cocos2dx.lib.Cocos2dxHelper.getPt())) {
            paramDefinitionViewHolder.contentLayout.setBackgroundResource(ResHelper.getDrawableResIDByName(this.context, "sel_player_episode_single_item_bg_playing_tcl"));
          } else {
            paramDefinitionViewHolder.contentLayout.setBackgroundResource(ResHelper.getDrawableResIDByName(this.context, "sel_player_definition_single_item_bg"));
          }
        }
      }
      // These listeners are set on every bind, so a recycled cell hovers the same way whichever
      // branch ran.
      paramDefinitionViewHolder.contentLayout.setOnHoverListener(this);
      paramDefinitionViewHolder.titleView.setOnHoverListener(this);
    }
  }
  
  public void setDefinitions(ArrayList<String> paramArrayList)
  {
    this.definitions = paramArrayList;
    
    // Redraws the list; set display names first so the cells bound now get their labels.
    notifyDataSetChanged();
  }
  
  public void setDisplayNames(Map<String, String> paramMap)
  {
    // No refresh here, so a change of names alone leaves existing cells as they were.
    this.displayNames = paramMap;
  }
  
  public int getCount()
  {
    if (this.definitions != null) {
      return this.definitions.size();
    }
    return 0;
  }
  
  public Object getItem(int paramInt)
  {
    if (this.definitions != null) {
      return this.definitions.get(paramInt);
    }
    return null;
  }
  
  public long getItemId(int paramInt)
  {
    // The id is the position itself, so ids do not stay with a key when the list changes.
    return paramInt;
  }
  
  /**
   * Builds a new cell only when paramView is null; otherwise it reuses the holder stored in the
   * view's tag.
   */
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
    {
      WindowManager localWindowManager = (WindowManager)this.context.getSystemService("window");
      Display localDisplay = localWindowManager.getDefaultDisplay();
      Point localPoint = new Point();
      localDisplay.getSize(localPoint);
      // Screen width in pixels from the default display.
      int i = localPoint.x;
      paramView = new LinearLayout(this.context);
      ((LinearLayout)paramView).setOrientation(0);
      // The outer row wraps its content (-2) and lays out horizontally (orientation 0).
      AbsHListView.LayoutParams localLayoutParams = new AbsHListView.LayoutParams(-2, -2);
      ((LinearLayout)paramView).setLayoutParams(localLayoutParams);
      int j = this.context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(this.context, "player_menu_margin_left"));
      int k = this.context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(this.context, "item_video_player_menu_padding_width"));
      int m = this.context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(this.context, "video_clarity_menu_item_height"));
      // Seven cells share the screen width minus both outer margins and two padding gaps per cell.
      // For example, width 1920, margin 60 and padding 10 give (1920 - 120 - 140) / 7 = 237
      // pixels, with the remainder truncated.
      int n = (i - j * 2 - k * 14) / 7;
      // Divider width equals the padding only on CHIQ and TCL and is 0 elsewhere, although n is
      // still computed with the gaps subtracted.
      int i1 = k;
      if (!"CHIQ".equals(org.cocos2dx.lib.Cocos2dxHelper.getPt())) {
        if (!"TCL".equals(org.cocos2dx.lib.Cocos2dxHelper.getPt())) {
          i1 = 0;
        }
      }
      this.holder = new DefinitionViewHolder();
      // Both dividers share this one LayoutParams object, i1 wide and as tall as the item.
      LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(i1, m);
      this.holder.dividerLeft = new View(this.context);
      this.holder.dividerLeft.setLayoutParams(localLayoutParams1);
      this.holder.dividerRight = new View(this.context);
      this.holder.dividerRight.setLayoutParams(localLayoutParams1);
      this.holder.contentLayout = new LinearLayout(this.context);
      LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(n, m);
      this.holder.contentLayout.setOrientation(0);
      this.holder.contentLayout.setLayoutParams(localLayoutParams2);
      // Gravity 17 centers the icon and title inside the content box.
      this.holder.contentLayout.setGravity(17);
      this.holder.titleView = new TextView(this.context);
      this.holder.checkIcon = new ImageView(this.context);
      // The icon is added before the title, so the check mark sits left of the label.
      this.holder.contentLayout.addView(this.holder.checkIcon);
      this.holder.contentLayout.addView(this.holder.titleView);
      ((LinearLayout)paramView).addView(this.holder.dividerLeft);
      ((LinearLayout)paramView).addView(this.holder.contentLayout);
      ((LinearLayout)paramView).addView(this.holder.dividerRight);
      // The tag keeps the holder so that a reused view skips all of this construction.
      paramView.setTag(this.holder);
    }
    else
    {
      this.holder = ((DefinitionViewHolder)paramView.getTag());
    }
    bindView(paramView, this.holder, paramInt);
    return paramView;
  }
  
  public boolean onHover(View paramView, MotionEvent paramMotionEvent)
  {
    // Action 9 is hover enter and 10 is hover exit, so selection follows the pointer; returning
    // false leaves the event to the view's other handling.
    switch (paramMotionEvent.getAction())
    {
    case 9: 
      paramView.setSelected(true);
      break;
    case 10: 
      paramView.setSelected(false);
    }
    return false;
  }
}
