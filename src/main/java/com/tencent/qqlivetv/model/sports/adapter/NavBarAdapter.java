/*
 * Renders team tabs from TeamInfo names and restyles each tab as it gains or loses focus, using
 * colours chosen by the platform code that Cocos2dxHelper.getPt returns. A one-shot flag links key
 * and focus handling: the holder's key listener raises it on a D-pad up press, and the next
 * updateSelectedTab call consumes it. That call styles its tab as the current tab instead of as
 * unfocused. Binding resets each tab to the plain grey look, so focused or current styling lasts
 * only until the row is rebound.
 */
package com.tencent.qqlivetv.model.sports.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.model.sports.bean.TeamInfo;
import com.tencent.qqlivetv.widget.sports.FocusHighlightHelper.DefaultItemFocusHighlight;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

public class NavBarAdapter extends RecyclerView.Adapter<NavBarAdapter.ViewHolder> {

    public static final String TAG = NavBarAdapter.class.getSimpleName();
    private List<TeamInfo> mTeamInfos;
    private LayoutInflater mInflater;
    /**
     * Raised by onKey on a DPAD_UP key-down or from outside via setNeedstopOnce, and cleared by
     * the first updateSelectedTab call after that, whichever holder it concerns and whether focus
     * was gained or lost. Example: up pressed on tab 2, tab 2 then loses focus,
     * updateSelectedTab(tab 2, false) takes the early branch and tab 2 stays styled as current.
     */
    boolean isNeedstopOnce = false;
    private DefaultItemFocusHighlight mFocusHighlight;
    Context mContext;
    OnRecyclerViewListener mOnRecyclerViewListener;

    public NavBarAdapter(Context context, List<TeamInfo> infos) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mFocusHighlight = new DefaultItemFocusHighlight(false);
        mTeamInfos = infos;
    }

    public void updateData(List<TeamInfo> infos){
        mTeamInfos = infos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(this,mInflater.inflate(ResHelper.getLayoutResIDByName(mContext,"item_sport_nav_tab"), parent, false));
    }


    /**
     * Called from each holder's onFocusChange with the new focus state. Two paths: a one-shot
     * current-tab style when the flag is raised, otherwise the normal focused or unfocused style.
     */
    final void updateSelectedTab(ViewHolder holder,boolean isSelected){
        if(isNeedstopOnce){
            // Focus moved up out of the bar: keep this tab styled as the current one
            isNeedstopOnce = false;
            // Each platform code gets its own current-tab text colour. Only the default branch
            // shows the underline, since binding makes it GONE for the two named codes. The return
            // comes before the highlight helper call.
            if ("TCL".equals(Cocos2dxHelper.getPt()) ){
                holder.mTextTab.setTextColor(0xFFFE7000);
            }
            else if("CHIQ".equals(Cocos2dxHelper.getPt())){
                holder.mTextTab.setTextColor(0xCCD31A52);
            }else{
                holder.mTextTab.setTextColor(0xFFFFFFFF);
                holder.mUnderLine.setVisibility(View.VISIBLE);
            }
            // The selected state is cleared even for the tab kept styled as current, so any
            // selected-state drawables do not apply to it.
            holder.itemView.setSelected(false);
            return;
        }
        // Normal path: the highlight helper runs first, then the text colour is set per platform
        // code.
        if(mFocusHighlight!=null){
            mFocusHighlight.onItemFocused(holder.itemView,isSelected);
        }
        if ("TCL".equals(Cocos2dxHelper.getPt()) ){
            if(isSelected){
                holder.mTextTab.setTextColor(0xFFFFFFFF);
            }else {
                holder.mTextTab.setTextColor(0xFF666666);
            }
        }
        else if("CHIQ".equals(Cocos2dxHelper.getPt())){
            if(isSelected){
                holder.mTextTab.setTextColor(0xCCD31A52);
            }else {
                holder.mTextTab.setTextColor(0xFF666666);
            }
        }else{
            // Only the default platform toggles the underline. INVISIBLE, unlike GONE, keeps its
            // space, so the tab does not shift when focus moves.
            if(isSelected){
                holder.mTextTab.setTextColor(0xFFFE7000);
                holder.mUnderLine.setVisibility(View.VISIBLE);
            }else{
                holder.mTextTab.setTextColor(0xFF666666);
                holder.mUnderLine.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mPosition = position;
        TeamInfo info = mTeamInfos.get(position);
        holder.mTextTab.setText(info.getTeamName());
        // Every bind starts from the unfocused grey, because a recycled holder may still carry a
        // focused or current colour.
        holder.mTextTab.setTextColor(0xFF666666);
        // The two named platform codes never show the underline, so GONE drops its space. Other
        // platforms keep the space with INVISIBLE so that later focus styling can reveal it.
        if(!"TCL".equals(Cocos2dxHelper.getPt()) && !"CHIQ".equals(Cocos2dxHelper.getPt()) ){
            holder.mUnderLine.setVisibility(View.INVISIBLE);
        }else{
            holder.mUnderLine.setVisibility(View.GONE);
        }
        holder.itemView.setSelected(false);
    }

    @Override
    public int getItemCount() {
        if(mTeamInfos == null){
            return 0;
        }
        return mTeamInfos.size();
    }

    public boolean isNeedstopOnce() {
        return isNeedstopOnce;
    }

    public void setNeedstopOnce(boolean needstopOnce) {
        isNeedstopOnce = needstopOnce;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener listener){
        mOnRecyclerViewListener = listener;
    }

    public interface OnRecyclerViewListener {
        public void onItemClick(View v, int position);
        public void onItemFocus(View v,int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener,View.OnFocusChangeListener,View.OnKeyListener{

        public TextView mTextTab;
        public ImageView mUnderLine;
        public int mPosition;
        final NavBarAdapter adapter;
        public ViewHolder(NavBarAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            mTextTab = (TextView) itemView.findViewById(ResHelper.getIdResIDByName(adapter.mContext,"tab_text"));
            mUnderLine = (ImageView) itemView.findViewById(ResHelper.getIdResIDByName(adapter.mContext,"tab_underline"));
            itemView.setOnKeyListener(this);
            itemView.setOnClickListener(this);
            itemView.setOnFocusChangeListener(this);
        }

        @Override
        public void onClick(View view) {
            if(adapter.mOnRecyclerViewListener != null){
                adapter.mOnRecyclerViewListener.onItemClick(view,mPosition);
            }
        }

        @Override
        public void onFocusChange(View view, boolean b) {
            adapter.updateSelectedTab(this,b);
            if(adapter.mOnRecyclerViewListener != null){
                adapter.mOnRecyclerViewListener.onItemFocus(view,mPosition);
            }
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down of D-pad up raises the flag. Returning false leaves the event
            // unconsumed, so focus still moves, and the resulting focus-loss callback is what
            // consumes the flag.
            if(event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_DPAD_UP == keyCode){
                TVCommonLog.d(NavBarAdapter.TAG,"KEYCODE_DPAD_UP");
                adapter.setNeedstopOnce(true);
            }
            return false;
        }
    }

}
