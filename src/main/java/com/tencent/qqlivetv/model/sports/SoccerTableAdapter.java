/*
 * Fills the cells of a soccer standings grid through the TableGridAdapter contract, with the data
 * held as columns of ScoreCell values. getCellView inflates a new cell and sets its background by
 * row. updateCellViewsData rewrites cells that already exist. Both paths end in setupCellContent,
 * which turns a cell's wording into coloured HTML text. Row 0 is treated as the header; the first
 * and last columns show plain text, and middle columns may also show the shared icon drawable.
 */
package com.tencent.qqlivetv.model.sports;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.model.sports.bean.ScoreCell;

import java.util.ArrayList;

/**
 * 足球积分榜行数据配置类
 */
public class SoccerTableAdapter extends TableGridAdapter<ScoreCell> {
    private LayoutInflater mInflater;
    /**
     * Single drawable object shared by every middle-column cell that shows the icon;
     * setupCellContent rebuilds it if it is still null.
     */
    private Drawable mSoccerInIcon = null;

    public SoccerTableAdapter(Context ctx) {
        super(ctx);
        init();

    }

    public SoccerTableAdapter(Context ctx, ArrayList<ArrayList<ScoreCell>> datas) {
        super(ctx, datas);
        init();
    }

    private void init() {
        initSoccerIcon();
        mInflater = LayoutInflater.from(this.getContext());
    }

    /**
     * 足球升级下沉图标
     */
    private void initSoccerIcon() {
        mSoccerInIcon = getContext().getResources()
                .getDrawable(ResHelper.getDrawableResIDByName(getContext(), "soccer_in_icon"));
        // setCompoundDrawables does not size a drawable by itself, so its bounds must be set to
        // its minimum size here or it would not be drawn.
        mSoccerInIcon.setBounds(0, 0, mSoccerInIcon.getMinimumWidth(), mSoccerInIcon.getMinimumHeight());
    }

    private void setupCellContent(int colIndex, int rowIndex, TextView tvCell) {
        ScoreCell bean = getItem(colIndex, rowIndex);
        if (bean == null) {
            return;
        }

        String wording = bean.getWording();
        StringBuilder sb = new StringBuilder();
        // The header row returns before the column check, so a header cell in the first or last
        // column still gets the header colour.
        if (rowIndex == 0) {
            sb.append("<font color=\"#666666\">");
            sb.append(wording);
            sb.append("</font>");
            tvCell.setText(Html.fromHtml(sb.toString()));
            return;
        }
        if (colIndex == 0 || colIndex == getCols() - 1) {
            sb.append("<font color=\"#fefefe\">");
            sb.append(wording);
            sb.append("</font>");
            tvCell.setText(Html.fromHtml(sb.toString()));
        } else {
            if (mSoccerInIcon == null) {
                initSoccerIcon();
            }
            // Middle-column cases: "" or "/" shows a "/" placeholder with no icon, "1" shows the
            // icon with empty text, and any other value such as "3" shows the icon followed by "x
            // 3".
            if (!"".equals(wording) && !"/".equals(wording)) {
                if ("1".equals(wording)) {
                    tvCell.setCompoundDrawables(mSoccerInIcon, null, null, null);
                } else {
                    tvCell.setCompoundDrawables(mSoccerInIcon, null, null, null);
                    sb.append("<font color=\"#666666\">");
                    sb.append("x ");
                    sb.append("</font>");
                    sb.append("<font color=\"#fefefe\">");
                    sb.append(wording);
                    sb.append("</font>");
                }
            } else {
                sb.append("<font color=\"#666666\">");
                sb.append("/");
                sb.append("</font>");
            }
            tvCell.setText(Html.fromHtml(sb.toString()));
        }
    }

    @Override
    public View getCellView(int colIndex, int rowIndex, ViewGroup parent) {
        View view = mInflater.inflate(ResHelper.getLayoutResIDByName(getContext(), "view_soccer_score_cell"), parent,
                false);
        // 首行与其余行使用不同背景
        if (rowIndex == 0) {
            // Header cells get a lower-alpha white background than data cells.
            view.setBackgroundColor(0x0fffffff);
        } else {
            view.setBackgroundColor(0x20ffffff);
        }

        TextView cellView = (TextView) view
                .findViewById(ResHelper.getIdResIDByName(getContext(), "currentTv"));

        setupCellContent(colIndex, rowIndex, cellView);

        return view;
    }

    @Override
    public void updateCellViewsData(ArrayList<View> cells) {
        if (this.hasData()) {
            int cols = getCols();
            int rows = getRows();
            int index = 0;

            for (int i = 0; i < cols; i++) {
                for (int j = 0; j < rows; j++) {
                    // Walks the cells column by column with rows inner, the same order in which
                    // TableGridLayout appends them, so index i * rows + j is the cell at column i,
                    // row j.
                    View cell = cells.get(index);
                    TextView cellView = (TextView) cell
                            .findViewById(ResHelper.getIdResIDByName(getContext(), "currentTv"));
                    setupCellContent(i, j, cellView);

                    index++;
                }
            }
        }
    }
}
