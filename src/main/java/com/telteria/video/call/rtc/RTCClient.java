/*
 * Drives the signaling side of a video call over one socket. Outgoing call-control, SDP, ICE and
 * report messages are built as JSON objects with type, cid, to and msg fields. Incoming JSON text
 * is dispatched by its type field to handlers that notify SignalingEvents or CallingEvents. Every
 * outgoing message except the connect request goes through sendMessage, which queues it in
 * restoreMessages until a successful connack sets connected and flushes the queue; the same
 * connack supplies the iceServers array that call and handleCallResponse reuse. The restartId
 * field ties an ICE-restart offer to its answer, and start, end and device reports are stored
 * through ReportDataManager, resent by sendAllCachedReportData and deleted when the matching ack
 * arrives.
 */
package com.telteria.video.call.rtc;

import android.text.TextUtils;

import com.telteria.video.base.core.VideoContext;
import com.telteria.video.base.util.ConvertToJsonUtil;
import com.telteria.video.base.util.LogUtil;
import com.telteria.video.base.util.logging.LogWrapper;
import com.telteria.video.call.CallStatus;
import com.telteria.video.call.database.DatabaseReportInfo;
import com.telteria.video.call.platform.ClientInfoConfig;
import com.telteria.video.call.platform.DeviceInfoManager;
import com.telteria.video.call.platform.NetWorkManager;
import com.telteria.video.call.report.EndProtocolData;
import com.telteria.video.call.report.QualityProtocolData;
import com.telteria.video.call.report.ReportDataManager;
import com.telteria.video.call.report.StartProtocolData;
import com.telteria.video.call.utilities.IdGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

/**
 * <p>
 * <strong>RTCClient 是对 WebRTC 技术拨号连接主要流程的封装，包括拨号、发送拨出、接听、拒绝、
 * 挂断、忙碌、提议交换信息、应答交换信息等消息。 </strong>
 *
 * <p>
 * 定义一些基本方法来发送信令信息以及连接信令服务器。
 */
public class RTCClient {
    private LogWrapper logger = LogUtil.getLogWrapper(RTCClient.class
            .getSimpleName());

    /**
     * Receiver for call responses, SDP, candidates, bye and ICE restart. When it is null, the
     * handlers for those messages return without parsing anything.
     */
    private SignalingEvents signalingEvents;
    /**
     * Receiver for incoming calls and token errors; handleCall returns early when it is null.
     */
    private CallingEvents callingEvents;
    /**
     * Id of the ICE-restart offer this side sent last. Only sendOfferSdp with restart true sets
     * it, and call, accept, bye and an incoming bye clear it. handleRemoteDescription drops an
     * answer whose restartId does not match it.
     */
    private String restartId;

    /**
     * Starts empty and is replaced by the array in a connack. call sends it as it is, so a call
     * queued before the connack carries the empty array until flushRestoreMessages puts in the
     * current one.
     */
    private JSONArray iceServers = new JSONArray();

    /**
     * Outgoing messages built before the server has acknowledged the connect request. They are
     * sent, in order, once the server acknowledges it.
     */
    private List<String> restoreMessages = new ArrayList<String>();
    /**
     * Volatile because socket callbacks write it while other threads read it in sendMessage. It is
     * true only between a successful connack and the next close; while it is false, sendMessage
     * queues instead of writing.
     */
    private volatile boolean connected = false;

    /**
     * Socket callbacks. This field must stay declared above socket, because instance fields
     * initialize in textual order and the socket is constructed with this object.
     */
    private final TelteriaSocketEvents socketEvents = new TelteriaSocketEvents() {

        @Override
        public void onOpen() {
            // connected stays false until the connack, so other messages keep queueing. The
            // connect request itself is written to the socket directly.
            sendConnectRequest();
        }

        @Override
        public void onMessage(String text) {
            logger.debug("Text message received : %s. ", text);
            // json
            if (!text.trim().startsWith("{")) {
                // 不是 json
                return;
            }
            // Only text starting with a brace, after trimming, gets this far. A parse failure or a
            // missing type key leaves type null, and the message is then dropped.
            String type = null;
            JSONObject object = null;
            try {
                object = new JSONObject(text);
                type = object.getString("type");
            } catch (JSONException e) {
                logger.error("Error while parsing json. Text is : " + text, e);
            }

            if (type == null) {
                return;
            }
            // Unknown types fall to default and are ignored. The three report acks share one
            // handler, which derives the stored report type from the ack name.
            switch (type) {
                case "accept":
                case "reject":
                case "busy":
                    handleCallResponse(type, object);
                    break;
                case "connack":
                    handleConnectResponse(object);
                    break;
                case "offer":
                case "answer":
                    handleRemoteDescription(type, object);
                    break;
                case "candidate":
                    handleRemoteIceCandidate(object);
                    break;
                case "candidate-remove":
                    handleRemovedIceCandidates(object);
                    break;
                case "bye":
                    handleBye(object);
                    break;
                case "restartice":
                    handleRestartIce(object);
                    break;
                case "call":
                    handleCall(object);
                    break;
                // 上报的应答
                case "startack":
                case "endack":
                case "deviceack":
                    handleReportAck(object);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClose() {
            // After a close, every later message queues in restoreMessages until the next connack,
            // which comes only after onOpen sends a new connect request.
            connected = false;
        }
    };

    /**
     * sendConnectRequest writes to this socket directly; every other message reaches it only
     * through sendMessage.
     */
    private final TelteriaSocket socket = new TelteriaSocket(socketEvents);

    /**
     * 连接到信令服务器。
     */
    public void connect() {
        socket.connect();
    }

    /**
     * 断开连接。
     */
    public void disconnect() {
        socket.disconnect();
    }

    /**
     * 需要重新连接服务器。
     */
    public void notifyTokenChanged() {
        // Clears the flag that a connack with an invalid or expired token sets, then reconnects so
        // that onOpen sends a connect request with the token VideoContext holds now.
        socket.setForceDontReconnect(false);
        socket.disconnect();
        socket.connect();
    }

    /**
     * 来电应答接听。
     */
    public void accept(String to, String callId,
                       Map<String, String> attributes) {
        // Accepting starts a fresh negotiation, so the restart id of any earlier offer is dropped
        // and an answer carrying it is no longer accepted.
        restartId = null;
        // The accept time is recorded before the message is built, so it is kept even if building
        // the JSON fails.
        ReportDataManager.setAcceptTime(System.currentTimeMillis());
        JSONObject object = new JSONObject();
        try {
            object.put("type", "accept");
            object.put("cid", callId);
            object.put("to", to);
            JSONObject msg = new JSONObject();
            msg.put("attributes", ConvertToJsonUtil.convertToJson(attributes));
            object.put("msg", msg);
            sendMessage(object.toString());
        } catch (JSONException e) {
            logger.error("", e);
        }
    }

    /**
     * 来电应答忙碌。
     */
    public void busy(String to, String callId) {
        sendTypedMessage(to, callId, "busy");
    }

    /**
     * 来电应答挂断。
     */
    public void bye(String to, String callId) {
        // Cleared so that a restart answer arriving after hang-up finds restartId null and is
        // dropped by handleRemoteDescription.
        restartId = null;
        sendTypedMessage(to, callId, "bye");
    }

    /**
     * 拨出。自己主动拨出。
     */
    public void call(String to, String preferredVideoCodec, String callId,
                     Map<String, String> attributes) {
        restartId = null;
        JSONObject object = new JSONObject();
        try {
            object.put("type", "call");
            object.put("cid", callId);
            object.put("to", to);
            JSONObject msg = new JSONObject();
            // The current iceServers array goes to the callee. If the client is not yet connected
            // it may still be empty, and flushRestoreMessages replaces it when the connack
            // arrives.
            msg.put("iceServers", iceServers);
            // The preferred codec travels under the key data, the same key handleCall reads into
            // its data value.
            msg.put("data", preferredVideoCodec);
            msg.put("attributes", ConvertToJsonUtil.convertToJson(attributes));
            object.put("msg", msg);
            sendMessage(object.toString());
        } catch (JSONException e) {
            logger.error("", e);
        }
    }

    /**
     * Drops every queued message without sending it; flushRestoreMessages also ends with this
     * call.
     */
    public void clearRestoreMessages() {
        restoreMessages.clear();
    }

    /**
     * 应答来电拒绝。
     */
    public void reject(String to, String callId) {
        sendTypedMessage(to, callId, "reject");
    }

    /**
     * 客户端信息上报。
     */
    public void reportDeviceProtocolData(String callId, int role) {
        // When ReportDataManager says not to report, nothing is built, stored or resent.
        if (!ReportDataManager.shouldReport()) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("type", "device");
            object.put("cid", callId);
            JSONObject msg = new JSONObject();
            msg.put("role", role);
            msg.put("did", DeviceInfoManager.getUniqueId());
            msg.put("model", DeviceInfoManager.getModel());
            msg.put("os", DeviceInfoManager.getOS());
            msg.put("sdk", "android-2.4.3");
            msg.put("brand", DeviceInfoManager.getBrand());
            msg.put("net", NetWorkManager.getNetWorkType(VideoContext
                    .getInstance().getAndroidContext()));
            // The report is never passed to sendMessage here. It is stored, and it reaches the
            // socket only if getAllFailedData returns it inside sendAllCachedReportData, which
            // also resends older stored reports.
            object.put("msg", msg);
            // 保存在数据库
            ReportDataManager.saveReportData(callId, object, "device");
            // 发送所有未发送的信息
            sendAllCachedReportData();
        } catch (JSONException e) {
            logger.error("", e);
        }
    }

    /**
     * 通话结束信息上报。
     */
    public void reportEndProtocalData(String callId, int role,
                                      EndProtocolData data) {
        // Same store-then-resend path as the device report. handleReportAck deletes the stored
        // copy when an endack with code 0 arrives.
        if (!ReportDataManager.shouldReport()) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("type", "end");
            object.put("cid", callId);
            JSONObject msg = new JSONObject();
            msg.put("role", role);
            // data is dereferenced without a check, so a null data throws NullPointerException,
            // which the JSONException catch does not handle.
            msg.put("status", data.status);
            msg.put("duration", data.duration);
            msg.put("transferOut", data.transferOut);
            msg.put("transferIn", data.transferIn);
            msg.put("connType", data.connType);
            object.put("msg", msg);
            // 保存在数据库
            ReportDataManager.saveReportData(callId, object, "end");
            // 发送所有未发送的信息
            sendAllCachedReportData();
        } catch (JSONException e) {
            logger.error("", e);
        }
    }

    /**
     * 通话中质量信息上报。
     */
    public void reportQualityProtocolData(String callId, int role,
                                          QualityProtocolData data) {
        // Unlike the start, end and device reports, quality data is written straight through
        // sendMessage and never stored, so it is not resent and no ack case exists for it.
        if (!ReportDataManager.shouldReport()) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("type", "quality");
            object.put("cid", callId);
            JSONObject msg = new JSONObject();
            msg.put("role", role);
            msg.put("resolutionSent", data.resolutionSent);
            msg.put("resolutionRecv", data.resolutionRecv);
            msg.put("frameRateSent", data.frameRateSent);
            msg.put("frameRateRecv", data.frameRateRecv);
            msg.put("bitRateRecv", data.bitRateRecv);
            msg.put("bitRateSent", data.bitRateSent);
            msg.put("rtt", data.rtt);
            msg.put("packetLossAudio", data.packetLossAudio);
            msg.put("packetLossVideo", data.packetLossVideo);
            msg.put("jitterAudio", data.jitterAudio);
            msg.put("jitterVideo", data.jitterVideo);
            msg.put("transferOut", data.transferOut);
            msg.put("transferIn", data.transferIn);
            msg.put("connType", data.connType);
            object.put("msg", msg);
            sendMessage(object.toString());
        } catch (JSONException e) {
            logger.error("", e);
        }
    }

    /**
     * 通话开始的信息上报。
     */
    public void reportStartProtocolData(String callId, int role, String errMsg,
                                        StartProtocolData data) {
        if (!ReportDataManager.shouldReport()) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("type", "start");
            object.put("cid", callId);
            JSONObject msg = new JSONObject();
            msg.put("role", role);
            // TextUtils.isEmpty treats null and the empty string alike as success. Only then is
            // data read, so data may be null when errMsg is set; for example, errMsg "timeout"
            // yields status 2 with reason "timeout".
            if (TextUtils.isEmpty(errMsg)) {
                // 成功
                msg.put("status", 1);
                msg.put("connTime", data.connTime);
                msg.put("pop", data.pop);
                msg.put("connType", data.connType);
                msg.put("presetResolution", data.presetResolution);
                msg.put("presetFrameRate", data.presetFrameRate);
            } else {
                // 失败
                msg.put("status", 2);
                msg.put("reason", errMsg);
            }

            object.put("msg", msg);

            // 保存在数据库
            ReportDataManager.saveReportData(callId, object, "start");

            // 发送所有未发送的信息
            sendAllCachedReportData();
        } catch (JSONException e) {
            logger.error("", e);
        }
    }

    /**
     * 发送所有上次发送失败的通话信息。
     */
    public void sendAllCachedReportData() {
        // Each stored report is either resent or deleted according to its retry count.
        List<DatabaseReportInfo> failedData = ReportDataManager
                .getAllFailedData();
        logger.debug("failedData", "There are " + failedData.size()
                + " failed data");
        // 重发
        if (failedData.size() > 0) {
            // A record with retryTime 3 is still sent, and if it is older than five minutes its
            // count becomes 4, so the next call deletes it instead of sending it. Records younger
            // than five minutes are resent without their count rising.
            for (DatabaseReportInfo reportInfo : failedData) {
                // 重试次数不超过 3 次的才再发
                if (reportInfo.retryTime <= 3) {
                    // 超过 5 分钟的记录增加重试次数
                    if (System.currentTimeMillis() - reportInfo.time > 300000L) {
                        ReportDataManager.updateCount(reportInfo.cid,
                                reportInfo.type, reportInfo.retryTime + 1);
                    }
                    // Sent through sendMessage, so while disconnected the stored report is also
                    // queued in restoreMessages.
                    sendMessage(reportInfo.jsonObject);
                } else {
                    ReportDataManager.deleteReportData(reportInfo.cid,
                            reportInfo.type);
                }
            }
        }
    }

    /**
     * Send Answer SDP to the other party.
     */
    public void sendAnswerSdp(final SessionDescription sdp, String to,
                              String callId, String remoteRestartId) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", "answer");
            object.put("cid", callId);
            object.put("to", to);
            JSONObject msg = new JSONObject();
            msg.put("sdp", sdp.description);
            // The remote offer's restart id is echoed so that the offerer's
            // handleRemoteDescription accepts this answer; a null or empty id is left out.
            if (!TextUtils.isEmpty(remoteRestartId)) {
                msg.put("restartId", remoteRestartId);
            }
            object.put("msg", msg);
            sendMessage(object.toString());
        } catch (JSONException e) {
            logger.error("", e);
        }
    }

    /**
     * Send a local Ice Candidate information to the other party.
     */
    public void sendLocalIceCandidate(final IceCandidate candidate, String to,
                                      String callId) {

        JSONObject object = new JSONObject();
        try {
            object.put("type", "candidate");
            object.put("cid", callId);
            object.put("to", to);
            JSONObject msg = new JSONObject();
            // The keys sdpMLineIndex, sdpMid and sdp match what handleRemoteIceCandidate reads on
            // the other side.
            msg.put("sdpMLineIndex", candidate.sdpMLineIndex);
            msg.put("sdpMid", candidate.sdpMid);
            msg.put("sdp", candidate.sdp);
            object.put("msg", msg);
            sendMessage(object.toString());
        } catch (JSONException e) {
            logger.error("", e);
        }
    }

    /**
     * Each entry uses the keys label, id and candidate, which handleRemovedIceCandidates reads
     * back. An empty array sends an empty candidates list.
     */
    public void sendLocalIceCandidateRemovals(
            final IceCandidate[] iceCandidates, String to, String callId) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", "candidate-remove");
            object.put("cid", callId);
            object.put("to", to);
            JSONArray array = new JSONArray();
            for (IceCandidate candidate : iceCandidates) {
                JSONObject item = new JSONObject();
                item.put("label", candidate.sdpMLineIndex);
                item.put("id", candidate.sdpMid);
                item.put("candidate", candidate.sdp);
                array.put(item);
            }
            JSONObject msg = new JSONObject();
            msg.put("candidates", array);
            object.put("msg", msg);
            sendMessage(object.toString());
        } catch (JSONException e) {
            logger.error("", e);
        }
    }

    /**
     * Send Offer SDP to the other party.
     */
    public void sendOfferSdp(final SessionDescription sdp, String to,
                             String callId, boolean restart) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", "offer");
            object.put("cid", callId);
            object.put("to", to);
            JSONObject msg = new JSONObject();
            // A restart offer gets a new id built from the current time and stored in restartId,
            // so only an answer echoing it is accepted. A non-restart offer leaves the previous id
            // in place.
            if (restart) {
                restartId = IdGenerator.genUniqueId(System.currentTimeMillis());
                msg.put("restartId", restartId);
            }
            msg.put("sdp", sdp.description);
            object.put("msg", msg);
            sendMessage(object.toString());
        } catch (JSONException e) {
            logger.error("", e);
        }
    }

    /**
     * The peer receives this with an empty msg and reaches onRestartIce through handleRestartIce.
     */
    public void sendRestartIce(String to, String callId) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", "restartice");
            object.put("cid", callId);
            object.put("to", to);
            object.put("msg", new JSONObject());
            sendMessage(object.toString());
        } catch (JSONException e) {
            logger.error("", e);
        }
    }

    public void setCallingEvents(CallingEvents callingEvents) {
        this.callingEvents = callingEvents;
    }

    public void setSignalingEvents(SignalingEvents signalingEvents) {
        this.signalingEvents = signalingEvents;
    }

    private void handleRemoteIceCandidate(JSONObject object) {
        if (signalingEvents == null) {
            return;
        }

        // A candidate without msg is dropped. A parse error leaves candidate null and is only
        // logged, so the callback fires only for a fully parsed candidate.
        if (!object.has("msg")) {
            return;
        }
        String callId = null;
        String from = null;
        IceCandidate candidate = null;
        try {
            callId = object.getString("cid");
            from = object.getString("from");
            JSONObject jo = object.getJSONObject("msg");
            candidate = new IceCandidate(jo.getString("sdpMid"),
                    jo.getInt("sdpMLineIndex"), jo.getString("sdp"));
        } catch (JSONException e) {
            logger.error("", e);
        }

        if (candidate != null) {
            signalingEvents.onRemoteIceCandidate(candidate, callId, from);
        }
    }

    private void handleRemovedIceCandidates(JSONObject object) {
        if (signalingEvents == null) {
            return;
        }

        // The whole batch is parsed before the callback, so one malformed entry drops every
        // candidate in the message.
        String callId;
        try {
            callId = object.getString("cid");
            String from = object.getString("from");
            JSONObject msg = object.getJSONObject("msg");
            JSONArray array = msg.getJSONArray("candidates");
            IceCandidate[] candidates = new IceCandidate[array.length()];
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                IceCandidate candidate = new IceCandidate(
                        item.getString("id"), item.getInt("label"),
                        item.getString("candidate"));
                candidates[i] = candidate;
            }
            signalingEvents.onRemoteIceCandidatesRemoved(candidates, callId,
                    from);
        } catch (JSONException e) {
            logger.error("", e);
        }

    }

    private void handleBye(JSONObject object) {
        if (signalingEvents == null) {
            return;
        }

        // Cleared before notifying, so that an ICE-restart answer arriving after the peer hung up
        // no longer matches.
        restartId = null;
        try {
            String conversationId = object.getString("cid");
            String from = object.getString("from");
            signalingEvents.onByeMessage(conversationId, from);

        } catch (JSONException e) {
            logger.error("", e);
        }

    }

    private void handleRestartIce(JSONObject object) {
        if (signalingEvents == null) {
            return;
        }

        try {
            String conversationId = object.getString("cid");
            String from = object.getString("from");
            signalingEvents.onRestartIce(conversationId, from);

        } catch (JSONException e) {
            logger.error("", e);
        }

    }

    /**
     * Checks neither event receiver, because it only updates the report store.
     */
    private void handleReportAck(JSONObject object) {
        try {
            String type = object.getString("type");
            String cid = object.getString("cid");
            if (object.has("msg")) {
                int code = object.getJSONObject("msg").getInt("code");
                // A non-zero code leaves the record stored for a later resend. For startack,
                // indexOf("ack") is 5 and the substring is start; deviceack gives device and
                // endack gives end, which are the types used when saving.
                if (code == 0) {
                    // 成功
                    // 删除数据库中数据
                    String dataType = type.substring(0, type.indexOf("ack"));
                    DatabaseReportInfo reportInfo = ReportDataManager
                            .getReportData(cid, dataType);
                    if (reportInfo != null) {
                        ReportDataManager.deleteReportData(cid, dataType);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleCall(JSONObject object) {
        if (callingEvents == null) {
            return;
        }

        try {
            String from = object.getString("from");
            String callId = object.getString("cid");
            String data = null;
            String preferredVideoCodec = null;
            String turnUsername = "";
            String turnPwd = "";
            Map<String, String> attributes = new HashMap<String, String>();
            List<PeerConnection.IceServer> iceServers = new ArrayList<PeerConnection.IceServer>();
            // Every msg field is optional. Missing ones leave data and codec null, attributes
            // empty and the server list empty.
            if (object.has("msg")) {
                JSONObject msg = object.getJSONObject("msg");
                if (msg.has("data")) {
                    data = msg.getString("data");
                }
                if (msg.has("attributes")) {
                    JSONObject jsonAttributes = msg.getJSONObject("attributes");
                    Iterator<String> iterator = jsonAttributes.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = jsonAttributes.getString(key);
                        attributes.put(key, value);
                    }
                }
                if (msg.has("preferredVideoCodec")) {
                    preferredVideoCodec = msg.getString("preferredVideoCodec");
                }
                // Credentials are looked up before the server list no matter where they appear in
                // the JSON, since has and get look keys up by name.
                if (msg.has("turnCredential")) {
                    JSONObject turnJO = msg.getJSONObject("turnCredential");
                    turnUsername = turnJO.getString("username");
                    turnPwd = turnJO.getString("credential");
                }
                if (msg.has("iceServers")) {
                    JSONArray jo = msg.getJSONArray("iceServers");
                    for (int i = 0; i < jo.length(); i++) {
                        JSONObject serverObject = jo.getJSONObject(i);
                        String server = serverObject.getString("url");
                        String type = serverObject.getString("type");
                        PeerConnection.IceServer iceServer = null;
                        // Only entries typed turn get the credentials, and without turnCredential
                        // those are empty strings; other entries are built from the url alone. A
                        // missing url or type key throws and drops the whole call notification.
                        if (type != null && type.equals("turn")) {
                            iceServer = new PeerConnection.IceServer(server, turnUsername,
                                    turnPwd);
                        } else {
                            iceServer = new PeerConnection.IceServer(server);
                        }
                        iceServers.add(iceServer);
                    }
                }
            }

            callingEvents.onCalled(callId, from, data, iceServers,
                    preferredVideoCodec, attributes);
        } catch (JSONException e) {
            logger.error("", e);
        }
    }

    /**
     * Shared by busy, bye and reject: the message has type, cid and to, and an empty msg.
     */
    private void sendTypedMessage(String to, String callId, String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("cid", callId);
            object.put("to", to);
            object.put("msg", new JSONObject());
            sendMessage(object.toString());
        } catch (JSONException e) {
            logger.error("", e);
        }
    }

    /**
     * Every outgoing message except the connect request passes here. While not connected, it is
     * appended to restoreMessages in call order and sent later by flushRestoreMessages.
     */
    private void sendMessage(String message) {
        if (!connected) {
            restoreMessages.add(message);
            return;
        }
        socket.sendTextMessage(message);
    }

    /**
     * Written straight to the socket, because connected is still false when onOpen runs and
     * sendMessage would only queue it.
     */
    private void sendConnectRequest() {
        String token = VideoContext.getInstance().getToken();
        String appId = VideoContext.getInstance().getAppId();
        JSONObject object = new JSONObject();
        try {
            object.put("type", "connect");
            JSONObject msg = new JSONObject();
            msg.put("token", token);
            msg.put("appId", appId);

            JSONObject clientInfo = new JSONObject();
            // Fixed client details from ClientInfoConfig go out with every connect request.
            clientInfo.put("sdk", ClientInfoConfig.SDK);
            clientInfo.put("sdkVersion", ClientInfoConfig.SDKVERSION);
            clientInfo.put("os", ClientInfoConfig.OS);
            clientInfo.put("osVersion", ClientInfoConfig.OSVERSION);
            clientInfo.put("brand", ClientInfoConfig.BRAND);
            clientInfo.put("model", ClientInfoConfig.MODEL);
            msg.put("clientInfo", clientInfo);
            object.put("msg", msg);
            socket.sendTextMessage(object.toString());
        } catch (JSONException e) {
            logger.error("", e);
        }
    }

    private void handleConnectResponse(JSONObject object) {
        try {
            JSONObject msg = object.getJSONObject("msg");
            int code = msg.getInt("code");
            // Code 0 without a url, and any code other than 1 or 2, falls through and marks the
            // connection ready.
            switch (code) {
                case 0: {
                    // A url with code 0 makes the socket reconnect to that address and returns
                    // without setting connected, so queued messages wait for the next connack.
                    if (msg.has("url")) {
                        String url = msg.getString("url");
                        // 重定向新Url连接
                        socket.interruptConnByReconnect(url);
                        return;
                    }
                }
                break;
                case 1:
                    logger.debug("token invalided.");
                    // The force flag is set before disconnecting, and notifyTokenChanged is what
                    // sets it back to false and reconnects. callingEvents is used here without a
                    // null check.
                    socket.setForceDontReconnect(true);
                    socket.disconnect();
                    callingEvents.onTokenInvalid();
                    return;
                case 2:
                    logger.debug("token expired.");
                    socket.setForceDontReconnect(true);
                    socket.disconnect();
                    callingEvents.onTokenExpired();
                    return;
                default:
                    break;
            }

            // The stopped flag only logs a warning, and the connection still completes below.
            if (msg.has("stopped") && msg.getBoolean("stopped")) {
                logger.warn("账户余额不足，将影响服务器中转功能。P2P 以及 STUN 服务可继续免费使用。");
            }

            // Without an iceServers key, the previous array is kept.
            if (msg.has("iceServers")) {
                iceServers = msg.getJSONArray("iceServers");
            }

            // connected must be set before flushing. Otherwise sendMessage would append each
            // message back onto the list being iterated, and an ArrayList iterator then throws
            // ConcurrentModificationException.
            connected = true;
            flushRestoreMessages();

        } catch (JSONException e) {
            logger.error("", e);
        }
    }

    private void handleRemoteDescription(String typeString, JSONObject object) {
        if (signalingEvents == null) {
            return;
        }

        // SDP
        String from = null;
        String callId = null;
        String sdp = null;
        String remoteRestartId = null;
        try {
            callId = object.getString("cid");
            from = object.getString("from");
            JSONObject msg = object.getJSONObject("msg");
            sdp = msg.getString("sdp");
            // answer 的时候，需要检查 restartId 是不是当前的 restartId
            if (sdp != null) {
                // An answer carrying a restartId is dropped unless it equals the id this side
                // sent, compared ignoring case. An answer without restartId is accepted, and an
                // offer's restartId is passed on to onRemoteDescription.
                if (msg.has("restartId")) {
                    remoteRestartId = msg.getString("restartId");
                    if (typeString.equalsIgnoreCase("answer")
                            && (this.restartId == null || !this.restartId
                            .equalsIgnoreCase(remoteRestartId))) {
                        return;
                    }
                }
            } else {
                return;
            }

        } catch (JSONException e) {
            logger.error("", e);
        }

        // The type string, offer or answer, becomes the SessionDescription type through
        // fromCanonicalForm.
        SessionDescription sessionDescription = new SessionDescription(
                SessionDescription.Type.fromCanonicalForm(typeString), sdp);
        signalingEvents.onRemoteDescription(sessionDescription, callId, from,
                remoteRestartId);
    }

    private void flushRestoreMessages() {
        for (String message : restoreMessages) {
            try {
                // Each queued message is parsed again. A queued call gets the iceServers from the
                // connack in place of the array it carried when queued, and other types are resent
                // unchanged.
                JSONObject object = new JSONObject(message);
                // 仅仅需要更新 call 信令的 iceServers
                if (object.has("type")
                        && object.getString("type").equalsIgnoreCase("call")) {
                    JSONObject msg = object.getJSONObject("msg");
                    msg.put("iceServers", iceServers);
                    object.put("msg", msg);
                }
                // connected is already true here, so this writes to the socket instead of queueing
                // again.
                sendMessage(object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The queue is emptied only after every message has been written; a message that fails to
        // parse is logged and dropped.
        clearRestoreMessages();
    }

    private void handleCallResponse(String response, JSONObject object) {
        if (signalingEvents == null) {
            return;
        }

        try {
            String callId = object.getString("cid");
            String from = object.getString("from");
            // The response type, accept, reject or busy, is mapped to a CallStatus for the
            // callback.
            CallStatus callStatus = CallStatus.fromString(response);
            Map<String, String> attributes = new HashMap<String, String>();
            String preferredVideoCodec = null;
            List<PeerConnection.IceServer> tmpiceServers = new ArrayList<PeerConnection.IceServer>();
            if (object.has("msg")) {
                JSONObject msg = object.getJSONObject("msg");
                if (msg.has("preferredVideoCodec")) {
                    preferredVideoCodec = msg.getString("preferredVideoCodec");
                }
                if (msg.has("attributes")) {
                    JSONObject jsonAttributes = msg.getJSONObject("attributes");
                    Iterator<String> iterator = jsonAttributes.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = jsonAttributes.getString(key);
                        attributes.put(key, value);
                    }
                }
                // Without turnCredential, the server list passed to onResponse stays empty.
                if (msg.has("turnCredential")) {
                    JSONObject turnJO = msg.getJSONObject("turnCredential");
                    // The list is rebuilt from the iceServers array stored at connack, not from
                    // this message. Entries typed turn get the credentials, and all other entries
                    // get empty strings.
                    for (int i = 0; i < iceServers.length(); i++) {
                        JSONObject jsonObject = iceServers.getJSONObject(i);
                        String url = jsonObject.getString("url");
                        String type = jsonObject.getString("type");
                        String turnUsername = "";
                        String turnPwd = "";
                        if (type != null && type.equals("turn")) {
                            turnUsername = turnJO.getString("username");
                            turnPwd = turnJO.getString("credential");
                        }
                        tmpiceServers.add(new PeerConnection.IceServer(url, turnUsername,
                                turnPwd));
                    }
                }
            }

            signalingEvents.onResponse(callStatus, callId, from, tmpiceServers,
                    preferredVideoCodec, attributes);

        } catch (JSONException e) {
            logger.error("", e);
        }

    }

}
