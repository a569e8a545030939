/*
 * Turns a list of Button beans into focusable rows, each with a title and an optional icon that is
 * shown only when the bean carries a non-empty icon URL. Binding stores each row's position,
 * target type and target URL on its holder. A click then forwards those three values to the
 * listener. A focus change goes first to the adapter's highlight helper and then to the listener
 * with the cached position. Replacing the data through setSportButtons only swaps the stored
 * reference.
 */
package com.tencent.qqlivetv.model.sports.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.model.sports.bean.Button;
import com.tencent.qqlivetv.widget.sports.FocusHighlightHelper.DefaultItemFocusHighlight;

import java.util.ArrayList;

public class SportButtonAdapter  extends RecyclerView.Adapter<SportButtonAdapter.ViewHolder>{

    /**
     * May be null, which getItemCount reports as zero rows; onBindViewHolder indexes it without a
     * check.
     */
    private ArrayList<Button> mButtons;
    private LayoutInflater mInflater;

    Context mContext;
    DefaultItemFocusHighlight mFocusHighlight;
    OnRecyclerViewListener mOnRecyclerViewListener;

    public SportButtonAdapter(Context context,ArrayList<Button> buttons){
        mInflater = LayoutInflater.from(context);
        mButtons = buttons;
        mContext = context;
        // A single helper built with false serves every holder; holders reach it through their
        // adapter field.
        mFocusHighlight = new DefaultItemFocusHighlight(false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is looked up by name at runtime; attachToRoot is false because
        // RecyclerView attaches rows itself.
        return new ViewHolder(this,mInflater.inflate(ResHelper.getLayoutResIDByName(mContext,"item_sport_button"), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Button button = mButtons.get(position);
        // Cached at bind, so click and focus events report the position and target of the bean
        // last bound to this holder.
        holder.mPosition = position;
        holder.mTargetType = button.getTargetType();
        holder.mTargetUrl = button.getTargetUrl();
        holder.mTitleView.setText(button.getTitle());
        // The icon's visibility is set on every bind because holders are recycled. An empty or
        // null URL hides the icon with GONE, removing its space.
        if(!TextUtils.isEmpty(button.getIconUrl())){
            holder.mImgView.setVisibility(View.VISIBLE);
            holder.mImgView.setImageUrl(button.getIconUrl(), GlobalManager.getInstance().getImageLoader());
        }else {
            holder.mImgView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        if(mButtons == null){
            return 0;
        }
        return mButtons.size();
    }

    public void setSportButtons(ArrayList<Button> buttons) {
        mButtons = buttons;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener listener){
        mOnRecyclerViewListener = listener;
    }

    /**
     * A click carries the target type and URL stored at bind, so the receiver can act on the
     * button without the bean list.
     */
    public interface OnRecyclerViewListener {
        public void onItemClick(View v, int position, String targetType, String targetUrl);
        public void onItemFocus(View v,int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener,View.OnFocusChangeListener{

        TVImageView mImgView;
        TextView mTitleView;
        public View mContentView;
        /**
         * Events read the listener and helper through this reference when they fire, so a listener
         * set after holders exist still gets them.
         */
        final SportButtonAdapter adapter;

        public int mPosition;
        public String mTargetType;
        public String mTargetUrl;

        public ViewHolder(SportButtonAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            mImgView = (TVImageView) itemView.findViewById(ResHelper.getIdResIDByName(adapter.mContext,"pic_button"));
            mTitleView = (TextView) itemView.findViewById(ResHelper.getIdResIDByName(adapter.mContext,"title_button"));
            mContentView = itemView;
            mContentView.setOnClickListener(this);
            mContentView.setOnFocusChangeListener(this);
        }

        @Override
        public void onClick(View view) {
            if(adapter.mOnRecyclerViewListener != null){
                adapter.mOnRecyclerViewListener.onItemClick(view,mPosition,mTargetType, mTargetUrl);
            }
        }

        @Override
        public void onFocusChange(View view, boolean b) {
            // The highlight runs before the listener is told.
            if(adapter.mFocusHighlight!= null){
                adapter.mFocusHighlight.onItemFocused(view,b);
            }
            if(adapter.mOnRecyclerViewListener != null){
                adapter.mOnRecyclerViewListener.onItemFocus(view,mPosition);
            }

        }
    }
}
