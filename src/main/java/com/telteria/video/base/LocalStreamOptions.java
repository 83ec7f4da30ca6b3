/*
 * Immutable capture settings for a local stream, produced only through Builder. The Builder starts
 * with audio and video on, the 480P preset and 15 fps. Both bitrates stay at 0 unless a setter
 * accepts a value inside the fixed limits, and out-of-range values are dropped without error.
 * LocalStream compares instances with equals() to decide whether an existing stream can be reused.
 */
package com.telteria.video.base;

public class LocalStreamOptions {

    /**
     * Example: 50 * 1024 = 51,200 bps, and the upper limit below is 40 times that, 2,048,000 bps.
     */
    public static final int MIN_BITRATE_LIMIT = 50 * 1024;

    public static final int MAX_BITRATE_LIMIT = 50 * 1024 * 40;

    private final Dimension dimension;
    private final int maxBitrateBps;
    private final int maxFps;
    private final int minBitrateBps;
    private final boolean audioEnabled;
    private final boolean videoEnabled;

    public boolean captureAudio() {
        return audioEnabled;
    }

    public boolean captureVideo() {
        return videoEnabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj instanceof LocalStreamOptions) {
            LocalStreamOptions rhs = (LocalStreamOptions) obj;
            // Only the preset's width is compared, not its height, along with fps, the two capture
            // flags and both bitrates; a match lets LocalStream.create() return its existing
            // instance.
            if (getDimension().getWidth() == rhs.getDimension().getWidth()
                    && getMaxFps() == rhs.getMaxFps()
                    && captureAudio() == rhs.captureAudio()
                    && captureVideo() == rhs.captureVideo()
                    && maxBitrateBps == rhs.maxBitrateBps
                    && minBitrateBps == rhs.minBitrateBps) {
                return true;
            }
        }
        return false;
    }

    public Dimension getDimension() {
        return dimension;
    }

    public int getMaxBitrateBps() {
        return maxBitrateBps;
    }

    public int getMaxFps() {
        return maxFps;
    }

    public int getMinBitrateBps() {
        return minBitrateBps;
    }

    /**
     * Copies every builder field by value, so changing the builder after build() does not affect
     * options already built.
     */
    private LocalStreamOptions(Builder builder) {
        this.videoEnabled = builder.videoEnabled;
        this.audioEnabled = builder.audioEnabled;
        this.dimension = builder.dimension;
        this.maxFps = builder.maxFps;

        this.minBitrateBps = builder.minBitrateBps;
        this.maxBitrateBps = builder.maxBitrateBps;
    }


    public static class Builder {

        private boolean videoEnabled = true;
        private boolean audioEnabled = true;

        private Dimension dimension = Dimension.DIMENSION_480P;

        /**
         * These stay 0 unless a range-checked setter accepts a value; 0 is itself below
         * MIN_BITRATE_LIMIT, so it can never be set explicitly.
         */
        private int minBitrateBps;
        private int maxBitrateBps;

        private int maxFps = 15;

        public LocalStreamOptions build() {
            return new LocalStreamOptions(this);
        }

        public Builder captureAudio(boolean audioEnabled) {
            this.audioEnabled = audioEnabled;
            return this;
        }

        public Builder captureVideo(boolean videoEnabled) {
            this.videoEnabled = videoEnabled;
            return this;
        }

        public Builder dimension(Dimension dimension) {
            this.dimension = dimension;
            return this;
        }

        /**
         * 支持手动设置最大码率，但需要在最小码率下限(MIN_BITRATE_LIMIT)~最大码率上限(MAX_BITRATE_LIMIT)之间，否则忽略
         *
         * @param maxBitrateBps 最大码率
         * @return 构造者
         */
        public Builder maxBitrateBps(int maxBitrateBps) {
            // Example: 3,000,000 exceeds 2,048,000 and 40,000 is below 51,200, so both leave the
            // previous value, 0 by default, in place. The minimum and maximum are each checked
            // against the limits, not against each other.
            if (maxBitrateBps < MIN_BITRATE_LIMIT || maxBitrateBps > MAX_BITRATE_LIMIT) {
                return this;
            }
            this.maxBitrateBps = maxBitrateBps;
            return this;
        }

        /**
         * No range check here: any int, including 0 or a negative value, is stored and later
         * passed to VideoContext.setFrameRate() by LocalStream.
         */
        public Builder maxFps(int maxFps) {
            this.maxFps = maxFps;
            return this;
        }

        /**
         * 支持手动设置最小码率，但需要在最小码率下限(MIN_BITRATE_LIMIT)~最大码率上限(MAX_BITRATE_LIMIT)之间，否则忽略
         *
         * @param minBitrateBps 最小码率
         * @return 构造者
         */
        public Builder minBitrateBps(int minBitrateBps) {
            if (minBitrateBps < MIN_BITRATE_LIMIT || minBitrateBps > MAX_BITRATE_LIMIT) {
                return this;
            }
            this.minBitrateBps = minBitrateBps;
            return this;
        }
    }


    /**
     * Fixed width-by-height presets in pixels; LocalStream copies the chosen preset's width and
     * height into VideoContext.
     */
    public enum Dimension {

        DIMENSION_120P(160,120),
        DIMENSION_240P(320,240),
        DIMENSION_360P(480,360),
        DIMENSION_480P(640, 480),
        DIMENSION_720P(1280, 720),
        DIMENSION_1080P(1920, 1080);

        private int width;
        private int height;

        Dimension(int width,int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
