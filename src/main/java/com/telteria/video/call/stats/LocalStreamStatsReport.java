/*
 * Immutable snapshot of local sending statistics, filled through the nested Builder and fixed by
 * build(). TelteriaStatsHelper sets the builder from WebRTC stats, and any value it does not set
 * keeps the builder default.
 */
package com.telteria.video.call.stats;

import java.math.BigInteger;

/**
 * 本地流统计信息.
 */
public class LocalStreamStatsReport {

    /**
     * Cumulative byte count of the succeeded, writable candidate pair, not a per-sample delta.
     */
    private final BigInteger bytesSent;

    private final int fps;

    /**
     * Bytes sent since the previous sample, times 8, divided by 2048. See TelteriaStatsHelper.
     */
    private final int bitsSentRate;

    private final long width;

    private final long height;

    /**
     * WebRTC candidate type such as host, srflx or relay; "unknow" when none was set.
     */
    private final String localCandidateType;

    public int getBitsSentRate() {
        return bitsSentRate;
    }

    /**
     * 获得发送的总字节数.
     * @return 发送的总字节数
     */
    public BigInteger getBytesSent() {
        return bytesSent;
    }

    /**
     * 获得视频帧率.
     * @return 视频帧率
     */
    public int getFps() {
        return fps;
    }

    /**
     * 获得视频帧高度.
     * @return 视频帧高度
     */
    public long getHeight() {
        return height;
    }

    public String getLocalCandidateType() {
        return localCandidateType;
    }

    /**
     * 获得视频帧宽度.
     * @return 视频帧宽度
     */
    public long getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return "LocalStreamStatsReport{" +
                "bytesSent=" + bytesSent +
                ", fps=" + fps +
                ", bitsSentRate=" + bitsSentRate +
                ", width=" + width +
                ", height=" + height +
                ", localCandidateType='" + localCandidateType + '\'' +
                '}';
    }

    /**
     * Copies every builder field, so later builder changes do not affect a report that is already
     * built.
     */
    private LocalStreamStatsReport(Builder builder) {
        this.bitsSentRate = builder.bitsSentRate;
        this.bytesSent = builder.bytesSent;
        this.fps = builder.fps;
        this.width = builder.width;
        this.height = builder.height;
        this.localCandidateType = builder.localCandidateType;
    }

    public static class Builder {

        private BigInteger bytesSent = new BigInteger("0");

        /**
         * Default of 15 remains when no local video track stats were seen.
         */
        private int fps = 15;

        private int bitsSentRate = 0;

        /**
         * A width and height of 0 mean that no frame size was reported.
         */
        private long width = 0;

        private long height = 0;

        /**
         * Kept when no local candidate matched the succeeded pair's localCandidateId.
         */
        private String localCandidateType = "unknow";

        public Builder setBitsSentRate(int bitsSentRate) {
            this.bitsSentRate = bitsSentRate;
            return this;
        }

        public Builder setBytesSent(BigInteger bytesSent) {
            this.bytesSent = bytesSent;
            return this;
        }

        public Builder setFps(int fps) {
            this.fps = fps;
            return this;
        }

        public Builder setHeight(long height) {
            this.height = height;
            return this;
        }

        public Builder setLocalCandidateType(String localCandidateType) {
            this.localCandidateType = localCandidateType;
            return this;
        }

        public Builder setWidth(long width) {
            this.width = width;
            return this;
        }

        /**
         * Each call makes a new report from the current builder values, so one builder can produce
         * several reports.
         */
        public LocalStreamStatsReport build() {
            LocalStreamStatsReport localStreamStatsReport = new LocalStreamStatsReport(this);
            return localStreamStatsReport;
        }
    }
}
