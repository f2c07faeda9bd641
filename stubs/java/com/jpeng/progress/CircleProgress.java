/*
 * Stand-in for com.jpeng.progress.CircleProgress (a Fresco progress drawable), which no registry
 * serves. Fresco sets the load progress as the drawable level (0..10000); it draws a ring of the
 * given radius centred in its bounds, an arc of level/10000 of the circle in the progress colour,
 * and the percentage as text.
 */
package com.jpeng.progress;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class CircleProgress extends Drawable {

    private static final int MAX_LEVEL = 10000;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;

    private CircleProgress(Builder builder) {
        radius = builder.circleRadius;
        float stroke = Math.max(2, radius / 10f);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.argb(0x55, 0xff, 0xff, 0xff));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(builder.progressColor);
        textPaint.setTextSize(builder.textSize);
        textPaint.setColor(builder.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(oval, ringPaint);
        int level = getLevel();
        canvas.drawArc(oval, -90, 360f * level / MAX_LEVEL, false, progressPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(level * 100 / MAX_LEVEL + "%", cx, cy - (metrics.ascent + metrics.descent) / 2, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        ringPaint.setAlpha(alpha * 0x55 / 0xff);
        progressPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ringPaint.setColorFilter(colorFilter);
        progressPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int progressColor = Color.WHITE;
        private int circleRadius = 50;
        private int textSize = 30;
        private int textColor = Color.WHITE;

        public Builder setProgressColor(int color) {
            this.progressColor = color;
            return this;
        }

        public Builder setCircleRadius(int radius) {
            this.circleRadius = radius;
            return this;
        }

        public Builder setTextSize(int size) {
            this.textSize = size;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public CircleProgress build() {
            return new CircleProgress(this);
        }
    }
}
