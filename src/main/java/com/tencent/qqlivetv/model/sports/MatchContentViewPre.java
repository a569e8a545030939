/*
 * Shows the body of a match panel before the match starts: title, live type, tips, an icon and a
 * pay button. The view is filled only once, from the first MatchDetail it receives. Later updates
 * are ignored, because mCurMatchDetail is set on the first call and never cleared.
 */
package com.tencent.qqlivetv.model.sports;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.model.sports.bean.MatchDetail;

public class MatchContentViewPre extends BaseContentView {
	private static final String TAG=MatchContentViewPre.class.getSimpleName();
	
	private TextView mMatchTitleView;
	private TextView mMatchLiveTypeView;
	private TextView mMatchLiveTipsView;
	private TVImageView mMatchLiveIconView;
	private Button mPayButton;
	/**
	 * Null until the first update; once set, it acts as the flag that blocks any further refresh.
	 */
	private MatchDetail mCurMatchDetail=null;
	/**
	 * The pay button is given this listener, and its onClick body is empty.
	 */
	private View.OnClickListener mClickListenner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };
	
	public MatchContentViewPre(Context context) {
		this(context,null);
	}

	public MatchContentViewPre(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View getContentView() {
		LayoutInflater lI=LayoutInflater.from(mContext);
		View view=lI.inflate(ResHelper.getLayoutResIDByName(mContext, "layout_match_detail_content_pre"), null);
		return view;
	}

	@Override
	protected void initViews(View view) {
		mMatchTitleView=(TextView)getView(view, ResHelper.getIdResIDByName(mContext, "id_tv_matchDetail_title"));
		mMatchLiveTypeView=(TextView)getView(view, ResHelper.getIdResIDByName(mContext, "id_tv_matchDetail_preLiveType"));
		mMatchLiveTipsView=(TextView)getView(view, ResHelper.getIdResIDByName(mContext, "id_tv_matchDetail_preLiveTips"));
		mMatchLiveIconView=(TVImageView)getView(view, ResHelper.getIdResIDByName(mContext, "id_iv_matchDetail_preLiveIcon"));
		mPayButton=(Button)getView(view, ResHelper.getIdResIDByName(mContext, "id_btn_matchDetail_prePay"));
		mPayButton.setOnClickListener(mClickListenner);
	}

	/**
	 * Later details, including changed scores or tips, never reach the views. A status change
	 * makes MatchDetailInfoView swap in a different content view instead.
	 */
	@Override
	protected void updateContentView(MatchDetail matchDetail ) {
		//view加载好之后，只需更新一次
		if (mCurMatchDetail==null) {	
			TVCommonLog.d(TAG, "updateContentView->"+matchDetail.toString());
			mCurMatchDetail=matchDetail;
			if (mMatchTitleView!=null) {
				mMatchTitleView.setText(mCurMatchDetail.getMatchTitle());
			}
			if (mMatchLiveTypeView!=null) {
				// Unlike the live view, status 1 here uses the one shared tips color, with no
				// platform check.
				if (1==mCurMatchDetail.getMatchStatus()) {
					mMatchLiveTypeView.setTextColor(mContext.getResources().getColor(
							ResHelper.getColorResIDByName(mContext,
									"tv_matchDetailTips_textColor")));
				}
				else {
					mMatchLiveTypeView.setTextColor(mContext.getResources().getColor(ResHelper.getColorResIDByName(mContext,"tv_teamLogoView_textColor")));
				}
				mMatchLiveTypeView.setText(mCurMatchDetail.getLiveType());
			}
			if (mMatchLiveTipsView!=null) {
				mMatchLiveTipsView.setText(mCurMatchDetail.getLiveTips());
			}
			if (mMatchLiveIconView!=null) {
				// The remote picture takes priority. Without it, status 1 shows "live_type_living"
				// and any other status shows "live_type_unlive".
				if (!TextUtils.isEmpty(mCurMatchDetail.getLivePic())) {
					mMatchLiveIconView.setImageUrl(mCurMatchDetail.getLivePic(), GlobalManager.getInstance().getImageLoader());
				}
				else {
					if(1==mCurMatchDetail.getMatchStatus()){
						mMatchLiveIconView.setDefaultImageResId(ResHelper.getDrawableResIDByName(mContext, "live_type_living"));
					}
					else {
						mMatchLiveIconView.setDefaultImageResId(ResHelper.getDrawableResIDByName(mContext, "live_type_unlive"));
					}
				}
			}
		}
	}
	
}
