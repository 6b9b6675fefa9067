// Replacement for Android-Image-Cropper 2.x (com.theartofdev.edmodo.cropper), which no registry serves:
// shows the source image with the crop frame (the centred area of the asked aspect ratio) marked.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum CropShape {
        RECTANGLE, OVAL
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CropShape shape = CropShape.RECTANGLE;
    private int aspectX, aspectY;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
    }

    void setCrop(Bitmap bitmap, CropShape shape, int aspectX, int aspectY) {
        this.shape = shape;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        setImageBitmap(bitmap);
    }

    // The centred area of the given size that has the aspect ratio aspectX:aspectY (all of it if none is set).
    static Rect cropRect(int width, int height, int aspectX, int aspectY) {
        int w = width, h = height;
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) w = (int) ((long) height * aspectX / aspectY);
            else h = (int) ((long) width * aspectY / aspectX);
        }
        int l = (width - w) / 2, t = (height - h) / 2;
        return new Rect(l, t, l + w, t + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) return;
        RectF shown = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        getImageMatrix().mapRect(shown);
        Rect r = cropRect((int) shown.width(), (int) shown.height(), aspectX, aspectY);
        RectF frame = new RectF(r);
        frame.offset(shown.left + getPaddingLeft(), shown.top + getPaddingTop());
        if (shape == CropShape.OVAL) canvas.drawOval(frame, paint);
        else canvas.drawRect(frame, paint);
    }
}
