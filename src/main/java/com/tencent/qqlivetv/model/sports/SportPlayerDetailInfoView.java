/*
 * Shows one player's profile. The constructor inflates and attaches a layout, then looks up its
 * child views once by resource name. updatePlayerDetailView copies each PlayerDetailInfo field
 * into those views. The two logos load from URLs through the shared image loader. The shirt number
 * is drawn as a bitmap whose size scales with the screen. Updates can be repeated, and a null info
 * leaves the current content shown.
 */
package com.tencent.qqlivetv.model.sports;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlive.utils.DigitBitmapRenderer;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.model.sports.bean.PlayerDetailInfo;

/**
 * 球员详情页面球员信息的控件类
 */
public class SportPlayerDetailInfoView extends RelativeLayout {

    private TVImageView mPlayerLogoImageView;
    private TVImageView mTeamLogoImageView;
    private ImageView mPlayerNumberView;
    private TextView mPlayerNameTextView;
    private TextView mPlayerEnglishTextView;
    private TextView mPlayerPositionTextView;
    private TextView mPlayerTeamTextView;

    /**
     * Only the attribute-set constructor exists, so this view is built from XML; child lookup
     * happens here, before any update call can reach the fields.
     */
    public SportPlayerDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with a null root means the layout's own root parameters are not applied;
        // addView then gives it this RelativeLayout's default parameters.
        View view = LayoutInflater.from(context)
                .inflate(
                        ResHelper.getLayoutResIDByName(this
                                .getContext(), "layout_sport_player_detail_infoview"), null);
        addView(view);
        mPlayerLogoImageView = (TVImageView) view
                .findViewById(ResHelper.getIdResIDByName(this.getContext(), "player_logo_imageview"));
        mTeamLogoImageView = (TVImageView) view
                .findViewById(ResHelper.getIdResIDByName(this.getContext(), "team_logo_imageview"));
        mPlayerNumberView = (ImageView) view
                .findViewById(ResHelper.getIdResIDByName(this.getContext(), "player_number_view"));
        mPlayerNameTextView = (TextView) view
                .findViewById(ResHelper.getIdResIDByName(this.getContext(), "player_name_textview"));
        mPlayerEnglishTextView = (TextView) view
                .findViewById(ResHelper.getIdResIDByName(this.getContext(), "player_english_name_textview"));
        mPlayerPositionTextView = (TextView) view
                .findViewById(ResHelper.getIdResIDByName(this.getContext(), "player_position_textview"));
        mPlayerTeamTextView = (TextView) view
                .findViewById(ResHelper.getIdResIDByName(this.getContext(), "player_team_textview"));
    }

    private void updatePlayerLogo(String playerLogoUrl) {
        // The fallback avatar is registered before the load starts through the shared image
        // loader.
        mPlayerLogoImageView.setDefaultImageResId(
                ResHelper.getDrawableResIDByName(this
                        .getContext(), "sport_player_default_avatar"));
        mPlayerLogoImageView.setImageUrl(playerLogoUrl, GlobalManager.getInstance().getImageLoader());
    }

    private void updatePlayerName(String playerName) {
        mPlayerNameTextView.setText(playerName);
    }

    /**
     * A null or empty number skips the update, so the bitmap from an earlier player stays in the
     * view.
     */
    private void updatePlayerNumber(String playerNumber) {
        if (!TextUtils.isEmpty(playerNumber)) {
            // Sizes scale from 49 px per character on a 1920-wide screen and 86 px on a 1080-high
            // screen. Multiplying before dividing keeps integer precision: on 1280x720, "10" gives
            // 1280*49*2/1920 = 65 wide and 720*86/1080 = 57 high.
            int realBitmapWidth = AppUtils.getScreenWidth(getContext()) * 49 * playerNumber.length() / 1920;
            int realBitmapHeight = AppUtils.getScreenHeight(getContext()) * 86 / 1080;
            // Passes the asset path, the 49x86 reference size and the computed target size
            // together with the number text.
            mPlayerNumberView.setImageBitmap(DigitBitmapRenderer.createTextBitmap(getContext(),
                    "livematch/match_number_39x86.png", 49, 86, realBitmapWidth, realBitmapHeight,
                    playerNumber));
        }
    }

    private void updatePlayerPosition(String playerPosition) {
        mPlayerPositionTextView.setText(playerPosition);
    }

    private void updatePlayerTeam(String playerTeam) {
        mPlayerTeamTextView.setText(playerTeam);
    }

    private void updateTeamLogo(String teamLogoUrl) {
        // Unlike the player logo, no default image is registered before this load.
        mTeamLogoImageView.setImageUrl(teamLogoUrl, GlobalManager.getInstance().getImageLoader());
    }

    private void updatemPlayerEnglishName(String englishName) {
        mPlayerEnglishTextView.setText(englishName);
    }

    /**
     * Images are started first, then the number bitmap and texts; the strings go to the views
     * unchanged.
     */
    public void updatePlayerDetailView(PlayerDetailInfo info) {
        if (info == null) {
            return;
        }

        String playerName = info.getPlayerName();
        String playerEnglishName = info.getPlayerEnglishName();
        String playerLogo = info.getPlayerLogo();
        String playerNumber = info.getPlayerNumber();
        String playerPosition = info.getPlayerPosition();
        String playerTeam = info.getPlayerTeam();
        String playerTeamLogoUrl = info.getPlayerTeamLogo();
        updatePlayerLogo(playerLogo);
        updateTeamLogo(playerTeamLogoUrl);
        updatePlayerNumber(playerNumber);
        updatePlayerName(playerName);
        updatemPlayerEnglishName(playerEnglishName);
        updatePlayerPosition(playerPosition);
        updatePlayerTeam(playerTeam);
    }

}
