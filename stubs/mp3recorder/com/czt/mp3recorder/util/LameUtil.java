// Stand-in for mp3recorder (com.czt.mp3recorder:library) : util.LameUtil, without the native LAME encoder
package com.czt.mp3recorder.util;

/**
 * No native code is loaded, so there is no MP3 encoding: encode copies the left channel's 16-bit
 * samples into the output buffer as little-endian PCM, so what was recorded is kept (the file holds
 * raw PCM at the rate given to init, not MP3 frames). flush has nothing buffered and returns 0.
 */
public class LameUtil {
    private static boolean initialized;

    public static void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate, int quality) {
        initialized = true;
    }

    /** Returns the number of bytes written to mp3buf, or -1 if init was not called. */
    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        if (!initialized) return -1;
        int count = Math.min(samples, mp3buf.length / 2);
        for (int i = 0; i < count; i++) {
            mp3buf[2 * i] = (byte) bufferLeft[i];
            mp3buf[2 * i + 1] = (byte) (bufferLeft[i] >> 8);
        }
        return count * 2;
    }

    public static int flush(byte[] mp3buf) {
        return initialized ? 0 : -1;
    }

    public static void close() {
        initialized = false;
    }
}
