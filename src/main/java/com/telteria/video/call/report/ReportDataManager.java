/*
 * Keeps one call's timing and connection data in static fields and turns it into start and end
 * report payloads, while storing and retrieving report records through the DatabaseHelper
 * singleton. Callers fill the fields through the setters during a call, then read the derived
 * StartProtocolData and EndProtocolData. resetData clears the per-call fields between calls.
 * Stored reports are looked up by url and body, which also key retry-count updates and deletion.
 */
package com.telteria.video.call.report;

import com.telteria.video.base.core.VideoContext;
import com.telteria.video.call.database.DatabaseHelper;
import com.telteria.video.call.database.DatabaseReportInfo;

import java.math.BigInteger;
import java.util.List;

import org.json.JSONObject;

public class ReportDataManager {

    private static long acceptTime;

    private static long streamReceivedTime;

    private static int connType;

    private static long conversationEndTime;

    /**
     * Copied as-is into every end payload, and resetData does not reset it.
     */
    public static int status = 1;

    private static boolean reportEnabled = true;

    private static QualityProtocolData secondData;

    /**
     * Within this class only resetData writes this flag, clearing it to false.
     */
    public static boolean connTypeSetted;

    public static void deleteReportData(String url, String body) {
        DatabaseHelper.getInstance().deleteReportData(url, body);
    }

    public static List<DatabaseReportInfo> getAllFailedData() {
        return DatabaseHelper.getInstance().getFailedJsonObject();
    }

    public static EndProtocolData getEndProtocolData() {
        EndProtocolData endProtocolData = new EndProtocolData();
        // Integer division truncates, so acceptTime 1000 and end time 65500 give 64.
        long duration = (conversationEndTime - acceptTime) / 1000;
        endProtocolData.duration = duration;
        endProtocolData.status = status;
        endProtocolData.connType = connType;
        // A local copy lets the null check and both reads use the same reference.
        QualityProtocolData current = secondData;
        if (current != null) {
            endProtocolData.transferIn = current.transferIn;
            endProtocolData.transferOut = current.transferOut;
        } else {

            // Without a quality sample, both transfer totals are reported as zero.
            endProtocolData.transferIn = new BigInteger("0");
            endProtocolData.transferOut = new BigInteger("0");

        }

        return endProtocolData;
    }

    public static DatabaseReportInfo getReportData(String url, String body) {
        DatabaseReportInfo reportInfo = DatabaseHelper.getInstance().getSaveReportData(url, body);
        return reportInfo;
    }

    public static QualityProtocolData getSecondData() {
        return secondData;
    }

    public static StartProtocolData getStartProtocolData() {
        StartProtocolData startProtocolData = new StartProtocolData();
        // For example, accept 5000 and received 5800 give 800; while streamReceivedTime is still
        // 0, the result is minus acceptTime.
        startProtocolData.connTime = (int) (streamReceivedTime - acceptTime);
        startProtocolData.connType = connType;
        startProtocolData.pop = "";
        startProtocolData.presetFrameRate = VideoContext.getInstance().getFrameRate();
        // Width and height are joined with an asterisk, for example 1280*720.
        startProtocolData.presetResolution = VideoContext.getInstance().getWidth() + "*" + VideoContext.getInstance().getHeight();
        return startProtocolData;

    }

    /**
     * status and reportEnabled are left unchanged.
     */
    public static void resetData() {
        secondData = null;
        acceptTime = 0;
        streamReceivedTime = 0;
        connType = 0;
        conversationEndTime = 0;
        connTypeSetted = false;
    }


    public static void saveReportData(String url, JSONObject reportData, String body) {
        DatabaseHelper.getInstance().saveReportData(url, reportData, body);
    }

    public static void setAcceptTime(long time) {
        acceptTime = time;
    }

    public static void setConnType(int type) {

        connType = type;
    }

    public static void setConversationEndTimeStamp(long timeStamp) {

        conversationEndTime = timeStamp;
    }

    public static void setSecondData(QualityProtocolData data) {
        // The sample takes whatever connType is current, so setConnType must come first; a null
        // data throws here.
        data.connType = connType;
        secondData = data;
    }

    public static void setShouldReport(boolean b) {
        reportEnabled = b;
    }

    public static void setStreamReceivedTimeStamp(long timeStamp) {
        streamReceivedTime = timeStamp;
    }


    public static boolean shouldReport() {
        return reportEnabled;
    }

    public static void updateCount(String url, String body, int count) {
        DatabaseHelper.getInstance().updateReportRetryTime(url, body, count);
    }
}
