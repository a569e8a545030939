/*
 * Supplies a RecyclerView with timeline rows built from a list of VideoItem, each row showing a
 * title, cover image, duration and time label. The adapter owns the list and one selected index.
 * setSelectedPosition and setItems set each item's playing flag and notify only the rows they
 * change. bindItem reads that flag to choose the duration text and the text colors.
 * TimelineViewHolder reads the adapter's context, listener and focus highlight fields directly, so
 * setItemListener takes effect on the next click or focus change. The placeholder image is built
 * once in the constructor and shared by every row.
 */
package com.tencent.qqlivetv.model.selectandsee;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.selectandsee.data.VideoItem;
import com.tencent.qqlivetv.model.sports.OnRecyclerViewListener;
import com.tencent.qqlivetv.widget.sports.FocusHighlightHelper.DefaultItemFocusHighlight;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

public class TimelineAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible so TimelineViewHolder can resolve view IDs by name through it.
     */
    Context context;
    private List<VideoItem> items;
    /**
     * Read by every holder on each click and focus change; while it is null those events go
     * nowhere.
     */
    OnRecyclerViewListener itemListener;
    /**
     * Holders pass their container view to it whenever focus changes.
     */
    DefaultItemFocusHighlight focusHighlight;

    /**
     * Stays null if the asset cannot be opened, and then rows are given a null error and default
     * drawable.
     */
    private Drawable placeholderDrawable = null;
    /**
     * -1 means no row is selected; refreshSelection treats any value outside 0..size-1 as no
     * selection.
     */
    private int selectedPosition = -1;

    public TimelineAdapter(List<VideoItem> items, Context context) {
        this.context = context;
        this.items = items;
        this.focusHighlight = new DefaultItemFocusHighlight(false);
        // Must run after context is assigned, because it reads assets and dimension resources
        // through it.
        loadPlaceholder();
    }

    // Draws the default icon centered on a bitmap of the item's size.
    private void loadPlaceholder() {
        InputStream fileInput = null;
        try {
            fileInput = context.getAssets().open("default_image_icon.png");
            if (fileInput != null) {
                BitmapDrawable drawable = (BitmapDrawable) Drawable.createFromStream(fileInput, "");
                // The canvas takes the row container's size, so the icon is centered in a bitmap
                // that fills the row image; for example, a width of 300 and an icon 100 wide give
                // a left offset of (300-100)/2 = 100.
                int width = context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(context, "layout_match_collection_item_container_W"));
                int height = context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(context, "layout_match_collection_item_container_H"));
                // RGB_565 has no alpha channel, so the area around the icon is opaque.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                Canvas c = new Canvas(bitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Bitmap temBitmap = drawable.getBitmap();
                // Integer division centers the icon; if the icon is larger than the bitmap, the
                // offset is negative and the icon is clipped at the edges.
                c.drawBitmap(temBitmap, (width - temBitmap.getWidth()) / 2, (height - temBitmap.getHeight()) / 2, paint);
                placeholderDrawable = new BitmapDrawable(bitmap);
                // The decoded icon is recycled once it has been copied into the new bitmap,
                // because only placeholderDrawable is used afterwards.
                recycleBitmap(temBitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs whether decoding succeeded or threw, so the asset stream is closed in both
            // cases.
            if (null != fileInput) {
                try {
                    fileInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Gives HH:MM:SS from one hour up and MM:SS below that, zero-padding each part through
     * padTwoDigits; e.g. 3725 gives 01:02:05, 125 gives 02:05 and 7 gives 00:07. Hours are not
     * capped, so 36000 gives 10:00:00.
     */
    private String formatDuration(int durationSeconds) {
        StringBuilder result = new StringBuilder();
        if (durationSeconds >= 3600) {
            int hours = durationSeconds / 3600;
            int minutes = (durationSeconds % 3600) / 60;
            result.append(padTwoDigits(hours));
            result.append(":");
            result.append(padTwoDigits(minutes));
            result.append(":");
            result.append(padTwoDigits(durationSeconds % 60));
        } else if (durationSeconds >= 60) {
            result.append(padTwoDigits(durationSeconds / 60));
            result.append(":");
            result.append(padTwoDigits(durationSeconds % 60));
        } else {
            result.append("00");
            result.append(":");
            result.append(padTwoDigits(durationSeconds));
        }
        return result.toString();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * After setItems swaps the list, the new items carry their own playing flags, so the row at
     * the kept index is marked playing again and rebound. The item from the previous list is not
     * touched. Nothing happens when the index falls outside the new list.
     */
    private void refreshSelection() {
        if (items == null || items.isEmpty() || selectedPosition <= -1 || selectedPosition >= items.size()) {
            return;
        }
        VideoItem selectedItem = items.get(selectedPosition);
        selectedItem.setPlaying(true);
        notifyItemChanged(selectedPosition);
    }

    public TimelineViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(ResHelper.getLayoutResIDByName(context, "layout_timeline_video_item"), parent, false);
        return new TimelineViewHolder(this, view);
    }

    /**
     * Marks the new row as playing and then clears the old one, notifying both so RecyclerView
     * rebinds them with the new text and colors. Returns early if the position is unchanged or the
     * list is empty. The old index is checked against the current size, so an index left over from
     * a longer list is skipped.
     */
    public void setSelectedPosition(int position) {
        if (position == selectedPosition || items == null || items.isEmpty()) {
            return;
        }
        VideoItem item = items.get(position);
        item.setPlaying(true);
        notifyItemChanged(position);
        if (selectedPosition > -1 && selectedPosition < items.size()) {
            VideoItem oldItem = items.get(selectedPosition);
            oldItem.setPlaying(false);
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = position;
    }

    public void bindItem(TimelineViewHolder holder, int position) {
        VideoItem item = items.get(position);
        holder.titleText.setText(item.getTitle());
        if (!TextUtils.isEmpty(item.getCoverUrl())) {
            holder.picture.setImageUrl(item.getCoverUrl(), GlobalManager.getInstance().getImageLoader());
        }
        // Every row gets the same placeholder as both its error and its default drawable.
        holder.picture.setErrorImageDrawable(placeholderDrawable);
        holder.picture.setDefaultImageDrawable(placeholderDrawable);
        // Stored so that the click and focus callbacks report the index this row was last bound
        // to.
        holder.position = position;

        // A playing row shows a string resource in the duration slot and moves the formatted
        // duration into the hover text. Other rows clear the hover text so a recycled holder does
        // not keep it.
        if (item.isPlaying()) {
            holder.durationText.setText(context.getText(ResHelper.getStringResIDByName(context, "time_line_video_playing_hover")));
            holder.hoverText.setText(formatDuration(item.getDuration()));
        } else {
            holder.durationText.setText(formatDuration(item.getDuration()));
            holder.hoverText.setText("");
        }
        holder.timeView.setText(item.getTimeLabel());
        updateTextColors(holder, item.isPlaying());
    }

    // Highlight colors of the playing item depend on the platform.
    private void updateTextColors(TimelineViewHolder holder, boolean isActive) {
        if (isActive) {
            // The platform string is compared with equals on the literal, so a null value falls
            // through to the default palette.
            if ("CHIQ".equals(Cocos2dxHelper.getPt())) {
                holder.durationText.setTextColor(0x7FD31A52);
                holder.hoverText.setTextColor(0x7FD31A52);
                holder.titleText.setTextColor(0xCCD31A52);
                holder.timeView.setTextColor(0xCCD31A52);
            } else if ("TCL".equals(Cocos2dxHelper.getPt())) {
                holder.durationText.setTextColor(0x7FFFA800);
                holder.hoverText.setTextColor(0xCCFFA800);
                holder.titleText.setTextColor(0xCCFFA800);
                holder.timeView.setTextColor(0xCCFFA800);
            } else {
                holder.durationText.setTextColor(0x7FFE7000);
                holder.hoverText.setTextColor(0x7FFE7000);
                holder.titleText.setTextColor(0xCCFE7000);
                holder.timeView.setTextColor(0xCCFE7000);
            }
        } else {
            // The inactive colors are the same on every platform.
            holder.durationText.setTextColor(0x7FFEFEFE);
            holder.hoverText.setTextColor(0x7FFEFEFE);
            holder.titleText.setTextColor(0xFF999999);
            holder.timeView.setTextColor(0xFF666666);
        }
    }

    public void setItemListener(OnRecyclerViewListener listener) {
        this.itemListener = listener;
    }

    /**
     * Adds a leading zero only to values below 10, so 5 gives "05" and 12 gives "12".
     */
    private String padTwoDigits(int number) {
        if (number < 10) {
            return "0" + number;
        }
        return String.valueOf(number);
    }

    /**
     * selectedPosition is kept across list swaps and reapplied to the new list by
     * refreshSelection.
     */
    public void setItems(List<VideoItem> data) {
        items = data;
        refreshSelection();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates TimelineViewHolder.
        bindItem((TimelineViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty timeline.
        if (items == null) {
            return 0;
        }
        return items.size();
    }
}
