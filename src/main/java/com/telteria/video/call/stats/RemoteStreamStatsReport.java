/*
 * Immutable snapshot of receive-side statistics for one remote user, built through the nested
 * Builder. Fields not set on the builder keep its defaults: a null user ID, zero bytes, rate,
 * delay and size, 15 fps and the "unknow" candidate type.
 */
package com.telteria.video.call.stats;

import java.math.BigInteger;

/**
 * 远端流统计信息.
 */
public class RemoteStreamStatsReport {

    private final String userId;

    /**
     * Cumulative bytes received on the succeeded, writable candidate pair.
     */
    private final BigInteger bytesReceived;

    private final int fps;

    /**
     * Derived from the pair's currentRoundTripTime in seconds, times 1000 and truncated, so 0.0857
     * gives 85.
     */
    private final int delay;

    /**
     * Received-byte delta since the previous sample, times 8, divided by 2048 with integer
     * division; for example, 256000 new bytes give 1000.
     */
    private final int bitsReceivedRate;

    /**
     * Remote video frame size; 0 when the track reported none.
     */
    private final long width;

    private final long height;

    /**
     * Candidate type of the remote side of the succeeded pair; "unknow" when no candidate matched.
     */
    private final String remoteCandidateType;

    public int getBitsReceivedRate() {
        return bitsReceivedRate;
    }

    public BigInteger getBytesReceived() {
        return bytesReceived;
    }

    /**
     * 获得收流延迟，单位为ms.
     * @return 收流延迟
     */
    public int getDelay() {
        return delay;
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

    public String getRemoteCandidateType() {
        return remoteCandidateType;
    }

    /**
     * 获得流对应用户ID.
     * @return 流对应用户ID
     */
    public String getUserId() {
        return userId;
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
        return "RemoteStreamStatsReport{" +
                "userId='" + userId + '\'' +
                ", bytesReceived=" + bytesReceived +
                ", bitsReceivedRate=" + bitsReceivedRate +
                ", fps=" + fps +
                ", delay=" + delay +
                ", width=" + width +
                ", height=" + height +
                ", remoteCandidateType='" + remoteCandidateType + '\'' +
                '}';
    }

    /**
     * Copies all builder fields; userId may be null if setUserId was never called.
     */
    private RemoteStreamStatsReport(Builder builder) {
        this.userId = builder.userId;
        this.bytesReceived = builder.bytesReceived;
        this.bitsReceivedRate = builder.bitsReceivedRate;
        this.fps = builder.fps;
        this.delay = builder.delay;
        this.width = builder.width;
        this.height = builder.height;
        this.remoteCandidateType = builder.remoteCandidateType;
    }

    public static class Builder {

        /**
         * No default; convertToStatsReport always sets it first.
         */
        private String userId;

        private BigInteger bytesReceived = new BigInteger("0");

        /**
         * Stays 15 when no remote video track stats arrive.
         */
        private int fps = 15;

        private int delay = 0;

        private int bitsReceivedRate = 0;

        private long width = 0;

        private long height = 0;

        private String remoteCandidateType = "unknow";

        public Builder setBitsReceivedRate(int bitsReceivedRate) {
            this.bitsReceivedRate = bitsReceivedRate;
            return this;
        }

        public Builder setBytesReceived(BigInteger bytesReceived) {
            this.bytesReceived = bytesReceived;
            return this;
        }

        public Builder setDelay(int delay) {
            this.delay = delay;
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

        public Builder setRemoteCandidateType(String remoteCandidateType) {
            this.remoteCandidateType = remoteCandidateType;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setWidth(long width) {
            this.width = width;
            return this;
        }

        /**
         * Builds a fresh report on each call, and the builder keeps its values.
         */
        public RemoteStreamStatsReport build() {
            RemoteStreamStatsReport remoteStreamStatsReport = new RemoteStreamStatsReport(this);
            return remoteStreamStatsReport;
        }
    }
}
