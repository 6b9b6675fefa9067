/*
 * Plays incoming compressed audio and captures microphone audio for talk-back. For playback,
 * startPlay sets mIsRun and starts DecodeThread and OutputThread. pushAudio queues encoded chunks,
 * DecodeThread turns them into 16-bit PCM with ADPCM or G.711 A-law according to mAudioCodecType,
 * and OutputThread writes that PCM to a lazily created AudioTrack. Chunks pushed before startPlay
 * or after stopPlay are dropped. For talk-back, startTalk starts a TalkThread that records 8 kHz
 * PCM and encodes it on one helper thread while another sends it through MediaFetch.sendTalkData;
 * stopTalk ends it, and release stops both paths.
 */
package com.selvenex.ipcam.imp;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.mediaplayer.AudioCodec;

import java.util.LinkedList;
import java.util.Queue;

/// support  ADPCM-WAV, G711-WAV ,,, others will be ignore
public class AudioRCPlayer {
    private final String LOGTAG = "AudioRCPlayer";
    private AudioTrack mAudioTrack = null;
    /**
     * The value from the four-argument constructor is replaced by AudioTrack.getMinBufferSize when
     * initPlayer creates the track.
     */
    private int mMinBufSize = 0;
    /**
     * Gates pushAudio and is the loop condition of both playback threads; clearing it ends them at
     * their next check.
     */
    private boolean mIsRun = false;
    private int mSampleRateInHZ = 8000;
    private int mChannelNumber = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    private int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
    // 0 = ADPCM, 1 = G.711 A-law
    private int mAudioCodecType = 0;
    private Queue<byte[]> audioBufferQueue = new LinkedList<byte[]>();
    private Queue<byte[]> audioOutputBufferQueue = new LinkedList<byte[]>();
    /**
     * When the input queue holds more than this many chunks it is emptied entirely, not trimmed,
     * so playback skips the backlog instead of falling further behind.
     */
    public static int MaxAudioSize = 200;
    private TalkThread tthread;

    public AudioRCPlayer() {

    }

    /**
     * Sample rate, channel configuration and encoding are used by initPlayer when the AudioTrack
     * is built.
     */
    public AudioRCPlayer(int audioSample, int audioChanelNum, int audioPlayFormat, int minBufSize) {
        this.mSampleRateInHZ = audioSample;
        this.mChannelNumber = audioChanelNum;
        this.mAudioFormat = audioPlayFormat;
        this.mMinBufSize = minBufSize;
    }

    /**
     * Builds the track only once, in streaming mode at the minimum buffer size; OutputThread calls
     * it on its own thread.
     */
    private void initPlayer() {
        if (this.mAudioTrack == null) {
            this.mMinBufSize = AudioTrack.getMinBufferSize(mSampleRateInHZ, mChannelNumber, mAudioFormat);
            this.mAudioTrack = new AudioTrack(
                    AudioManager.STREAM_MUSIC, mSampleRateInHZ,
                    mChannelNumber, mAudioFormat, mMinBufSize, AudioTrack.MODE_STREAM);
        }
    }

    /**
     * TalkThread creates and configures its AudioRecord in its field initializers, so that happens
     * here on the caller's thread, before the new thread starts.
     */
    public void startTalk(MediaFetch mediaFetch) {
        tthread = new TalkThread(mediaFetch);
        tthread.start();
    }

    public void stopTalk() {
        if (tthread != null) {
            tthread.close();
            tthread = null;
        }
    }

    /**
     * Each call starts a fresh pair of threads; mIsRun must be set first or the threads exit at
     * once and pushes are ignored.
     */
    public void startPlay() {
        this.mIsRun = true;
        new DecodeThread().start();
        new OutputThread().start();
    }

    /**
     * Chunks still in the queues are not cleared here, and the track is released from the calling
     * thread.
     */
    public void stopPlay() {
        this.mIsRun = false;
        if (this.mAudioTrack != null) {
            this.mAudioTrack.release();
            this.mAudioTrack = null;
        }
    }

    /**
     * The size check runs outside the lock. Example: with 201 chunks queued, the next push clears
     * the queue and then adds, leaving just 1.
     */
    public void pushAudio(byte[] data) {
        if (this.mIsRun) {
            if (audioBufferQueue.size() > MaxAudioSize) {
                audioBufferQueue.clear();
            }
            synchronized (audioBufferQueue) {
                audioBufferQueue.add(data);
            }
        }
    }

    /**
     * mAudioCodecType is shared by the whole player and read only when DecodeThread decodes, so
     * chunks already queued are decoded with the latest type pushed.
     */
    public void pushAudio(byte[] data, int audioCodecType) {
        if (this.mIsRun) {
            this.mAudioCodecType = audioCodecType;
            if (audioBufferQueue.size() > MaxAudioSize) {
                audioBufferQueue.clear();
            }
            synchronized (audioBufferQueue) {
                audioBufferQueue.add(data);
            }
        }
    }

    /**
     * Copies the slice so the caller may reuse its buffer; offset plus length must not exceed the
     * buffer's length.
     */
    public void pushAudio(byte[] buffer, int offset, int length) {
        if (this.mIsRun) {
            byte[] temp = new byte[length];
            for (int i = 0; i < temp.length; i++)
                temp[i] = buffer[offset + i];
            pushAudio(temp);
        }
    }

    public class DecodeThread extends Thread {

        @Override
        public void run() {
            while (mIsRun) {
                // Sleeps 10 ms when there is nothing to decode instead of spinning.
                if (audioBufferQueue == null || audioBufferQueue.isEmpty()) {
                    Log.v(LOGTAG, "-----------------audio buffer is empty-----------------");
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                byte[] buffer;
                synchronized (audioBufferQueue) {
                    buffer = audioBufferQueue.poll();
                }
                if (buffer == null) {
                    continue;
                }

                byte[] output = null;
                switch (mAudioCodecType) {
                    case 0: // ADPCM
                        Log.v(LOGTAG, "-----------------this is adpcm, buffer length is " + buffer.length + "-----------------");
                        // ADPCM output is sized at four bytes per input byte, for example 160
                        // bytes in gives 640 bytes of PCM.
                        output = new byte[buffer.length * 4];
                        AudioCodec.adpcm_decode(buffer, buffer.length, output);
                        break;

                    case 1: // G.711 A-law
                        Log.v(LOGTAG, "-----------------this is g711, buffer length is " + buffer.length + "-----------------");

                        // A-law output is sized at two bytes per input byte, for example 320 in
                        // gives 640.
                        output = new byte[buffer.length * 2];
                        AudioCodec.g711alaw_decode(buffer, buffer.length, output);
                        break;
                    // For an unknown type, output stays null and null is still queued;
                    // OutputThread handles a polled null by sleeping 10 ms.
                    default:
                        break;
                }

                synchronized (audioOutputBufferQueue) {
                    audioOutputBufferQueue.add(output);
                }


            }
        }

    }

    /*
     * 播放实际线程
     */
    public class OutputThread extends Thread {

        @Override
        public void run() {
            // After stopPlay released the track, the next startPlay's OutputThread builds a new
            // one here.
            if (mAudioTrack == null) {
                initPlayer();
            }

            if (mAudioTrack != null) {

                mAudioTrack.play();
                while (mIsRun) {
                    synchronized (audioOutputBufferQueue) {
                        // On an empty queue it leaves the lock and retries at once, without the
                        // sleep DecodeThread uses.
                        if (audioOutputBufferQueue == null || audioOutputBufferQueue.isEmpty()) {
                            continue;
                        }
                        byte[] buffer = audioOutputBufferQueue.poll();

                        if (buffer != null) {
                            try {
                                // In streaming mode, write blocks until the data fits the track
                                // buffer, and it runs under the output-queue lock, so
                                // DecodeThread's add waits meanwhile.
                                mAudioTrack.write(buffer, 0, buffer.length);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Runs a three-stage capture pipeline: this thread reads the microphone into
     * recordInputBufferQueue, an encoder thread moves encoded blocks to recordOutputBufferQueue,
     * and a sender thread passes them to MediaFetch. All three loop on m_keep_running.
     */
    private class TalkThread extends Thread {
        /**
         * Encoded block size: 320 bytes for A-law at one byte per sample, and 160 for ADPCM at
         * half a byte per sample; the encoder thread sets it when it starts.
         */
        private int m_out_size = 160;
        /**
         * 640 bytes is 320 16-bit samples, which is 40 ms at 8000 Hz.
         */
        private int m_in_size = 320 * 2;
        private MediaFetch meidaFetch = null;
        // 0 = ADPCM, 1 = G.711 A-law
        private int mAudioEncodeType = 1;

        private Queue<byte[]> recordInputBufferQueue = new LinkedList<byte[]>();
        private Queue<byte[]> recordOutputBufferQueue = new LinkedList<byte[]>();

        private int m_in_buf_size = AudioRecord.getMinBufferSize(8000,
                AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);

        protected AudioRecord m_in_rec = new AudioRecord(
                MediaRecorder.AudioSource.MIC, 8000,
                AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
                m_in_buf_size);

        private boolean m_keep_running = true;

        public TalkThread(MediaFetch mediaFetch) {
            meidaFetch = mediaFetch;
        }

        @Override
        public void run() {

            try {
                Thread t = new Thread() {
                    public void run() {
                        // The block size is fixed once, when encoding starts.
                        if (mAudioEncodeType == 1) {
                            m_out_size = 320;
                        } else {
                            m_out_size = 160;
                        }
                        while (m_keep_running) {
                            synchronized (recordInputBufferQueue) {
                                if (recordInputBufferQueue == null || recordInputBufferQueue.isEmpty()) {
                                    continue;
                                }
                                byte[] buffer = recordInputBufferQueue.poll();
                                byte[] temp = new byte[m_out_size];
                                if (mAudioEncodeType == 1) {
                                    // Passes m_in_size rather than buffer.length; each queued
                                    // buffer is created below with exactly that length.
                                    AudioCodec.g711alaw_encode(buffer, m_in_size, temp);
                                } else {
                                    AudioCodec.adpcm_encode(buffer, m_in_size, temp);
                                }
                                synchronized (recordOutputBufferQueue) {
                                    if (recordOutputBufferQueue != null) {
                                        recordOutputBufferQueue.add(temp);
                                    }
                                }
                            }
                        }
                    }
                };
                t.start();

                // sendTalkData runs while holding the output-queue lock, so the encoder's add
                // waits until each send returns.
                Thread recorder = new Thread() {
                    public void run() {
                        while (m_keep_running) {
                            synchronized (recordOutputBufferQueue) {
                                if (recordOutputBufferQueue == null || recordOutputBufferQueue.isEmpty()) {
                                    continue;
                                }
                                byte[] temp = recordOutputBufferQueue.poll();
                                meidaFetch.sendTalkData(temp);
                            }
                        }
                    }
                };
                recorder.start();

                m_in_rec.startRecording();

                while (m_keep_running) {

                    byte[] buffer = new byte[m_in_size];
                    // The returned byte count is not checked; if fewer bytes arrive, the rest of
                    // the new buffer stays zero.
                    m_in_rec.read(buffer, 0, m_in_size);
                    synchronized (recordInputBufferQueue) {
                        if (recordInputBufferQueue != null) {
                            recordInputBufferQueue.add(buffer);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Clears the flag that all three talk threads loop on, then stops and releases the
         * recorder from the caller's thread.
         */
        public void close() {
            m_keep_running = false;
            if (m_in_rec != null) {
                m_in_rec.stop();
                m_in_rec.release();
                m_in_rec = null;
            }
        }
    }

    /**
     * Stops playback first, then talk-back.
     */
    public void release() {
        stopPlay();
        stopTalk();
    }
}
