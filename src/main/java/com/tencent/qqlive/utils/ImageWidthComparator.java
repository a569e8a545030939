/*
 * Orders ImageInfo objects by ascending width, with equal widths comparing as equal; any other
 * object type makes compare throw ClassCastException.
 */
package com.tencent.qqlive.utils;

import java.util.Comparator;

class ImageWidthComparator implements Comparator
{
    public int compareWidth(ImageInfo first, ImageInfo second) {
        if (first.width < second.width)
            return -1;
        if (first.width > second.width) {
            return 1;
        }
        return 0;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareWidth((ImageInfo)first, (ImageInfo)second);
    }
}
