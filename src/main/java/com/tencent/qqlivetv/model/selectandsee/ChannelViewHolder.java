/*
 * Binds one channel item view to its adapter. It looks up the picture, name, underline and focus
 * background views by resource name, and handles click, focus and key events. Focus changes drive
 * setSelected, which colours the name, shows the picture, writes the adapter's selectedPosition
 * and refreshes the underline animation; setPlaying refreshes the same animation. A left D-pad
 * press sets a flag so that the focus loss which follows keeps the item highlighted. Click and
 * focus events go to the adapter's listener with the bound position.
 */
package com.tencent.qqlivetv.model.selectandsee;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;

public class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener
{
    public TextView nameView;
    public ImageView picture;
    public View focusBackground;
    /**
     * True while the item is drawn highlighted; also forced back to true when focus leaves after a
     * left key press.
     */
    public boolean selected = false;
    /**
     * Adapter index written by the adapter's bindHolder; passed to the listener and copied into
     * the adapter's selectedPosition on selection.
     */
    public int position;
    public ImageView underline;
    public AnimationDrawable animation;
    /**
     * Cleared by a left D-pad press; set again when the item gains focus or when the adapter calls
     * setChannelSelected.
     */
    public boolean notLeftKeyPressed = true;
    public boolean playing = false;
    final SelectAndSeeChannelAdapter owner;

    public ChannelViewHolder(SelectAndSeeChannelAdapter owner, View v)
    {
        super(v);

        this.owner = owner;

        this.picture = (ImageView) this.itemView.findViewById(ResHelper.getIdResIDByName(owner.context, "pic"));
        this.nameView = (TextView) this.itemView.findViewById(ResHelper.getIdResIDByName(owner.context, "channel_name"));
        this.underline = (ImageView) this.itemView.findViewById(ResHelper.getIdResIDByName(owner.context, "underline_image"));
        this.underline.setBackgroundResource(ResHelper.getAnimResIDByName(owner.context, "anim_selectandsee_playing_unfocused"));
        this.focusBackground = this.itemView.findViewById(ResHelper.getIdResIDByName(owner.context, "item_focus_bg"));
        // Kept so that updateAnimation can stop the underline animation later.
        this.animation = (AnimationDrawable) (this.underline).getBackground();

        v.setOnClickListener(this);
        v.setOnFocusChangeListener(this);
        v.setOnKeyListener(this);
    }

    private void updateAnimation()
    {
        if (playing)
        {
            if (selected)
            {
                underline.setBackgroundResource(ResHelper.getDrawableResIDByName(owner.context, "anim_selectandsee_playing_focused"));
            }
            else
            {
                underline.setBackgroundResource(ResHelper.getDrawableResIDByName(owner.context, "anim_selectandsee_playing_unfocused"));
            }
            // setBackgroundResource replaces the background drawable, so the AnimationDrawable is
            // read again before it is started.
            animation = (AnimationDrawable) underline.getBackground();
            underline.setVisibility(View.VISIBLE);
            animation.start();
        }
        else
        {
            // Stops whichever animation was last assigned, then hides the underline while keeping
            // its layout space.
            if (animation != null)
            {
                animation.stop();
            }
            underline.setVisibility(View.INVISIBLE);
        }
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;

        if (selected)
        {
            picture.setVisibility(View.VISIBLE);
            nameView.setTextColor(-38400);//#ff6a00;
            // Shares the selection with the adapter, which reports it through getSelectedPosition.
            owner.selectedPosition = position;
        }
        else
        {
            if (notLeftKeyPressed)
            {
                nameView.setTextColor(-5263441); //#afafaf
                picture.setVisibility(View.INVISIBLE);
            }
            else
            {
                // Focus left through the left key: the name colour and picture stay as they were,
                // and the animation uses the selected variant.
                this.selected = true;
            }
        }

        updateAnimation();
    }

    public void setPlaying(boolean playing)
    {
        this.playing = playing;
        updateAnimation(); //update playing animation
    }

    @Override
    public void onClick(View v)
    {
        if (owner.listener != null)
        {
            owner.listener.onItemClick(v, position);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (owner.listener != null)
        {
            owner.listener.onItemFocus(v, hasFocus, position);
        }

        if (hasFocus)
        {
            focusBackground.setVisibility(View.VISIBLE);
            notLeftKeyPressed = true;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) focusBackground.getLayoutParams();
            // Width follows the rendered text plus 70 px. For example, text measuring 100 px and a
            // 40 px tall name give a 170 by 150 background.
            layoutParams.width  = (int) nameView.getPaint().measureText(nameView.getText().toString()) + 70;
            layoutParams.height = nameView.getHeight() + 110;

            // Centred within itemHeight using the height before the underline is added. With
            // itemHeight 165 and height 150, top is 7, or -11 when not playing.
            int top = (owner.itemHeight - layoutParams.height)/2;
            if (playing)
            {
                // When playing, the background grows downward to cover the underline.
                layoutParams.height += underline.getHeight();
            }
            else
            {
                top -= 18;
            }
            layoutParams.setMargins(layoutParams.leftMargin, top, layoutParams.rightMargin, layoutParams.bottomMargin);

            focusBackground.setLayoutParams(layoutParams);
        }
        else
        {
            focusBackground.setVisibility(View.INVISIBLE);
        }

        // Gaining focus selects the item; losing it deselects it unless a left press was recorded.
        this.setSelected(hasFocus);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            switch (keyCode)
            {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                {
                    notLeftKeyPressed = false;
                }
                break;
                default:
                    break;
            }
        }

        // Always returns false so the key still moves focus normally; this handler only records
        // the left press.
        return false;
    }
}
