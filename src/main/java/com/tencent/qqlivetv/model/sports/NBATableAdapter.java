/*
 * Renders a score table for TableGridAdapter. Each cell is a TextSwitcher inflated from the
 * view_score_cell layout and filled from the ScoreCell at column x, row y. getCellView builds a
 * cell and sets its text directly through setupCellContent. updateCellViewsData later refreshes
 * existing cells through updaateCellContent, which calls TextSwitcher.setText only when the
 * visible text differs. Row 0 acts as a header: it gets its own background and grey text and is
 * never refreshed. The inflater is created once in init and shared by all cells.
 */
package com.tencent.qqlivetv.model.sports;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.model.sports.bean.ScoreCell;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxHelper;

public class NBATableAdapter extends TableGridAdapter<ScoreCell> {
    private LayoutInflater mInflater;

    public NBATableAdapter(Context context) {
        super(context);
        init();
    }

    public NBATableAdapter(Context context, ArrayList<ArrayList<ScoreCell>> list) {
        super(context, list);
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
    }

    @Override
    public View getCellView(int x, int y, ViewGroup parent) {
        // Inflated with attachToRoot false so that the grid adds the view itself.
        TextSwitcher viewSwitcher =
                (TextSwitcher) mInflater.inflate(ResHelper.getLayoutResIDByName(getContext(), "view_score_cell"),
                        parent, false);

        // Row 0 gets a different background from the data rows.
        if (y == 0) {
            viewSwitcher.setBackgroundColor(0x0fffffff);
        } else {
            viewSwitcher.setBackgroundColor(0x20ffffff);
        }
        setupCellContent(x, y, viewSwitcher);
        return viewSwitcher;
    }

    private void setupCellContent(int x, int y, TextSwitcher viewSwitcher) {
        // A null cell leaves the inflated switcher empty.
        ScoreCell scoreCell = getItem(x, y);
        if (scoreCell == null)
            return;

        // Setting the first child directly shows the text without the switcher's change animation,
        // which suits a newly built cell.
        TextView view = (TextView) viewSwitcher.getChildAt(0);
        String wording = scoreCell.getWording();
        String weight = scoreCell.getWeight();
        StringBuilder strBuiler = new StringBuilder();
        if (y == 0) {
            strBuiler.append("<font color=\"#666666\">").append(wording).append("</font>");
            view.setText(Html.fromHtml(strBuiler.toString()));
        } else {
            // Data rows: "/" is grey, weight "1" is highlighted in an accent color that depends on
            // Cocos2dxHelper.getPt(), and every other value is near white.
            if ("/".equals(wording)) {
                strBuiler.append("<font color=\"#666666\">").append(wording).append("</font>");
            } else if ("1".equals(weight)) {
                if ("CHIQ".equals(Cocos2dxHelper.getPt())) {
                    strBuiler.append("<font color=\"#d31a52\">");
                } else if ("TCL".equals(Cocos2dxHelper.getPt())) {
                    strBuiler.append("<font color=\"#ffa800\">");
                } else {
                    strBuiler.append("<font color=\"#e72312\">");
                }
                strBuiler.append(wording).append("</font>");
            } else {
                strBuiler.append("<font color=\"#fefefe\">").append(wording).append("</font>");
            }
            view.setText(Html.fromHtml(strBuiler.toString()));
        }
    }

    /**
     * Applies the same color rules as the data rows in setupCellContent, but compares against the
     * child currently on screen.
     */
    private void updaateCellContent(int x, int y, TextSwitcher viewSwitcher) {
        ScoreCell scoreCell = getItem(x, y);
        if (scoreCell == null)
            return;
        String wording = scoreCell.getWording();
        String weight = scoreCell.getWeight();
        StringBuilder strBuiler = new StringBuilder();
        if ("/".equals(wording)) {
            strBuiler.append("<font color=\"#666666\">").append(wording).append("</font>");
        } else if ("1".equals(weight)) {
            if ("CHIQ".equals(Cocos2dxHelper.getPt())) {
                strBuiler.append("<font color=\"#d31a52\">");
            } else if ("TCL".equals(Cocos2dxHelper.getPt())) {
                strBuiler.append("<font color=\"#ffa800\">");
            } else {
                strBuiler.append("<font color=\"#e72312\">");
            }
            strBuiler.append(wording).append("</font>");
        } else {
            strBuiler.append("<font color=\"#fefefe\">").append(wording).append("</font>");
        }
        Spanned text = Html.fromHtml(strBuiler.toString());
        TextView view = (TextView) viewSwitcher.getCurrentView();

        // The comparison uses plain text, not spans, so a cell with unchanged text keeps its view
        // and does not animate. A change of color alone, with identical text, is not applied.
        if (!text.toString().equals(view.getText().toString())) {
            viewSwitcher.setText(Html.fromHtml(strBuiler.toString()));

        }
    }

    @Override
    public void updateCellViewsData(ArrayList<View> cellViews) {
        if (hasData()) {
            // The counter becomes the flat index x * rows + y, so cellViews must be ordered column
            // by column. Indices below rows (column 0) and multiples of rows (row 0) are skipped.
            // For example, with 2 columns and 3 rows, indices 0 to 3 are skipped and only 4 and 5,
            // cells (1,1) and (1,2), are refreshed.
            int hasChanged = -1;
            int cols = getCols();
            int rows = getRows();
            for (int x = 0; x < cols; ++x) {
                for (int y = 0; y < rows; ++y) {
                    hasChanged++;
                    if (hasChanged % rows != 0 && hasChanged >= rows) {
                        TextSwitcher viewSwitcher = (TextSwitcher) cellViews.get(hasChanged);
                        updaateCellContent(x, y, viewSwitcher);
                    }
                }
            }
        }
    }
}
