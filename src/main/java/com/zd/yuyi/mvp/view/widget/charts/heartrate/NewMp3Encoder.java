/*
 * Writes PCM samples to an MP3 file through LameUtil. The constructor opens the file and sets up
 * the encoder, encode appends each encoded chunk, and flush writes the remaining frames and closes
 * both the file and the encoder. If the file cannot be opened, isInit stays false and encode and
 * flush do nothing.
 */
package com.zd.yuyi.mvp.view.widget.charts.heartrate;

import com.czt.mp3recorder.util.LameUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class NewMp3Encoder {
    private FileOutputStream mOutputStream;
    private byte[] mEncodeBuff;
    private boolean isInit = false;

    public NewMp3Encoder(String mp3FilePath) {
        try {
            mOutputStream = new FileOutputStream(mp3FilePath);
            LameUtil.init(44100, 1, 22050, 32, 7);
            // 1 MiB buffer that receives the final frames in flush.
            mEncodeBuff = new byte[1048576];
            isInit = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether the file is open and the encoder ready.
     */
    public boolean isStarted() {
        return isInit;
    }

    public void encode(short[] buffer) {
        if (!isInit || buffer == null || buffer.length == 0) {
            return;
        }
        // Output room is 1.25 × samples + 7200 bytes; 3528 samples give round(11610.5) + 1 = 11612
        // bytes.
        byte[] mp3Buf = new byte[Math.round(buffer.length * 1.25f + 7200f + 0.5f) + 1];
        int encodedSize = LameUtil.encode(buffer, buffer, buffer.length, mp3Buf);
        // A zero or negative result writes nothing.
        if (encodedSize <= 0) {
            return;
        }
        try {
            mOutputStream.write(mp3Buf, 0, encodedSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void flush() {
        if (!isInit) {
            return;
        }
        // The file and the encoder are closed whether or not any frames were left to write.
        final int flushResult = LameUtil.flush(mEncodeBuff);
        if (flushResult > 0) {
            try {
                mOutputStream.write(mEncodeBuff, 0, flushResult);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    mOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                LameUtil.close();
            }
        } else {
            try {
                mOutputStream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            LameUtil.close();
        }
    }
}
