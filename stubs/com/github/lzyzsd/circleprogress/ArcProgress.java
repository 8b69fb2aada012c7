package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replacement for the circleprogress library's ArcProgress, which no registry here serves: an arc
 * filled to the progress (0 to 100), the percent in its middle and the bottom text below.
 */
public class ArcProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private String bottomText = "";

    /**
     * attrs only goes to View, so the XML attributes the library reads, such as colours and max,
     * have no effect here. Colours are fixed and the max is always 100.
     */
    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 12f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(Color.rgb(0x2e, 0x7d, 0x32));
        canvas.drawArc(oval, 135, 270 * Math.min(progress, 100) / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(getHeight() / 4f);
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
        paint.setTextSize(getHeight() / 10f);
        canvas.drawText(bottomText, getWidth() / 2f, getHeight() - stroke, paint);
    }
}
