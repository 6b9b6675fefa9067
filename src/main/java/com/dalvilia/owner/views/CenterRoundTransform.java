/*
 * Glide bitmap transformation that center-crops to the target size and then rounds the corners,
 * with the radius turned from dp to pixels once, at construction. equals, hashCode and the disk
 * cache key all depend only on ID and the pixel radius, so Glide treats two instances with the
 * same radius as one transformation.
 */
package com.dalvilia.owner.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: center-crop, then round the corners by the given radius in dp.
 */
public class CenterRoundTransform extends BitmapTransformation {
    private static final String ID = "com.dalvilia.owner.views.CenterRoundTransform";
    private final int radiusPx;

    public CenterRoundTransform(Context context, int radiusDp) {
        // Rounded, not truncated: 5 dp at density 1.5 is 7.5, so 8 px.
        radiusPx = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first puts the rounded corners on the final output edges.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterRoundTransform && ((CenterRoundTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radiusPx).getBytes(Charset.forName("UTF-8")));
    }
}
