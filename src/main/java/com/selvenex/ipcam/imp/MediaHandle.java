/*
 * Draws bitmaps onto a SurfaceView. showBitMap reads the view's current size and scales the frame
 * to fit it. Scaling keeps the aspect ratio when both ratios are on the same side of 1 and
 * stretches otherwise, and a 352x288 frame becomes full width at a 16:9 height. The result is
 * centered on a cleared canvas and posted, and any scaled copy is recycled. showJPEG decodes JPEG
 * bytes and sends them down the same path.
 */
package com.selvenex.ipcam.imp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MediaHandle {
    private SurfaceView surfaceView;
    private SurfaceHolder mWinHolder = null;
    private int newWidth = 0;
    private int newHeight = 0;


    public MediaHandle(SurfaceView surfaceView) {
        setSurfaceView(surfaceView);
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        this.mWinHolder = surfaceView.getHolder();
    }

    /**
     * Read on every frame, so a layout change takes effect on the next frame.
     */
    private void initSize() {
        newHeight = surfaceView.getHeight();
        newWidth = surfaceView.getWidth();
    }

    public void showBitMap(Bitmap bitmap) {
        boolean keepOriginalBmp = false;
        initSize();
        // Skips drawing until the view is laid out; the bitmap is then not recycled.
        if (newWidth > 1 && newHeight > 1) {
            int datawidth = bitmap.getWidth();
            int dataheight = bitmap.getHeight();
            if (newWidth == datawidth && newHeight == dataheight) {
                keepOriginalBmp = true;
            } else {
                float ratioh = ((float) newWidth) / (float) datawidth;
                float ratiov = ((float) newHeight) / (float) dataheight;
                Matrix matrix = new Matrix();

                // Width 1080 gives 1080x607 (1080*9/16 with integer division); if the view is
                // shorter, dy below goes negative and the frame is cropped.
                if (datawidth == 352 && dataheight == 288) {
                    Log.e("RATIO", "Special camera screen size.");
                    bitmap = Bitmap.createScaledBitmap(bitmap, newWidth,
                            newWidth * 9 / 16, true);
                    datawidth = bitmap.getWidth();
                    dataheight = bitmap.getHeight();
                } else {
                    // Both ratios above 1 enlarges by the smaller one: 320x240 into 1280x720 gives
                    // ratios 4 and 3, so 960x720 centered with dx 160.
                    if (ratioh > 1.0 && ratiov > 1.0) {
                        float ratio = Math.min(ratioh, ratiov);
                        matrix.postScale(ratio, ratio);
                    } else if (ratioh < 1.0 && ratiov < 1.0) {
                        float ratio = Math.min(ratioh, ratiov);
                        matrix.postScale(ratio, ratio);
                    } else {
                        // Mixed ratios stretch the frame to exactly fill the view, losing its
                        // aspect ratio.
                        matrix.postScale(ratioh, ratiov);
                    }
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, datawidth, dataheight, matrix, true);
                    datawidth = bitmap.getWidth();
                    dataheight = bitmap.getHeight();
                }
            }
            Canvas mCanvas;
            synchronized (mWinHolder) {
                // lockCanvas returns null while the surface is not ready, and the frame is then
                // dropped.
                mCanvas = mWinHolder.lockCanvas();
            }
            if(mCanvas != null) {
                int dx = (newWidth - datawidth) / 2;
                int dy = (newHeight - dataheight) / 2;
                // CLEAR mode makes the canvas transparent whatever colour is passed.
                mCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
                mCanvas.drawBitmap(bitmap, dx, dy, null);
                mWinHolder.unlockCanvasAndPost(mCanvas);
            }

            // A same-size original is kept because H264Player reuses it for every frame.
            if (!keepOriginalBmp) {
                bitmap.recycle();
            }
        }
    }

    public void showJPEG(byte[] data, int offset, int length) {
        try {
            // decodeByteArray returns null for data it cannot decode, and that frame is skipped.
            Bitmap b = BitmapFactory.decodeByteArray(data, offset, length);
            if(b != null) {
                showBitMap(b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
