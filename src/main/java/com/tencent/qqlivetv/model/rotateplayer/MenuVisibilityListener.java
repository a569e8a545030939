/*
 * MenuKeyListener calls keepAlive on every key and dismiss when BACK or MENU is released.
 */
package com.tencent.qqlivetv.model.rotateplayer;

/**
 * 抽象一个接口 来给RotatePlayerMenuView 提供保持显示与{dismiss}取消显示方法
 */
public interface MenuVisibilityListener {
    public void keepAlive();

    public void dismiss();

}
