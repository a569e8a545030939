/*
 * Binds a list of match videos to RecyclerView rows that show a thumbnail, a title and either a
 * duration or a live icon, and it tracks one selected row. The caller passes in the list, calls
 * setCurrentMatchDetail to decide whether row 0 is a live box, and calls updateSelected when a row
 * is chosen. setCollectionVideos swaps in a new list and restores the selection by the stored id.
 * Each row reports clicks and focus changes to an OnRecyclerViewListener, using the position saved
 * at bind time. A placeholder image built once in the constructor is shared by every row.
 */
package com.tencent.qqlivetv.model.sports;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvenex.utils.display.DisplayUtil;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.model.sports.bean.MatchDetail;
import com.tencent.qqlivetv.model.sports.bean.MatchVideo;
import com.tencent.qqlivetv.widget.sports.FocusHighlightHelper.DefaultItemFocusHighlight;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

public class MatchCollectionsAdapter extends RecyclerView.Adapter<MatchCollectionsAdapter.ViewHolder> {
    private static final String TAG = MatchCollectionsAdapter.class.getSimpleName();
    private List<MatchVideo> mCollectionVideos; //合辑视频列表
    private static final String LIST_TYPE_COLL = "0"; //合辑
    private static final String LIST_TYPE_RECOMM = "1";  //推荐
    private static final String BOX_TYPE_LOOK_BACK = "3"; //回看
    Context mContext;
    /**
     * Position of the selected row, or -1 when nothing is selected. It is kept in step with
     * mLastSelectId so the selection can be found again after the list is replaced.
     */
    int mLastSelectPos = -1;
    private String mLastSelectId = ""; //如果是推荐，则该id为cid；否则该id为vid
    DefaultItemFocusHighlight mFocusHighlight;
    OnRecyclerViewListener mOnRecyclerViewListener;
    /**
     * Set only by setCurrentMatchDetail. It decides whether position 0 is bound as the live box
     * and whether getFirstPosition returns 1.
     */
    private boolean isLiveBoxExist = false;
    /**
     * Placeholder used as both the error image and the default image of every thumbnail. It stays
     * null if the asset cannot be opened.
     */
    private Drawable mErrDrawable = null;
    private static final int VIEW_TYPE_DEFAULT = 1;
    private static final int VIEW_TYPE_LIVE = 2;

    public MatchCollectionsAdapter(Context context, List<MatchVideo> collectionVideos) {
        this.mContext = context;
        this.mCollectionVideos = collectionVideos;
        mFocusHighlight = new DefaultItemFocusHighlight(false);
        initErrorImg();
    }

    /**
     * Builds a placeholder the size of a row container with the asset icon centred on it. With a
     * 300x200 container and a 100x50 icon, the offsets are (100, 75). The source bitmap is
     * recycled once it has been drawn into the new bitmap, because only the new one is kept. An
     * IOException is printed and leaves mErrDrawable null, and the stream is closed in every case.
     */
    private void initErrorImg() {
        InputStream is = null;
        try {
            is = mContext.getAssets().open("default_image_icon.png");
            if (is != null) {
                Drawable icon = BitmapDrawable.createFromStream(is, "");
                int width = mContext.getResources().getDimensionPixelSize(ResHelper
                        .getDimenResIDByName(mContext, "layout_match_collection_item_container_W"));
                int height = mContext.getResources().getDimensionPixelSize(ResHelper
                        .getDimenResIDByName(mContext, "layout_match_collection_item_container_H"));
                Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                Canvas mCanvas = new Canvas(newBitmap);
                Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                //计算图标摆放的位置
                Bitmap oldBitmap = ((BitmapDrawable) icon).getBitmap();
                int icon_x = (width - oldBitmap.getWidth()) / 2;
                int icon_y = (height - oldBitmap.getHeight()) / 2;
                mCanvas.drawBitmap(oldBitmap, icon_x, icon_y, mPaint);
                mErrDrawable = new BitmapDrawable(newBitmap);

                recycleBitmap(oldBitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 初始化选择选择项
     */
    private void initSelectedItem() {
        TVCommonLog.i(TAG, "robin initSelectedItem() mLastSelectId= " + mLastSelectId + " mLastSelectPos= " + mLastSelectPos);
        // Runs only after updateSelected has recorded a selection. A freshly set list with no
        // earlier selection is left untouched.
        if (mLastSelectPos == -1 || mCollectionVideos == null) {
            return;
        }

        boolean hasLastSelectedItem = false;
        int position = 0;
        boolean isCollection = false;

        // The id kind is chosen from the first video's type. If that type is the recommend type,
        // every item is matched by cid; otherwise every item is matched by vid, the same rule
        // updateSelected uses when it stores the id.
        if (mCollectionVideos != null && mCollectionVideos.size() > 0 && LIST_TYPE_RECOMM.equals(mCollectionVideos.get(0).getVideoType())) {
            isCollection = true;
        }

        for (MatchVideo video : mCollectionVideos) {

            if (isCollection) {
                if (mLastSelectId.equals(video.getCid())) {
                    mCollectionVideos.get(position).setSelected(true);
                    hasLastSelectedItem = true;
                    mLastSelectPos = position;
                    break;
                }
            } else {
                if (mLastSelectId.equals(video.getVid())) {
                    mCollectionVideos.get(position).setSelected(true);
                    hasLastSelectedItem = true;
                    mLastSelectPos = position;
                    break;
                }
            }

            position++;
        }

        // When the stored id is not in the new list, the selection is cleared so that
        // updateSelected will not try to unselect a stale position.
        if (!hasLastSelectedItem) {
            mLastSelectPos = -1;
            mLastSelectId = "";
        }
    }

    /**
     * 回收bitmap
     *
     * @param bitmap
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 设置时长文本
     *
     * @param textView
     * @param duration
     */
    private void setDurationText(TextView textView, String duration) {
        if (duration == null || duration.isEmpty()) {
            return;
        }

        // Exactly two colon-separated parts are shown unchanged. Otherwise a leading "00" hour and
        // its colon are dropped, so "00:12:34" becomes "12:34", while "01:02:03" and text without
        // colons stay as they are.
        String[] slices = duration.split(":");
        if (slices.length > 1 && slices.length <= 2) {
            textView.setText(duration);
            return;
        }

        //小时为00时去掉小时部分
        if ("00".equals(slices[0])) {
            duration = duration.substring(3);
        }

        textView.setText(duration);
    }

    /**
     * 为View设置Drawable
     *
     * @param origin
     * @param drawableId
     */
    private void setupDurDrawable(TextView origin, int drawableId) {
        Drawable dr = mContext.getResources().getDrawable(drawableId);
        //drawable带上边界
        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
        origin.setCompoundDrawables(dr, null, null, null);
        origin.setCompoundDrawablePadding(DisplayUtil.dip2px(mContext, 5));
    }

    /**
     * 设置成直播图片
     *
     * @param view
     * @param drawableId
     */
    private void setupLiveDrawable(TextView view, int drawableId) {
        final int live_iv_wh = mContext.getResources().getDimensionPixelSize(ResHelper
                .getDimenResIDByName(mContext, "iv_match_detail_liveIcon_WH"));
        Drawable dr = mContext.getResources().getDrawable(drawableId);
        //drawable带上边界
        dr.setBounds(0, 0, live_iv_wh, live_iv_wh);
        view.setCompoundDrawables(dr, null, null, null);
        view.setCompoundDrawablePadding(DisplayUtil.dip2px(mContext, 5));
    }

    /**
     * 根据选中状态设置UI
     *
     * @param holder
     * @param isSelected
     */
    private void updateViewItemSelected(ViewHolder holder, boolean isSelected) {
        int textColor = 0;
        int bgColor = 0;

        // Selected rows take a color pair that depends on the platform tag from
        // Cocos2dxHelper.getPt(). Two tags have their own colors and every other tag shares a
        // third pair. Unselected rows get a fixed pair.
        if (isSelected) {
            String pt = Cocos2dxHelper.getPt();
            if ("CHIQ".equals(pt)) {
                textColor = 0x7FD31A52;
                bgColor = 0xCCD31A52;

                holder.mDurView.setTextColor(textColor);
                holder.mTitleView.setTextColor(bgColor);
            } else if ("TCL".equals(pt)) {
                textColor = 0x7FFFA800;
                bgColor = 0xCCFFA800;

                holder.mDurView.setTextColor(textColor);
                holder.mTitleView.setTextColor(bgColor);
            } else {
                textColor = 0x7FFE7000;
                bgColor = 0xCCFE7000;

                holder.mDurView.setTextColor(textColor);
                holder.mTitleView.setTextColor(bgColor);
            }

        } else {
            textColor = 0x7FFFFEFE;
            bgColor = 0xFF999999;

            holder.mDurView.setTextColor(textColor);
            holder.mTitleView.setTextColor(bgColor);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        View contentView = LayoutInflater.from(parent.getContext()).inflate(ResHelper.getLayoutResIDByName
                (mContext, "view_matchcollection_item"), parent, false);
        holder = new ViewHolder(contentView);

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the live box, and only after setCurrentMatchDetail has set
        // isLiveBoxExist. Every other row uses the default type.
        if (position == 0 && isLiveBoxExist) {
            return VIEW_TYPE_LIVE;
        } else {
            return VIEW_TYPE_DEFAULT;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MatchVideo video = mCollectionVideos.get(position);
        holder.mTitleView.setText(video.getTitle());
        holder.mImgView.setImageUrl(video.getPic(), GlobalManager.getInstance().getImageLoader());
        holder.mImgView.setErrorImageDrawable(mErrDrawable);
        holder.mImgView.setDefaultImageDrawable(mErrDrawable);
        // The bound position is stored so the holder's click and focus callbacks can report it
        // without asking the adapter.
        holder.mPosition = position;

        // The live row gets a white backdrop and the live icon, and its duration text is not
        // touched. Default rows reset visibility and background, because recycled holders may have
        // been used for the live row or a recommend row.
        if (getItemViewType(position) == VIEW_TYPE_LIVE) {
            holder.mImgView.setBackgroundColor(Color.WHITE);
            setupLiveDrawable(holder.mDurView, ResHelper.getDrawableResIDByName(mContext, "live_type_living"));
        } else if (getItemViewType(position) == VIEW_TYPE_DEFAULT) {
            setDurationText(holder.mDurView, video.getDuration());
            holder.mDurView.setVisibility(View.VISIBLE);
            holder.mImgView.setBackgroundColor(Color.TRANSPARENT);
            // Collection videos in the look-back category get an icon beside the duration, and
            // other collection videos have any earlier icon cleared. Recommend videos hide the
            // duration view entirely.
            if (LIST_TYPE_COLL.equals(video.getVideoType())) {
                if (BOX_TYPE_LOOK_BACK.equals(video.getVideoCategory())) {
                    setupDurDrawable(holder.mDurView, ResHelper.getDrawableResIDByName(mContext, "look_back_icon"));
                } else {
                    holder.mDurView.setCompoundDrawables(null, null, null, null);
                }
            } else if (LIST_TYPE_RECOMM.equals(video.getVideoType())) {
                holder.mDurView.setVisibility(View.GONE);
            }
        }

        // Applied last, so the selection colors override whatever the holder showed before it was
        // recycled.
        updateViewItemSelected(holder, video.isSelected());
    }

    @Override
    public int getItemCount() {
        if (mCollectionVideos == null) {
            return 0;
        }

        return mCollectionVideos.size();
    }



    public List<MatchVideo> getCollectionVideos() {
        return mCollectionVideos;
    }

    /**
     * Replaces the list reference and then tries to restore the previous selection. The caller is
     * responsible for notifying the view of the data change.
     */
    public void setCollectionVideos(List<MatchVideo> collectionVideos) {
        TVCommonLog.i(TAG, "robin setCollectionVideos");
        this.mCollectionVideos = collectionVideos;
        initSelectedItem();
    }

    /**
     * 设置选中的位置
     *
     * @param pos
     */
    public void updateSelected(int pos) {
        TVCommonLog.i(TAG, "robin  updateSelected() position=" + pos + " mLastSelectPos=" + mLastSelectPos);
        // Choosing the row that is already selected is ignored. pos must be a valid index in the
        // current list.
        if (pos == mLastSelectPos || mCollectionVideos == null) {
            return;
        }
        mCollectionVideos.get(pos).setSelected(true);
        notifyItemChanged(pos);

        // The old row is unselected only if it still fits inside the list, which protects against
        // a list that has shrunk since it was selected.
        if (mLastSelectPos != -1 && mLastSelectPos < mCollectionVideos.size()) {
            mCollectionVideos.get(mLastSelectPos).setSelected(false);
            notifyItemChanged(mLastSelectPos);
        }

        mLastSelectPos = pos;
        // The id is stored from the new row so initSelectedItem can find the same video after
        // setCollectionVideos: cid for recommend items, vid for the others.
        if (LIST_TYPE_RECOMM.equals(mCollectionVideos.get(pos).getVideoType())) {
            mLastSelectId = mCollectionVideos.get(pos).getCid();
        } else {
            mLastSelectId = mCollectionVideos.get(pos).getVid();
        }
        TVCommonLog.i(TAG, "mLastSelectId=" + mLastSelectId);
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.mOnRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * matchDetail must not be null. The live box appears only when the match has a non-empty pid
     * and MatchCollectionHelper reports it as living or pre-live. Call this before binding so
     * getItemViewType sees the result.
     */
    public void setCurrentMatchDetail(MatchDetail matchDetail) {
        if (!TextUtils.isEmpty(matchDetail.getPid()) &&
                (MatchCollectionHelper.isLivingMatch(matchDetail) || MatchCollectionHelper.isPreLiveVideoMatch(matchDetail))) {
            isLiveBoxExist = true;
        } else {
            isLiveBoxExist = false;
        }
    }

    public boolean isLiveBoxExist() {
        return isLiveBoxExist;
    }

    /**
     * Index of the first ordinary video: 1 when row 0 is taken by the live box, otherwise 0.
     */
    public int getFirstPosition() {
        int firstPos = 0;
        if (isLiveBoxExist()) {
            firstPos = 1;
        }
        return firstPos;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnFocusChangeListener
    {
        public TVImageView mImgView;
        public TextView mTitleView;
        public TextView mDurView; //仅供显示
        public View mContentView; //供点击事件使用
        public int mPosition;

        public ViewHolder(View contentView)
        {
            super(contentView);
            mImgView = (TVImageView)itemView.findViewById(ResHelper.getIdResIDByName(mContext,"pic"));
            mTitleView = (TextView)itemView.findViewById(ResHelper.getIdResIDByName(mContext,"title"));
            mDurView = (TextView)itemView.findViewById(ResHelper.getIdResIDByName(mContext,"duration"));
            mContentView = contentView;
            mContentView.setOnClickListener(this);
            mContentView.setOnFocusChangeListener(this);
        }

        @Override
        public void onClick(View v)
        {
            if(mOnRecyclerViewListener != null){
                mOnRecyclerViewListener.onItemClick(v,mPosition);
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            if(mFocusHighlight != null){
                mFocusHighlight.onItemFocused(v,hasFocus);
            }

            if(mOnRecyclerViewListener != null){
                mOnRecyclerViewListener.onItemFocus(v,hasFocus,mPosition);
            }

            // The selected row keeps its highlight title color whether it gains or loses focus.
            // Only the first platform tag also recolors the duration text here.
            if(mLastSelectPos == mPosition ){
                String pt =  Cocos2dxHelper.getPt();
                if("CHIQ".equals(pt)){
                    mDurView.setTextColor(0x7FD31A52);
                    mTitleView.setTextColor(0xCCD31A52);
                }
                else if("TCL".equals(pt))
                {
                    mTitleView.setTextColor(0xCCFFA800);
                }
                else{
                    mTitleView.setTextColor(0xCCFE7000);
                }

                return;
            }

            // Rows that are not selected switch between a light title color when focused and grey
            // when not focused.
            if(hasFocus) {
                mTitleView.setTextColor(0xFFFEFEFE);
            }
            else {
                mTitleView.setTextColor(0xFF999999);
            }
        }
    }
}
