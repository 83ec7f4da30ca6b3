// Stand-in for org.webrtc.PeerConnection (google-webrtc, old M60-M65 API): runs the offer/answer state machine and calls the observers as the real one does; sends no media.
package org.webrtc;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class PeerConnection {

    public static class IceServer {
        public final String uri;
        public final List<String> urls;
        public final String username;
        public final String password;

        public IceServer(String uri) {
            this(uri, "", "");
        }

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.urls = Collections.singletonList(uri);
            this.username = username;
            this.password = password;
        }

        @Override
        public String toString() {
            return uri + " [" + username + ":" + password + "]";
        }
    }

    public enum IceTransportsType { NONE, RELAY, NOHOST, ALL }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public static class RTCConfiguration {
        public IceTransportsType iceTransportsType = IceTransportsType.ALL;
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    private static final Random RANDOM = new Random();

    private final RTCConfiguration config;
    private final Observer observer;
    /** Callbacks run on this thread, the stand-in's "signaling thread". */
    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "PeerConnection-signaling");
            t.setDaemon(true);
            return t;
        }
    });

    private final List<MediaStream> localStreams = new ArrayList<MediaStream>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<IceCandidate>();
    private final List<IceCandidate> localCandidates = new ArrayList<IceCandidate>();
    private volatile SessionDescription localDescription;
    private volatile SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private MediaStream remoteStream;
    private String iceUfrag;
    private String icePwd;
    private String gatheredUfrag;
    private final long sessionId = Math.abs(RANDOM.nextLong());
    private int sessionVersion = 1;
    private Integer minBitrateBps;
    private Integer currentBitrateBps;
    private Integer maxBitrateBps;

    /**
     * The constraints are ignored; the library applies them to the connection.
     */
    PeerConnection(RTCConfiguration config, MediaConstraints constraints, Observer observer) {
        this.config = config;
        this.observer = observer;
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public void createOffer(final SdpObserver sdpObserver, final MediaConstraints constraints) {
        post(new Runnable() {
            @Override
            public void run() {
                if (signalingState == SignalingState.CLOSED) {
                    sdpObserver.onCreateFailure("CreateOffer called when PeerConnection is closed.");
                    return;
                }
                if (iceUfrag == null || "true".equals(constraints.find("IceRestart"))) {
                    newIceCredentials();
                }
                List<String[]> media = new ArrayList<String[]>();
                if (hasLocalTracks(true) || "true".equals(constraints.find("OfferToReceiveAudio"))) {
                    media.add(new String[]{"audio", "audio"});
                }
                if (hasLocalTracks(false) || "true".equals(constraints.find("OfferToReceiveVideo"))) {
                    media.add(new String[]{"video", "video"});
                }
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, buildSdp(media)));
            }
        });
    }

    public void createAnswer(final SdpObserver sdpObserver, MediaConstraints constraints) {
        post(new Runnable() {
            @Override
            public void run() {
                if (signalingState != SignalingState.HAVE_REMOTE_OFFER) {
                    sdpObserver.onCreateFailure("CreateAnswer called when PeerConnection is in a wrong state.");
                    return;
                }
                if (iceUfrag == null) {
                    newIceCredentials();
                }
                // The answer has the offer's m-lines, in the offer's order and with its mids.
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
                        buildSdp(mediaOf(remoteDescription))));
            }
        });
    }

    public void setLocalDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        post(new Runnable() {
            @Override
            public void run() {
                SignalingState next = nextState(sdp.type, true);
                if (next == null) {
                    sdpObserver.onSetFailure("Failed to set local " + sdp.type.canonicalForm()
                            + " sdp: Called in wrong state: " + signalingState);
                    return;
                }
                localDescription = sdp;
                changeSignalingState(next);
                sdpObserver.onSetSuccess();
                gatherCandidates(sdp);
                checkConnected();
            }
        });
    }

    public void setRemoteDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        post(new Runnable() {
            @Override
            public void run() {
                SignalingState next = nextState(sdp.type, false);
                if (next == null) {
                    sdpObserver.onSetFailure("Failed to set remote " + sdp.type.canonicalForm()
                            + " sdp: Called in wrong state: " + signalingState);
                    return;
                }
                remoteDescription = sdp;
                changeSignalingState(next);
                // Only m-lines the other side sends on carry tracks of its stream.
                List<String[]> media = new ArrayList<String[]>();
                for (String[] m : mediaOf(sdp)) {
                    if ("sendrecv".equals(m[2]) || "sendonly".equals(m[2])) {
                        media.add(m);
                    }
                }
                // A remote stream is made only for the first description that sends media. Later
                // descriptions add no tracks, and onRemoveStream is never called. The library
                // instead follows track changes on renegotiation.
                if (remoteStream == null && !media.isEmpty()) {
                    remoteStream = new MediaStream(streamLabelOf(sdp));
                    for (String[] m : media) {
                        if ("audio".equals(m[0])) {
                            remoteStream.addTrack(new AudioTrack(remoteStream.label() + "a0"));
                        } else {
                            remoteStream.addTrack(new VideoTrack(remoteStream.label() + "v0"));
                        }
                    }
                    observer.onAddStream(remoteStream);
                }
                sdpObserver.onSetSuccess();
                checkConnected();
            }
        });
    }

    /**
     * The candidate is stored without parsing or checking its m-line, and true is returned before
     * the task runs. The library parses each candidate and returns false for a malformed line.
     */
    public boolean addIceCandidate(final IceCandidate candidate) {
        if (remoteDescription == null) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                remoteCandidates.add(candidate);
                checkConnected();
            }
        });
        return true;
    }

    public boolean removeIceCandidates(final IceCandidate[] candidates) {
        post(new Runnable() {
            @Override
            public void run() {
                for (IceCandidate candidate : candidates) {
                    for (int i = remoteCandidates.size() - 1; i >= 0; i--) {
                        if (remoteCandidates.get(i).sdp.equals(candidate.sdp)) {
                            remoteCandidates.remove(i);
                        }
                    }
                }
            }
        });
        return true;
    }

    public boolean addStream(MediaStream stream) {
        synchronized (localStreams) {
            localStreams.add(stream);
        }
        post(new Runnable() {
            @Override
            public void run() {
                observer.onRenegotiationNeeded();
            }
        });
        return true;
    }

    /**
     * Only stores the three values and reports success; nothing here reads them. The library
     * applies them to the call's sending bitrate.
     */
    public boolean setBitrate(Integer min, Integer current, Integer max) {
        minBitrateBps = min;
        currentBitrateBps = current;
        maxBitrateBps = max;
        return true;
    }

    /** Reports the selected candidate pair once ICE is connected; no media flows, so byte counts are 0. */
    public void getStats(final RTCStatsCollectorCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis() * 1000;
                Map<String, RTCStats> stats = new LinkedHashMap<String, RTCStats>();
                if (iceConnectionState == IceConnectionState.CONNECTED && !localCandidates.isEmpty()) {
                    String localType = candidateType(localCandidates.get(0).sdp);
                    String remoteType = remoteCandidates.isEmpty() ? "host" : candidateType(remoteCandidates.get(0).sdp);
                    Map<String, Object> pair = new LinkedHashMap<String, Object>();
                    pair.put("state", "succeeded");
                    pair.put("writable", Boolean.TRUE);
                    pair.put("localCandidateId", "RTCIceCandidate_local");
                    pair.put("remoteCandidateId", "RTCIceCandidate_remote");
                    pair.put("bytesSent", BigInteger.ZERO);
                    pair.put("bytesReceived", BigInteger.ZERO);
                    pair.put("currentRoundTripTime", 0.0);
                    stats.put("RTCIceCandidatePair", new RTCStats(now, "candidate-pair", "RTCIceCandidatePair", pair));
                    Map<String, Object> local = new LinkedHashMap<String, Object>();
                    local.put("candidateType", localType);
                    stats.put("RTCIceCandidate_local", new RTCStats(now, "local-candidate", "RTCIceCandidate_local", local));
                    Map<String, Object> remote = new LinkedHashMap<String, Object>();
                    remote.put("candidateType", remoteType);
                    stats.put("RTCIceCandidate_remote", new RTCStats(now, "remote-candidate", "RTCIceCandidate_remote", remote));
                }
                callback.onStatsDelivered(new RTCStatsReport(now, stats));
            }
        });
    }

    /**
     * Returns at once and closes later on the signaling thread. shutdown() still runs the queued
     * close task, so observers see CLOSED after this returns. The library's dispose closes and
     * frees the connection before returning.
     */
    public void dispose() {
        post(new Runnable() {
            @Override
            public void run() {
                if (signalingState != SignalingState.CLOSED) {
                    changeSignalingState(SignalingState.CLOSED);
                    changeIceState(IceConnectionState.CLOSED);
                }
                if (remoteStream != null) {
                    remoteStream.dispose();
                    remoteStream = null;
                }
            }
        });
        signalingThread.shutdown();
    }

    private void post(Runnable task) {
        if (!signalingThread.isShutdown()) {
            signalingThread.execute(task);
        }
    }

    private boolean hasLocalTracks(boolean audio) {
        synchronized (localStreams) {
            for (MediaStream stream : localStreams) {
                if (audio ? !stream.audioTracks.isEmpty() : !stream.videoTracks.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    private String localStreamLabel() {
        synchronized (localStreams) {
            return localStreams.isEmpty() ? "default" : localStreams.get(0).label();
        }
    }

    /** The signaling state after applying a description, or null when the type is not allowed now. */
    private SignalingState nextState(SessionDescription.Type type, boolean local) {
        // Every provisional-answer type is rejected, and CLOSED and the PRANSWER states accept
        // nothing. The library also accepts PRANSWER descriptions and moves through those states.
        switch (signalingState) {
            case STABLE:
                if (type == SessionDescription.Type.OFFER) {
                    return local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER;
                }
                return null;
            case HAVE_LOCAL_OFFER:
                if (local && type == SessionDescription.Type.OFFER) return SignalingState.HAVE_LOCAL_OFFER;
                if (!local && type == SessionDescription.Type.ANSWER) return SignalingState.STABLE;
                return null;
            case HAVE_REMOTE_OFFER:
                if (!local && type == SessionDescription.Type.OFFER) return SignalingState.HAVE_REMOTE_OFFER;
                if (local && type == SessionDescription.Type.ANSWER) return SignalingState.STABLE;
                return null;
            default:
                return null;
        }
    }

    private void changeSignalingState(SignalingState state) {
        if (signalingState != state) {
            signalingState = state;
            observer.onSignalingChange(state);
        }
    }

    private void changeIceState(IceConnectionState state) {
        if (iceConnectionState != state) {
            iceConnectionState = state;
            observer.onIceConnectionChange(state);
        }
    }

    /** ICE connects once both descriptions are in place and the other side has sent a candidate. */
    private void checkConnected() {
        // No connectivity checks run here. Once both descriptions are set and one local and one
        // remote candidate exist, ICE goes from NEW to CHECKING to CONNECTED at once. It never
        // reaches COMPLETED, FAILED or DISCONNECTED. The library tests candidate pairs over the
        // network and can fail.
        if (signalingState == SignalingState.STABLE && localDescription != null && remoteDescription != null
                && !remoteCandidates.isEmpty() && !localCandidates.isEmpty()
                && iceConnectionState == IceConnectionState.NEW) {
            changeIceState(IceConnectionState.CHECKING);
            observer.onIceConnectionReceivingChange(true);
            changeIceState(IceConnectionState.CONNECTED);
        }
    }

    /** One loopback candidate per m-line, gathered again whenever the ICE credentials change. */
    private void gatherCandidates(SessionDescription sdp) {
        if (iceUfrag == null || iceUfrag.equals(gatheredUfrag)) {
            return;
        }
        gatheredUfrag = iceUfrag;
        boolean relayOnly = config.iceTransportsType == IceTransportsType.RELAY;
        if (config.iceTransportsType == IceTransportsType.NONE || (relayOnly && config.iceServers.isEmpty())) {
            return;
        }
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        List<String[]> media = mediaOf(sdp);
        for (int i = 0; i < media.size(); i++) {
            int port = 50000 + RANDOM.nextInt(10000);
            String line = "candidate:" + (i + 1) + " 1 udp " + (relayOnly ? "41885439" : "2122260223")
                    + " 127.0.0.1 " + port + " typ " + (relayOnly ? "relay raddr 0.0.0.0 rport 0" : "host")
                    + " generation 0 ufrag " + iceUfrag;
            IceCandidate candidate = new IceCandidate(media.get(i)[1], i, line);
            localCandidates.add(candidate);
            observer.onIceCandidate(candidate);
        }
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    private void newIceCredentials() {
        iceUfrag = randomToken(4);
        icePwd = randomToken(24);
    }

    private static String randomToken(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789+/";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static String candidateType(String candidateLine) {
        String[] parts = candidateLine.split(" ");
        for (int i = 0; i < parts.length - 1; i++) {
            if ("typ".equals(parts[i])) {
                return parts[i + 1];
            }
        }
        return "host";
    }

    /** The m-lines of a description as {kind, mid, direction}, in order. */
    private static List<String[]> mediaOf(SessionDescription sdp) {
        List<String[]> media = new ArrayList<String[]>();
        for (String line : sdp.description.split("\r?\n")) {
            if (line.startsWith("m=")) {
                String kind = line.substring(2, line.indexOf(' ') > 0 ? line.indexOf(' ') : line.length());
                media.add(new String[]{kind, kind, "sendrecv"});
            } else if (line.startsWith("a=mid:") && !media.isEmpty()) {
                media.get(media.size() - 1)[1] = line.substring(6).trim();
            } else if (!media.isEmpty() && (line.equals("a=sendrecv") || line.equals("a=sendonly")
                    || line.equals("a=recvonly") || line.equals("a=inactive"))) {
                media.get(media.size() - 1)[2] = line.substring(2);
            }
        }
        return media;
    }

    private static String streamLabelOf(SessionDescription sdp) {
        for (String line : sdp.description.split("\r?\n")) {
            if (line.startsWith("a=msid-semantic:")) {
                String[] parts = line.trim().split(" ");
                if (parts.length >= 3) {
                    return parts[2];
                }
            }
        }
        return "default";
    }

    /**
     * The session text is built from fixed lines: opus for audio, VP8, VP9 and H264 for video, and
     * no DTLS fingerprint, setup or ssrc lines. The library's SDP lists the device's codecs and
     * carries a DTLS fingerprint.
     */
    private String buildSdp(List<String[]> media) {
        String label = localStreamLabel();
        StringBuilder sb = new StringBuilder();
        sb.append("v=0\r\n");
        sb.append("o=- ").append(sessionId).append(' ').append(sessionVersion++).append(" IN IP4 127.0.0.1\r\n");
        sb.append("s=-\r\n");
        sb.append("t=0 0\r\n");
        if (!media.isEmpty()) {
            sb.append("a=group:BUNDLE");
            for (String[] m : media) {
                sb.append(' ').append(m[1]);
            }
            sb.append("\r\n");
        }
        sb.append("a=msid-semantic: WMS ").append(label).append("\r\n");
        for (String[] m : media) {
            boolean audio = "audio".equals(m[0]);
            sb.append("m=").append(m[0]).append(" 9 UDP/TLS/RTP/SAVPF ").append(audio ? "111" : "96 98 100").append("\r\n");
            sb.append("c=IN IP4 0.0.0.0\r\n");
            sb.append("a=ice-ufrag:").append(iceUfrag).append("\r\n");
            sb.append("a=ice-pwd:").append(icePwd).append("\r\n");
            sb.append("a=mid:").append(m[1]).append("\r\n");
            sb.append(hasLocalTracks(audio) ? "a=sendrecv\r\n" : "a=recvonly\r\n");
            sb.append("a=rtcp-mux\r\n");
            if (audio) {
                sb.append("a=rtpmap:111 opus/48000/2\r\n");
            } else {
                sb.append("a=rtpmap:96 VP8/90000\r\n");
                sb.append("a=rtpmap:98 VP9/90000\r\n");
                sb.append("a=rtpmap:100 H264/90000\r\n");
            }
            if (hasLocalTracks(audio)) {
                sb.append("a=msid:").append(label).append(' ').append(label).append(audio ? "a0" : "v0").append("\r\n");
            }
        }
        return sb.toString();
    }
}
