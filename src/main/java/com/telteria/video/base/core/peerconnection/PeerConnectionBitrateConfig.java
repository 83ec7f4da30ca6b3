/*
 * Holds a minimum and maximum bitrate pair, shared through one static instance, starting at
 * 500*1024 maximum and 200*1024 minimum. setMaxAndMinBitrate takes explicit values from the
 * options when they form a valid pair, and otherwise picks a preset pair by the stream's
 * dimension. The getters return whatever the last call left.
 */
package com.telteria.video.base.core.peerconnection;

import com.telteria.video.base.LocalStreamOptions;

public class PeerConnectionBitrateConfig {

    private static final int MIN_BITRATE_120P = 60 * 1024;
    private static final int DEFAULT_MIN_BITRATE = 200 * 1024;
    private static final int MAX_BITRATE_120P = 150 * 1024;
    private static final int MIN_BITRATE_240P = 120 * 1024;
    private static final int MAX_BITRATE_240P = 220 * 1024;
    private static final int MIN_BITRATE_360P = 120 * 1024;
    private static final int MAX_BITRATE_360P = 320 * 1024;
    private static final int MIN_BITRATE_480P = 200 * 1024;
    private static final int MAX_BITRATE_480P = 500 * 1024;
    private static final int MAX_BITRATE_1080P = 1100 * 1024;

    private int maxBitrate;
    private int minBitrate;

    private static final PeerConnectionBitrateConfig instance = new PeerConnectionBitrateConfig();

    public PeerConnectionBitrateConfig() {
        maxBitrate = MAX_BITRATE_480P;
        minBitrate = DEFAULT_MIN_BITRATE;
    }

    public static PeerConnectionBitrateConfig getInstance() {
        return instance;
    }

    public int getMaxBitrate() {
        return maxBitrate;
    }

    public int getMinBitrate() {
        return minBitrate;
    }

    public void setMaxAndMinBitrate(LocalStreamOptions localStreamOptions) {
        // Explicit values win when at least one is nonzero; a missing minimum becomes 50*1024 =
        // 51200 and a missing maximum becomes 2000*1024 = 2048000. Example: minimum 300*1024 with
        // maximum 0 gives 307200 to 2048000 and returns. If the minimum ends up above the maximum,
        // e.g. 600*1024 with 500*1024, the dimension table below is used instead.
        if (localStreamOptions.getMaxBitrateBps() != 0
                || localStreamOptions.getMinBitrateBps() != 0) {
            minBitrate = localStreamOptions.getMinBitrateBps();
            maxBitrate = localStreamOptions.getMaxBitrateBps();
            if (minBitrate == 0) {
                minBitrate = 50 * 1024;
            } else if (maxBitrate == 0) {
                maxBitrate = 2000 * 1024;
            }
            if (minBitrate <= maxBitrate) {
                return;
            }
        }
        // Both 720P and 1080P map to a 1100*1024 = 1126400 maximum; a dimension not listed leaves
        // the fields as they are.
        switch (localStreamOptions.getDimension()) {
            case DIMENSION_120P:
                maxBitrate = MAX_BITRATE_120P;
                minBitrate = MIN_BITRATE_120P;
                break;
            case DIMENSION_240P:
                maxBitrate = MAX_BITRATE_240P;
                minBitrate = MIN_BITRATE_240P;
                break;
            case DIMENSION_360P:
                maxBitrate = MAX_BITRATE_360P;
                minBitrate = MIN_BITRATE_360P;
                break;
            case DIMENSION_480P:
                maxBitrate = MAX_BITRATE_480P;
                minBitrate = DEFAULT_MIN_BITRATE;
                break;
            case DIMENSION_720P:
                maxBitrate = MAX_BITRATE_1080P;
                minBitrate = DEFAULT_MIN_BITRATE;
                break;
            case DIMENSION_1080P:
                maxBitrate = MAX_BITRATE_1080P;
                minBitrate = DEFAULT_MIN_BITRATE;
                break;
            default:
                break;
        }
    }
}
