/*
 * One named item's start and end times, compared in seconds.
 */
package com.lanvenex.utils.icon;

public class ItemConfig {
    public long endTime = 0;
    public String itemName = "";
    public long strTime = 0;
}
