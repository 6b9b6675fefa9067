package com.dalvilia.owner;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyBitmap;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Robolectric's bitmaps (legacy graphics, the default; its native graphics has no Linux Arm build)
 * take pixels from a buffer only at 4 bytes a pixel; a phone also takes RGB_565, which the camera
 * decoders hand H264Player and the file player. Registered in robolectric.properties.
 */
@Implements(value = Bitmap.class, isInAndroidSdk = false)
public class ShadowRgb565Bitmap extends ShadowLegacyBitmap {
    @Implementation
    @Override
    protected void copyPixelsFromBuffer(Buffer src) {
        // Other configs, and buffers that are not byte buffers, go to the legacy shadow unchanged.
        if (getConfig() != Bitmap.Config.RGB_565 || !(src instanceof ByteBuffer)) {
            super.copyPixelsFromBuffer(src);
            return;
        }
        // Reading from a duplicate leaves src's position alone until the end. Each pixel is 16
        // bits, read little-endian.
        ByteBuffer in = ((ByteBuffer) src).duplicate().order(ByteOrder.LITTLE_ENDIAN);
        int[] colors = new int[getWidth() * getHeight()];
        for (int i = 0; i < colors.length; i++) {
            int p = in.getShort() & 0xFFFF;
            // Each channel is scaled to 0..255. For example, red 31 gives 255, red 16 gives 131,
            // and green 63 gives 255.
            colors[i] = Color.rgb((p >> 11) * 255 / 31, (p >> 5 & 0x3F) * 255 / 63, (p & 0x1F) * 255 / 31);
        }
        setPixels(colors, 0, getWidth(), 0, 0, getWidth(), getHeight());
        // src advances by the bytes consumed, 2 per pixel, as it does on a phone.
        src.position(in.position());
    }
}
