/*
 * Turns one WebRTC stats report into values on the local and remote report builders and into a
 * QualityProtocolData that is handed to ReportDataManager. All state is static and carries over
 * between calls: the previous byte and frame totals used for deltas, whether a succeeded writable
 * candidate pair has been seen, and the quality record itself. Each call first finds the
 * succeeded, writable candidate pair, then walks all stats entries filling values by type, and
 * finally reports the connection type and the quality record. reset() must run before a new
 * session so that deltas do not span two sessions, and none of this state is synchronized.
 */
package com.telteria.video.call.stats;

import com.telteria.video.base.util.LogUtil;
import com.telteria.video.base.util.logging.LogWrapper;
import com.telteria.video.call.report.QualityProtocolData;
import com.telteria.video.call.report.ReportDataManager;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.Map;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;

/**
 * SDK stats统计信息提取的帮助类.
 * 帮助类中报错过程中使用的数据结构为私有，不提供访问接口
 */
public class TelteriaStatsHelper {

    private static LogWrapper logger = LogUtil.getLogWrapper(TelteriaStatsHelper.class
            .getSimpleName());

    private static long statsTimestamp = 0;

    private static long statsSampleCount = 0;

    /**
     * Byte totals from the previous call, subtracted to get per-sample rates; they are 0 after
     * reset, so the first sample's rate covers all bytes counted so far.
     */
    private static BigInteger lastBytesSent = new BigInteger("0");

    private static BigInteger lastBytesReceived = new BigInteger("0");

    private static String lastLocalCandidateId = "";

    private static String lastRemoteCandidateId = "";

    // 本地编码时候帧数，用于计算本地发送帧率
    private static long lastFramesSent = 0;

    // 远端解码后帧数，用于计算本端远端接收帧率
    private static long lastFramesReceived = 0;

    // 是否已出现连接成功且可写的candidate pair
    private static boolean hasSucceededPair = false;

    /**
     * Quality record reused across calls; a field not refreshed in a call, such as packet loss
     * when no packets arrived, keeps its previous value until reset() replaces the whole record.
     */
    private static QualityProtocolData qualityData = new QualityProtocolData();

    /**
     * 拼装原始stats信息返回到LocalStreamStatsReport和RemoteStreamStatsReport中.
     */
    public static void convertToStatsReport(RTCStatsReport report, String remoteUserId,
                                            LocalStreamStatsReport.Builder localStreamStatsReportBuilder,
                                            RemoteStreamStatsReport.Builder remoteStreamStatsReportBuilder) {

        // Set before any early return, so the user ID is present even when the method exits early.
        remoteStreamStatsReportBuilder.setUserId(remoteUserId);

        // IDs of the succeeded, writable pair's candidates, used to pick out the matching
        // candidate entries; they stay empty when no such pair exists.
        String localCandidateId = "";
        String remoteCandidateId = "";

        // Decides the connection type reported at the end: "relay" gives 2, and anything else,
        // including empty, gives 1.
        String localCandidateType = "";

        Collection<RTCStats> stats = report.getStatsMap().values();
        // The first pass finds the pair, so candidate entries can be matched whatever order the
        // map yields them in; when there are several such pairs, the last one visited wins.
        for (RTCStats pairInfo : stats) {
            Map<String, Object> pairMembers = pairInfo.getMembers();
            if ("candidate-pair".equals(pairInfo.getType())
                    && "succeeded".equals(pairMembers.get("state"))
                    && Boolean.TRUE.equals(pairMembers.get("writable"))) {
                hasSucceededPair = true;
                localCandidateId = pairMembers.get("localCandidateId").toString();
                remoteCandidateId = pairMembers.get("remoteCandidateId").toString();
            }
        }
        for (RTCStats statsInfo : stats) {
            String statsType = statsInfo.getType();
            String memberKey = "";
            // Maps each known type to the same key; any other type leaves the key empty and
            // reaches default, so the entry is skipped.
            switch (statsType) {
                case "candidate-pair":
                    memberKey = "candidate-pair";
                    break;
                case "local-candidate":
                    memberKey = "local-candidate";
                    break;
                case "remote-candidate":
                    memberKey = "remote-candidate";
                    break;
                case "track":
                    memberKey = "track";
                    break;
                case "inbound-rtp":
                    memberKey = "inbound-rtp";
                    break;
                default:
                    break;
            }

            switch (memberKey) {
                case "candidate-pair":
                    Map<String, Object> candidatePairmembers = statsInfo.getMembers();
                    // Same succeeded-and-writable test as the first pass; all other pairs are
                    // ignored.
                    if (candidatePairmembers.get("state") != null
                            && "succeeded".equals(candidatePairmembers.get("state"))
                            && candidatePairmembers.get("writable") != null
                            && true == (Boolean) candidatePairmembers.get("writable")) {
                        if (!hasSucceededPair) {
                            hasSucceededPair = true;
                        }
                        // 获取数据
                        localCandidateId = candidatePairmembers.get("localCandidateId").toString();
                        remoteCandidateId = candidatePairmembers.get("remoteCandidateId").toString();

                        // Missing byte counters count as 0.
                        BigInteger bytesSent = (BigInteger) candidatePairmembers.get("bytesSent");
                        if (bytesSent == null) {
                            bytesSent = new BigInteger("0");
                        }
                        localStreamStatsReportBuilder.setBytesSent(bytesSent);
                        BigInteger bytesReceived = (BigInteger) candidatePairmembers
                                .get("bytesReceived");
                        if (bytesReceived == null) {
                            bytesReceived = new BigInteger("0");
                        }
                        remoteStreamStatsReportBuilder.setBytesReceived(bytesReceived);

                        // currentRoundTripTime is in seconds; it is multiplied by 1000 and
                        // truncated, so 0.1234 becomes 123.
                        int delay = Double.valueOf(
                                (Double) candidatePairmembers.get("currentRoundTripTime") * 1000)
                                .intValue();
                        remoteStreamStatsReportBuilder.setDelay(delay);

                        // Delta since the previous call, times 8, divided by 2048 with integer
                        // division: 512000 new bytes give 2000, and a total below the previous one
                        // gives a negative value.
                        int bitsSentRate = bytesSent.subtract(lastBytesSent)
                                .multiply(new BigInteger("8")).divide(new BigInteger("2048"))
                                .intValue();
                        int bitsReceivedRate = bytesReceived.subtract(lastBytesReceived)
                                .multiply(new BigInteger("8")).divide(new BigInteger("2048"))
                                .intValue();
                        // 需要算出速率
                        localStreamStatsReportBuilder.setBitsSentRate(bitsSentRate);

                        // 需要算出速率
                        remoteStreamStatsReportBuilder.setBitsReceivedRate(bitsReceivedRate);

                        // Stored only after both rates are computed, so the next call measures
                        // from this sample.
                        lastBytesSent = bytesSent;
                        lastBytesReceived = bytesReceived;

                        qualityData.rtt = Double.valueOf(
                                (Double) candidatePairmembers.get("currentRoundTripTime") * 1000)
                                .intValue();
                        // The quality record keeps the cumulative totals together with the rates
                        // computed above.
                        qualityData.transferOut = bytesSent;
                        qualityData.transferIn = bytesReceived;

                        qualityData.bitRateRecv = bitsReceivedRate;
                        qualityData.bitRateSent = bitsSentRate;
                    }
                    break;
                case "local-candidate":
                    // This return leaves the whole method, not just this case, so neither
                    // setConnType nor setSecondData runs for this report; it happens only while no
                    // succeeded, writable pair has been seen since reset.
                    if (!hasSucceededPair) {
                        // 此时，只能说明找到了pair，但是还没连接成功
                        return;
                    }
                    Map<String, Object> localCandidatemembers = statsInfo.getMembers();
                    // Only the candidate belonging to the succeeded pair counts; other gathered
                    // candidates are skipped.
                    if (localCandidateId.equals(statsInfo.getId())
                            && localCandidatemembers.get("candidateType") != null) {
                        localCandidateType = localCandidatemembers.get("candidateType").toString();
                        localStreamStatsReportBuilder
                                .setLocalCandidateType(
                                localCandidatemembers.get("candidateType").toString());
                    }
                    break;
                case "remote-candidate":
                    if (!hasSucceededPair) {
                        // 此时，只能说明找到了pair，但是还没连接成功
                        return;
                    }
                    Map<String, Object> remoteCandidatemembers = statsInfo.getMembers();
                    if (remoteCandidateId.equals(statsInfo.getId())
                            && remoteCandidatemembers.get("candidateType") != null) {
                        remoteStreamStatsReportBuilder
                                .setRemoteCandidateType(
                                remoteCandidatemembers.get("candidateType").toString());
                    }
                    break;
                case "track":
                    if (!hasSucceededPair) {
                        // 此时，只能说明找到了pair，但是还没连接成功
                        return;
                    }
                    Map<String, Object> trackmembers = statsInfo.getMembers();
                    // remoteSource true marks a received track; only video tracks on either side
                    // are used, and audio tracks are skipped.
                    if (true == (Boolean) trackmembers.get("remoteSource")) {

                        if ("video".equals(trackmembers.get("kind"))) {

                            if (trackmembers.get("frameHeight") != null
                                    && trackmembers.get("frameWidth") != null) {
                                remoteStreamStatsReportBuilder
                                        .setHeight((Long) trackmembers.get("frameHeight"));
                                remoteStreamStatsReportBuilder
                                        .setWidth((Long) trackmembers.get("frameWidth"));

                                // Written as width*height, for example 640*480.
                                qualityData.resolutionRecv = (Long) trackmembers.get("frameWidth") +
                                        "*" + (Long) trackmembers.get("frameHeight");
                            }
                            else {
                                remoteStreamStatsReportBuilder.setHeight(0);
                                remoteStreamStatsReportBuilder.setWidth(0);
                                qualityData.resolutionRecv = "0*0";
                            }

                            // remote track
                            long frameSum = (Long) trackmembers.get("framesReceived");
                            // Frame-count delta halved with integer division, so 1200 now and 1140
                            // before give 30; the first call after reset uses the full count.
                            int fps = (int) ((frameSum - lastFramesReceived) / 2);
                            remoteStreamStatsReportBuilder.setFps(fps);

                            qualityData.frameRateRecv = fps;

                            lastFramesReceived = frameSum;

                        }

                    }
                    else {

                        // Local video: unlike the remote branch, a missing frame size leaves the
                        // builder's size and resolutionSent unchanged instead of zeroing them.
                        if ("video".equals(trackmembers.get("kind"))) {

                            // local track
                            if (trackmembers.get("frameHeight") != null
                                    && trackmembers.get("frameWidth") != null) {
                            localStreamStatsReportBuilder
                                    .setHeight((Long) trackmembers.get("frameHeight"));
                            localStreamStatsReportBuilder
                                    .setWidth((Long) trackmembers.get("frameWidth"));

                            qualityData.resolutionSent = (Long) trackmembers.get("frameWidth") + "*"
                                    + (Long) trackmembers.get("frameHeight");
                            }

                            long frameSum = (Long) trackmembers.get("framesSent");

                            // Same halving as for received frames, but using framesSent.
                            int fps = (int) ((frameSum - lastFramesSent) / 2);
                            localStreamStatsReportBuilder.setFps(fps);

                            qualityData.frameRateSent = fps;

                            lastFramesSent = frameSum;

                        }
                    }
                    break;
                case "inbound-rtp":
                    if (!hasSucceededPair) {
                        // 此时，只能说明找到了pair，但是还没连接成功
                        return;
                    }
                    Map<String, Object> inboundRtpmembers = statsInfo.getMembers();
                    // Anything that is not audio is counted as video loss.
                    if ("audio".equals(inboundRtpmembers.get("mediaType"))) {

                        double jitter = (Double) inboundRtpmembers.get("jitter");
                        // jitter is in seconds and is stored as whole milliseconds, so 0.0125
                        // becomes 12.
                        qualityData.jitterAudio = (int) (jitter * 1000);

                        Long packetsReceived = (Long) inboundRtpmembers.get("packetsReceived");
                        Long packetsLost = (Long) inboundRtpmembers.get("packetsLost");

                        // Loss ratio is lost divided by received, rounded half-up to 4 decimals,
                        // so 3 and 1200 give 0.0025; with 0 received, the previous value is kept
                        // and no division happens.
                        if (packetsReceived != 0) {
                            qualityData.packetLossAudio =
                                    String.valueOf(new BigDecimal(packetsLost)
                                    .divide(new BigDecimal(packetsReceived), 4,
                                    RoundingMode.HALF_UP));
                        }

                    }
                    else {

                        Long packetsReceived = (Long) inboundRtpmembers.get("packetsReceived");
                        Long packetsLost = (Long) inboundRtpmembers.get("packetsLost");

                        if (packetsReceived != 0) {
                            qualityData.packetLossVideo =
                                    String.valueOf(new BigDecimal(packetsLost)
                                    .divide(new BigDecimal(packetsReceived), 4,
                                    RoundingMode.HALF_UP));
                        }

                    }
                    break;

                default:
                    break;
            }
        }

        // Reached only when no early return fired during the loop.
        if ("relay".equals(localCandidateType)) {
            ReportDataManager.setConnType(2);
        }
        else {
            ReportDataManager.setConnType(1);
        }
        // Passes the shared qualityData instance that later calls keep updating.
        ReportDataManager.setSecondData(qualityData);

    }

    /**
     * 重置统计状态.
     */
    public static void reset() {
        // Clears every counter and flag, so the next convertToStatsReport starts its deltas from
        // zero and again waits for a succeeded pair.
        statsTimestamp = 0;
        statsSampleCount = 0;
        lastLocalCandidateId = "";
        lastRemoteCandidateId = "";
        lastFramesSent = 0;
        lastFramesReceived = 0;
        lastBytesReceived = new BigInteger("0");
        lastBytesSent = new BigInteger("0");
        hasSucceededPair = false;

        qualityData = new QualityProtocolData();
    }

}
