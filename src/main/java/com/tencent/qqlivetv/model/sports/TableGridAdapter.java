/*
 * Base adapter for a column-by-row table. It owns the cell data as a list of columns, each holding
 * one entry per row, and answers count and item queries for TableGridLayout. Subclasses build new
 * cell views and refresh views created earlier, both in the same grid shape.
 */
package com.tencent.qqlivetv.model.sports;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.QQLiveApplication;

import java.util.ArrayList;

public abstract class TableGridAdapter<T> {
    /**
     * Indexed as mDatas.get(column).get(row); it may be replaced by null through setDatas, which
     * makes both counts zero.
     */
    private ArrayList<ArrayList<T>> mDatas = new ArrayList<ArrayList<T>>();
    private final Context mContext;

    public TableGridAdapter(Context ctx) {
        mContext = ctx;
    }

    public TableGridAdapter(Context ctx, ArrayList<ArrayList<T>> data) {
        mDatas = data;
        mContext = ctx;
    }

    /**
     * 获取单元格视图
     * 
     * @param colIndex
     * @param rowIndex
     * @param parent
     */
    public abstract View getCellView(int colIndex, int rowIndex, ViewGroup parent);

    public int getCols() {
        if (mDatas == null) {
            return 0;
        } else {
            return mDatas.size();
        }
    }

    /**
     * A null context from construction falls back to the application context, so callers can still
     * resolve resources.
     */
    public Context getContext() {
        if (mContext == null) {
            return QQLiveApplication.getAppContext();
        }
        return mContext;
    }

    public ArrayList<ArrayList<T>> getDatas() {
        return mDatas;
    }

    /**
     * 获取行、列 交叉单元格的数据，不支持越界
     * 
     * @param colIndex
     * @param rowIndex
     */
    public T getItem(int colIndex, int rowIndex) {
        // An empty table gives null instead of an exception, which subclasses such as
        // SoccerTableAdapter check for.
        if (getCols() == 0 || getRows() == 0) {
            return null;
        }

        // Only the upper bounds are checked here.
        if (rowIndex < getRows() && colIndex < getCols()) {
            return mDatas.get(colIndex).get(rowIndex);
        } else {
            throw new IllegalArgumentException(" colIndex = " + colIndex + " or rowIndex = " + rowIndex
                    + " out of arrays.");
        }
    }

    public int getRows() {
        if (mDatas == null || getCols() == 0) {
            return 0;
        } else {
            // The row count comes from the first column alone, so every column is expected to hold
            // the same number of rows.
            return mDatas.get(0).size();
        }
    }

    /**
     * 判断表格是否有数据, 未就绪，比如没有设置数据源时为false, 否则为ture
     * 
     * @return true表示已经就绪，足够显示空表格，false表示没有数据，即使是空表格也不够
     */
    public boolean hasData() {
        if (getCols() == 0 || getRows() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Replacing the data does not touch views already built; the layout has to render or refresh
     * again.
     */
    public void setDatas(ArrayList<ArrayList<T>> datas) {
        mDatas = datas;
    }

    /**
     * 批量更新cellViews
     * 
     * @param cellViews
     */
    public abstract void updateCellViewsData(ArrayList<View> cellViews);

}
