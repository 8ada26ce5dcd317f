// Stands in for LazyLoader of the "dotsloader" library (com.agrawalsuneet.androidlibs:dotsloader),
// which is not served here. A small stand-in written for this project: a plain view that draws
// three grey dots, so a layout can hold it and the app can show or hide it.
package com.agrawalsuneet.dotsloader.loaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LazyLoader extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LazyLoader(Context context) {
        this(context, null);
    }

    public LazyLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF9E9E9E);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth() / 9f, getHeight() / 3f);
        if (radius <= 0) return;
        float cy = getHeight() / 2f;
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(getWidth() * (2 * i + 1) / 6f, cy, radius, paint);
        }
    }
}
