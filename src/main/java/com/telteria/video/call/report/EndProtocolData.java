package com.telteria.video.call.report;

import java.math.BigInteger;

/**
 * The report sent when a conversation ends.
 */
public class EndProtocolData {

    /** 1 ended normally, 2 ICE failed. */
    public int status;

    /** Seconds from accept to the end. */
    public long duration;

    public BigInteger transferOut = BigInteger.ZERO;

    public BigInteger transferIn = BigInteger.ZERO;

    /** 1 direct, 2 relayed. */
    public int connType;
}
