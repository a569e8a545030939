/*
 * Shows the body of a match panel while a match is live. It inflates a layout, looks up the title,
 * live type, icon and three switcher views, and fills them from a MatchDetail on each
 * updateContentView call. Home and guest scores are drawn as digit bitmaps by DigitBitmapRenderer
 * and shown through ImageSwitchers. The live tips are shown through a TextSwitcher. Each switcher
 * gets new content only when the value differs from the last one cached in curHomeScore,
 * curGuestScore or curLiveTips. The view fields stay null until initViews assigns them, and each
 * branch of updateContentView skips a view that is null.
 */
package com.tencent.qqlivetv.model.sports;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlive.utils.DigitBitmapRenderer;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.model.sports.bean.MatchDetail;
import com.tencent.qqlivetv.model.sports.bean.TeamInfo;

import org.cocos2dx.lib.Cocos2dxHelper;

public class MatchContentViewLiving extends BaseContentView {
	private static final String TAG=MatchContentViewLiving.class.getSimpleName();
	private TVImageView mLiveIconView;
	private TextView mMatchTitleView;
	private TextView mMatchScoreCompareView;
	private TextView mMatchLiveTypeView;
	private ImageSwitcher mHomeSwitcher;
	private ImageSwitcher mGuestSwitcher;
	private TextSwitcher mLiveTipsSwitcher;
	/**
	 * curHomeScore starts as null and curGuestScore starts as empty; both are tested with
	 * TextUtils.isEmpty, so the first update always draws both scores.
	 */
	private String curHomeScore;
	private String curGuestScore="";
	private String curLiveTips="";
	public MatchContentViewLiving(Context context) {
		this(context,null);
	}

	public MatchContentViewLiving(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	/**
	 * A ViewSwitcher builds its two child views through its factory, so the factories must be set
	 * before any setImageDrawable or setText call on these switchers; initViews calls this right
	 * after the lookups.
	 */
	private void initSwitchers(){
		mHomeSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			
			@Override
			public View makeView() {
				ImageView iv=new ImageView(mContext);
				return iv;
			}
		});
		mGuestSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			
			@Override
			public View makeView() {
				ImageView iv=new ImageView(mContext);
				return iv;
			}
		});
		mLiveTipsSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			
			@Override
			public View makeView() {
				TextView tv=new TextView(mContext);
				// Each tips TextView takes its pixel text size and color from named resources and
				// is forced onto a single line, so both children of the switcher look the same.
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(mContext, "tv_match_detail_titleTextSize")));
				tv.setTextColor(mContext.getResources().getColor(ResHelper.getColorResIDByName(mContext,"tv_matchDetailTitle_textColor")));
				tv.setSingleLine();
				return tv;
			}
		});
	}
	@Override
	protected View getContentView() {
		LayoutInflater lI=LayoutInflater.from(mContext);
		View view=lI.inflate(ResHelper.getLayoutResIDByName(mContext, "layout_match_detail_content_living"), null);
		return view;
	}
	
	
	/**
	 * Scales a digit strip to the screen, based on a 1920x1080 reference with 30 px per character
	 * and a 52 px height. For example, "12" on a 1280x720 screen gives 60*1280/1920 = 40 wide and
	 * 52*720/1080 = 34 high, because integer division truncates. Empty content returns null.
	 */
	public Bitmap getScoreView(String content) {
		if (!content.isEmpty()) {
			int afterScaleWidth = 30 * content.length(); 
			// Multiplying before dividing keeps the integer result from collapsing to zero for
			// short strings.
			afterScaleWidth = afterScaleWidth * AppUtils.getScreenWidth(getContext()) / 1920;
			int afterScaleHeight= 52 * AppUtils.getScreenHeight(getContext()) / 1080;
			Bitmap bitmap = DigitBitmapRenderer.createTextBitmap(
					getContext(),
					"livematch/match_number_39x86.png", 
					49, 
					86, 
					afterScaleWidth,
					afterScaleHeight,
					content
					);
			return bitmap;
		}
		// Callers wrap this result in a BitmapDrawable without checking for null.
		return null;
	}
	@Override
	protected void initViews(View view) {
		mMatchTitleView=(TextView)getView(view, ResHelper.getIdResIDByName(mContext, "id_tv_matchDetail_title"));
		mMatchScoreCompareView=(TextView)getView(view, ResHelper.getIdResIDByName(mContext, "id_tv_matchDetail_compare"));
		mMatchLiveTypeView=(TextView)getView(view, ResHelper.getIdResIDByName(mContext, "id_tv_matchDetail_liveType"));
		mLiveIconView=(TVImageView)getView(view, ResHelper.getIdResIDByName(mContext, "id_iv_matchDetail_liveIcon"));
		mHomeSwitcher=(ImageSwitcher)getView(view, ResHelper.getIdResIDByName(mContext, "id_ts_homeSoce"));
		mGuestSwitcher=(ImageSwitcher)getView(view, ResHelper.getIdResIDByName(mContext, "id_ts_guestSoce"));
		mLiveTipsSwitcher=(TextSwitcher)getView(view, ResHelper.getIdResIDByName(mContext, "id_ts_liveTips"));
		initSwitchers();
	}
	/**
	 * Each call refreshes every non-null view in a fixed order: title, guest score, home score,
	 * live type, tips, then icon.
	 */
	@Override
	public void updateContentView(MatchDetail matchDetail) {
		TVCommonLog.d(TAG, "updateContentView->" + matchDetail);
		
		if (mMatchTitleView!=null) {
			mMatchTitleView.setText(matchDetail.getMatchTitle());
		}
		if (mGuestSwitcher!=null) {
			TeamInfo guest=matchDetail.getTeamInfos().get(TeamInfo.TeamType.GUEST);
			// The score is redrawn when the cached value is empty or differs from the new one. A
			// score that stays empty is therefore re-rendered on every update.
			if (TextUtils.isEmpty(curGuestScore) ||!curGuestScore.equals(guest.getTeamScore())) {
				Bitmap bitmap=getScoreView(guest.getTeamScore());
				mGuestSwitcher.setImageDrawable(new BitmapDrawable(bitmap));
				curGuestScore=guest.getTeamScore();
			}
		}
		if (mHomeSwitcher!=null) {
			TeamInfo home=matchDetail.getTeamInfos().get(TeamInfo.TeamType.HOME);
			if (TextUtils.isEmpty(curHomeScore) ||!curHomeScore.equals(home.getTeamScore())) {
				Bitmap bitmap=getScoreView(home.getTeamScore());
				mHomeSwitcher.setImageDrawable(new BitmapDrawable(bitmap));
				curHomeScore=home.getTeamScore();
			}
		}
		if (mMatchScoreCompareView!=null) {
		}
		if (mMatchLiveTypeView!=null) {
			// For status 1, the live-type color depends on the platform string from
			// Cocos2dxHelper.getPt(); any other status uses the team logo text color.
			if (1==matchDetail.getMatchStatus()) {
				if ("CHIQ".equals(Cocos2dxHelper.getPt())) {
					mMatchLiveTypeView.setTextColor(mContext.getResources().getColor(
						ResHelper.getColorResIDByName(mContext,
								"tv_matchDetailTips_textColor_chiq")));
				} else if ("TCL".equals(Cocos2dxHelper.getPt())) {
					mMatchLiveTypeView.setTextColor(mContext.getResources().getColor(
							ResHelper.getColorResIDByName(mContext,
									"tv_matchDetailTips_textColor_tcl")));
				} else {
					mMatchLiveTypeView.setTextColor(mContext.getResources().getColor(
							ResHelper.getColorResIDByName(mContext,
									"tv_matchDetailTips_textColor")));
				}
			}
			else {
				mMatchLiveTypeView.setTextColor(mContext.getResources().getColor(ResHelper.getColorResIDByName(mContext,"tv_teamLogoView_textColor")));
			}
			mMatchLiveTypeView.setText(matchDetail.getLiveType());
		}
		if (mLiveTipsSwitcher!=null) {
			String liveTips=matchDetail.getLiveTips();
			// Only for status 1, the quarter time is appended after a space. For example, tips
			// "Live" and time "Q3" become "Live Q3".
			if (1==matchDetail.getMatchStatus()) {
				liveTips+=" "+matchDetail.getLiveQuaterTime();
			}
			// The text is switched only when the combined string changes, so repeated updates with
			// the same tips leave the switcher alone.
			if (TextUtils.isEmpty(curLiveTips)||!curLiveTips.equals(liveTips)) {
				mLiveTipsSwitcher.setText(liveTips);
				curLiveTips=liveTips;
			}
		}
		if(mLiveIconView!=null){
			// A non-empty picture URL is loaded through the global image loader; otherwise a
			// default drawable is chosen by status: "live_type_living" for 1, and
			// "live_type_unlive" for anything else.
			if (!TextUtils.isEmpty(matchDetail.getLivePic())) {
				mLiveIconView.setImageUrl(matchDetail.getLivePic(), GlobalManager.getInstance().getImageLoader());	

			}
			else {
				if (1!=matchDetail.getMatchStatus()) {
					mLiveIconView.setDefaultImageResId(ResHelper.getDrawableResIDByName(mContext, "live_type_unlive"));
				}
				else {
					mLiveIconView.setDefaultImageResId(ResHelper.getDrawableResIDByName(mContext, "live_type_living"));
				}
			}
		}
	}
	
}
