/*
 * Shows upcoming movies in a RecyclerView, one row per MovieComingInfo in the data's element list,
 * and gives the selected row a gold playing look. createHolder builds rows and bindItem fills
 * them, reading selectedPosition to choose the look; setSelectedPosition and setData trigger
 * rebinds. Posters use a placeholder drawn once in the constructor, and row events travel through
 * a ComingEventHandler made here to the optional OnItemActionListener.
 */
package com.tencent.qqlivetv.model.comingmovie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.widget.sports.FocusHighlightHelper;

import java.io.IOException;
import java.io.InputStream;

public class MovieComingAdapter extends RecyclerView.Adapter{

    Context context = null;
    private MovieComingData data = null;
    OnItemActionListener itemListener = null;
    FocusHighlightHelper.DefaultItemFocusHighlight focusHighlight;
    Handler handler;
    /**
     * Starts at 0, so the first row shows the playing look until another position is selected.
     */
    private int selectedPosition = 0;
    private Drawable defaultDrawable = null;
    private final int viewTypeOne = 1;
    private final int viewTypeTwo = 2;
    
    static final String TAG = MovieComingAdapter.class.getSimpleName();
    public MovieComingAdapter(Context context, MovieComingData data) {

        // The handler binds to the constructing thread's Looper, which then runs the item
        // callbacks, so build the adapter on the thread that should receive them.
        handler = new ComingEventHandler(this);
        this.context = context;
        this.data = data;
        focusHighlight = new FocusHighlightHelper.DefaultItemFocusHighlight(false);
        //获取默认图片
        loadDefaultImage();
    }

    /**
     * Builds the poster placeholder: the asset icon centered on a bitmap sized from the item
     * container dimensions. If the asset can't be opened the exception is only printed and
     * defaultDrawable stays null.
     */
    private void loadDefaultImage() {
        InputStream is = null;
        try {
            is = context.getAssets().open("default_image_icon.png");
            
            if(null != is) {
                Drawable defaultHBg = null;
                BitmapDrawable drawable = (BitmapDrawable) Drawable.createFromStream(is, "");
                int w = context.getResources().getDimensionPixelSize(
                    ResHelper.getDimenResIDByName(context, "layout_movie_coming_item_container_W"));
                int h = context.getResources().getDimensionPixelSize(
                    ResHelper.getDimenResIDByName(context, "layout_movie_coming_item_container_H"));
                // For example a 400 by 200 pixel container gives a 112 by 174 bitmap, the scaled
                // values truncated to ints.
                int bitmapW = (int)(w * 0.28);
                int bitmapH = (int)(h * 0.87);
                Bitmap bitmap = Bitmap.createBitmap(bitmapW, bitmapH, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);

                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Bitmap defaultBitmap = drawable.getBitmap();
                //将默认图标居中绘制到占位图上
                canvas.drawBitmap(defaultBitmap, (bitmapW - defaultBitmap.getWidth()) / 2, (bitmapH - defaultBitmap.getHeight()) / 2, paint);
                defaultHBg = new BitmapDrawable(bitmap);
                // The icon has already been drawn into the new bitmap, so its decoded bitmap is no
                // longer needed and is recycled.
                recycleBitmap(defaultBitmap);
                defaultDrawable = defaultHBg;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    
    private void recycleBitmap(Bitmap bm) {
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
        }
    }

    /**
     * Applies the playing look (gold texts and dot, status set to the now-playing string) or the
     * idle look (white and gray texts, gray dot, status rebuilt from holder.itemName). Both
     * branches set every color, so a recycled holder keeps none from the other state.
     */
    private void updateItemState(final ComingViewHolder holder, boolean isPlaying){
        if(isPlaying) {
            holder.statusView.setText("正在播放");
            holder.statusView.setTextColor(Color.parseColor("#e5a82e"));
            holder.timeView.setTextColor(Color.parseColor("#e5a82e"));
            holder.titleView.setTextColor(Color.parseColor("#e5a82e"));
            holder.timePoint.setBackgroundResource(
                ResHelper.getDrawableResIDByName(context, "movie_coming_time_point_gold"));
        } else {
            holder.statusView.setTextColor(Color.parseColor("#ffffff"));
            SpannableString numberStr = new SpannableString(holder.itemName + "片");
            // The appended last character is painted transparent, so it takes up space without
            // being seen; with an empty itemName only that hidden character remains.
            numberStr.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), numberStr.length() - 1, numberStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.statusView.setText(numberStr);
            holder.timeView.setTextColor(Color.parseColor("#ffffff"));
            holder.titleView.setTextColor(Color.parseColor("#cccccc"));
            holder.timePoint.setBackgroundResource(
                ResHelper.getDrawableResIDByName(context, "movie_coming_time_point_gray"));
        }
    }
    
    /**
     * viewType is ignored and every row inflates the same layout, given the parent's layout params
     * but not added to it.
     */
    public ComingViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
            ResHelper.getLayoutResIDByName(context, "view_movie_coming_video_item"), parent, false);
        ComingViewHolder holder = new ComingViewHolder(this, itemView);
        return holder;
    }

    /**
     * Notifies the old and the new position so both rows rebind and swap looks; selecting the
     * already selected row notifies it twice.
     */
    public void setSelectedPosition(int position){
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
    }

    public void setData(MovieComingData dataList) {
        this.data = dataList;
        notifyDataSetChanged();
    }

    public void setItemListener(OnItemActionListener listener) {
        itemListener = listener;
    }

    /**
     * Returns without touching the holder when there is no list, which matches getItemCount
     * returning zero in that case.
     */
    public void bindItem(final ComingViewHolder holder, int position) {
        if(data == null || data.getElemList() == null) {
            return ;
        }
        MovieComingInfo coming = data.getElemList().get(position);
        holder.position = position;
        
        // The duration comes from the first video only; a movie with no videos has none.
        holder.itemName = "";
        // Resetting itemName above keeps a recycled holder from reusing the previous row's
        // duration; updateItemState reads it below, so it must be set before that call.
        if(coming.getVideos().size() > 0) {
            holder.itemName = coming.getVideos().get(0).formatDuration();
            SpannableString numberStr = new SpannableString(holder.itemName + "片");
            numberStr.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), numberStr.length() - 1, numberStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.statusView.setText(numberStr);
        }
        holder.timeView.setText(coming.getComingTime());
        holder.titleView.setText(coming.getTitle());
        holder.videoTypeView.setText(coming.getSubscript());
        // Default and error drawables are set before the URL so the placeholder shows while
        // loading and on failure; both are null if the asset failed to load.
        holder.poster.setDefaultImageDrawable(defaultDrawable);
        holder.poster.setErrorImageDrawable(defaultDrawable);
        holder.poster.setImageUrl(coming.getPicUrlH(), GlobalManager.getInstance().getImageLoader());
        holder.poster.setBackgroundColor(Color.TRANSPARENT);
        
        if(position == selectedPosition) {
            updateItemState(holder, true);
        } else {
            updateItemState(holder, false);
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        if(data == null || data.getElemList() == null) {
            return itemCount;
        }
        itemCount = data.getElemList().size();
        return itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ComingViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
