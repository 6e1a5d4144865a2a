/*
 * Stand-in for the WebRTC Android library (org.webrtc), which has no JVM build. A plain
 * in-process device: no native media engine, no network; it lets the call screens run.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers offers and answers with a fixed SDP, gathers one host candidate once the local
 * description is set, reports the remote tracks once the remote description is set, and turns
 * CONNECTED when both descriptions are set and a remote candidate has arrived. When the device
 * loses its network ({@link #loseNetwork}) a connected ICE fails, and connects again once a new
 * remote description comes (an ICE restart).
 */
public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(Object dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(url);
        }

        public static class Builder {
            private final String url;
            private String username = "";
            private String password = "";

            Builder(String url) {
                this.url = url;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                List<String> urls = new ArrayList<>();
                urls.add(url);
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    static final String SDP = "v=0\r\no=- 0 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
            + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:0\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:1\r\n";

    private final Observer observer;
    private final List<MediaStreamTrack> localTracks = new ArrayList<>();
    private IceGatheringState gatheringState = IceGatheringState.NEW;
    private IceConnectionState connectionState = IceConnectionState.NEW;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private boolean remoteCandidate;
    private boolean restarting;

    private static final List<PeerConnection> OPEN = new ArrayList<>();

    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.observer = observer;
        synchronized (OPEN) {
            OPEN.add(this);
        }
    }

    /** The device loses its network: the ICE of every connected connection fails. */
    public static void loseNetwork() {
        List<PeerConnection> open;
        synchronized (OPEN) {
            open = new ArrayList<>(OPEN);
        }
        for (PeerConnection connection : open) {
            if (connection.connectionState == IceConnectionState.CONNECTED) {
                connection.restarting = true;
                connection.connectionState = IceConnectionState.FAILED;
                connection.observer.onIceConnectionChange(connection.connectionState);
            }
        }
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, SDP));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("CreateAnswer can\u0027t be called before SetRemoteDescription.");
            return;
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, SDP));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        localDescription = sdp;
        sdpObserver.onSetSuccess();
        if (gatheringState == IceGatheringState.NEW) {
            gatheringState = IceGatheringState.GATHERING;
            observer.onIceGatheringChange(gatheringState);
            observer.onIceCandidate(new IceCandidate("0", 0,
                    "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host"));
        }
        checkConnected();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        boolean first = remoteDescription == null;
        remoteDescription = sdp;
        restarting = false;
        sdpObserver.onSetSuccess();
        if (first) {
            observer.onAddTrack(new RtpReceiver(new VideoTrack("remote-video")), new MediaStream[0]);
            observer.onAddTrack(new RtpReceiver(new AudioTrack("remote-audio")), new MediaStream[0]);
        }
        checkConnected();
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        remoteCandidate = true;
        checkConnected();
        return true;
    }

    public RtpSender addTrack(MediaStreamTrack track) {
        localTracks.add(track);
        return new RtpSender(track);
    }

    public IceGatheringState iceGatheringState() {
        return gatheringState;
    }

    public IceConnectionState iceConnectionState() {
        return connectionState;
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public void close() {
        synchronized (OPEN) {
            OPEN.remove(this);
        }
        if (connectionState != IceConnectionState.CLOSED) {
            connectionState = IceConnectionState.CLOSED;
            observer.onIceConnectionChange(connectionState);
        }
    }

    private void checkConnected() {
        if (localDescription != null && remoteDescription != null && remoteCandidate
                && (connectionState == IceConnectionState.NEW || connectionState == IceConnectionState.FAILED && !restarting)) {
            connectionState = IceConnectionState.CHECKING;
            observer.onIceConnectionChange(connectionState);
            connectionState = IceConnectionState.CONNECTED;
            observer.onIceConnectionChange(connectionState);
        }
    }
}
