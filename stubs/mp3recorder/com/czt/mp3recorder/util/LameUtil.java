// Stand-in for mp3recorder (com.czt.mp3recorder:library) : util.LameUtil, without the native LAME encoder
package com.czt.mp3recorder.util;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.AudioFormat;

/**
 * No native code is loaded: the served jump3r (LAME in Java) encodes instead. init sets up a CBR
 * mono MP3 encoder (the MPEG version follows the output rate) of 16-bit samples with the given
 * rates, bitrate and quality (the callers record mono); encode writes the MP3 frames of the left
 * channel's samples, flush the last frames. One encoder at a time, as in the native library; the
 * recording thread encodes while another thread may flush and close it, so the calls take turns.
 */
public class LameUtil {
    private static LameEncoder encoder;

    public static synchronized void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate, int quality) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(LameEncoder.P_BITRATE, outBitrate);
        properties.put(LameEncoder.P_VBR, false);
        properties.put(LameEncoder.P_CHMODE, "mono");
        // LAME's quality 0 (best) to 9, in the encoder's five steps
        properties.put(LameEncoder.P_QUALITY, quality >= 9 ? "lowest" : quality >= 7 ? "low" : quality >= 5 ? "middle" : quality >= 2 ? "high" : "highest");
        encoder = new LameEncoder(new AudioFormat(inSampleRate, 16, 1, true, false),
                new AudioFormat(LameEncoder.MPEG1L3, outSampleRate, -1, 1, -1, -1, false, properties));
    }

    /** Returns the number of bytes written to mp3buf, or -1 if init was not called. */
    public static synchronized int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        if (encoder == null) return -1;
        byte[] pcm = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            pcm[2 * i] = (byte) bufferLeft[i];
            pcm[2 * i + 1] = (byte) (bufferLeft[i] >> 8);
        }
        return encoder.encodeBuffer(pcm, 0, pcm.length, mp3buf);
    }

    public static synchronized int flush(byte[] mp3buf) {
        return encoder == null ? -1 : encoder.encodeFinish(mp3buf);
    }

    public static synchronized void close() {
        if (encoder != null) encoder.close();
        encoder = null;
    }
}
