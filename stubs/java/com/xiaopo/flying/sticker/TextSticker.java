// Stand-in for com.xiaopo.flying.sticker.TextSticker (sticker library, not served): one line of
// text in a typeface and colour, drawn centred on its position.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * The setters chain on one Paint. contains tests a box as wide as the measured text and as tall as
 * the text size, and draw shifts the baseline by half of ascent plus descent to centre the glyphs.
 */
public class TextSticker {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private float centerX, centerY;

    public TextSticker(Context context) {
        paint.setTextSize(32 * context.getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return this;
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    void moveTo(float x, float y) {
        centerX = x;
        centerY = y;
    }

    void moveBy(float dx, float dy) {
        centerX += dx;
        centerY += dy;
    }

    boolean contains(float x, float y) {
        float halfWidth = paint.measureText(text) / 2f;
        float halfHeight = paint.getTextSize() / 2f;
        return new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight).contains(x, y);
    }

    void draw(Canvas canvas) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(text, centerX, centerY - (metrics.ascent + metrics.descent) / 2f, paint);
    }
}
