package com.tencent.qqlivetv.model.episode;

/**
 * eapsiode list select index
 *
 */
public interface IndexChangeListener {
    /**
     * @param index - userSelect index
     */
    public void onIndexChanged(int index);
}
