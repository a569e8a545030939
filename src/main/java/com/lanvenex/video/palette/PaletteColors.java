/*
 * A mutable holder; both colours are colour ints that stay 0 until set.
 */
package com.lanvenex.video.palette;

/**
 * The two colours that a palette gives for an image: the dark muted and the dark vibrant one.
 */
public class PaletteColors {
    public int mutedColor;
    public int vibrantColor;
}
