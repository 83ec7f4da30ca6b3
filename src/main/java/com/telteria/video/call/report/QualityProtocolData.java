package com.telteria.video.call.report;

import java.math.BigInteger;

/**
 * The call quality sampled from the peer connection stats.
 */
public class QualityProtocolData {

    /** Round trip time in ms. */
    public int rtt;

    public BigInteger transferOut = BigInteger.ZERO;

    public BigInteger transferIn = BigInteger.ZERO;

    /** Kbit/s over the last stats interval. */
    public int bitRateRecv;

    public int bitRateSent;

    /** "width*height". */
    public String resolutionRecv = "0*0";

    public String resolutionSent = "0*0";

    public int frameRateRecv;

    public int frameRateSent;

    /** Jitter in ms. */
    public int jitterAudio;

    public int jitterVideo;

    /** Lost/received packets, as a decimal string. */
    public String packetLossAudio = "0";

    public String packetLossVideo = "0";

    /** 1 direct, 2 relayed. */
    public int connType;
}
