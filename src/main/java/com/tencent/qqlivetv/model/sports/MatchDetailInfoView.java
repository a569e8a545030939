/*
 * Holds the match detail panel: home and guest team logos, plus a content view chosen by match
 * status. The constructor inflates the layout, finds the two TeamLogoViews and the content
 * container, and builds a shared default logo drawable. updateMatchDetailView pushes each team's
 * info to its logo view. It rebuilds the content view when none exists yet or the status has
 * changed, then forwards the detail to that view. updateDefaultData shows the default drawable in
 * both logo views.
 */
package com.tencent.qqlivetv.model.sports;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.model.sports.bean.MatchDetail;
import com.tencent.qqlivetv.model.sports.bean.TeamInfo;

import java.io.IOException;
import java.io.InputStream;

public class MatchDetailInfoView extends RelativeLayout {
	private static final String TAG=MatchDetailInfoView.class.getSimpleName();
	private TeamLogoView mHomeLogoView;
	private TeamLogoView mGuestLogoView;
	private LinearLayout mContentLayout;
	private Context mContext;
	private BaseContentView baseContentView;
	private MatchDetail mMatchDetail;
	/**
	 * Starts at 0, but the first update still builds a content view because baseContentView is
	 * null at that point.
	 */
	private int curMatchStatus;
	private LayerDrawable mDefaultDrawable;
	public MatchDetailInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		initViews(context);
	}
	/**
	 * Maps status to a view: 0 gives the pre-match view, 1 the live view, 2 the end view, and any
	 * other value falls back to the live view. It also stores the new instance in baseContentView
	 * as a side effect.
	 */
	private View getConcreateContentView(){
		TVCommonLog.d(TAG, "getConcreateContentView()->liveType"+mMatchDetail.getLiveType()+" matchStatue="+mMatchDetail.getMatchStatus());

		switch (mMatchDetail.getMatchStatus()) {
		case 0:
			baseContentView=new MatchContentViewPre(mContext);
			break;
		case 1:
			baseContentView=new MatchContentViewLiving(mContext);
			break;
		case 2:
			baseContentView=new MatchContentViewEnd(mContext);
			break;

		default:
			baseContentView=new MatchContentViewLiving(mContext);
			break;
		}

		return baseContentView;
	}
	/**
	 * Builds a two-layer drawable, with the match_team_default_logo resource behind the
	 * default_image_icon.png asset inset on all four sides. Each inset is (background size /
	 * density − icon size * density) / 2. For example, at density 2 a 200 px background and a 40
	 * px icon give (100 − 80) / 2 = 10. The method returns null on IOException, and the stream is
	 * closed in finally.
	 */
	private LayerDrawable getDefaultTeamLogo(){
		LayerDrawable layerDrawable=null;
		InputStream  iS=null;
		try {
			iS=mContext.getAssets().open("default_image_icon.png");
			if (iS==null) {
				return null;
			}
			BitmapDrawable bitmapDrawable=(BitmapDrawable) Drawable.createFromStream(iS, "");
			Drawable[] drawables = new Drawable[]{ getResources().getDrawable(ResHelper.getDrawableResIDByName(mContext, "match_team_default_logo")), bitmapDrawable };  
			layerDrawable = new LayerDrawable(drawables);  
			DisplayMetrics displayMetrics = new DisplayMetrics(); 
			displayMetrics = getResources().getDisplayMetrics(); 
			int drawableTop =(int) ((drawables[0].getIntrinsicHeight() / displayMetrics.density - drawables[1].getIntrinsicHeight() * displayMetrics.density)/2);
			int drawableRight = (int) ((drawables[0].getIntrinsicWidth() / displayMetrics.density - drawables[1].getIntrinsicWidth() * displayMetrics.density)/2);
			// The background layer has no inset, so it fills the drawable's whole bounds.
			layerDrawable.setLayerInset(0, 0, 0, 0, 0);
			layerDrawable.setLayerInset(1, drawableRight, drawableTop, drawableRight, drawableTop);
			return layerDrawable;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally{
			if (iS!=null) {
				try {
					iS.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	private void initViews(Context context){
		// Clears any existing children without requesting a layout pass before the layout is
		// inflated and added.
		removeAllViewsInLayout();
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view=layoutInflater.inflate(ResHelper.getLayoutResIDByName(mContext, "layout_match_detail_infoview"),null);
		addView(view);
		mHomeLogoView=(TeamLogoView)view.findViewById(ResHelper.getIdResIDByName(mContext, "id_match_teamLogoView_home"));
		mGuestLogoView=(TeamLogoView)view.findViewById(ResHelper.getIdResIDByName(mContext, "id_match_teamLogoView_guest"));
		mContentLayout=(LinearLayout)view.findViewById(ResHelper.getIdResIDByName(mContext, "id_matchContent_layout_container"));
		// The default drawable is built once per instance, and the same object is handed to both
		// logo views.
		mDefaultDrawable=getDefaultTeamLogo();
	}
	public void updateDefaultData(){
		if (mHomeLogoView!=null) {
			mHomeLogoView.updateDefaultData(mDefaultDrawable);
		}
		if (mGuestLogoView!=null) {
			mGuestLogoView.updateDefaultData(mDefaultDrawable);
		}
	}
	public void updateMatchDetailView(MatchDetail matchDetail){
		// A null detail is ignored, leaving the views and the cached status as they were.
		if (matchDetail==null) {
			return;
		}
		mMatchDetail=matchDetail;
		if (mHomeLogoView!=null) {
			mHomeLogoView.updateView(mMatchDetail.getTeamInfos().get(TeamInfo.TeamType.HOME));
		}
		if (mGuestLogoView!=null) {
			mGuestLogoView.updateView(mMatchDetail.getTeamInfos().get(TeamInfo.TeamType.GUEST));
		}
		// A new content view is created only on the first update or when the status differs from
		// the one recorded after the previous update.
		if (baseContentView==null||curMatchStatus!=mMatchDetail.getMatchStatus()) {
			if (mContentLayout!=null) {
				// The old content view is removed before the new one is added, so the container
				// holds only one content view.
				mContentLayout.removeAllViewsInLayout();
				mContentLayout.addView(getConcreateContentView());
			}
		}
		// If mContentLayout was null, no content view was ever created, so this forwarding step is
		// skipped.
		if (baseContentView!=null) {
			baseContentView.updateContentView(mMatchDetail);
		}
		// The status is recorded after forwarding, so the next call compares against it to decide
		// whether to swap views.
		curMatchStatus=matchDetail.getMatchStatus();
	}


}
