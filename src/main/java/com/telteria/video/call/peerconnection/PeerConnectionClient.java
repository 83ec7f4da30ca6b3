/*
 * Runs one WebRTC peer connection for a call through a single shared instance. Public calls post
 * their work to a single-thread executor, so the fields touched there change in the order the
 * calls were made. WebRTC observer callbacks mostly hop back onto that executor before they touch
 * state or notify the PeerConnectionEvents listener. Remote ICE candidates are held until a remote
 * answer is set or a local answer is sent. Remote offers that carry a codec go through pendingSdps
 * and descriptionState, so only the newest offer in a burst gets answered. createPeerConnection
 * must be called first, because every posted task returns early while peerConnection is null.
 */
package com.telteria.video.call.peerconnection;

import android.text.TextUtils;

import com.telteria.video.base.TelteriaVideoError;
import com.telteria.video.base.core.NetworkMonitor;
import com.telteria.video.base.core.TelteriaVideoErrors;
import com.telteria.video.base.core.peerconnection.PeerConnectionBitrateConfig;
import com.telteria.video.base.core.peerconnection.PeerConnectionFactoryHolder;
import com.telteria.video.base.util.LogUtil;
import com.telteria.video.base.util.logging.LogWrapper;
import com.telteria.video.call.TelteriaVideoCallOptions;
import com.telteria.video.call.report.ReportDataManager;
import com.telteria.video.call.stats.TelteriaStatsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class PeerConnectionClient {

    private static final LogWrapper log = LogUtil.getLogWrapper(PeerConnectionClient.class.getSimpleName());

    // 2s
    private static final int STATS_INTERVAL_MS = 2000;


    /**
     * Created when the class loads. The constructor registers the network observer at that point,
     * so ICE restarts can be requested before any connection exists; restartIce then does nothing
     * while peerConnection is null.
     */
    private static PeerConnectionClient instance = new PeerConnectionClient();

    /**
     * Null until the createPeerConnection task runs, and null again after closePeerConnection.
     * Every executor task checks it before using it.
     */
    private PeerConnection peerConnection;
    private final PeerConnectionObserver peerObserver = new PeerConnectionObserver();
    private final LocalSdpObserver localSdpObserver = new LocalSdpObserver();
    private final RemoteSdpObserver remoteSdpObserver = new RemoteSdpObserver();

    /**
     * Set on the caller's thread and read on the executor in LocalSdpObserver.onCreateSuccess. A
     * null or empty value leaves local SDPs unchanged.
     */
    private String preferredCodec;
    private MediaConstraints pcConstraints;
    private MediaConstraints sdpConstraints;
    /**
     * A non-null list means remote candidates are being buffered. Null means they are added
     * straight away. createPeerConnection makes a new list, and drainCandidates sets it back to
     * null.
     */
    private List<IceCandidate> queuedCandidates;
    /**
     * True once this side has created an offer. It decides whether restartIce re-offers locally or
     * asks the listener to renegotiate.
     */
    private boolean offerSent;
    private Timer statsTimer;
    private PeerConnectionEvents events;

    /**
     * Remote offers that arrived with a codec and are waiting to be answered. Only the last entry
     * is ever applied once more than one is queued.
     */
    private List<SessionDescriptionWithCodec> pendingSdps = new ArrayList<>();
    /**
     * PROCESSING while a codec-bearing offer is being set and answered. While in that state, new
     * codec-bearing offers are only queued. Each failure path resets it to IDLE, except
     * RemoteSdpObserver.onCreateFailure.
     */
    private DescriptionState descriptionState = DescriptionState.IDLE;
    private enum DescriptionState {
        IDLE,
        PROCESSING
    }

    private final NetworkMonitor networkMonitor;
    private final NetworkMonitor.Observer networkObserver;

    /**
     * Written on the executor by createPeerConnection and by restartIce. It
     * is passed with every later offer, and only createPeerConnection clears it.
     */
    private volatile boolean iceRestarting = false;

    /**
     * A single thread, so every posted task runs one at a time in submission order. This is why
     * most fields need no lock.
     */
    private final ExecutorService executor;

    private PeerConnectionClient() {
        executor = Executors.newSingleThreadExecutor();
        networkMonitor = NetworkMonitor.getInstance();
        networkObserver= new NetworkMonitor.Observer() {
            @Override
            public void onConnectionTypeChanged(NetworkMonitor.ConnectionType connectionType) {
                // Connection types other than the five listed reach the default branch and trigger
                // nothing.
                switch (connectionType) {
                    case CONNECTION_WIFI:
                    case CONNECTION_2G:
                    case CONNECTION_3G:
                    case CONNECTION_4G:
                    case CONNECTION_ETHERNET:
                        restartIce();
                        break;
                    default:
                        break;
                }
            }
        };
        registerNetworkObserver();
    }

    public static PeerConnectionClient getInstance() {
        return instance;
    }


    /**
     * Before the connection exists the candidate is dropped. After it exists, the candidate is
     * buffered until drainCandidates runs; after that it is added directly.
     */
    public void addRemoteIceCandidate(final IceCandidate candidate) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection != null) {
                    if (queuedCandidates != null) {
                        queuedCandidates.add(candidate);
                    }else {
                        peerConnection.addIceCandidate(candidate);
                    }
                }
            }
        });
    }

    /**
     * The stats timer is stopped before disposal so that no further stats reads are scheduled. Any
     * reads already queued see the null connection and return.
     */
    public void closePeerConnection() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                disableStatsEvents();
                if (peerConnection != null) {
                    peerConnection.dispose();
                    peerConnection = null;
                }
            }
        });

    }


    /**
     * Uses sdpConstraints, which createMediaConstraints builds with IceRestart set to true.
     */
    public void createAnswer() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection == null) {
                    return;
                }
                peerConnection.createAnswer(localSdpObserver, sdpConstraints);
            }
        });
    }

    /**
     * offerSent is set before creating the offer, so a later restartIce re-offers from this side.
     */
    public void createOffer() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection == null) {
                    return;
                }
                offerSent = true;
                peerConnection.createOffer(localSdpObserver, sdpConstraints);
            }
        });
    }

    /**
     * events and preferredCodec are assigned on the caller's thread, not on the executor. Tasks
     * that are already queued therefore see the new listener and codec as well.
     */
    public void createPeerConnection(final List<PeerConnection.IceServer> iceServers, final MediaStream localMs,
                                     PeerConnectionEvents events, final TelteriaVideoCallOptions.IceTransportPolicy iceTransportPolicy, String preferCodec) {
        this.events = events;
        this.preferredCodec = preferCodec;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // These resets run on the executor, after any tasks already queued ahead of this
                // one, including a pending close.
                offerSent = false;
                iceRestarting = false;
                pendingSdps.clear();
                descriptionState = DescriptionState.IDLE;

                peerConnection = null;
                pcConstraints = null;
                sdpConstraints = null;

                createMediaConstraints();
                PeerConnectionFactory peerConnectionFactory = PeerConnectionFactoryHolder.getPeerConnectionFactory();
                PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
                // Only ALL maps to ALL. Any other policy value, including null, selects RELAY.
                rtcConfig.iceTransportsType = iceTransportPolicy == TelteriaVideoCallOptions.IceTransportPolicy.ALL ?
                        PeerConnection.IceTransportsType.ALL : PeerConnection.IceTransportsType.RELAY;
                rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
                peerConnection = peerConnectionFactory.createPeerConnection(rtcConfig, pcConstraints, peerObserver);
                peerConnection.addStream(localMs);
                applyBitrateConfig();
                // The candidate buffer is created with the connection. Remote candidates that
                // arrive from now until the first drain are therefore held rather than added
                // early.
                queuedCandidates = new ArrayList<>();
            }
        });
    }


    /**
     * Synchronized because it is called both from executor tasks and directly from the WebRTC
     * callback thread when ICE fails.
     */
    public synchronized void disableStatsEvents() {
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
    }

    /**
     * The first report comes after 2000 ms and then every 2000 ms. The timer thread only posts
     * reportStats to the executor, so getStats runs in order with the other tasks.
     */
    public synchronized void enableStatsEvents() {
        if (statsTimer != null) {
            // 如果已经enabled，就不用再重复设置
            return;
        }
        TelteriaStatsHelper.reset();

        statsTimer = new Timer("TelteriaStatsTimer");
        statsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        reportStats();
                    }
                });
            }
        }, STATS_INTERVAL_MS, STATS_INTERVAL_MS);
    }

    public void removeRemoteIceCandidates(final IceCandidate[] candidates) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection == null) {
                    return;
                }
                peerConnection.removeIceCandidates(candidates);
            }
        });
    }

    /**
     * When offerSent is true, a new offer is created with the existing constraints, which already
     * request an ICE restart. Otherwise the listener is asked to restart, so that the remote side
     * can re-offer.
     */
    public void restartIce() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection == null) {
                    return;
                }
                iceRestarting = true;
                if (offerSent) {
                    // 主动设置IceRestart
                    peerConnection.createOffer(localSdpObserver, sdpConstraints);
                }else {
                    events.onRestartIce();
                }
            }
        });
    }


    /**
     * Example: codec-bearing offers A, B and C arrive together. A sets PROCESSING and is applied,
     * while B and C are only queued. When A's answer is set, pendingSdps holds [A, B, C], so only
     * C is applied. C's answer is then sent with C's codec. Answers, and offers without a codec,
     * skip the queue.
     */
    public void setRemoteDescription(final SessionDescription desc, final String codec) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection == null) {
                    return;
                }
                log.debug("Set remote description, type is %s.", desc.type);

                if (!TextUtils.isEmpty(codec) && desc.type == SessionDescription.Type.OFFER) {
                    // 如果给定codec，就使用制定codec回应，并处理流程
                    pendingSdps.add(new SessionDescriptionWithCodec(desc, codec));
                    if (descriptionState == DescriptionState.PROCESSING) {
                        return;
                    }else {
                        descriptionState = DescriptionState.PROCESSING;
                    }
                }
                peerConnection.setRemoteDescription(remoteSdpObserver, desc);
            }
        });
    }

    /**
     * Must run after peerConnection is created; createPeerConnection calls it right after
     * creation.
     */
    private void applyBitrateConfig() {
        PeerConnectionBitrateConfig bitrateConfig = PeerConnectionBitrateConfig.getInstance();
        int minBitrateKbps = bitrateConfig.getMinBitrate();
        int maxBitrateKbps = bitrateConfig.getMaxBitrate();
        // Values are in bits per second from the shared config. Null leaves the start bitrate unset.
        peerConnection.setBitrate(minBitrateKbps, null, maxBitrateKbps);
    }

    /**
     * The report is delivered on the WebRTC callback thread and passed to the listener from there,
     * not from the executor.
     */
    private void reportStats() {
        if (peerConnection == null) {
            return;
        }
        peerConnection.getStats(new RTCStatsCollectorCallback() {
            @Override
            public void onStatsDelivered(RTCStatsReport rtcStatsReport) {
                events.onPeerConnectionStatsReady(rtcStatsReport);
            }
        });
    }


    private void createMediaConstraints() {
        // pc需要DTLS-SRTP标识。
        pcConstraints = new MediaConstraints();
        pcConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));

        // Create SDP constraints.
        sdpConstraints = new MediaConstraints();
        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        // Because this is mandatory, every offer and answer created with these constraints asks
        // for an ICE restart, not only those that follow restartIce.
        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("IceRestart", "true"));
    }

    /**
     * Runs on the executor. Once it has run, queuedCandidates is null, so later candidates skip
     * the buffer and go to addIceCandidate.
     */
    private void drainCandidates() {
        log.debug("Start to drain candidates. ");
        if (queuedCandidates != null) {
            log.debug("Candidates queued : %s", queuedCandidates.size());
            for (IceCandidate candidate : queuedCandidates) {
                peerConnection.addIceCandidate(candidate);
            }
            queuedCandidates = null;
        }
    }

    /**
     * Precondition: pendingSdps is not empty, since get(size - 1) would throw on an empty list.
     * Leaving one entry means the next answer takes the single-entry branch in onSetSuccess.
     */
    private synchronized void applyLastRemoteDescription() {
        SessionDescriptionWithCodec sdp = pendingSdps.get(pendingSdps.size() - 1);
        pendingSdps.clear();
        pendingSdps.add(sdp);
        peerConnection.setRemoteDescription(remoteSdpObserver, sdp.getDescription());
    }

    // Implementation detail: observe ICE & stream changes and react accordingly.
    private class PeerConnectionObserver implements PeerConnection.Observer {

        /**
         * Forwards remote streams to the listener on the executor, keeping them in order with the
         * other events.
         */
        @Override
        public void onAddStream(final MediaStream stream) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    events.onAddStream(stream);
                }
            });
        }

        @Override
        public void onAddTrack(final RtpReceiver receiver, final MediaStream[] streams) {

        }

        @Override
        public void onIceCandidate(final IceCandidate iceCandidate) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    events.onIceCandidate(iceCandidate);
                }
            });
        }

        @Override
        public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    events.onIceCandidatesRemoved(candidates);
                }
            });
        }

        /**
         * CONNECTED starts stats on the executor, but only if the connection still exists; the
         * listener is told right away on the callback thread. FAILED sets ReportDataManager.status
         * to 2, stops stats and reports a disconnect. Other states are only logged.
         */
        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            log.debug("onIceConnectionChange %s", newState);
            if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (peerConnection != null) {
                            enableStatsEvents();
                        }
                    }
                });
                events.onIceConnected();
            }else if (newState == PeerConnection.IceConnectionState.FAILED) {
                log.error("Ice connect failed.");
                ReportDataManager.status = 2;
                disableStatsEvents();
                events.onIceDisconnected();
            }
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
            log.debug("onIceConnectionReceivingChange %s,", receiving);
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
            log.debug("onIceGatheringChange %s", newState);
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState newState) {
            log.debug("onSignalingChange %s", newState);
        }

        @Override
        public void onDataChannel(DataChannel dc) {

        }

        @Override
        public void onRemoveStream(MediaStream mediaStream) {

        }

        @Override
        public void onRenegotiationNeeded() {

        }

    }

    // Implementation detail: handle offer creation/signaling and answer setting,
    // as well as adding remote ICE candidates once the answer SDP is set.
    private class LocalSdpObserver implements SdpObserver {
        /**
         * Errors from createOffer/createAnswer and setLocalDescription arrive here. Each one
         * resets descriptionState so that a later codec-bearing offer can start processing again,
         * then reports error 41004 and a connect failure.
         */
        @Override
        public void onCreateFailure(final String error) {
            log.error("LocalSDPObserver onCreateFailure : " + error);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    descriptionState = DescriptionState.IDLE;
                    events.onPeerConnectionCreateFailed(new TelteriaVideoError(41004, error));
                    events.onError(TelteriaVideoErrors.CONVERSATION_CONNECT_FAILED);

                }
            });
        }

        @Override
        public void onSetFailure(final String error) {
            log.error("LocalSDPObserver onSetFailure : " + error);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    descriptionState = DescriptionState.IDLE;
                    events.onPeerConnectionCreateFailed(new TelteriaVideoError(41004, error));
                    events.onError(TelteriaVideoErrors.CONVERSATION_CONNECT_FAILED);

                }
            });
        }

        /**
         * The SDP is rewritten with the preferred codec before it is set locally. onSetSuccess
         * sends the description read back from the connection, so the rewritten version is the one
         * sent.
         */
        @Override
        public void onCreateSuccess(final SessionDescription origSdp) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (peerConnection == null) {
                        return;
                    }
                    SessionDescription sdp = preferCodec(origSdp, preferredCodec);
                    peerConnection.setLocalDescription(localSdpObserver, sdp);
                }
            });
        }

        /**
         * The action depends on the type of the local description just set. An offer is sent with
         * the current iceRestarting flag; an answer is sent and then triggers the candidate and
         * queue handling.
         */
        @Override
        public void onSetSuccess() {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (peerConnection == null) {
                        return;
                    }
                    if (peerConnection.getLocalDescription() != null) {
                        if (peerConnection.getLocalDescription().type == SessionDescription.Type.OFFER) {
                            log.debug("we've just set offer's SDP so time to send it");
                            SessionDescription sdp = peerConnection.getLocalDescription();
                            events.onSendOffer(sdp, iceRestarting);
                        } else if (peerConnection.getLocalDescription().type == SessionDescription.Type.ANSWER) {
                            log.debug("we've just set answer's SDP so time to send it, drain remote and send local ICE candidates.");
                            SessionDescription sdp = peerConnection.getLocalDescription();
                            if (descriptionState == DescriptionState.PROCESSING) {
                                // 可能存在连续多条远端offer同时到来，此处只处理最后一条

                                if (pendingSdps.size() > 1) {
                                    // 多出的几条不回应
                                    applyLastRemoteDescription();
                                }else if (pendingSdps.size() == 1) {
                                    // The answer is sent with the codec the remote offer arrived
                                    // with.
                                    SessionDescriptionWithCodec pending = pendingSdps.remove(0);
                                    String codec = pending.getCodec();
                                    events.onSendAnswer(sdp, codec);
                                    // An empty queue ends processing: buffered candidates are
                                    // drained and the state returns to IDLE.
                                    if (pendingSdps.isEmpty()) {
                                        drainCandidates();
                                        descriptionState = DescriptionState.IDLE;
                                    }else {
                                        // 中间出现新的offer，继续处理
                                        applyLastRemoteDescription();
                                    }
                                }
                            }else {
                                // Answers to offers without a codec are sent with a null codec,
                                // and buffered candidates are drained at once.
                                events.onSendAnswer(sdp, null);
                                drainCandidates();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * A remote offer leads to createAnswer, whose result goes through LocalSdpObserver. A remote
     * answer triggers the candidate drain, since the exchange is complete from this side.
     */
    private class RemoteSdpObserver implements SdpObserver {
        @Override
        public void onCreateFailure(final String error) {
            log.error("RemoteSDPObserver onCreateFailure : " + error);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    events.onPeerConnectionCreateFailed(new TelteriaVideoError(41004, error));
                    events.onError(TelteriaVideoErrors.CONVERSATION_CONNECT_FAILED);
                }
            });
        }

        @Override
        public void onSetFailure(final String error) {
            log.error("RemoteSDPObserver onSetFailure : " + error);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Resetting to IDLE lets the next codec-bearing offer be applied instead of
                    // only being queued.
                    descriptionState = DescriptionState.IDLE;
                    events.onPeerConnectionCreateFailed(new TelteriaVideoError(41004, error));
                    events.onError(TelteriaVideoErrors.CONVERSATION_CONNECT_FAILED);

                }
            });

        }

        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onSetSuccess() {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (peerConnection == null) {
                        return;
                    }
                    if (peerConnection.getRemoteDescription() != null) {
                        if (peerConnection.getRemoteDescription().type == SessionDescription.Type.OFFER) {
                            // We've set remote offer SDP, create answer
                            log.debug("we've just set remote SDP so time to create answer.");
                            peerConnection.createAnswer(localSdpObserver, sdpConstraints);
                        } else if (peerConnection.getRemoteDescription().type == SessionDescription.Type.ANSWER) {
                            // We've just set remote description, so drain remote and send local ICE candidates.
                            drainCandidates();
                        }
                    }
                }
            });
        }
    }

    /**
     * Only the video section is rewritten (isAudio is false). A null or empty codec returns the
     * original description object.
     */
    private SessionDescription preferCodec(SessionDescription sdp, String preferCodec) {
        if (TextUtils.isEmpty(preferCodec)) {
            return sdp;
        }
        log.debug("Start to add prefercodec "+preferCodec);
        String updatedCodecSdp = preferCodecInSdp(sdp.description, preferCodec, false);
        return new SessionDescription(sdp.type, updatedCodecSdp);
    }


    /**
     * Example with codec H264: the lines "m=video 9 UDP/TLS/RTP/SAVPF 96 125 106" and
     * "a=rtpmap:125 H264/90000" give payload type 125. The m-line becomes "m=video 9
     * UDP/TLS/RTP/SAVPF 125 96 106". The codec text is placed into the pattern as is, so it is
     * read as regex.
     */
    private String preferCodecInSdp(String sdp, String codec, boolean isAudio) {
        String[] lines = sdp.split("\r\n");

        // 对于可接受的codec列表
        //如 127 H264/90000
        Pattern codecPattern = Pattern.compile("^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$");

        String mediaDescription = "m=video ";
        if (isAudio) {
            mediaDescription = "m=audio ";
        }

        // 标识音视频地址所在行号，类似 m=video 9 UDP/TLS/RTP/SAVPF 96 125 106 107 108 126 104 105
        int mLineIndex = -1;

        // 可用codec转换后使用的pt
        String codecPayloadType = null;

        // The scan stops once both an m-line and a matching rtpmap have been seen, in either
        // order. Until then, later matches overwrite earlier ones.
        int searchIndex = 0;
        while (searchIndex < lines.length) {
            if (mLineIndex != -1 && codecPayloadType != null) {
                break;
            }

            if (lines[searchIndex].startsWith(mediaDescription)) {
                mLineIndex = searchIndex;
            }else {
                // 判断是否匹配指定codec
                Matcher codecMatcher = codecPattern.matcher(lines[searchIndex]);
                if (codecMatcher.matches()) {
                    codecPayloadType = codecMatcher.group(1);
                }
            }
            searchIndex++;
        }

        // 未匹配到音视频
        if (mLineIndex == -1) {
            // With no m-line or no matching codec, the original string is returned unchanged.
            return sdp;
        }

        if (codecPayloadType == null) {
            // 不存在需要的codec
            return sdp;
        }

        // m=video 9 UDP/TLS/RTP/SAVPF 96 125 106 107 108 126 104 105
        String[] origLineParts = lines[mLineIndex].split(" ");
        // An m-line with three or fewer parts has no format list and is left as it is.
        if (origLineParts.length > 3) {
            StringBuilder newLine = new StringBuilder();
            int origPartIndex = 0;
            // Format is: m=<media> <port> <proto> <fmt> ...
            newLine.append(origLineParts[origPartIndex++]).append(" ");
            newLine.append(origLineParts[origPartIndex++]).append(" ");
            newLine.append(origLineParts[origPartIndex++]).append(" ");
            newLine.append(codecPayloadType);
            for (; origPartIndex < origLineParts.length; origPartIndex++) {
                // append else codecPts，仍可接收其他codec
                if (!origLineParts[origPartIndex].equals(codecPayloadType)) {
                    newLine.append(" ").append(origLineParts[origPartIndex]);
                }
            }
            lines[mLineIndex] = newLine.toString();
        }

        // Lines are rejoined with CRLF, which also ends the last line.
        StringBuilder newSdpDescription = new StringBuilder();
        for (String line : lines) {
            newSdpDescription.append(line).append("\r\n");
        }
        return newSdpDescription.toString();

    }

    private void registerNetworkObserver() {
        networkMonitor.addObserver(networkObserver);
    }




}
