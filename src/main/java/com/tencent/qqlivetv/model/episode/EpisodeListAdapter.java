/*
 * Adapter for large poster items. Each item is a FrameLayout holding a poster, a two-line title
 * and a full-size overlay image, sized from the screen dimensions passed in. videos holds the
 * whole list, and getView maps a position within the current page to an absolute index. The
 * PagedAdapter paging state therefore decides which items are drawn, and selectedIndex decides
 * which title gets the playing colour. The constructor works out every size and builds one centred
 * placeholder drawable, shared by all posters.
 */
package com.tencent.qqlivetv.model.episode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlive.core.model.BaseVideo;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlivetv.widget.AbsHListView;
import com.tencent.qqlivetv.widget.VideoImageViewTag;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxHelper;

public class EpisodeListAdapter extends BaseEpisodeAdapter {
    /**
     * Kept separate from the base currentIndex; getCurrentIndex and getView read this field.
     */
    protected int selectedIndex = -1;
    private Context context;
    private ArrayList<Video> videos = new ArrayList<>();
    private int screenHeight;
    private int screenWidth;
    private int itemWidth;
    private int itemHeight;
    private int imageHeight;
    private int textHeight;

    private Drawable placeholder = null;

    public EpisodeListAdapter(Context activity, int screenH, int screenW, int itemW, ArrayList<Video> episode) {
        context = activity;
        videos = episode;
        this.screenHeight = screenH;
        this.screenWidth = screenW;
        this.itemWidth = itemW;
        // Item height is 0.2777778 of the screen height: 1080 gives 300.
        itemHeight = (int) (screenHeight * 0.2777778f);
        // A 66px margin at 1080 scales with the screen, and the image takes 0.64864 of the rest:
        // (300 - 66) * 0.64864 = 151.78, truncated to 151.
        imageHeight = (int) ((itemHeight - screenHeight * 66 / 1080) * 0.64864f);
        // The title gets what remains, e.g. 300 - 66 - 151 = 83.
        textHeight = itemHeight - screenHeight * 66 / 1080 - imageHeight;

        loadPlaceholder();
    }

    /**
     * Draws the asset icon centred on a bitmap of the item container size; on an IOException it is
     * logged and placeholder stays null.
     */
    private void loadPlaceholder() {
        InputStream is = null;
        try {
            is = context.getAssets().open("default_image_icon.png");
            if (is != null) {
                BitmapDrawable bd = (BitmapDrawable) Drawable.createFromStream(is, "");
                int w = context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(context, "layout_match_collection_item_container_W"));
                int h = context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(context, "layout_match_collection_item_container_H"));
                // RGB_565 has no alpha channel, so the area around the icon is filled rather than
                // transparent.
                Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bm);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Bitmap sbmp = bd.getBitmap();
                // Centring offsets, e.g. a 400px wide canvas with a 100px icon gives x = 150.
                canvas.drawBitmap(sbmp, (w - sbmp.getWidth()) / 2, (h - sbmp.getHeight()) / 2, paint);
                placeholder = new BitmapDrawable(bm);
                // The icon has been drawn into bm, so the source bitmap is no longer needed.
                recycleBitmap(sbmp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, so the stream is released even when decoding fails.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    private void recycleBitmap(Bitmap bmp){
        if (bmp != null && !bmp.isRecycled()){
            bmp.recycle();
        }
    }
    @Override
    public void setCurrentIndex(int selectedIndex) {
        // Index 23 with page size 10 moves to page 2; a page size of 0 stores only the index.
        this.selectedIndex = selectedIndex;
        if (getPageSize()>0){
            setCurrentPage(selectedIndex/getPageSize());
        }
    }

    @Override
    public void setVideos(ArrayList<? extends BaseVideo> dataList) {
        // An unchecked cast: elements that are not Video fail with ClassCastException when getView
        // reads them.
        videos = (ArrayList<Video>) dataList;
    }

    @Override
    public int getCount() {
        // Returns the PagedAdapter count unchanged.
        int count = super.getCount();
        return count;
    }

    @Override
    public int getCurrentIndex() {
        return selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // An absolute index into videos, e.g. page 1, size 6, position 2 gives 8.
        int index = getCurrentPage() * getPageSize() + position;
        // Child views are built only for a new frame and are then reused through the holder in the
        // view tag.
        if (convertView == null) {
            holder = new ItemViewHolder(this);
            convertView = new FrameLayout(context);
            ((FrameLayout)convertView).setLayoutParams(new AbsHListView.LayoutParams(itemWidth, itemHeight));
            holder.posterView = new VideoImageViewTag(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    imageHeight,
                    Gravity.TOP | Gravity.LEFT);
            // Margins are scaled from 1920x1080: at that size the top margin is 33 and the sides
            // are 35.
            lp.topMargin = (int)(33.0f * screenHeight/1080.0f);
            lp.leftMargin = (int)(35 * screenWidth/1920.0f);
            lp.rightMargin = (int)(35 * screenWidth/1920.0f);
            holder.posterView.setLayoutParams(lp);
            holder.posterView.getVideoIcon().setScaleType(ImageView.ScaleType.FIT_XY);
            ((FrameLayout)convertView).addView(holder.posterView);

            holder.titleView = new TextView(context);
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    textHeight,
                    Gravity.TOP | Gravity.LEFT);
            lp.leftMargin = (int)(35 * screenWidth/1920.0f);
            lp.rightMargin = (int)(35 * screenWidth/1920.0f);
            // The title sits under the poster, at 151 + 33 = 184 at 1080, so top margin, image,
            // title and bottom margin add up to 300.
            lp.topMargin = imageHeight + (int) (33.0f * screenHeight / 1080.0f);
            holder.titleView.setLayoutParams(lp);
            holder.titleView.setSingleLine(false);
            holder.titleView.setMaxLines(2);
            holder.titleView.setGravity(Gravity.CENTER_VERTICAL);
            holder.titleView.setPadding((int) (10.0f * screenWidth / 1920.0f), 0, (int) (5.0f * screenWidth / 1920.0f), 0);
            holder.titleView.setBackgroundResource(ResHelper.getColorResIDByName(context, "btn_player_item_normal"));
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
                    ResHelper.getDimenResIDByName(context, "item_video_player_menu_text_size")));
            holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
            ((FrameLayout)convertView).addView(holder.titleView);

            // Added last and full size, so this background drawable lies on top of the poster and
            // the title.
            holder.imageView = new ImageView(context);
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.TOP | Gravity.LEFT);
            holder.imageView.setLayoutParams(lp);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.imageView.setBackgroundResource(ResHelper.getDrawableResIDByName(context, "bg_carousel_items"));
            ((FrameLayout)convertView).addView(holder.imageView);

            convertView.setTag(holder);
        }else{
            holder = (ItemViewHolder) convertView.getTag();
        }

        Video temp = videos.get(index);
        holder.posterView.setDefaultImage(placeholder);
        holder.posterView.setImageUrl(temp.horizImgUrl);
        holder.titleView.setText(temp.title);
        // The current episode gets a playing-colour state list chosen by the platform string from
        // Cocos2dxHelper; every other item uses the normal colours.
        if (index == selectedIndex) {
            if ("CHIQ".equals(Cocos2dxHelper.getPt())) {
                holder.titleView.setTextColor(context.getResources().getColorStateList(ResHelper.getDrawableResIDByName(context,
                        "sel_player_episode_text_playing_chiq")));
            } else if ("TCL".equals(Cocos2dxHelper.getPt())) {
                holder.titleView.setTextColor(context.getResources().getColorStateList(ResHelper.getDrawableResIDByName(context,
                        "sel_player_episode_text_playing_tcl")));
            } else {
                holder.titleView.setTextColor(context.getResources().getColorStateList(ResHelper.getDrawableResIDByName(context,
                        "sel_player_episode_text_playing")));
            }
        } else {
            holder.titleView.setTextColor(context.getResources().getColorStateList(ResHelper.getDrawableResIDByName(context,
                    "sel_detail_episode_text_btn_fg")));
        }
        return convertView;
    }
}
