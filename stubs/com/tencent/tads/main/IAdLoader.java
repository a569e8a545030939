/*
 * Stand-in for the ads SDK's answer to one ad request: its order (null: no ad) and its reports.
 */
package com.tencent.tads.main;

public interface IAdLoader {
    ITadOrder getAdOrder();

    void onPageShown();

    void onExposure();
}
