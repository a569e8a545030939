/*
 * Lays out a fixed-size table inside a FrameLayout by giving each child absolute left and top
 * margins. Size, line colour, stroke, first-column width and the outline flag come from XML
 * attributes at construction. setAdapter rebuilds every child: separator views plus one cell view
 * per adapter item, added column by column and recorded in mCellViews. updateAdapter later hands
 * those recorded cells to the adapter for a content refresh, so it depends on an earlier render
 * with the same grid shape.
 */
package com.tencent.qqlivetv.model.sports;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvenex.video.R;

import java.util.ArrayList;

/**
 * Table layout 表格控件, column*row,没有合并单元格， 子视图行、列计算由控件内部完成
 */
public class TableGridLayout extends FrameLayout {
    private static final String TAG = TableGridLayout.class.getSimpleName();

    // 默认边线颜色
    private static final int DEFAULT_LINE_COLOR = 0xFF888888;
    // 默认边线粗细
    private static final int DEFAULT_LINE_STROKE = 1;
    
    // 默认表格高度
    private static final int DEFAULT_TABLE_HEIGHT = 200;
    // 默认表格宽度
    private static final int DEFAULT_TABLE_WIDTH = 800;
    // 默认第一列宽度
    private static final int DEFAULT_FIRSTCOLUMN_WIDTH = 0;
    // 默认是否显示外边框
    private static final boolean DEFAULT_OUTLINESHOW = false;

    // 边线色
    private int mLineColor = DEFAULT_LINE_COLOR;
    // 边线粗细
    private int mLineStroke = DEFAULT_LINE_STROKE;

    // 表格高度
    private int mTableHeight = DEFAULT_TABLE_HEIGHT;
    // 表格宽度
    private int mTableWidth = DEFAULT_TABLE_WIDTH;
    // 第一列宽度
    private int mFirstColumnWidth = DEFAULT_FIRSTCOLUMN_WIDTH;
    // 是否使用第一列独立宽度
    private boolean bFirstColumnWidth = false;
    // 是否显示外边框
    private boolean mOutlineShow = DEFAULT_OUTLINESHOW;
    // cell view 集合
    private ArrayList<View> mCellViews = new ArrayList<View>();

    /**
     * Must be set through setAdapter or updateAdapter before rendering or refreshing, since both
     * dereference it.
     */
    protected TableGridAdapter mAdapter;

    public TableGridLayout(Context context) {
        this(context, null);
    }

    public TableGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * 渲染表格单元格视图与分隔线
     */
    private void renderGridViews() {
        // The list and the children are cleared before the data check, so an adapter without data
        // leaves an empty layout.
        clearCellViews();
        this.removeAllViews();
        if (!mAdapter.hasData()) {
            return;
        }

        // 先填充表格数据区
        int cols = mAdapter.getCols();
        // hasData above guarantees cols and rows are both non-zero, so the divisions below cannot
        // divide by zero.
        int rows = mAdapter.getRows();

        // 计算每个cell宽和高
        int cellWidth = 0;
        int cellHeight = 0;
        // 是否使用第一列独立宽度
        if (mFirstColumnWidth != 0 && cols > 1) {
            // With width 800, first column 200 and 4 columns, the other columns get (800-200)/3 =
            // 200; with no first-column width, 800/4 = 200. Integer division can leave pixels
            // unused at the right or bottom: 800/3 gives 266 each, 2 px short. A single column
            // ignores the first-column width.
            cellWidth = (mTableWidth - mFirstColumnWidth) / (cols - 1);
            cellHeight = mTableHeight / rows;
            bFirstColumnWidth = true;
        } else {
            cellWidth = mTableWidth / cols;
            cellHeight = mTableHeight / rows;
            bFirstColumnWidth = false;
        }

        int nWidth = 0;
        int nHeight = 0;
        // 按列逐个填充
        for (int i = 0; i < cols; i++) {
            // 绘制列线
            if (mOutlineShow || !mOutlineShow && i != 0) {
                // With the outline hidden, the first column's left line is skipped and every other
                // column gets one; lines are inset by one stroke at the top and bottom.
                LayoutParams paramColSep = new LayoutParams(mLineStroke, mTableHeight - mLineStroke * 2,
                        Gravity.LEFT | Gravity.TOP);
                paramColSep.setMargins(nWidth, mLineStroke, 0, mLineStroke);
                View view = new View(getContext());
                view.setBackgroundColor(mLineColor);
                this.addView(view, paramColSep);
            }

            nHeight = 0;
            for (int j = 0; j < rows; j++) {
                // 绘制行线 第一行不画行线，外边框由控制打开关闭
                if (mOutlineShow || !mOutlineShow && j != 0) {
                    // Same rule for rows: a line above every row except the first unless the
                    // outline is shown.
                    LayoutParams paramRowSep = new LayoutParams(mTableWidth - mLineStroke * 2, mLineStroke,
                            Gravity.LEFT | Gravity.TOP);
                    paramRowSep.setMargins(mLineStroke, nHeight, mLineStroke, 0);
                    View view = new View(getContext());
                    view.setBackgroundColor(mLineColor);
                    this.addView(view, paramRowSep);
                }

                // cell 视图布局
                LayoutParams paramCell = null;
                // Each cell is one stroke smaller and offset by one stroke so it sits just right
                // of and below its separators: with stroke 1, a 200x40 cell occupies 199x39 at
                // (nWidth+1, nHeight+1).
                if (bFirstColumnWidth && i == 0) {
                    paramCell = new LayoutParams(mFirstColumnWidth - mLineStroke, cellHeight - mLineStroke,
                            Gravity.LEFT | Gravity.TOP);
                } else {
                    paramCell = new LayoutParams(cellWidth - mLineStroke, cellHeight - mLineStroke,
                            Gravity.LEFT | Gravity.TOP);
                }
                paramCell.setMargins(nWidth + mLineStroke, nHeight + mLineStroke, 0, 0);
                View view = mAdapter.getCellView(i, j, this);
                this.addView(view, paramCell);
                // Cells are appended with all rows of column 0 first, then column 1, the order the
                // adapter's updateCellViewsData walks.
                mCellViews.add(view);
                nHeight = nHeight + cellHeight;
                // 绘制表格外框线
                // 绘制底边
                if (j == rows - 1 && mOutlineShow) {
                    // The bottom border spans the full table width along its last stroke row.
                    LayoutParams paramRowSep = new LayoutParams(mTableWidth, mLineStroke, Gravity.LEFT | Gravity.TOP);
                    paramRowSep.setMargins(0, mTableHeight - mLineStroke, 0, 0);
                    View viewRowSep = new View(getContext());
                    viewRowSep.setBackgroundColor(mLineColor);
                    this.addView(viewRowSep, paramRowSep);
                }
            }

            if (bFirstColumnWidth && i == 0) {
                nWidth = nWidth + mFirstColumnWidth;
            } else {
                nWidth = nWidth + cellWidth;
            }

            // 绘制右边框
            if (i == cols - 1 && mOutlineShow) {
                // The right border is added after the last column, at the table's right edge.
                LayoutParams paramColSep = new LayoutParams(mLineStroke, mTableHeight, Gravity.LEFT | Gravity.TOP);
                paramColSep.setMargins(mTableWidth - mLineStroke, 0, 0, 0);
                View viewColSep = new View(getContext());
                viewColSep.setBackgroundColor(mLineColor);
                this.addView(viewColSep, paramColSep);
            }
        }
    }

    /**
     * 初始化表格边框线属性
     * 
     * @param ta
     */
    private void setTableLine(TypedArray ta) {
        // Attribute indices follow the styleable order: 3 stroke, 2 colour, 5 outline flag; a null
        // peekValue means the attribute is absent and the default stays.
        if (ta.peekValue(3) != null) {
            mLineStroke = ta.getLayoutDimension(3, DEFAULT_LINE_STROKE);
        }
        if (ta.peekValue(2) != null) {
            mLineColor = ta.getColor(2, DEFAULT_LINE_COLOR);
        }
        if (ta.peekValue(5) != null) {
            mOutlineShow = ta.getBoolean(5, DEFAULT_OUTLINESHOW);
        }
    }

    private void updateCellViewsData() {
        mAdapter.updateCellViewsData(mCellViews);
    }

    /**
     * 清除cell view集合
     */
    public void clearCellViews() {
        mCellViews.clear();
    }

    /**
     * 初始化表格布局属性：大小与边线
     */
    protected void initAttributes(Context context, AttributeSet attrs) {
        // The typed array is recycled once both readers finish, so neither may keep it.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TableGridLayout);
        setTableSize(ta);
        setTableLine(ta);
        ta.recycle();
    }

    /**
     * Rendering happens at once with the current size and line fields.
     */
    public void setAdapter(TableGridAdapter adapter) {
        mAdapter = adapter;
        renderGridViews();
    }

    /**
     * 设置表格大小属性
     * 
     * @param ta
     */
    public void setTableSize(TypedArray ta) {
        // Indices 0, 1 and 4 are width, height and first-column width; absent attributes keep the
        // defaults.
        if (ta.peekValue(0) != null) {
            mTableWidth = ta.getLayoutDimension(0, DEFAULT_TABLE_WIDTH);
        }
        if (ta.peekValue(1) != null) {
            mTableHeight = ta.getLayoutDimension(1, DEFAULT_TABLE_HEIGHT);
        }

        if (ta.peekValue(4) != null) {
            mFirstColumnWidth = ta.getLayoutDimension(4, DEFAULT_FIRSTCOLUMN_WIDTH);
        }
    }

    /**
     * No children are rebuilt: the recorded cells get new content, so the new adapter's grid must
     * have no more cells than were rendered, in the same column-major order.
     */
    public void updateAdapter(TableGridAdapter adapter) {
        mAdapter = adapter;
        updateCellViewsData();
    }
}
