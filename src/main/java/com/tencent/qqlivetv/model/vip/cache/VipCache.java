/*
 * Holds items of one type in a CopyOnWriteArrayList. Add appends every element and keeps
 * duplicates, delete empties the list, and get returns a new ArrayList copy, so edits to the
 * result leave the cache untouched.
 */
package com.tencent.qqlivetv.model.vip.cache;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class VipCache<T> {
    private CopyOnWriteArrayList<T> mListCache = new CopyOnWriteArrayList<>();

    public void add(ArrayList<T> cacheList) {
        for (T cache : cacheList) {
            mListCache.add(cache);
        }
    }

    public void delete() {
        mListCache.clear();
    }

    public ArrayList<T> get() {
        ArrayList<T> arrayList = new ArrayList<>();
        for (T cache : mListCache) {
            arrayList.add(cache);
        }
        return arrayList;
    }
}
