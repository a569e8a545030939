/*
 * Stand-in for the ads SDK's title bar of a landing page that the app may give.
 */
package com.tencent.tads.main;

public interface ICommonLPTitleBar {
}
