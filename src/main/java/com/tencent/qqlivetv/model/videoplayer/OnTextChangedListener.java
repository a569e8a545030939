/*
 * Callback that receives the new text after a text change.
 */
package com.tencent.qqlivetv.model.videoplayer;

public interface OnTextChangedListener {
    void onTextChanged(String newText);
}
