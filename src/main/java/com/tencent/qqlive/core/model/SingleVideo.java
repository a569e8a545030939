/*
 * Video subtype marked by ctype 1 that adds no fields.
 */
package com.tencent.qqlive.core.model;

public class SingleVideo extends Video {
    
    public SingleVideo() {
        ctype = 1;
    }

}
