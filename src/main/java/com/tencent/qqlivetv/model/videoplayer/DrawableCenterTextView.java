/*
 * A TextView that, when it has a left compound drawable, shifts its whole drawing so the icon,
 * padding and text sit together near the middle. DefinitionViewText sets such an icon with
 * left-aligned gravity on the chosen button.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        // drawableLeft绘制
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                // With width 228, text 60, icon 24 and padding 5 the body is 89, so the canvas
                // moves (228 - 89) / 2 - 10 = 59.5 pixels right.
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                //二者总值
                float bodyWidth = textWidth + drawableWidth+drawablePadding;
                // 将左侧图标和文字整体居中
                canvas.translate((getWidth() - bodyWidth) / 2-10, 0);
            }
        }
        //super方法负责绘制文字和drawable
        super.onDraw(canvas);
    }
}
