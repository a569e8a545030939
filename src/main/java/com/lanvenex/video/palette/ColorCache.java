/*
 * LRU map from an image key to its extracted color pair; sizeOf is not overridden here, so maxSize
 * counts entries.
 */
package com.lanvenex.video.palette;

import android.support.v4.util.LruCache;

/**
 * ColorCache
 * 
 */
public class ColorCache extends LruCache<String, PaletteColors> {

    public ColorCache(int maxSize) {
        super(maxSize);
    }

    public PaletteColors getColors (String key) {
        return this.get(key);
    }

    public void putColors (String key, PaletteColors colors) {
        this.put(key, colors);
    }
}
