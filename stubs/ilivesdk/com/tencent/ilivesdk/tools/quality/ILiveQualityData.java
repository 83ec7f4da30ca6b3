// Stand-in for Tencent iLiveSDK: com.tencent.ilivesdk.tools.quality.ILiveQualityData (one sample of room statistics).
package com.tencent.ilivesdk.tools.quality;

public class ILiveQualityData {
    private final int sendKbps;
    private final int sendLossRate;
    private final int recvKbps;
    private final int recvLossRate;
    private final int appCPURate;
    private final int sysCPURate;

    /** Loss rates are in hundredths of a percent. */
    public ILiveQualityData(int sendKbps, int sendLossRate, int recvKbps, int recvLossRate,
                            int appCPURate, int sysCPURate) {
        this.sendKbps = sendKbps;
        this.sendLossRate = sendLossRate;
        this.recvKbps = recvKbps;
        this.recvLossRate = recvLossRate;
        this.appCPURate = appCPURate;
        this.sysCPURate = sysCPURate;
    }

    public int getSendKbps() {
        return sendKbps;
    }

    public int getSendLossRate() {
        return sendLossRate;
    }

    public int getRecvKbps() {
        return recvKbps;
    }

    public int getRecvLossRate() {
        return recvLossRate;
    }

    public int getAppCPURate() {
        return appCPURate;
    }

    public int getSysCPURate() {
        return sysCPURate;
    }
}
