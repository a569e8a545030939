/*
 * Stand-in for the ads SDK's ad order; the stand-in SDK has no ads, so none is ever made.
 */
package com.tencent.tads.main;

public interface ITadOrder {
    String getId();

    String getOid();

    boolean isEmpty();

    String getResourceUrl0();

    String getResourceUrl1();

    String getTitle();

    String getSubTitle();

    String getSchemeData();

    int getSchemeType();
}
