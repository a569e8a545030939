/*
 * Shows a list of TeamInfo entries as focusable RecyclerView items, each with a team name and a
 * logo loaded by URL through the app's global image loader. The constructor builds one placeholder
 * drawable that every item uses as both its default and its error image. Each holder stores its
 * bound position in onBindViewHolder, and its click and focus callbacks pass that position to an
 * optional listener. A focus change also runs the highlight helper and switches the item between
 * bright and dimmed colors.
 */
package com.tencent.qqlivetv.model.sports.adapter;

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
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.model.sports.bean.TeamInfo;
import com.tencent.qqlivetv.widget.sports.FocusHighlightHelper.DefaultItemFocusHighlight;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class TeamListAdapter extends RecyclerView.Adapter<TeamListAdapter.ViewHolder> {
    protected static final String TAG = TeamListAdapter.class.getSimpleName();
    /**
     * Held by reference from the caller and may be null, which getItemCount treats as an empty
     * list.
     */
    private List<TeamInfo> mTeams;
    private LayoutInflater mInflater;
    Context mContext;
    OnRecyclerViewListener mOnRecyclerViewListener;
    DefaultItemFocusHighlight mFocusHighlight;
    /**
     * Stays null if the asset cannot be read, and onBindViewHolder passes whatever is here to each
     * image view.
     */
    private Drawable mErrDrawable = null;

    public TeamListAdapter(Context context, List<TeamInfo> data) {
        mInflater = LayoutInflater.from(context);
        mTeams = data;
        mContext = context;
        mFocusHighlight = new DefaultItemFocusHighlight(false);
        initErrorImg();
    }

    // Builds the placeholder/error image: the default icon centered on an item-sized bitmap.
    private void initErrorImg() {
        Bitmap bg = null;
        try {
            // The icon is read from the app assets and drawn centered on a square canvas, whose
            // width and height both come from the same item dimension resource.
            InputStream closePlayIcon = mContext.getAssets().open("default_image_icon" + ".png");
            if (closePlayIcon != null) {
                BitmapDrawable drawable = (BitmapDrawable) Drawable
                        .createFromStream(closePlayIcon, "");
                int width = mContext.getResources()
                        .getDimensionPixelSize(ResHelper.getDimenResIDByName
                                (mContext, "layout_sport_teams_item_WH"));

                int height = mContext.getResources()
                        .getDimensionPixelSize(ResHelper.getDimenResIDByName
                                (mContext, "layout_sport_teams_item_WH"));
                bg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas bitCanvas = new Canvas(bg);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Bitmap innard = drawable.getBitmap();
                int innerWidth = innard.getWidth();
                int innerHeight = innard.getHeight();
                // These offsets center the icon. With a 200-pixel item and a 120-pixel icon, (200
                // - 120) / 2 = 40 on each axis. An icon larger than the item gets a negative
                // offset and is clipped at the edges.
                int centerX = (width - innerWidth) / 2;
                int centerY = (height - innerHeight) / 2;
                bitCanvas.drawBitmap(innard, centerX, centerY, paint);
                mErrDrawable = new BitmapDrawable(bg);
                // The decoded icon has already been drawn onto bg, so only the composed bitmap
                // needs to stay alive.
                recycleBitmap(innard);

            }
        } catch (IOException e) {
            // On a read failure the error is only logged, and mErrDrawable stays null.
            e.printStackTrace();
        }

    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Full alpha with near-white text marks the focused item, and 191 of 255 (about 75 percent)
     * with grey text is the resting look. The cast holds because onCreateViewHolder only ever
     * creates DefaultViewHolder.
     */
    final void updateFocusUI(ViewHolder viewholder, boolean isFocused) {
        DefaultViewHolder holder = ((DefaultViewHolder) viewholder);
        if (isFocused) {
            holder.mImgView.setAlphaCompat(255);
            holder.mTitleView.setTextColor(0xFFFEFEFE);
        } else {
            holder.mImgView.setAlphaCompat(191);
            holder.mTitleView.setTextColor(0xFF999999);
        }
    }

    @Override
    public int getItemCount() {
        return null == mTeams ? 0 : mTeams.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder arg0, int position) {
        // Saved so the click and focus callbacks can report the position from the most recent
        // bind.
        arg0.mPosition = position;
        DefaultViewHolder holder = (DefaultViewHolder) arg0;
        TeamInfo info = mTeams.get(position);
        holder.mTitleView.setText(info.getTeamName());
        holder.mImgView.setErrorImageDrawable(mErrDrawable);
        holder.mImgView.setDefaultImageDrawable(mErrDrawable);
        // Holders are reused, so the image is reset to the unfocused alpha on every bind instead
        // of keeping the look of a previous item.
        holder.mImgView.setAlphaCompat(191);
        holder.mImgView.setImageUrl(info.getTeamLogo(), GlobalManager.getInstance().getImageLoader
                ());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        View view = mInflater.inflate(
                ResHelper.getLayoutResIDByName(mContext, "item_sport_team"), arg0, false);
        // The DefaultViewHolder constructor looks up both child views once here, not on every
        // bind.
        ViewHolder holder = new DefaultViewHolder(view);
        holder.mContentView = view;
        return holder;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.mOnRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * Replaces the list reference only, and items change on screen once the RecyclerView is asked
     * to rebind.
     */
    public void updateData(List<TeamInfo> data) {
        mTeams = data;
    }

    public interface OnRecyclerViewListener {
        void onItemFocus(View view, int position);

        void onItemClick(View view, int position);
    }

    /**
     * Each holder registers itself as the click and focus listener of its own item view. The
     * adapter's listener and highlight fields are read at the moment of each event, so setting the
     * listener later still takes effect.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnFocusChangeListener {

        public View mContentView;
        public int mPosition;

        public ViewHolder(View itemView) {
            super(itemView);
            mContentView = itemView;
            mContentView.setOnClickListener(this);
            mContentView.setOnFocusChangeListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnRecyclerViewListener != null) {
                mOnRecyclerViewListener.onItemClick(v, mPosition);
            }
        }

        @Override
        public void onFocusChange(View view, boolean isFocused) {
            if (mFocusHighlight != null) {
                mFocusHighlight.onItemFocused(view, isFocused);
            }

            // Runs after the highlight helper and before the listener, so a listener sees the item
            // already in its focused or unfocused colors.
            updateFocusUI(this, isFocused);

            if (mOnRecyclerViewListener != null) {
                mOnRecyclerViewListener.onItemFocus(view, mPosition);
            }
        }
    }

    /**
     * Looks up the "pic" and "title" views by resource name through ResHelper. onBindViewHolder
     * and updateFocusUI rely on both views being present in the item layout.
     */
    public class DefaultViewHolder extends ViewHolder {

        TVImageView mImgView;
        TextView mTitleView;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            mImgView = (TVImageView) this.itemView.findViewById(ResHelper.getIdResIDByName
                    (mContext, "pic"));
            mTitleView = (TextView) this.itemView.findViewById(ResHelper.getIdResIDByName
                    (mContext, "title"));
        }
    }

}
