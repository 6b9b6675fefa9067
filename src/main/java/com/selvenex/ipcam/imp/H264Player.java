/*
 * Decodes an H.264 stream through the native JNIH264StreamDecode and shows frames through
 * MediaHandle. The constructor initializes the codec and, only if that succeeds, starts
 * DecodeThread. push feeds raw stream bytes to the native side, and DecodeThread polls
 * VideoDecodeV2 for RGB565 frames. Each frame's width and height come back as 4-byte little-endian
 * arrays, are copied into a reused Bitmap and passed to showBitMap. A static snapshot bitmap
 * refreshed every tenth frame backs snapShot(). close stops the thread, waits for it to finish,
 * then uninitializes the codec and frees the snapshot.
 */
package com.selvenex.ipcam.imp;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.selvenex.ipcam.mediaplayer.DecodeUseTime;
import com.selvenex.ipcam.mediaplayer.JNIH264StreamDecode;

import java.nio.ByteBuffer;

public class H264Player {

    /**
     * Negative means init failed or close was called; DecodeThread checks it on every pass.
     */
    private int mIsCodecAvaiable = -1;
    /**
     * The native decoder fills this with the frame width as 4 little-endian bytes; mHeightArray
     * works the same way for the height.
     */
    private byte[] mWidthArray = new byte[4];
    private int mVideoWidth = 0;
    private int mPreVideoWidth = 0;
    private byte[] mHeightArray = new byte[4];
    private int mVideoHeight = 0;
    private int mPreVideoHeight = 0;

    private boolean isRun = true;
    /**
     * Handshake with close: DecodeThread sets it after its loop ends, and close waits for it
     * before uninitializing.
     */
    private boolean isDecodeEnd = false;

    private MediaHandle mediaHandle = null;
    private int mSnapShotCounter = 10;
    private Bitmap mShowBmp = null;
    /**
     * Static, so every instance shares it, and close on any instance recycles it.
     */
    private static Bitmap mSnapShot = null;

    public H264Player(MediaHandle mediaHandle) {
        mIsCodecAvaiable = JNIH264StreamDecode.Init();
        if (mIsCodecAvaiable < 0) {
            System.out.println("=============codec init failed=============");
            // no decode thread runs, so close() must not wait for one
            isDecodeEnd = true;
        } else {
            isRun = true;
            isDecodeEnd = false;
            this.mediaHandle = mediaHandle;
            // mediaHandle is assigned before the thread starts, so the thread always sees it.
            new DecodeThread().start();
        }
    }

    /**
     * Because of the do-while, close always sleeps at least 100 ms, and it sleeps again until
     * DecodeThread finishes, so Uninit never runs during a decode call.
     */
    public void close() {
        this.isRun = false;
        this.mIsCodecAvaiable = -1;

        do {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while(!isDecodeEnd);
        JNIH264StreamDecode.Uninit();

        if (mSnapShot != null) {
            mSnapShot.recycle();
            mSnapShot = null;
        }
    }

    /**
     * Hands the whole buffer to the native decoder; after close it is ignored.
     */
    public void push(int channel, byte[] buffer) {
        if (!isRun) {
            return;
        }
        JNIH264StreamDecode.pushData(buffer, buffer.length);
    }

    public class DecodeThread extends Thread {
        public void run() {
            while(isRun) {
                byte[] output = null;
                if (mIsCodecAvaiable >= 0) {
                    DecodeUseTime decodeUseTime = new DecodeUseTime();
                    decodeUseTime.setUseTime(0);
                    output = JNIH264StreamDecode.VideoDecodeV2(
                            mWidthArray, mWidthArray.length,
                            mHeightArray, mHeightArray.length,
                            decodeUseTime);
                    // Null or empty output means no frame is ready; it waits 20 ms then, against
                    // 15 ms after a shown frame.
                    if (output != null && output.length != 0) {
                        mVideoWidth = getVideoWidth(mWidthArray);
                        mVideoHeight = getVideoHeight(mHeightArray);
                        // The returned bitmap is the reused mShowBmp; MediaHandle recycles only
                        // scaled copies, never a same-size original.
                        Bitmap showbitmap = rgb565ToBitmap(output);
                        if (showbitmap != null) {
                            mediaHandle.showBitMap(showbitmap);
                        }
                        try {
                            Thread.sleep(15);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    System.out.println("now codec is not available");
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
            // Signals close that no more native calls will be made.
            isDecodeEnd = true;
        }
    }

    private Bitmap rgb565ToBitmap(byte[] buffer) {
        // The display bitmap is rebuilt only when the size changes, for example from 640x480 to
        // 1280x720.
        if (mShowBmp == null || mPreVideoWidth != mVideoWidth || mPreVideoHeight != mVideoHeight) {
            if (mShowBmp != null) {
                mShowBmp.recycle();
                mShowBmp = null;
            }
            mShowBmp = Bitmap.createBitmap(mVideoWidth, mVideoHeight, Bitmap.Config.RGB_565);
            mPreVideoWidth = mVideoWidth;
            mPreVideoHeight = mVideoHeight;
        }

        ByteBuffer rgb565Buffer = ByteBuffer.wrap(buffer);
        // Reads from the buffer's position and advances it, so the buffer must hold width*height*2
        // bytes (202,752 for 352x288); rewind resets it for the snapshot copy.
        mShowBmp.copyPixelsFromBuffer(rgb565Buffer);
        rgb565Buffer.rewind();
        if (mSnapShot == null || mSnapShot.getWidth() != mVideoWidth
                || mSnapShot.getHeight() != mVideoHeight) {
            // A newly created snapshot stays blank until the next periodic copy.
            mSnapShot = Bitmap.createBitmap(mVideoWidth, mVideoHeight, Bitmap.Config.RGB_565);
        }
        // refresh the snapshot copy every 10 frames
        if (mSnapShotCounter == 0) {
            mSnapShot.copyPixelsFromBuffer(rgb565Buffer);
            rgb565Buffer.rewind();
            mSnapShotCounter = 10;
        }
        mSnapShotCounter--;
        return mShowBmp;
    }

    /**
     * Assembles a little-endian int; the masks strip Java's byte sign extension. Example: {0x80,
     * 0x02, 0, 0} gives 640.
     */
    private int getVideoWidth(byte[] data) {
        return (((data[3] << 24) & 0xff000000) | ((data[2] << 16) & 0x00ff0000)
                    | ((data[1] << 8) & 0x0000ff00) | (data[0] &  0x000000ff));
    }

    private int getVideoHeight(byte[] data) {
        return ((data[3] << 24) & 0xff000000) | ((data[2] << 16) & 0x00ff0000)
                    | ((data[1] << 8) & 0x0000ff00) | (data[0] & 0x000000ff);
    }

    /**
     * Rejects null or frames where more than 80% of pixels are pure black. For 352x288, with
     * 101,376 pixels, over 81,100 black pixels means rejection; every pixel is read with getPixel.
     */
    private static boolean bitmapAvailableCheck(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = width * height;
        int blackCount = 0;
        for(int i=0; i<height; i++) {
            for(int j=0; j < width; j++) {
                if(bitmap.getPixel(j, i )== Color.BLACK) {
                    blackCount++;
                }
            }
        }
        if(blackCount/(double)size > 0.8) {
            System.out.println("------------------this is an unavailable bitmap-------------------");
            return false;
        }
        return true;
    }

    /**
     * Returns the shared bitmap itself, which a later close on any instance recycles.
     */
    public static Bitmap snapShot() {
        if (bitmapAvailableCheck(mSnapShot)){
            return mSnapShot;
        }

        return null;
    }
}
