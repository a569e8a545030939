/*
 * Shows a team summary of logo, name, record and rank in a layout that the constructor inflates
 * and attaches once. updateTeamDetailView reads a TeamDetailInfo and forwards each string to its
 * child view. The logo loads through the shared image loader with a default picture registered
 * first. A null info is ignored, so the previous content stays visible.
 */
package com.tencent.qqlivetv.model.sports;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.model.sports.bean.TeamDetailInfo;

/**
 * 体育球队详情页面球队信息的控件类
 */
public class SportTeamDetailInfoView extends RelativeLayout {

    private TVImageView mTeamLogoImageView;
    private TextView mTeamNameTextView;
    private TextView mTeamRecordTextView;
    private TextView mTeamRankTextView;

    /**
     * Only the XML constructor exists; child views are resolved here by resource name, so they are
     * ready before any update.
     */
    public SportTeamDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(
                        ResHelper.getLayoutResIDByName(this.getContext(), "layout_sport_team_detail_infoview"),
                        null);
        addView(view);
        mTeamLogoImageView = (TVImageView) view
                .findViewById(ResHelper.getIdResIDByName(this.getContext(), "team_logo_imageview"));
        mTeamNameTextView = (TextView) view
                .findViewById(ResHelper.getIdResIDByName(this.getContext(), "team_name_textview"));
        mTeamRecordTextView = (TextView) view
                .findViewById(ResHelper.getIdResIDByName(this.getContext(), "team_record_textview"));
        mTeamRankTextView = (TextView) view
                .findViewById(ResHelper.getIdResIDByName(this.getContext(), "team_rank_textview"));
    }

    /**
     * The default logo is registered before the URL load starts, so it is in place for the whole
     * request.
     */
    private void updateTeamLogo(String teamLogoUrl) {
        mTeamLogoImageView.setDefaultImageResId(ResHelper
                .getDrawableResIDByName(this.getContext(), "match_team_default_logo"));
        mTeamLogoImageView.setImageUrl(teamLogoUrl, GlobalManager.getInstance().getImageLoader());
    }

    private void updateTeamName(String teamName) {
        mTeamNameTextView.setText(teamName);
    }

    private void updateTeamRank(String teamRank) {
        mTeamRankTextView.setText(teamRank);
    }

    private void updateTeamRecord(String teamRecord) {
        mTeamRecordTextView.setText(teamRecord);
    }

    public void updateTeamDetailView(TeamDetailInfo info) {
        if (info == null) {
            return;
        }
        String teamName = info.getTeamName();
        String teamLogo = info.getTeamLogo();
        // The score wording fills the record view and the serial fills the rank view.
        String scoreWording = info.getScoreWording();
        String serial = info.getSerial();
        updateTeamLogo(teamLogo);
        updateTeamName(teamName);
        updateTeamRecord(scoreWording);
        updateTeamRank(serial);
    }
}
