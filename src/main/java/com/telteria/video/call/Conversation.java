/*
 * Drives one two-party video call through an integer status. Calls move from NEW to
 * OUTGOING_PENDDING (startCall) or INCOMING_PENDDING (newPassiveConversation), then to ACCEPTED,
 * to ESTABLISHED once ICE connects, and finally to CLOSED. Inbound signaling from RTCClient goes
 * through signalingEvents, which keeps only messages whose conversation id and remote uid match
 * and feeds them to the PeerConnectionClient. Local peer-connection events go back out through
 * rtcClient in peerConnectionEvents. Two 30-second daemon timers guard the pending and connecting
 * phases. Teardown paths that go through markClosed or markClosedFrom let only the first caller
 * send reports and close the peer connection.
 */
package com.telteria.video.call;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.telteria.video.base.LocalStream;
import com.telteria.video.base.TelteriaVideoError;
import com.telteria.video.base.TelteriaVideoView;
import com.telteria.video.base.core.TelteriaVideoErrors;
import com.telteria.video.base.core.config.ClientConfig;
import com.telteria.video.base.core.config.ClientConfigRetriever;
import com.telteria.video.base.util.LogUtil;
import com.telteria.video.base.util.logging.LogWrapper;
import com.telteria.video.call.peerconnection.PeerConnectionClient;
import com.telteria.video.call.peerconnection.PeerConnectionEvents;
import com.telteria.video.call.recorder.TelteriaRecorder;
import com.telteria.video.call.report.QualityProtocolData;
import com.telteria.video.call.report.ReportDataManager;
import com.telteria.video.call.rtc.RTCClient;
import com.telteria.video.call.rtc.SignalingEvents;
import com.telteria.video.call.stats.LocalStreamStatsReport;
import com.telteria.video.call.stats.RemoteStreamStatsReport;
import com.telteria.video.call.stats.TelteriaStatsHelper;
import com.telteria.video.call.utilities.IdGenerator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RTCStatsReport;
import org.webrtc.SessionDescription;

/**
 * <pre>
 * 通话链接。包含了管理两端通话相关的所有方法。
 * 可以用于管理通话状态、接听拨打、会话控制等。一个通话链接始终连接通话的双方。
 * </pre>
 */
public class Conversation {

  /**
   * One delay shared by both timers. Each timer fires once, 30 s after it is scheduled.
   */
  private static final int CONVERSATION_TIMEOUT_MS = 30000;
  private static final LogWrapper LOG = LogUtil.getLogWrapper(Conversation.class.getSimpleName());

  /**
   * 待接通话状态
   */
  public static final int STATUS_ACCEPTED = 3;

  /**
   * 通话关闭状态
   */
  public static final int STATUS_CLOSED = 5;

  /**
   * 通话建立状态
   */
  public static final int STATUS_ESTABLISHED = 4;

  /**
   * 被叫待接听状态
   */
  public static final int STATUS_INCOMING_PENDDING = 2;

  /**
   * 初始状态
   */
  public static final int STATUS_NEW = 0;

  /**
   * 主叫待对方应答状态
   */
  public static final int STATUS_OUTGOING_PENDDING = 1;
  /**
   * 对方的uid
   */
  private String remoteUid;
  /**
   * conversation的唯一ID
   */
  private String conversationId;
  /**
   * 是否由自己发起呼叫，true-自己发起呼叫，false-对方发起呼叫
   */
  private boolean initiative;
  /**
   * 当前状态
   */
  private int status = STATUS_NEW;
  /**
   * 呼叫时传入的数据
   */
  private TelteriaVideoCallOptions callOptions;
  /**
   * Push消息中的data数据
   */
  private String passiveData;
  /**
   * 暂存remote Stream的属性
   */
  private Map<String, String> remoteAttributes;
  /**
   * 本地流，没有调用过call或accept时，此属性为空。
   */
  private LocalStream localStream;

  /**
   * Assigned only by startLocalRecording; while it is null, stopLocalRecording does nothing.
   */
  private TelteriaRecorder recorder;


  /**
   * Used only by validateClientConfig, to report token errors for config codes 1 and 2.
   */
  private TelteriaVideoCall call;
  /**
   * conversation event listener
   */
  private Listener listener;
  /**
   * stats listener
   */
  private StatsListener statsListener;

  /**
   * track recent {STATUS_OUTGOING_PENDDING, STATUS_INCOMING_PENDDING} status
   */
  private Timer pendingTimer;
  /**
   * Guards the ACCEPTED phase. It is cleared either by its own task after firing or by
   * cancelConnectTimeout.
   */
  private Timer connectTimer;
  private RTCClient rtcClient; // client of real-time communication
  /**
   * Stays 0 unless accept() or reject() runs, which set it to 1. It is passed to every report
   * call.
   */
  private int callType = 0;
  /**
   * Taken from PeerConnectionClient.getInstance() rather than constructed per conversation.
   */
  private PeerConnectionClient peerConnectionClient = PeerConnectionClient.getInstance();
  /**
   * Starts as an empty list, so a callee created without servers makes hasTurnServer false and
   * accept() fetches the client config instead.
   */
  private List<PeerConnection.IceServer> iceServers = new ArrayList<>(); // turn and stun servers
  /**
   * Bound to the main looper. Listener callbacks are posted here so they run on the main thread
   * even when a signaling or timer thread triggers them.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Counts stats reports. Quality data is sent when the count mod 30 is 0, which is the 1st, 31st
   * and 61st report and so on.
   */
  private int statsCounter = 0;

  /**
   * Turns peer connection callbacks into signaling sends, protocol reports and status changes.
   */
  private PeerConnectionEvents peerConnectionEvents = new PeerConnectionEvents() {
    /**
     * 接收到对端发送过来的视频流的回调
     *
     * @param stream 远端视频流
     */
    @Override
    public void onAddStream(MediaStream stream) {
      // Attaches remoteAttributes, which come from the accept response for a caller or from
      // newPassiveConversation for a callee.
      final RemoteStream remoteStream = new RemoteStream(stream);
      remoteStream.setAttributes(remoteAttributes);
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          // The receive time is stamped before the start report is built from ReportDataManager.
          ReportDataManager.setStreamReceivedTimeStamp(System.currentTimeMillis());
          rtcClient.reportStartProtocolData(conversationId, callType,null, ReportDataManager.getStartProtocolData());
          if (Conversation.this.listener != null) {

            Conversation.this.listener.onStreamReceived(remoteStream);

          }
        }
      });
    }

    /**
     * 当连接时发生错误的回调
     *
     * @param error 错误
     */
    @Override
    public void onError(TelteriaVideoError error) {
      // Only the first teardown path to mark the conversation closed reports and notifies; an
      // error arriving after close is dropped.
      if (markClosed()) {
        reportEndAndClose();
        if (listener != null) {
          notifyError(error);
        }
      }
    }

    /**
     * 当收集到本地的IceCandidate时回调
     *
     * @param candidate 生成的候选地址
     */
    @Override
    public void onIceCandidate(IceCandidate candidate) {
      // Each candidate is tagged with remoteUid and conversationId, the same pair the signaling
      // handlers below check on inbound messages.
      rtcClient.sendLocalIceCandidate(candidate, remoteUid, conversationId);
    }

    /**
     * 在收集到本地的IceCandidate变化后回调
     *
     * @param candidates 变化后的候选地址
     */
    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {
      rtcClient.sendLocalIceCandidateRemovals(candidates, remoteUid, conversationId);
    }

    /**
     * 在ICE已经完成链接后回调
     */
    @Override
    public void onIceConnected() {
      // send device info
      rtcClient.reportDeviceProtocolData(conversationId, callType);
      // The only place status becomes ESTABLISHED, and the current status is not checked first.
      // Leaving ACCEPTED is what makes a later onConnectTimeout do nothing.
      status = STATUS_ESTABLISHED;
    }

    /**
     * 在ICE本地已经断开链接后回调
     */
    @Override
    public void onIceDisconnected() {
      // An ICE disconnect is treated as final: same teardown as onError, reported to the listener
      // as error 41007.
      if (markClosed()) {
        reportEndAndClose();
        if (listener != null) {
          notifyError(new TelteriaVideoError(41007, "Conversation Timeout !"));
        }
      }
    }

    /**
     * 在PeerConnection初始化失败后回调
     */
    @Override
    public void onPeerConnectionCreateFailed(TelteriaVideoError error) {
      // Status is set directly rather than through markClosed, so no end report is sent. The
      // failure text goes into the start report with null data.
      status = STATUS_CLOSED;
      rtcClient.reportStartProtocolData(conversationId, callType, error.getMessage(), null);
    }

    /**
     * 在PeerConnectionStats已经获取到数据后回调
     *
     * @param report PeerConnection给出的Report数据
     */
    @Override
    public void onPeerConnectionStatsReady(RTCStatsReport report) {
      LocalStreamStatsReport.Builder localReportBuilder = new LocalStreamStatsReport.Builder();
      RemoteStreamStatsReport.Builder remoteReportBuilder = new RemoteStreamStatsReport
              .Builder();
      // Fills both builders from the one report; remoteUid is passed along with it.
      TelteriaStatsHelper.convertToStatsReport(report,remoteUid, localReportBuilder, remoteReportBuilder);

      //上报quality protocol
      if (statsCounter % 30 == 0) {
        QualityProtocolData qualityProtocolData = ReportDataManager.getSecondData();
        // When ReportDataManager has no data yet, an empty QualityProtocolData is sent so the
        // periodic report still goes out.
        if (qualityProtocolData == null) {
          qualityProtocolData = new QualityProtocolData();
        }
        rtcClient.reportQualityProtocolData(conversationId, callType, qualityProtocolData);
      }
      statsCounter++;

      // Runs on whatever thread delivered the stats, not posted to mainHandler.
      if (statsListener != null) {
        statsListener.onLocalStreamStatsReport(localReportBuilder.build());
        statsListener.onRemoteStreamStatsReport(remoteReportBuilder.build());
      }
    }

    /**
     * 在需要吧重启ICE的消息发送给对端时调用
     */
    @Override
    public void onRestartIce() {
      rtcClient.sendRestartIce(remoteUid,conversationId);
    }

    /**
     * 在应该把SDP answer发送时调用
     *
     * @param sdp 要发送的SDP answer
     */
    @Override
    public void onSendAnswer(final SessionDescription sdp, String version) {
      // Forwards the answer along with the version it was produced under.
      rtcClient.sendAnswerSdp(sdp, remoteUid, conversationId, version);
    }

    /**
     * 在应该把SDP offer发送时调用
     *
     * @param sdp 要发送的SDP offer
     */
    @Override
    public void onSendOffer(final SessionDescription sdp, boolean delay) {
      // The delay flag is handed to rtcClient unchanged.
      rtcClient.sendOfferSdp(sdp, remoteUid, conversationId, delay);
    }
  };

  /**
   * Each handler acts only when the message's conversation id and remote uid both match this
   * conversation. Mismatches are logged, except in onRestartIce, which ignores them silently.
   */
  private SignalingEvents signalingEvents = new SignalingEvents() {

    @Override
    public void onByeMessage(String responseCid, String responseRemoteUid) {
      if (conversationId.equals(responseCid) && remoteUid.equals(responseRemoteUid)) {
        //STATUS_CLOSED is setted before peer client closed.
        if (status != STATUS_CLOSED) {
          //由于此回调不是在主线程发生的，为了防止在close后用户调用了conversation相关方法，所以讲close方法延迟到主线程调用。
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              //先回调，再关闭conversation
              if (Conversation.this.listener != null) {
                Conversation.this.listener.onClosed();
              }
              close();
            }
          });
        }
      } else {
        LOG.error("Bye message cid or remoteUid not match. Local cid : " + conversationId + ", response cid : "
            + responseCid + ", local remoteUid : " + remoteUid + ", response remoteUid : " + responseRemoteUid + ".");
      }
    }

    @Override
    public void onRemoteDescription(SessionDescription sdp, String responseCid, String responseRemoteUid, String version) {
      if (conversationId.equals(responseCid) && remoteUid.equals(responseRemoteUid)) {
        // The version received in signaling is passed through to setRemoteDescription.
        peerConnectionClient.setRemoteDescription(sdp, version);
      } else {
        LOG.error("Sdp cid or remoteUid not match. Local cid : " + conversationId + ", response cid : "
            + responseCid + ", local remoteUid : " + remoteUid + ", response remoteUid : " + responseRemoteUid + ".");
      }
    }

    @Override
    public void onRemoteIceCandidate(IceCandidate candidate, String responseCid, String responseRemoteUid) {
      if (conversationId.equals(responseCid) && remoteUid.equals(responseRemoteUid)) {
        peerConnectionClient.addRemoteIceCandidate(candidate);
      } else {
        LOG.error("Candidate cid or remoteUid not match. Local cid : " + conversationId + ", response cid : "
            + responseCid + ", local remoteUid : " + remoteUid + ", response remoteUid : " + responseRemoteUid + ".");
      }
    }

    @Override
    public void onRemoteIceCandidatesRemoved(IceCandidate[] candidates, String responseCid, String responseRemoteUid) {
      if (conversationId.equals(responseCid) && remoteUid.equals(responseRemoteUid)) {
        peerConnectionClient.removeRemoteIceCandidates(candidates);
      } else {
        LOG.error("Candidate remove cid or remoteUid not match. Local cid : " + conversationId + ", response cid : "
            + responseCid + ", local remoteUid : " + remoteUid + ", response remoteUid : " + responseRemoteUid + ".");
      }
    }
    @Override
    public void onResponse(final CallStatus status, String responseCid, String responseRemoteUid, List<PeerConnection.IceServer> iceServers, final String version, Map<String, String> remoteAttributes) {
      if (responseCid.equals(conversationId) && responseRemoteUid.equals(remoteUid)) {
        // Every matching response reaches the listener on the main thread, ACCEPTED included,
        // before any state change below.
        if (Conversation.this.listener != null) {
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              Conversation.this.listener.onCallResponse(status);
            }
          }); // notify call event
        }
        // Acts on an accept only while still OUTGOING_PENDDING. An accept arriving after the
        // pending timeout (status CLOSED), or a second accept (status ACCEPTED), is ignored.
        if (status == CallStatus.ACCEPTED && Conversation.this.status == STATUS_OUTGOING_PENDDING) {
          Conversation.this.status = STATUS_ACCEPTED;
          Conversation.this.remoteAttributes = remoteAttributes;
          ReportDataManager.setAcceptTime(System.currentTimeMillis());
          // The pending timer keeps running; when it fires, onPendingTimeout finds status ACCEPTED
          // and does nothing.
          scheduleConnectTimeout();

          // Uses the servers from the response if any has a password; otherwise fetches them from
          // the client config.
          if (hasTurnServer(iceServers)) {
            peerConnectionClient.createPeerConnection(iceServers, localStream.getMediaStream(), peerConnectionEvents, callOptions.getIceTransportPolicy(), version);
            // The caller creates the offer; the callee in accept() only builds its peer connection
            // and waits for that offer through onRemoteDescription.
            peerConnectionClient.createOffer();
          } else {

            ClientConfigRetriever.getInstance().retrieveClientConfig(new ClientConfigRetriever.ClientConfigCallBack() {
              @Override
              public void onClientConfig(ClientConfig clientConfig) {
                // validateClientConfig has already notified or reported the problem, so a null
                // result just stops here and no offer is made.
                clientConfig = validateClientConfig(clientConfig);
                if (clientConfig == null) {
                  return;
                }

                peerConnectionClient.createPeerConnection(clientConfig.getIceServers(), localStream.getMediaStream(),
                        peerConnectionEvents, callOptions.getIceTransportPolicy(), version);
                peerConnectionClient.createOffer();

              }
            });
          }
        }

        // BUSY and REJECTED only mark the status closed, with no bye, report of end data or timer
        // cancel. REJECTED also sends device data under the response's id.
        if (status == CallStatus.BUSY || status == CallStatus.REJECTED) {
          Conversation.this.status = STATUS_CLOSED;
          if (status == CallStatus.REJECTED) {
            rtcClient.reportDeviceProtocolData(responseCid, callType);
          }
        }
      }
      else {
        LOG.error("Response cid or remoteUid not match. Local cid : " + conversationId + ", response cid : "
                + responseCid + ", local remoteUid : " + remoteUid + ", response remoteUid : " + responseRemoteUid + ".");
      }
    }


    @Override
    public void onRestartIce(String responseCid, String responseRemoteUid) {
      // A matching restart request refreshes ICE locally; no reply is sent from here.
      if (conversationId.equals(responseCid) && remoteUid.equals(responseRemoteUid)) {
        //refresh ice
        peerConnectionClient.restartIce();
      }
    }
  };

  private Conversation(String conversationId, String remoteUid, boolean initiative,
                       RTCClient client, TelteriaVideoCall call) {
    this.remoteUid = remoteUid;
    this.initiative = initiative;
    this.conversationId = conversationId;
    rtcClient = client;
    // Registers this conversation's handler on the client, so signaling from the client reaches
    // this object.
    client.setSignalingEvents(signalingEvents);
    this.call = call;
  }

  /**
   * 创建一个新的主叫会话方式
   *
   * @param remoteUid 被叫的uid
   * @param client    链接的连接对象
   * @param call      sdk的call对象
   * @return 一个主叫会话链接对象
   */
  public static Conversation newInitiativeConversation(String remoteUid, RTCClient client, TelteriaVideoCall call) {
    // The id is generated from the current time in milliseconds.
    String conversationId = IdGenerator.genUniqueId(System.currentTimeMillis());
    return new Conversation(conversationId, remoteUid, true, client, call);
  }

  /**
   * 创建一个新的被叫会话方式
   *
   * @param conversationId 会话ID
   * @param remoteUid      呼叫方的uid
   * @param client         链接的连接对象
   * @param call           sdk的call对象
   * @param iceServers     ice服务器地址
   * @param passiveData    呼叫端call的时候传入的数据
   * @return 一个被叫会话链接对象
   */
  public static Conversation newPassiveConversation(String conversationId, String remoteUid,
                                                    RTCClient client, TelteriaVideoCall call,
                                                    List<PeerConnection.IceServer> iceServers, String passiveData, Map<String, String> remoteAttributes) {
    Conversation newCover = new Conversation(conversationId, remoteUid, false, client, call);
    // A callee starts pending, and its timer begins at once. Without accept() or reject() within
    // 30 s, onPendingTimeout closes it with error 41007.
    newCover.status = STATUS_INCOMING_PENDDING;
    newCover.iceServers = iceServers;
    newCover.passiveData = passiveData;
    newCover.remoteAttributes = remoteAttributes;
    newCover.schedulePendingTimeout();
    return newCover;
  }

  /**
   * 接听来电
   *
   * @param stream 自己的视频流
   */
  public void accept(final LocalStream stream) {
    // A null stream is rejected before the status check, and the listener hears of it directly.
    if (!checkLocalStream(stream)) {
      return;
    }
    // Set before the status check, so even an accept that is refused for the wrong status marks
    // the call type as 1.
    callType = 1;
    if (status != STATUS_INCOMING_PENDDING) {
      LOG.error("accept() called while status is not STATUS_INCOMING_PENDDING.");
      return;
    }
    this.localStream = stream;
    //不管有无turn服务器都会发accept消息
    if (hasTurnServer(iceServers)) {
      // The accept message goes out before the peer connection exists. The callee always uses
      // policy ALL and a null version.
      rtcClient.accept(remoteUid, conversationId, stream.getAttributes());
      status = STATUS_ACCEPTED;
      scheduleConnectTimeout();
      peerConnectionClient.createPeerConnection(iceServers, stream.getMediaStream(), peerConnectionEvents, TelteriaVideoCallOptions.IceTransportPolicy.ALL, null);
    } else {
      // On this path the accept message is sent only after a valid config. If the config fails,
      // status stays INCOMING_PENDDING until the pending timeout closes it.
      ClientConfigRetriever.getInstance().retrieveClientConfig(new ClientConfigRetriever.ClientConfigCallBack() {
        @Override
        public void onClientConfig(ClientConfig clientConfig) {
          clientConfig = validateClientConfig(clientConfig);
          if (clientConfig == null) {
            LOG.error("Get config failed. ");
            return;
          }
          rtcClient.accept(remoteUid, conversationId, stream.getAttributes());
          status = STATUS_ACCEPTED;
          scheduleConnectTimeout();
          peerConnectionClient.createPeerConnection(clientConfig.getIceServers(), stream.getMediaStream(), peerConnectionEvents,
                  TelteriaVideoCallOptions.IceTransportPolicy.ALL, null);
        }
      });
    }
  }

  /**
   * Does nothing after the first call. Otherwise it cancels both timers, sends bye, sends the end
   * report (plus quality data if any was collected) and then closes the peer connection.
   */
  public void close() {

    if (!markClosed()) {
      return;
    }
    cancelPendingTimeout();
    cancelConnectTimeout();
    rtcClient.bye(remoteUid, conversationId);
    //关闭conversation时候上报EndProtocolData和SecondProtocolData数据
    ReportDataManager.setConversationEndTimeStamp(System.currentTimeMillis());
    rtcClient.reportEndProtocalData(conversationId, callType, ReportDataManager.getEndProtocolData());
    if (ReportDataManager.getSecondData() != null) {
      rtcClient.reportQualityProtocolData(conversationId, callType, ReportDataManager.getSecondData());
      // The report data is reset only when quality data existed.
      ReportDataManager.resetData();
    }
    peerConnectionClient.closePeerConnection();
  }

  public String getRemoteUid() {
    return remoteUid;
  }

  public int getStatus() {
    return status;
  }

  /**
   * 主动拒接来电
   */
  public void reject() {
    // Set before the status check, as in accept().
    callType = 1;
    if (status != STATUS_INCOMING_PENDDING) {
      LOG.error("reject() called while status is not STATUS_INCOMING_PENDDING.");
      return;
    }
    // Device data is reported before the reject message is sent. The pending timer later finds
    // CLOSED and does nothing.
    rtcClient.reportDeviceProtocolData(conversationId, callType);
    rtcClient.reject(remoteUid, conversationId);
    status = STATUS_CLOSED;
  }

  /**
   * 设置状态监听器
   *
   * @param listener 新的监听器
   */
  public void setConversationListener(Listener listener) {
    this.listener = listener;
  }

  /**
   * 设置stats监听
   *
   * @param listener 新的监听器
   */
  public void setStatsListener(StatsListener listener) {
    // Null is ignored, so a stats listener once set cannot be cleared this way.
    if (listener != null) {
      this.statsListener = listener;
    }
  }


  /**
   * 开始把自己的视频流录制成文件
   *
   * @param recordFile         将要录制到的目标文件
   * @param localRender   本地视频大窗口。也将被录制
   * @param remoteRender       本地视频小窗口。也将被录制
   * @return 如果录制成功启动，返回true；其他场合返回false
   */
  public boolean startLocalRecording(File recordFile,
                                     TelteriaVideoView localRender,
                                     TelteriaVideoView remoteRender) {
    // Recording requires API level 18 or higher; below that it logs and returns false.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
      LOG.error(String.format("Failed to execute 'startLocalRecording', "
              + "API level 18 is required(current API level is %d)", Build.VERSION.SDK_INT));
      return false;
    }

    try {
      // The output size is fixed at 720x480, regardless of the views' sizes.
      recorder = new TelteriaRecorder(recordFile, 720, 480);
      recorder.prepare();
      recorder.setRecordViews(localRender, remoteRender);
      recorder.startRecording();
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }

    return true;
  }

  /**
   * 停止本地视频录制
   */
  public void stopLocalRecording() {
    // Does nothing if recording was never started.
    if (recorder != null) {
      recorder.stopRecording();
    }
  }


  /**
   * Conversation事件监听器
   */
  public interface Listener {
    /**
     * 收到远端视频流的回调
     *
     * @param stream 视频流
     */
    void onStreamReceived(RemoteStream stream);

    /**
     * Fired only when a matching bye arrives, posted to the main thread before close() runs.
     */
    void onClosed();

    /**
     * 收到呼叫响应时的回调
     *
     * @param reason 收到的响应原因
     */
    void onCallResponse(CallStatus reason);

    /**
     * 当发生异常时的回调
     *
     * @param error 异常内容
     */
    void onError(TelteriaVideoError error);

  }

  /**
   * Receives both reports from onPeerConnectionStatsReady, on the thread that delivered the stats.
   */
  public interface StatsListener {

    /**
     * 本地发送的统计报告回调
     *
     * @param report 统计报告
     */
    void onLocalStreamStatsReport(LocalStreamStatsReport report);

    /**
     * 接收远端的统计报告回调
     *
     * @param report 统计报告
     */
    void onRemoteStreamStatsReport(RemoteStreamStatsReport report);
  }

  /**
   * Does the same reporting and peer close as close(), but sends no bye and cancels no timers. It
   * is called only after markClosed or markClosedFrom has returned true.
   */
  private void reportEndAndClose() {
    //发生异常时候上报EndProtocolData和SecondProtocolData数据
    ReportDataManager.setConversationEndTimeStamp(System.currentTimeMillis());
    rtcClient.reportEndProtocalData(conversationId, callType, ReportDataManager.getEndProtocolData());
    if (ReportDataManager.getSecondData() != null) {
      rtcClient.reportQualityProtocolData(conversationId, callType, ReportDataManager.getSecondData());
      ReportDataManager.resetData();
    }
    peerConnectionClient.closePeerConnection();
  }

  /**
   * A synchronized test-and-set: it returns true only for the caller that moved the status to
   * CLOSED.
   */
  private synchronized boolean markClosed() {
    if (status == STATUS_CLOSED) {
      return false;
    }
    status = STATUS_CLOSED;
    return true;
  }

  /**
   * Closes only if the status is exactly expected. For example, with expected ACCEPTED, an
   * ESTABLISHED call is left open.
   */
  private synchronized boolean markClosedFrom(int expected) {
    if (status != expected) {
      return false;
    }
    status = STATUS_CLOSED;
    return true;
  }

  private void scheduleConnectTimeout() {
    // A daemon Timer is created per schedule, so it does not keep the process alive. The task
    // cancels its own timer after it runs.
    final Timer timer = new Timer(true);
    connectTimer = timer;
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        // Runs on the timer thread. onConnectTimeout posts listener.onError to the main thread.
        onConnectTimeout();
        timer.cancel();
        connectTimer = null;
      }
    }, CONVERSATION_TIMEOUT_MS);
  }

  private void cancelConnectTimeout() {
    if (connectTimer != null) {
      connectTimer.cancel();
      connectTimer = null;
    }
  }

  private void onConnectTimeout() {
    // If ICE connected within 30 s (status ESTABLISHED), or the call was already closed, the
    // timeout does nothing.
    if (markClosedFrom(STATUS_ACCEPTED)) {
      reportEndAndClose();

      // fire eventhandler with connection timeout
      if (listener != null) {
        notifyError(TelteriaVideoErrors.CONVERSATION_CONNECT_FAILED);
      }
    }
  }

  private void schedulePendingTimeout() {
    // Same pattern as scheduleConnectTimeout, guarding the two pending states.
    final Timer timer = new Timer(true);
    pendingTimer = timer;
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        onPendingTimeout();
        timer.cancel();
        pendingTimer = null;
      }
    }, CONVERSATION_TIMEOUT_MS);
  }

  private void cancelPendingTimeout() {
    if (pendingTimer != null) {
      pendingTimer.cancel();
      pendingTimer = null;
    }
  }

  private void onPendingTimeout() {
    // Callee timeout posts onError to the main thread; caller timeout posts TIMEOUT to the main
    // thread. Neither one sends bye or closes a peer connection.
    if (status == STATUS_INCOMING_PENDDING) {
      status = STATUS_CLOSED;
      if (listener != null) {
        notifyError(new TelteriaVideoError(41007, "Conversation Conversation Timeout !"));
      }
    } else if (status == STATUS_OUTGOING_PENDDING) {
      status = STATUS_CLOSED;
      if (listener != null) {
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            // A caller timeout is reported as a TIMEOUT response, not as an error.
            Conversation.this.listener.onCallResponse(CallStatus.TIMEOUT); // notify call event
          }
        });

      }
    }
  }

  /**
   * Unlike notifyError, this calls listener.onError directly on the caller's thread.
   */
  private boolean checkLocalStream(LocalStream stream) {
    if (stream == null) {
      LOG.error("localStream is null.");
      //回调error event
      if (listener != null) {
        listener.onError(new TelteriaVideoError(40000, "localStream can not be null."));
      }
      return false;
    }
    return true;
  }

  /**
   * Conversation对象不允许直接call，必须由WilddoCallVideo对象call后方可call
   */
  /* package */
  void startCall(LocalStream stream, TelteriaVideoCallOptions options) {
    // Only a NEW conversation can call, so a second startCall is logged and ignored.
    if (status != STATUS_NEW) {
      LOG.error("call() called, but status was not STATUS_NEW.");
      return;
    }
    if (!checkLocalStream(stream)) {
      return;
    }
    localStream = stream;
    callOptions = options;
    // The status moves to pending before the call message is sent, and the pending timer starts
    // after it.
    status = STATUS_OUTGOING_PENDDING;
    rtcClient.call(remoteUid, options.getData(), conversationId, stream.getAttributes());
    schedulePendingTimeout();
  }

  /**
   * 中止会话，并清除消息队列中未执行的消息
   */

  void abortConversation() {
    // Picks the teardown by status: incoming pending rejects; outgoing, accepted or established
    // closes; NEW just becomes CLOSED; CLOSED does nothing. clearRestoreMessages runs in every
    // case.
    if (status == STATUS_INCOMING_PENDDING) {
      reject();
    } else if (status == STATUS_OUTGOING_PENDDING
        || status == STATUS_ESTABLISHED
        || status == STATUS_ACCEPTED) {
      close();
    } else if (status == STATUS_NEW) {
      status = STATUS_CLOSED;
    }
    rtcClient.clearRestoreMessages();

  }

  /**
   * Code 0 returns the config. Codes 1 and 2 go to call.reportTokenError as TOKEN_INVALID and
   * TOKEN_EXPIRED without a listener error. Null or any other code posts COULD_NOT_GET_CONFIG.
   * Every failure returns null.
   */
  private ClientConfig validateClientConfig(ClientConfig clientConfig) {
    if (clientConfig == null) {
      LOG.error("Error while retrieve client config. Client config is null.");
      notifyError(TelteriaVideoErrors.COULD_NOT_GET_CONFIG);
      return null;
    }
    int code = clientConfig.getCode();
    if (code == 0) {
      return clientConfig;
    } else if (code == 1) {
      call.reportTokenError(TelteriaVideoErrors.TOKEN_INVALID);
    } else if (code == 2) {
      call.reportTokenError(TelteriaVideoErrors.TOKEN_EXPIRED);
    } else {
      LOG.error("Retrieve client config error. code is : " + code + ".");
      notifyError(TelteriaVideoErrors.COULD_NOT_GET_CONFIG);
    }
    return null;
  }

  /**
   * Does nothing without a listener; otherwise posts onError to the main thread.
   */
  private void notifyError(final TelteriaVideoError error) {
    if (listener == null) {
      return;
    }
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        listener.onError(error);
      }
    });
  }

  /**
   * True if any server has a non-empty password. For example, a list with one entry with a null
   * password and one with a password gives true; an empty list gives false.
   */
  private boolean hasTurnServer(List<PeerConnection.IceServer> iceServers) {
    if (!iceServers.isEmpty()) {
      for (PeerConnection.IceServer server : iceServers) {
        if (server.password != null && !server.password.isEmpty()) {
          return true;
        }
      }
    }
    return false;
  }
}
