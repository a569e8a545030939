/*
 * Supplies channel items to a RecyclerView from a list of Section objects, showing each section's
 * subtitle. Every holder it creates is kept in a list, so callers can find an item by its
 * displayed name and mark it playing or selected through selectChannel and setChannelSelected. The
 * selected index lives in selectedPosition. Both setSelectedPosition and the holders themselves
 * write it when an item gains selection, and setChannels reapplies it to the new list. Item views
 * are sized as a fraction of the screen, scaled from a 1920 by 1080 layout.
 */
package com.tencent.qqlivetv.model.selectandsee;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.model.selectandsee.data.Section;
import com.tencent.qqlivetv.model.sports.OnRecyclerViewListener;

import java.util.LinkedList;
import java.util.List;

public class SelectAndSeeChannelAdapter extends RecyclerView.Adapter
{
    /**
     * Package-visible so ChannelViewHolder can resolve resources and reach the listener.
     */
    Context context = null;
    OnRecyclerViewListener listener;
    private List<Section> channels = null;
    /**
     * Index into channels; written by holders on selection and by setSelectedPosition, which
     * ignores out-of-range values.
     */
    int selectedPosition = 0;
    /**
     * Every holder created by createHolder. Items are looked up here by name, and this class only
     * appends to it.
     */
    private List<ChannelViewHolder> holders;
    private ChannelViewHolder selectedHolder;
    /**
     * Design width in 1920-wide units, scaled to the screen in createHolder.
     */
    private int itemWidth = 210; //default width: 210
    /**
     * Also used unscaled by ChannelViewHolder to centre its focus background.
     */
    int itemHeight = 165; //default height: 165

    public SelectAndSeeChannelAdapter(Context context, List<Section> list)
    {
        this.context = context;
        this.channels = list;

        holders = new LinkedList<>();
    }

    /**
     * Returns the first holder whose displayed text equals the name. Returns null for an empty
     * name or when nothing matches.
     */
    private ChannelViewHolder findHolder(String name)
    {
        if (!TextUtils.isEmpty(name))
        {
            for (ChannelViewHolder h : holders)
            {
                if (name.equals(h.nameView.getText()))
                {
                    return h;
                }
            }
        }

        return null;
    }

    private void refreshSelection()
    {
        if (channels == null || channels.isEmpty())
        {
            return;
        }

        // Marks the stored index as selected in the new data and redraws that item; an index past
        // the end of the new list is left alone.
        if (selectedPosition > -1 && selectedPosition < channels.size())
        {
            Section channel = channels.get(selectedPosition);
            channel.setSelected(true);
            notifyItemChanged(selectedPosition);
        }
    }

    public int getSelectedPosition()
    {
        return selectedPosition;
    }

    /**
     * Linear search by subtitle; returns -1 when no section matches.
     */
    public int indexOfChannel(String subtitle)
    {
        int index = 0;
        for (; index < channels.size(); index++)
        {
            if (channels.get(index).getSubtitle().equals(subtitle))
            {
                return index;
            }
        }

        return -1;
    }

    public void setSelectedPosition(int selectedPosition)
    {
        if (selectedPosition > -1 && selectedPosition < channels.size())
        {
            this.selectedPosition = selectedPosition;
        }
    }

    public void setListener(OnRecyclerViewListener listener)
    {
        this.listener = listener;
    }

    public void selectChannel(String name)
    {
        // The previous playing item stops unless it shows the same name. If no holder shows the
        // new name, selectedHolder keeps its old value.
        if (selectedHolder != null && !selectedHolder.nameView.getText().equals(name))
        {
            selectedHolder.setPlaying(false);
        }

        //mark the holder showing this channel as playing
        ChannelViewHolder h = findHolder(name);
        if (h != null)
        {
            h.setPlaying(true);
            selectedHolder = h;
        }
    }

    public void setChannelSelected(String name, boolean selected)
    {
        ChannelViewHolder h = findHolder(name);
        if (h != null)
        {
            h.selected = selected;
            // Resetting the flag makes setSelected(false) clear the highlight even after a left
            // key press.
            h.notLeftKeyPressed = true;
            h.setSelected(selected);
        }
    }

    public void setChannels(List<Section> list)
    {
        this.channels = list;
        refreshSelection();
    }

    public void refreshItem(int position)
    {
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount()
    {
        return channels != null ? channels.size() : 0;
    }

    public void bindHolder(ChannelViewHolder holder, final int position)
    {
        Section channel = channels.get(position);
        holder.nameView.setText(channel.getSubtitle());
        // Holders report this index on click and focus.
        holder.position = position;
    }

    public ChannelViewHolder createHolder(ViewGroup parent, int position)
    {
        View v = LayoutInflater.
                from(parent.getContext()).
                inflate(ResHelper.getLayoutResIDByName(this.context, "view_selectandsee_channel_item"),
                        parent, false);
        // Scales the design size to the screen; for example, on a 1280 by 720 screen, 210 by 165
        // becomes 140 by 110.
        v.setLayoutParams(new ViewGroup.LayoutParams(AppUtils.getScreenWidth(context) * itemWidth / 1920,
                AppUtils.getScreenHeight(context) * itemHeight / 1080));

        ChannelViewHolder h = new ChannelViewHolder(this, v);
        holders.add(h);
        return h;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ChannelViewHolder h = (ChannelViewHolder) holder;
        bindHolder(h, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // viewType is passed through as the position argument, which createHolder does not read.
        return createHolder(parent, viewType);
    }
}
