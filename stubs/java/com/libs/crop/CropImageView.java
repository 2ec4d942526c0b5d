// Stand-in for com.libs.crop.CropImageView (cropper library, not served): shows its bitmap whole,
// with a crop rectangle over it that the user drags by a corner (resize) or by its inside (move);
// getCroppedImage() cuts that rectangle out of the bitmap.
package com.libs.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The crop rectangle is kept in view coordinates inside the mapped image rectangle and is reset
 * whenever the bitmap or layout changes. getCroppedImage maps it back through the inverse image
 * matrix to bitmap pixels.
 */
public class CropImageView extends AppCompatImageView {
    private final Paint paint = new Paint();
    private final RectF crop = new RectF();
    private final RectF image = new RectF();
    private Bitmap bitmap;
    /** 0 to 3: the corner held (left-top, right-top, left-bottom, right-bottom); 4: moving; -1: none. */
    private int held = -1;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetCrop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) resetCrop();
    }

    /** The crop starts as the shown image less a tenth on each side. */
    private void resetCrop() {
        if (bitmap == null) return;
        image.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageMatrix().mapRect(image);
        crop.set(image);
        crop.inset(image.width() / 10f, image.height() / 10f);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        canvas.save();
        canvas.clipRect(crop, Region.Op.DIFFERENCE);
        canvas.drawColor(0x99000000);
        canvas.restore();
        canvas.drawRect(crop, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float slop = 32 * getResources().getDisplayMetrics().density;
                float[][] corners = {{crop.left, crop.top}, {crop.right, crop.top}, {crop.left, crop.bottom}, {crop.right, crop.bottom}};
                held = crop.contains(x, y) ? 4 : -1;
                for (int i = 0; i < 4; i++) {
                    // A corner within the slop wins over moving. When corners overlap on a small
                    // crop, the later corner in the loop wins.
                    if (Math.abs(x - corners[i][0]) < slop && Math.abs(y - corners[i][1]) < slop) held = i;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX, dy = y - lastY;
                float min = 48 * getResources().getDisplayMetrics().density;
                if (held == 4) {
                    // Each offset is clamped so the rectangle stays inside the image: 10 px from
                    // the right edge, a drag of dx = 30 moves it only 10.
                    crop.offset(Math.max(image.left - crop.left, Math.min(image.right - crop.right, dx)),
                            Math.max(image.top - crop.top, Math.min(image.bottom - crop.bottom, dy)));
                } else if (held >= 0) {
                    if (held % 2 == 0) crop.left = Math.max(image.left, Math.min(crop.right - min, crop.left + dx));
                    else crop.right = Math.min(image.right, Math.max(crop.left + min, crop.right + dx));
                    if (held < 2) crop.top = Math.max(image.top, Math.min(crop.bottom - min, crop.top + dy));
                    else crop.bottom = Math.min(image.bottom, Math.max(crop.top + min, crop.bottom + dy));
                }
                invalidate();
                break;
            default:
                held = -1;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** The part of the bitmap under the crop rectangle, or null when there is no bitmap. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        RectF r = new RectF(crop);
        inverse.mapRect(r);
        int left = Math.max(0, Math.round(r.left)), top = Math.max(0, Math.round(r.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(r.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(r.height()));
        if (width <= 0 || height <= 0) return bitmap;
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }
}
