/*
 * Binds a list of Button beans to focusable RecyclerView rows that show a title and, when the bean
 * has an icon URL, an icon loaded through the global image loader. onBindViewHolder copies each
 * bean's position, target type and target URL into its holder. The holder's click handler can then
 * report them to the registered listener without looking the bean up again. On a focus change the
 * holder first tells the adapter's shared highlight helper, then the listener. The list reference
 * is stored as given, and setSportButtons swaps it without calling any notify method.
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

public class MatchDetailButtonAdapter extends RecyclerView.Adapter<MatchDetailButtonAdapter.ViewHolder>{

    /**
     * May be null; getItemCount reports 0 rows then, so onBindViewHolder, which indexes it
     * directly, is only reached while the list is non-null.
     */
    private ArrayList<Button> mButtons;
    private LayoutInflater mInflater;

    Context mContext;
    DefaultItemFocusHighlight mFocusHighlight;
    OnRecyclerViewListener mOnRecyclerViewListener;

    public MatchDetailButtonAdapter(Context context,ArrayList<Button> buttons){
        mInflater = LayoutInflater.from(context);
        mContext =  context;
        mButtons = buttons;
        // One highlight helper, built with false, serves every holder this adapter creates;
        // holders reach it through their adapter reference.
        mFocusHighlight = new DefaultItemFocusHighlight(false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout id is resolved by name at runtime through ResHelper. attachToRoot is false so
        // that RecyclerView attaches the row itself.
        return new ViewHolder(this, mInflater.inflate(ResHelper.getLayoutResIDByName(mContext,"item_match_detail_button"), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Button button = mButtons.get(position);
        // The position is cached at bind time; onClick and onFocusChange report this value, not a
        // fresh lookup.
        holder.mPosition = position;
        holder.mTargetType = button.getTargetType();
        holder.mTargetUrl = button.getTargetUrl();
        holder.mTitleView.setText(button.getTitle());
        // Holders are recycled, so both branches are needed: without the GONE branch a row reusing
        // a holder that once showed an icon would keep it. GONE also gives up the icon's space so
        // the title takes it.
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

    public ArrayList<Button> getSportButtons() {
        return mButtons;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener listener){
        mOnRecyclerViewListener = listener;
    }

    /**
     * onItemClick receives the target type and URL captured in the holder at bind time, so the
     * receiver does not need the bean list.
     */
    public interface OnRecyclerViewListener {
        public void onItemClick(View v,int position,String targetType,String targetUrl);
        public void onItemFocus(View v,int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener,View.OnFocusChangeListener{

        TVImageView mImgView;
        TextView mTitleView;
        public View mContentView;
        /**
         * The listener and highlight helper are read through this reference when each event fires,
         * so a listener set after holders exist still receives their events.
         */
        final MatchDetailButtonAdapter adapter;

        public int mPosition;
        public String mTargetType;
        public String mTargetUrl;

        public ViewHolder(MatchDetailButtonAdapter adapter, View itemView) {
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
            if(adapter.mFocusHighlight!= null){
                adapter.mFocusHighlight.onItemFocused(view,b);
            }
            if(adapter.mOnRecyclerViewListener != null){
                adapter.mOnRecyclerViewListener.onItemFocus(view,mPosition);
            }

        }
    }
}
