/*
 * Builds the full-screen exit dialog. The constructor locks the exit-dialog data and stores it in
 * TVExitDialog's statics. create() then renders a placeholder image, inflates one of three layouts
 * chosen by the data type, binds the positive and negative buttons, and posts startup messages to
 * the dialog's handler. setPositiveButton and setNegativeButton must come before create(), since
 * any button still without a label is hidden. The context, holders, isFollowed and clickLocked are
 * static so the listeners and broadcast receiver in this package can reach the same views; a later
 * builder overwrites them.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.FollowRecordFacade;
import com.tencent.qqlivetv.model.recommendationview.ImageStripAdapter;
import com.tencent.qqlivetv.model.recommendationview.RecommendationHelper;
import com.tencent.qqlivetv.model.sports.bean.ExitDialogTopListVideoAblum;
import com.tencent.qqlivetv.utils.TVExitDialogHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TVExitDialogBuilder {
	private int styleResId = 0;
	/**
	 * Static so the broadcast receiver can resolve drawables; reassigned by every constructor.
	 */
	static Context context;
	/**
	 * Whether the recommended album is already followed. inflateContent sets it, an unfollow
	 * broadcast clears it, and FollowClickListener saves a follow only while it is false.
	 */
	static Boolean isFollowed = false;
	/**
	 * create() posts message 0 after this many milliseconds, but only when the value is nonzero.
	 */
	private int delayMillis = 0;
	/**
	 * When true, both button handlers leave the dialog open after a click.
	 */
	boolean keepOpen = false;
	private View contentView;
	/**
	 * Placeholder for the image views, built by loadDefaultImage; it stays null if the asset
	 * cannot be opened.
	 */
	private Drawable defaultImage;
	static CardViewHolder topListHolder;
	static ItemViewHolder recommendHolder;
	private String negativeText;
	private String positiveText;
	private LayoutInflater inflater;
	DialogInterface.OnClickListener negativeListener;
	DialogInterface.OnClickListener positiveListener;
	/**
	 * Cleared by every constructor; FollowClickListener sets it on the first follow click and
	 * ignores later clicks.
	 */
	static Boolean clickLocked = false;

	public TVExitDialogBuilder(Context paramContext) {
		defaultImage = null;
		// lockAndGetExitDialogData's result becomes the static data that inflateContent, the click
		// listeners and SaveFollowRunnable read; a null result gives the plain layout.
		TVExitDialog.mExitDialogData = TVExitDialogHelper.getInstance()
				.lockAndGetExitDialogData();
		context = paramContext;
		styleResId = ResHelper.getStyleResIDByName(context,
				"DialogFullScreen");
		// The literal "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		inflater = ((LayoutInflater) context
				.getSystemService("layout_inflater"));
		clickLocked = false;
	}

	/**
	 * Skips null and already-recycled bitmaps, so a bitmap is never recycled twice.
	 */
	private void recycleBitmap(Bitmap paramBitmap) {
		if ((paramBitmap != null) && (!paramBitmap.isRecycled())) {
			paramBitmap.recycle();
		}
	}

	/**
	 * A button whose label was set gets that text and its click handler; one left null is set to
	 * visibility 8 (View.GONE) and takes no space. The positive button is then made focusable in
	 * touch mode and given focus.
	 */
	private void bindButtons(final TVExitDialog paramTVExitDialog) {
		if (positiveText != null) {
			((Button) contentView.findViewById(ResHelper
					.getIdResIDByName(context, "positiveButton")))
					.setText(positiveText);
			((Button) contentView.findViewById(ResHelper
					.getIdResIDByName(context,
							"positiveButton")))
					.setOnClickListener(new PositiveClickListener2(
							TVExitDialogBuilder.this, paramTVExitDialog));
		} else {
			contentView.findViewById(ResHelper.getIdResIDByName(context,
					"positiveButton")).setVisibility(8);
		}
		if (negativeText != null) {
			((Button) contentView.findViewById(ResHelper
					.getIdResIDByName(context, "negativeButton")))
					.setText(negativeText);
			((Button) contentView.findViewById(ResHelper
					.getIdResIDByName(context,
							"negativeButton")))
					.setOnClickListener(new NegativeClickListener2(
							TVExitDialogBuilder.this, paramTVExitDialog));
		} else {
			contentView.findViewById(ResHelper.getIdResIDByName(context,
					"negativeButton")).setVisibility(8);
		}
		((Button) contentView.findViewById(ResHelper.getIdResIDByName(
				context, "positiveButton"))).setFocusableInTouchMode(true);
		((Button) contentView.findViewById(ResHelper.getIdResIDByName(
				context, "positiveButton"))).requestFocus();
	}

	/**
	 * Centres default_image_icon.png on a blank RGB_565 bitmap sized to the collection item
	 * container, so the placeholder matches the card without scaling. For example, a 200x120
	 * container with an 80x40 icon draws it at (60, 40). An IOException is printed and leaves
	 * defaultImage unchanged.
	 */
	private void loadDefaultImage() {
		try {
			// This local shadows the static context field, so the dimensions come from
			// QQLiveTV.getContext() rather than from the context passed to the builder.
			Context context = QQLiveTV.getContext();
			InputStream localInputStream = QQLiveTV.getContext().getAssets()
					.open("default_image_icon.png");
			if (localInputStream != null) {
				BitmapDrawable localDrawable = (BitmapDrawable) Drawable.createFromStream(
						localInputStream, "");
				int i = context.getResources().getDimensionPixelSize(
						ResHelper.getDimenResIDByName(
										context,
										"layout_match_collection_item_container_W"));
				int j = context.getResources().getDimensionPixelSize(
						ResHelper.getDimenResIDByName(
										context,
										"layout_match_collection_item_container_H"));
				Bitmap localBitmap1 = Bitmap.createBitmap(i, j,
						Bitmap.Config.RGB_565);
				Canvas localCanvas = new Canvas(localBitmap1);
				// Flag 1 is Paint.ANTI_ALIAS_FLAG.
				Paint localPaint = new Paint(1);
				Bitmap localBitmap2 = localDrawable.getBitmap();
				// Integer division truncates odd remainders. An icon larger than the container
				// gets a negative offset and is cropped evenly on both sides.
				localCanvas.drawBitmap(localBitmap2,
						(i - localBitmap2.getWidth()) / 2,
						(j - localBitmap2.getHeight()) / 2, localPaint);
				defaultImage = new BitmapDrawable(localBitmap1);
				// The decoded icon is recycled once drawn, so only the composed bitmap is kept.
				recycleBitmap(localBitmap2);
			}
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}
	}

	/**
	 * The order matters. The placeholder must exist before inflateContent hands it to the image
	 * views, and contentView must be inflated before bindButtons looks up the buttons and before
	 * setContentView.
	 */
	public TVExitDialog create() {
		final TVExitDialog tvDialog = new TVExitDialog(context,
				this.styleResId);
		loadDefaultImage();
		inflateContent();
		bindButtons(tvDialog);
		tvDialog.setContentView(contentView);
		// When a handler exists, message 1 is always sent at once; message 0 follows after
		// delayMillis only if that is nonzero.
		if (tvDialog.handler != null) {
			if (delayMillis != 0) {
				tvDialog.handler.sendEmptyMessageDelayed(0, delayMillis);
			}
			tvDialog.handler.sendEmptyMessage(1);
		}
		return tvDialog;
	}

	/**
	 * Resolves the label immediately through context.getText and keeps the listener, which the
	 * positive handler calls before any dismiss.
	 */
	public TVExitDialogBuilder setPositiveButton(int paramInt,
			DialogInterface.OnClickListener paramOnClickListener) {
		positiveText = ((String) context.getText(paramInt));
		positiveListener = paramOnClickListener;
		return this;
	}

	/**
	 * Resets mType and mRankNum, then picks a layout. Null data or an unknown type gives
	 * tv_exit_dialog with mType "none". Type 1 gives the top-list layout ("rank"), and types 2 and
	 * 3 share the recommend layout ("reco" and "new"). Cases 1 to 3 also set mUserCid and fill a
	 * fresh static holder.
	 */
	public void inflateContent() {
		TVExitDialog.mType = "";
		TVExitDialog.mRankNum = "";
		if (TVExitDialog.mExitDialogData == null) {
			contentView = inflater.inflate(ResHelper.getLayoutResIDByName(
					context, "tv_exit_dialog"), null);
			TVExitDialog.mType = "none";
		} else {
			Long Rank;
			switch (TVExitDialog.mExitDialogData.getmDataType()) {
			default:
				contentView = inflater.inflate(ResHelper.getLayoutResIDByName(
						context, "tv_exit_dialog"), null);
				TVExitDialog.mType = "none";
				break;
			case 1:
				TVExitDialog.mType = "rank";
				TVExitDialog.mRankNum = TVExitDialog.mExitDialogData
						.getmYourAlbum().getmRank();
				TVExitDialog.mUserCid = TVExitDialog.mExitDialogData
						.getmYourAlbum().getmCid();
				TVCommonLog
						.d("hshs", "hsh. mExitDialogData DataType is toplist ");
				contentView = inflater.inflate(ResHelper.getLayoutResIDByName(
						context, "tv_exit_dialog_toplist"), null);
				topListHolder = new CardViewHolder();
				topListHolder.cover = ((TVImageViewWithTags) contentView
						.findViewById(ResHelper.getIdResIDByName(
								context, "pic_today")));
				topListHolder.cover.setImageURL(TVExitDialog.mExitDialogData
						.getmYourAlbum().getmURL());
				topListHolder.cover.setDefaultAndErrorImageDrawable(defaultImage);
				topListHolder.cover.setTitle(TVExitDialog.mExitDialogData
						.getmYourAlbum().getmTitle());
				topListHolder.image = ((ImageView) contentView.findViewById(ResHelper
						.getIdResIDByName(context, "title_pic")));
				topListHolder.footer = ((TextView) contentView.findViewById(ResHelper
						.getIdResIDByName(context, "pic_today_rank")));
				// The rank is a String parsed with Long.valueOf, so a non-numeric rank throws
				// NumberFormatException here.
				Rank = Long.valueOf(TVExitDialog.mExitDialogData
						.getmYourAlbum().getmRank());
				// Ranks 1 to 20 get trend_follow and 21 to 99 get trend_classic. Anything else,
				// including 0, negatives and 100 or more, gets trend_personal and the text ">99".
				// For example, rank 35 shows "TOP\n35" with footer "35".
				if ((Rank.longValue() > 0L) && (Rank.longValue() < 21L)) {
					topListHolder.image
							.setImageResource(ResHelper.getDrawableResIDByName(
									context, "trend_follow"));
					topListHolder.cover.setTopNum("TOP\n"
							+ Long.valueOf(TVExitDialog.mExitDialogData
									.getmYourAlbum().getmRank()));
					topListHolder.footer
							.setText(TVExitDialog.mExitDialogData
									.getmYourAlbum().getmRank());
				} else if ((Rank.longValue() > 20L)
						&& (Rank.longValue() < 100L)) {
					topListHolder.image
							.setImageResource(ResHelper.getDrawableResIDByName(
									context, "trend_classic"));
					topListHolder.cover.setTopNum("TOP\n"
							+ Long.valueOf(TVExitDialog.mExitDialogData
									.getmYourAlbum().getmRank()));
					topListHolder.footer
							.setText(TVExitDialog.mExitDialogData
									.getmYourAlbum().getmRank());
				} else {
					topListHolder.image
							.setImageResource(ResHelper.getDrawableResIDByName(
									context, "trend_personal"));
					topListHolder.cover.setTopNum("TOP\n>99");
					topListHolder.footer.setText("> 99");
				}

				topListHolder.caption = ((TextView) contentView.findViewById(ResHelper
						.getIdResIDByName(context, "pic_today_watch_num")));
				// A play count of -1 is shown as "< 5000"; any other value is printed as is.
				if (TVExitDialog.mExitDialogData.getmYourAlbum()
						.getmPlayCount() == -1L) {
					topListHolder.caption.setText("< 5000");
				} else {
					topListHolder.caption.setText(""
							+ TVExitDialog.mExitDialogData.getmYourAlbum()
									.getmPlayCount());
				}

				// Cards pic_left, pic_middle and pic_right show entries 0, 1 and 2. A list shorter
				// than three makes ArrayList.get throw IndexOutOfBoundsException.
				ArrayList localArrayList = TVExitDialog.mExitDialogData
						.getmTopListAblums();
				topListHolder.thumbnail = ((TVImageViewWithTags) contentView.findViewById(ResHelper
						.getIdResIDByName(context, "pic_left")));
				topListHolder.thumbnail
						.setTitle(((ExitDialogTopListVideoAblum) localArrayList
								.get(0)).getmTitle());
				// Entry 0's rank is shown as given, with no ">99" cap.
				topListHolder.thumbnail
						.setTopNum("TOP\n"
								+ ((ExitDialogTopListVideoAblum) localArrayList
										.get(0)).getmRank());
				topListHolder.thumbnail
						.setImageURL(((ExitDialogTopListVideoAblum) localArrayList
								.get(0)).getmURL());
				topListHolder.thumbnail.setDefaultAndErrorImageDrawable(defaultImage);

				topListHolder.badge = ((TVImageViewWithTags) contentView.findViewById(ResHelper
						.getIdResIDByName(context, "pic_middle")));
				topListHolder.badge
						.setImageURL(((ExitDialogTopListVideoAblum) localArrayList
								.get(1)).getmURL());
				topListHolder.badge
						.setTitle(((ExitDialogTopListVideoAblum) localArrayList
								.get(1)).getmTitle());
				topListHolder.badge.setDefaultAndErrorImageDrawable(defaultImage);
				TVImageViewWithTags localTVImageViewWithTags2 = topListHolder.badge;
				StringBuilder localStringBuilder2 = new StringBuilder()
						.append("TOP\n");
				String str2;
				// This tests entry 1's own rank, not the user's.
				if (Long.valueOf(((ExitDialogTopListVideoAblum) localArrayList
						.get(1)).getmRank()).longValue() > 99L)
					str2 = ">99";
				else {
					// Otherwise the raw rank string is used, so "42" becomes "TOP\n42".
					str2 = ((ExitDialogTopListVideoAblum) localArrayList
							.get(1)).getmRank();
				}

				localTVImageViewWithTags2
						.setTopNum(localStringBuilder2.append(str2).toString());

				topListHolder.banner = ((TVImageViewWithTags) contentView
						.findViewById(ResHelper.getIdResIDByName(
								context, "pic_right")));
				topListHolder.banner.setDefaultAndErrorImageDrawable(defaultImage);
				topListHolder.banner
						.setImageURL(((ExitDialogTopListVideoAblum) localArrayList
								.get(2)).getmURL());
				topListHolder.banner
						.setTitle(((ExitDialogTopListVideoAblum) localArrayList
								.get(2)).getmTitle());
				TVImageViewWithTags localTVImageViewWithTags3 = topListHolder.banner;
				StringBuilder localStringBuilder3 = new StringBuilder()
						.append("TOP\n");
				String str3;
				// This tests entry 2's own rank, as for the middle card.
				if (Long.valueOf(((ExitDialogTopListVideoAblum) localArrayList
						.get(2)).getmRank()).longValue() > 99L)
					str3 = ">99";
				else {
					// For example, a rank of "150" gives "TOP\n>99", while "7" gives "TOP\n7".
					str3 = ((ExitDialogTopListVideoAblum) localArrayList
							.get(2)).getmRank();
				}

				localTVImageViewWithTags3
						.setTopNum(localStringBuilder3.append(str3).toString());

				break;
			// Types 2 and 3 differ only in the heading, the detail text and the mType set further
			// down.
			case 2:
			case 3:
				TVCommonLog
						.d("hshs",
								"hsh. mExitDialogData.getmDataType() ==  "
										+ TVExitDialog.mExitDialogData
												.getmDataType());
				contentView = inflater.inflate(ResHelper.getLayoutResIDByName(
						context, "tv_exit_dialog_recommend"), null);
				recommendHolder = new ItemViewHolder();
				recommendHolder.container = ((FrameLayout) contentView.findViewById(ResHelper
						.getIdResIDByName(context, "content_container")));
				RecommendationHelper.bindItems(recommendHolder.container,
						TVExitDialog.mExitDialogData.getmRecommendAlbum()
								.getmOttTags());
				recommendHolder.title = ((TextView) contentView.findViewById(ResHelper
						.getIdResIDByName(context,
								"recommendation_title")));
				recommendHolder.detail = ((TextView) contentView.findViewById(ResHelper
						.getIdResIDByName(context, "content")));
				recommendHolder.list = ((SimpleHorizentalListView) contentView
						.findViewById(ResHelper.getIdResIDByName(
								context, "square_tag_list")));
				List list = TVExitDialog.mExitDialogData.getmRecommendAlbum()
						.getmSquareTags();
				// The square-tag strip gets an adapter and visibility 0 (View.VISIBLE) only when
				// tags exist; otherwise it keeps whatever visibility the layout gives it.
				if ((list != null) && (list.size() > 0)) {
					recommendHolder.list
							.setAdapter(new ImageStripAdapter(
									context, list));
					recommendHolder.list.setVisibility(0);
				}
				TVExitDialog.mUserCid = TVExitDialog.mExitDialogData
						.getmRecommendAlbum().getmCid();
				// Type 3 fills the detail line with the album's second title, and type 2 with its
				// recommend reason.
				if (3 == TVExitDialog.mExitDialogData.getmDataType()) {
					recommendHolder.title.setText("最新上架");
					recommendHolder.detail
							.setText(TVExitDialog.mExitDialogData
									.getmRecommendAlbum().getmSecondTitle());
					TVExitDialog.mType = "new";
				} else {
					recommendHolder.title.setText("为你推荐");
					recommendHolder.detail
							.setText(TVExitDialog.mExitDialogData
									.getmRecommendAlbum().getmRecommendReason());
					TVExitDialog.mType = "reco";
				}

				recommendHolder.label = ((TextView) contentView.findViewById(ResHelper
						.getIdResIDByName(context,
								"recommend_pic_title")));
				recommendHolder.label.setText(TVExitDialog.mExitDialogData
						.getmRecommendAlbum().getmTitle());
				recommendHolder.summary = ((TextView) contentView.findViewById(ResHelper
						.getIdResIDByName(context, "title")));
				ImageLoader localImageLoader = GlobalManager.getInstance()
						.getImageLoader();
				recommendHolder.poster = ((TVImageView) contentView.findViewById(ResHelper
						.getIdResIDByName(context, "pic_left")));
				recommendHolder.poster.setImageUrl(
						TVExitDialog.mExitDialogData.getmRecommendAlbum()
								.getmURL(), localImageLoader);
				recommendHolder.poster.setErrorImageDrawable(defaultImage);
				recommendHolder.poster.setDefaultImageDrawable(defaultImage);
				// The five star views go in order start_0 to start_4, so the stars fill from the
				// first one.
				ArrayList miniStarList = new ArrayList();
				miniStarList.add(contentView.findViewById(ResHelper.getIdResIDByName(
								context, "start_0")));
				miniStarList.add(contentView.findViewById(ResHelper.getIdResIDByName(
								context, "start_1")));
				miniStarList.add(contentView.findViewById(ResHelper.getIdResIDByName(
								context, "start_2")));
				miniStarList.add(contentView.findViewById(ResHelper.getIdResIDByName(
								context, "start_3")));
				miniStarList.add(contentView.findViewById(ResHelper.getIdResIDByName(
								context, "start_4")));
				double starNum = TVExitDialog.mExitDialogData
						.getmRecommendAlbum().getmRecommendIndex();
				// Each star gets a full image while more than 0.5 remains, and each full star
				// takes off 1. The first remainder in (0, 0.5] gets a half star and stops the
				// loop. For example, 3.5 gives three full and one half; 3.7 gives four full,
				// leaving -0.3, so the fifth star keeps its layout image.
				Iterator localIterator = miniStarList.iterator();
				while (localIterator.hasNext()) {
					ImageView localTVImageView2 = (ImageView) localIterator
							.next();
					if (starNum > 0.5D) {
						localTVImageView2
								.setImageResource(ResHelper
										.getDrawableResIDByName(context,
												"start_full"));
						starNum -= 1.0D;
					} else if (starNum > 0.0D) {
						localTVImageView2
								.setImageResource(ResHelper
										.getDrawableResIDByName(context,
												"start_half"));
						break;
					}
				}
				recommendHolder.subtitle = ((TextView) contentView.findViewById(ResHelper
						.getIdResIDByName(context, "stars_num")));
				// The double is concatenated directly, so 3.5 shows "3.5星" and 4 shows "4.0星".
				recommendHolder.subtitle.setText(""
						+ TVExitDialog.mExitDialogData.getmRecommendAlbum()
								.getmRecommendIndex() + "星");
				recommendHolder.note = ((TextView) contentView.findViewById(ResHelper
						.getIdResIDByName(context, "follow")));
				recommendHolder.actionButton = ((Button) contentView.findViewById(ResHelper
						.getIdResIDByName(context, "follow_button")));
				recommendHolder.icon = ((ImageView) contentView.findViewById(ResHelper
						.getIdResIDByName(context, "follow_star")));
				// Only a follow record with a non-empty cover id counts as followed, which decides
				// the static isFollowed and the button text and icon.
				final VideoInfo fav = FollowRecordFacade
						.findFollow(TVExitDialog.mExitDialogData.getmRecommendAlbum().getmCid());
				if ((fav != null) && (!TextUtils.isEmpty(fav.c_cover_id))) {
					isFollowed = Boolean.valueOf(true);
					recommendHolder.actionButton.setText("已关注");
					recommendHolder.note.setText("别忘了明天来 “我的关注” 看我哦");
					recommendHolder.icon.setBackgroundResource(ResHelper
							.getDrawableResIDByName(context, "followed"));
				} else {
					// The note keeps its layout text in this branch; only the button and icon
					// change.
					isFollowed = Boolean.valueOf(false);
					recommendHolder.actionButton.setText("关注");
					recommendHolder.icon.setBackgroundResource(ResHelper
							.getDrawableResIDByName(context, "unfollowed"));
				}

				recommendHolder.secondaryButton = ((Button) contentView.findViewById(ResHelper
						.getIdResIDByName(context, "detail_button")));
				break;
			}
		}
	}

	/**
	 * Works like setPositiveButton, but the negative handler calls this listener after any
	 * dismiss.
	 */
	public TVExitDialogBuilder setNegativeButton(int paramInt,
			DialogInterface.OnClickListener paramOnClickListener) {
		negativeText = ((String) context.getText(paramInt));
		negativeListener = paramOnClickListener;
		return this;
	}

}
