package com.tencent.qqlivetv.model.provider.request;

import java.util.ArrayList;

/*
 * ParseListener to get callback with data
 */
public interface ParseListener<T> {

    /**
     * callback
     * 
     * @param items
     */
    boolean onParseCompleted(ArrayList<T> items);
}
