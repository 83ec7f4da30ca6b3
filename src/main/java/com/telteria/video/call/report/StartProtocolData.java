package com.telteria.video.call.report;

/**
 * The report sent once the remote stream arrives: how long connecting took and with what preset.
 */
public class StartProtocolData {

    /** Milliseconds from accept to the remote stream. */
    public int connTime;

    public String pop = "";

    /** 1 direct, 2 relayed. */
    public int connType;

    /** "width*height" of the local capture preset. */
    public String presetResolution = "";

    public int presetFrameRate;
}
