/*
 * Feeds recommendation videos to a RecyclerView, inflating a vertical item layout for long videos
 * and a horizontal one otherwise. The constructor fixes how many items are exposed, trimming the
 * list on low-memory devices and to a given maximum. onCreateViewHolder and onBindViewHolder
 * delegate to createItemHolder and bindItem, which fill the title, picture, tag strip and either
 * the duration or the content overlays. Context, video type, focus highlight and click callback
 * are package fields read directly by the holder and by the focus and click listeners.
 */
package com.tencent.qqlivetv.model.recommendationview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.widget.sports.FocusHighlightHelper.DefaultItemFocusHighlight;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class RecommendationAdapter extends RecyclerView.Adapter {

    private List<RecommendationVideo> items;

    Context context;
    RecommendationView.VideoType videoType;
    DefaultItemFocusHighlight focusHighlight;

    /**
     * 0 means no limit; the constructor overrides it only with a nonzero argument.
     */
    private int maxCount = 0;//限制推荐项不得超过maxCount
    private LayoutInflater inflater;
    ItemClickCallback itemClickListener;
    private ImageLoader imageLoader;
    /**
     * Count reported by getItemCount: the list size, cut to 10 when memory is low and then to
     * maxCount if that is smaller.
     */
    private int itemSize;
    private Drawable defaultImage = null;
    private static final String TAG = RecommendationAdapter.class.getSimpleName();

    /**
     * Both stay 0 unless the constructor gets a nonzero width and height, in which case long-video
     * items are resized to them.
     */
    private int itemWidth;
    private int itemHeight;

    public RecommendationAdapter(Context context, List<RecommendationVideo> items, RecommendationView.VideoType type, int maxCount, int width, int height) {
        if (maxCount != 0) {
            this.maxCount = maxCount;
        }
        if(width != 0 && height != 0) {
            this.itemWidth = width;
            this.itemHeight = height;
        }

        inflater = LayoutInflater.from(context);
        // items must not be null, because its size is read here.
        this.itemSize = items.size();
        //如果当前的内存不足150M, item进行一次裁剪
        if (getMemoryPolicy() <= 1024*150 && this.itemSize > 10) {
            // Example: a list of 25 on a device reporting 100000 KB drops to 10 here, and maxCount
            // 6 then lowers it to 6; with 819200 KB and maxCount 0, all 25 remain.
            this.itemSize = 10;
        }
        if (this.maxCount != 0 && this.maxCount < this.itemSize) {
            this.itemSize = this.maxCount;
        }
        this.items = items;
        this.context = context;
        videoType = type;

        focusHighlight = new DefaultItemFocusHighlight(false);

        imageLoader = GlobalManager.getInstance().getImageLoader();
        // Runs after context is assigned, since it reads assets and dimensions through it.
        loadDefaultImage();
    }

    /**
     *获取系统内存大小 单位KB
     */
    private int getMemoryPolicy()
    {
        // This fallback of 819200 KB is returned when the file cannot be read or parsed, so such a
        // device is never treated as low on memory.
        int mMemoryLevel = 1024*800;
        /**
         *读取系统的内存情况
         *
         */
        FileReader localFileReader = null;
        BufferedReader localBufferedReader = null;
        try
        {
            localFileReader = new FileReader("/proc/meminfo");
            localBufferedReader = new BufferedReader(localFileReader, 8192);
            String str2 = localBufferedReader.readLine();
            if (str2 != null) {
                // Only the first line is parsed: it is split on whitespace and the second token is
                // taken as kilobytes, so "MemTotal: 2048000 kB" yields 2048000.
                String[] arrayOfString = str2.split("\\s+");
                int j = Integer.valueOf(arrayOfString[1]).intValue();
                mMemoryLevel = j; // memory level in k byte
            }
        }
        catch (IOException localIOException)
        {
            TVCommonLog.i(TAG, "getMemoryPolicy IOException: " + localIOException.getMessage());
        }
        catch (NumberFormatException localNumberFormatException)
        {
            TVCommonLog.i(TAG, "getMemoryPolicy NumberFormatException: " + localNumberFormatException.getMessage());
        }
        finally
        {
            // Each reader is closed separately and a failure is only logged, so the method still
            // returns a value.
            if (localBufferedReader != null) {
                try
                {
                    localBufferedReader.close();
                }
                catch (IOException localIOException)
                {
                    TVCommonLog.e(TAG, "localBufferedReader close failed");
                }
            }
            if (localFileReader != null) {
                try
                {
                    localFileReader.close();
                }
                catch (IOException localIOException)
                {
                    TVCommonLog.e(TAG, "localFileReader close failed");
                }
            }
        }

        return mMemoryLevel;
    }

    /**
     * 补零，长度为2
     */
    public static String padTwoDigits(int value) {
        // Only 0 to 9 get a leading zero: 7 gives 07, while 123 stays 123 and -5 stays -5.
        if (value >= 0 && value < 10) {
            return "0" + Integer.toString(value);
        }

        return value + "";
    }

    /**
     * 根据时长(秒)转化成显示形式
     */
    public static  String formatDuration(long duration) {
        //最多99小时
        if (duration <= 0) { //小于等于0
            return "00:00";
        }

        String display = "";
        // Durations are in seconds; under one hour the result is mm:ss, so 125 gives 02:05.
        int minutes = (int)(duration / 60);
        //小于1小时
        if(minutes < 60){
            int seconds = (int) (duration % 60);
            display = padTwoDigits(minutes) + ":"
                    + padTwoDigits(seconds);
            return display;
        }

        //大于等于1小时
        int hours = minutes / 60;
        //大于99小时
        if(hours > 99){
            //强制为： 99:59:59
            return "99:59:59";
        }
        // Reached only for 1 to 99 hours, since 360000 s (100 hours) has already returned
        // 99:59:59. Example 3725 s: minutes 62, hours 1, minutes become 2, seconds 3725 - 3600 -
        // 120 = 5, giving 01:02:05.
        minutes = minutes % 60;
        int seconds = (int) (duration - hours * 3600 - minutes * 60);
        display = padTwoDigits(hours) + ":"
                + padTwoDigits(minutes) + ":"
                + padTwoDigits(seconds);
        return display;
    }

    private void loadDefaultImage() {
        try{
            // Builds a placeholder the size of the match collection item container with the asset
            // icon centred in it; on IOException defaultImage stays null.
            InputStream resStream = context.getAssets().open("default_image_icon.png");
            if(resStream!=null){
                BitmapDrawable d = (BitmapDrawable) Drawable.createFromStream(resStream, "");
                int imgWidth = context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(context, "layout_match_collection_item_container_W"));
                int imgHeight = context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(context, "layout_match_collection_item_container_H"));
                Bitmap imageRet = Bitmap.createBitmap(imgWidth,imgHeight, Bitmap.Config.RGB_565);
                Canvas cv = new Canvas(imageRet);

                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                Bitmap defBitmap = d.getBitmap();

                // Centring offsets: a 200x120 container and an 80x40 icon give dx 60 and dy 40,
                // while a larger icon gives negative offsets and is cropped on each side.
                int dx =  (imgWidth - defBitmap.getWidth()) /2;
                int dy =  (imgHeight - defBitmap.getHeight()) /2;
                cv.drawBitmap(defBitmap,dx,dy,p);

                // Only the composed bitmap is kept, so the decoded icon is recycled right after
                // drawing.
                defaultImage = new BitmapDrawable(imageRet);

                //destroy images
                recycleBitmap(defBitmap);
            }
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Skips null or already recycled bitmaps, so calling it twice on the same bitmap does nothing
     * the second time.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * The view type argument is ignored; the layout depends only on videoType, and getItemViewType
     * always returns 1.
     */
    public ItemViewHolder createItemHolder(ViewGroup viewGroup, int i) {
        View v;
        if (videoType == RecommendationView.VideoType.LONG_VIDEO) {
            v = inflater.inflate(ResHelper.getLayoutResIDByName(context, "recommendation_vertical_item"), viewGroup, false);
            // Resizes the inflated item only for long videos, and only when both dimensions were
            // given.
            if(itemWidth != 0 && itemHeight != 0) {
                android.view.ViewGroup.LayoutParams vgParams = v.getLayoutParams();
                vgParams.width = itemWidth;
                vgParams.height = itemHeight;
                v.setLayoutParams(vgParams);
                TVCommonLog.i(TAG, "itemWidth:  " + itemWidth);
            }
        } else {
            v = inflater.inflate(ResHelper.getLayoutResIDByName(context, "recommendation_horizontal_item"), viewGroup, false);
        }

        ItemViewHolder holder = new ItemViewHolder(this, v);
        holder.rootView = v;
        return holder;
    }

    public void setItemClickListener(ItemClickCallback c) {
        itemClickListener = c;
    }

    public void bindItem(ItemViewHolder holder, final int i) {
        // Positions at or past the capped count are left unbound and keep whatever the holder
        // showed before.
        if(i >= itemSize) //剪裁
        {
            return;
        }
        RecommendationVideo video = items.get(i);
        holder.titleView.setText(video.getTitle());
        holder.picView.setImageUrl(video.getPicUrl(), imageLoader);
        // The same placeholder is shown while loading and on failure.
        holder.picView.setErrorImageDrawable(defaultImage);
        holder.picView.setDefaultImageDrawable(defaultImage);
        // The tag strip adapter is set when the video has at least one sub-item, and cleared otherwise.
        if (holder.tagList != null && video.getSubItems() != null && video.getSubItems().size() > 0) {
            ImageStripAdapter imageStripAdapter = new ImageStripAdapter(context, video.getSubItems());
            holder.tagList.setAdapter(imageStripAdapter);
        } else if (holder.tagList != null) {
            // Recycled holders get an empty strip, so the previous video's tag images are not
            // shown.
            holder.tagList.setAdapter(new ImageStripAdapter(context, null));
        }

        // Short-video holders have only a duration view and other types only a content container,
        // so this branch must match the one in ItemViewHolder's constructor.
        if (videoType == RecommendationView.VideoType.SHORT_VIDEO) {
            holder.durationView.setText(String.valueOf(formatDuration(video.getLength())));
        } else {
            RecommendationHelper.bindItems(holder.contentContainer, video.getItems());
        }

        // New listeners are attached on every bind, so the click listener carries the current
        // position i.
        holder.rootView.setOnFocusChangeListener(new ItemFocusListener(this));
        holder.rootView.setOnClickListener(new ItemClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        // A null list reports no items; otherwise the capped count is reported rather than the
        // list size.
        if (items == null) {
            return 0;
        } else {
            TVCommonLog.i(TAG, "getItemCount itemSize =  " + itemSize);
            return itemSize;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so any holder can be rebound to any position.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

}
