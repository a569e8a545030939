/*
 * Supplies the clips of one Section to a RecyclerView as video tiles, each with a cover image, a
 * name and a formatted duration. The tile at the section's playing index is drawn highlighted,
 * with a running playing animation. setSelectedPosition moves that index, and setData replaces the
 * section while keeping the index when the titles match. A placeholder cover is built once in the
 * constructor from a bundled asset. Holders reach back into this adapter for the item listener,
 * the focus highlighter and the edge listener; the edge listener is told when up or down is
 * pressed on the first or last clip.
 */
package com.tencent.qqlivetv.model.selectandsee;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.selectandsee.data.Clip;
import com.tencent.qqlivetv.model.selectandsee.data.Section;
import com.tencent.qqlivetv.model.sports.OnRecyclerViewListener;
import com.tencent.qqlivetv.widget.sports.FocusHighlightHelper.DefaultItemFocusHighlight;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter
{
    Context context;
    Section data;
    OnRecyclerViewListener itemListener;
    DefaultItemFocusHighlight focusHighlight;
    OnEdgeListener pageListener;

    /**
     * Shared placeholder for every cover; stays null if the asset cannot be read.
     */
    private Drawable defaultImage = null;
    /**
     * Style 2 selects the wider tile layout in createHolder; any other value uses the default
     * layout.
     */
    private int layoutStyle = 1;

    public VideoListAdapter(Context context, Section data, int style)
    {
        this.context = context;
        this.data = data;

        focusHighlight = new DefaultItemFocusHighlight(false);
        loadDefaultImage();

        layoutStyle = style;
    }

    /**
     * Builds a placeholder the size of a tile container, with the asset icon drawn centred on it.
     */
    private void loadDefaultImage()
    {
        InputStream in = null;
        try
        {
            in = context.getAssets().open("default_image_icon.png");
            if (in != null)
            {
                BitmapDrawable iconDrawable = (BitmapDrawable) Drawable.createFromStream(in, "");
                int w = context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(context, "layout_match_collection_item_container_W"));
                int h = context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(context, "layout_match_collection_item_container_H"));

                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                Paint toPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Bitmap icon = iconDrawable.getBitmap();
                // Centres the icon; for example, a 300 by 200 container and a 100 by 50 icon put
                // it at (100, 75).
                canvas.drawBitmap(icon, (w - icon.getWidth()) / 2, (h - icon.getHeight()) / 2, toPaint);
                defaultImage = new BitmapDrawable(bitmap);
                // The icon has already been drawn into the new bitmap, so its own pixels are
                // released.
                recycleBitmap(icon);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    private void recycleBitmap(Bitmap b)
    {
        if (null != b && !b.isRecycled())
        {
            b.recycle();
        }
    }

    /**
     * A selected tile gets a title strip with 0xdd alpha and the highlight text colour; other
     * tiles get 0x99 alpha and the plain colour.
     */
    private void updateItemState(VideoViewHolder holder, boolean selected)
    {
        if (selected)
        {
            holder.titleContainer.setBackgroundColor(0xdd000000);
            holder.durationView.setTextColor(-38400);//#ff6a00;
            holder.titleView.setTextColor(-38400);//#ff6a00;
        }
        else
        {
            holder.titleContainer.setBackgroundColor(0x99000000);
            holder.durationView.setTextColor(-5263441); //#afafaf
            holder.titleView.setTextColor(-5263441); //#afafaf
        }

        // Shows and starts the playing icon only for the selected tile.
        holder.updatePlayingState(selected);
    }

    /**
     * Syncs each clip's selected flag with the playing index. Only the playing row and rows whose
     * flag is cleared are redrawn.
     */
    private void updateSelection()
    {
        if (data == null)
        {
            return;
        }

        List<Clip> clips = data.getClips();
        if (clips == null || clips.isEmpty())
        {
            return;
        }

        int index = 0;
        // For example, playing index 2 with clip 0 previously selected redraws rows 2 and 0.
        int playingIndex = data.getPlayingIndex();
        for (; index < clips.size(); index++)
        {
            Clip clip = clips.get(index);
            if (playingIndex == index)
            {
                clip.setSelected(true);
                notifyItemChanged(playingIndex);
            }
            else if (clip.isSelected())
            {
                clip.setSelected(false);
                notifyItemChanged(index);
            }
        }
    }

    /**
     * Records a new playing index without notifying the RecyclerView, so tiles redraw only at
     * their next bind. A repeated index or an empty clip list is ignored.
     */
    public void setSelectedPosition(int position)
    {
        int playingIndex = data.getPlayingIndex();
        List<Clip> clips = data.getClips();
        if (playingIndex == position || clips == null || clips.isEmpty())
        {
            return;
        }

        data.setPlayingIndex(position);
    }

    public void setPageListener(OnEdgeListener pageListener)
    {
        this.pageListener = pageListener;
    }

    public void bindHolder(VideoViewHolder holder, final int position)
    {
        if (data == null || data.getClips() == null)
        {
            return;
        }

        Clip clip = data.getClips().get(position);
        holder.titleView.setText(clip.getName());
        holder.cover.setDefaultImageDrawable(defaultImage);
        holder.cover.setImageUrl(clip.getCoverUrl(), GlobalManager.getInstance().getImageLoader());
        holder.position = position;
        holder.cover.setBackgroundColor(0x00000000);

        // A trailing character is appended and then coloured fully transparent, so it takes up
        // space but is not visible.
        SpannableString spannableString = new SpannableString(clip.getFormattedDuration() + "片");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0x00000000); //change '片' color to transparent
        spannableString.setSpan(foregroundColorSpan, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.durationView.setText(spannableString);

        TVCommonLog.d("SelectAndSeeVideoListAdapter", "isSelected=" + clip.isSelected() + " title:" + clip.getName());

        // The highlight follows the section's playing index, not the clip's selected flag logged
        // above.
        updateItemState(holder, data.getPlayingIndex() == position);
    }

    public void setData(Section data)
    {
        // When the titles match, the new section inherits the current playing index before it
        // replaces the old one.
        if (this.data.getTitle().equals(data.getTitle()))
        {
            data.setPlayingIndex(this.data.getPlayingIndex());
        }
        this.data = data;

        updateSelection();
    }

    public void setListener(OnRecyclerViewListener listener)
    {
        this.itemListener = listener;
    }

    @Override
    public int getItemCount()
    {
        return (data != null && data.getClips() != null) ? data.getClips().size() : 0;
    }

    public VideoViewHolder createHolder(ViewGroup parent, int position)
    {
        View v;
        // Tile size is scaled from 1920 by 1080. On a 1280 by 720 screen the default is 372 by
        // 130, and style 2 widens it to 466.
        int w = AppUtils.getScreenWidth(this.context) * 558 / 1920;
        int h = AppUtils.getScreenHeight(this.context) * 196 / 1080;
        if (layoutStyle == 2)
        {
            w = AppUtils.getScreenWidth(this.context) * 700 / 1920;
            v = LayoutInflater.
                from(parent.getContext()).
                inflate(ResHelper.getLayoutResIDByName(this.context, "view_selectandsee_video_item_t2"), parent, false);
        }
        else
        {
            v = LayoutInflater.
                from(parent.getContext()).
                inflate(ResHelper.getLayoutResIDByName(this.context, "view_selectandsee_video_item"), parent, false);
        }

        VideoViewHolder holder = new VideoViewHolder(this, v);
        // Overrides the inflated layout size with the scaled tile size.
        v.setLayoutParams(new ViewGroup.LayoutParams(w, h));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        bindHolder(videoViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createHolder(parent, viewType);
    }
}
