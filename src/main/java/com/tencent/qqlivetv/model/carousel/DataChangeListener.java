/*
 * Callback interface that receives an integer change code when carousel channel data changes.
 */
package com.tencent.qqlivetv.model.carousel;

public interface DataChangeListener
{
    public abstract void OnDataChange(int i);
}
