/*
 * Public, mutable holder of a trailer's position, name and time values.
 */
package com.tencent.qqlivetv.model.carousel;

public class TrailerInfo
{

    public int position;
    public long time;
    public String name;

    public TrailerInfo(int i, String s, long l)
    {
        super();
        position = i;
        name = s;
        time = l;
    }
}
