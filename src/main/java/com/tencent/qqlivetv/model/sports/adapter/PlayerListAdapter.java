/*
 * Shows a team's players as focusable avatar cards, taking Chinese names and logo URLs from the
 * PlayerInfo entries of a TeamPlayerList. onCreateViewHolder creates only DefaultViewHolder
 * instances, which find the image and title views. Bind and focus code cast the base ViewHolder to
 * that subclass. When focus changes, the shared highlight helper runs first, then updateFocusUI
 * brightens or dims the avatar and title, then the listener gets the position cached at bind.
 */
package com.tencent.qqlivetv.model.sports.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.model.sports.bean.PlayerInfo;
import com.tencent.qqlivetv.model.sports.bean.TeamPlayerList;
import com.tencent.qqlivetv.widget.sports.FocusHighlightHelper.DefaultItemFocusHighlight;

public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.ViewHolder> {

    /**
     * Null means zero rows. Once set, getItemCount calls getPlayerInfos().size() with no null
     * check, so the inner list must be present.
     */
    private TeamPlayerList mPlayerList;
    private LayoutInflater mInflater;
    Context mContext;
    DefaultItemFocusHighlight mFocusHighlight;
    OnRecyclerViewListener mOnRecyclerViewListener;

    public PlayerListAdapter(Context context, TeamPlayerList playerList){
        mInflater = LayoutInflater.from(context);
        mPlayerList = playerList;
        mContext = context;
        mFocusHighlight = new DefaultItemFocusHighlight(false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creating only DefaultViewHolder here is what lets updateFocusUI and onBindViewHolder
        // cast the base holder without a type check.
        return new DefaultViewHolder(this,mInflater.inflate(ResHelper.getLayoutResIDByName(mContext,"item_sport_player"), parent, false));
    }

    /**
     * Alpha runs 0 to 255: focused is fully opaque, unfocused is 191 (191/255 ≈ 0.75), the same
     * value onBindViewHolder sets, so a freshly bound card already looks unfocused.
     */
    final void updateFocusUI(ViewHolder holder, boolean isSelected){
        DefaultViewHolder defaultViewHolder = (DefaultViewHolder)holder;
        if(isSelected){
            defaultViewHolder.mImgView.setAlphaCompat(255);
            defaultViewHolder.mTitleView.setTextColor(0xFFFEFEFE);
        }else{
            defaultViewHolder.mImgView.setAlphaCompat(191);
            defaultViewHolder.mTitleView.setTextColor(0xFF999999);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mPosition = position;
        // The explicit cast shows getPlayerInfos is not typed as a PlayerInfo list at compile
        // time; an entry of another type throws ClassCastException here.
        PlayerInfo info = (PlayerInfo) mPlayerList.getPlayerInfos().get(position);
        DefaultViewHolder defaultViewHolder = (DefaultViewHolder)holder;
        defaultViewHolder.mTitleView.setText(info.getPlayerCNName());
        // Placeholder and failure image are the same bundled avatar drawable, looked up by name.
        defaultViewHolder.mImgView.setErrorImageResId(ResHelper.getDrawableResIDByName(mContext,"sport_player_default_avatar"));
        defaultViewHolder.mImgView.setDefaultImageResId(ResHelper.getDrawableResIDByName(mContext,"sport_player_default_avatar"));
        // Alpha is reset to the unfocused 191 because a recycled holder may still be fully opaque
        // from a previously focused card.
        defaultViewHolder.mImgView.setAlphaCompat(191);
        defaultViewHolder.mImgView.setImageUrl(info.getPlayerLogo(),GlobalManager.getInstance().getImageLoader());
    }

    @Override
    public int getItemCount() {
        if(mPlayerList == null){
            return 0;
        }
        return mPlayerList.getPlayerInfos().size();
    }

    public void updateData(TeamPlayerList playerList){
        mPlayerList = playerList;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener listener){
        mOnRecyclerViewListener = listener;
    }

    public interface OnRecyclerViewListener {
        public void onItemClick(View v, int position);
        public void onItemFocus(View v,int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnFocusChangeListener{

        final PlayerListAdapter adapter;
        public int mPosition;//记录位置信息
        public View mContentView;
        public ViewHolder(PlayerListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            mContentView = itemView;
            mContentView.setOnClickListener(this);
            mContentView.setOnFocusChangeListener(this);
        }

        @Override
        public void onClick(View v) {
            if(adapter.mOnRecyclerViewListener != null){
                adapter.mOnRecyclerViewListener.onItemClick(v,mPosition);
            }
        }

        @Override
        public void onFocusChange(View view, boolean b) {
            if(adapter.mFocusHighlight!= null){
                adapter.mFocusHighlight.onItemFocused(view,b);
            }
            // The highlight helper runs before the colour update and the listener is told last, so
            // the listener sees the card already restyled.
            adapter.updateFocusUI(this,b);
            if(adapter.mOnRecyclerViewListener != null){
                adapter.mOnRecyclerViewListener.onItemFocus(view,mPosition);
            }
        }

    }

    /**
     * Adds the avatar and title views to the click and focus wiring of the base holder, looking up
     * both ids by name.
     */
    public static class DefaultViewHolder extends ViewHolder{
        TVImageView mImgView;
        TextView  mTitleView;
        public DefaultViewHolder(PlayerListAdapter adapter, View itemView) {
            super(adapter,itemView);
            mImgView = (TVImageView) itemView.findViewById(ResHelper.getIdResIDByName(adapter.mContext, "pic"));
            mTitleView = (TextView) itemView.findViewById(ResHelper.getIdResIDByName(adapter.mContext, "title"));
        }
    }

}
