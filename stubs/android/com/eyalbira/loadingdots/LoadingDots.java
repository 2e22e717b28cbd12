/*
 * Stand-in for com.eyalbira.loadingdots.LoadingDots, which is not served here: a small view that
 * draws a row of three dots.
 */
package com.eyalbira.loadingdots;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LoadingDots extends View {
    private static final int DOTS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public LoadingDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        radius = 5 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int diameter = Math.round(2 * radius);
        setMeasuredDimension(resolveSize(diameter * (2 * DOTS - 1), widthMeasureSpec),
                resolveSize(diameter, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < DOTS; i++) {
            // The stub draws three gray dots standing still, each 4 radii apart, while the library
            // view animates its dots.
            canvas.drawCircle(radius + 4 * radius * i, getHeight() / 2f, radius, paint);
        }
    }
}
