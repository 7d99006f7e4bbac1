// Stand-in for libvvroom_peerconnection_jni (the natives of com.bradanex.vvroom.Bradanex) and the
// room server behind it, given bodies by this Robolectric shadow. No media is carried.
package com.bradanex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bradanex.vvroom.Bradanex;
import com.bradanex.vvroom.BradanexNativeCallBack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.webrtc.EglBase;
import org.webrtc.MediaConstraints;
import org.webrtc.VideoCapturer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * An in-memory room server in this process. Each room (by id) holds the clients that joined it;
 * it starts its class when the first client joins. Messages a client sends reach the other
 * clients of its room; the room keeps the draw board, route, PPT and video state so a client
 * that asks gets them as room data. Callbacks run on the server thread, as the real library calls
 * them from its own threads. The server listens at the host and port given by the system
 * properties vvroom.server.host (default localhost) and vvroom.server.port (default 3443).
 */
@Implements(Bradanex.class)
public class ShadowBradanex {
    private static final String TAG_AUDIO = "audio";
    private static final String TAG_VIDEO = "video";
    /** Delay of a connect reply, as over a network. */
    private static final long CONNECT_DELAY_MS = 20;

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, Peer> clients = new ConcurrentHashMap<>();
    private static final Map<String, Room> rooms = new ConcurrentHashMap<>();
    private static final ScheduledExecutorService server = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "vvroom-server");
        t.setDaemon(true);
        return t;
    });

    private static class Peer {
        final Bradanex client;
        final String roomId;
        final String peerName;
        final String displayName;
        volatile String role;
        volatile Room room;
        /** The kinds ("audio", "video") this client has muted. */
        final List<String> paused = new CopyOnWriteArrayList<>();

        Peer(Bradanex client, String roomId, String peerName, String displayName, String role) {
            this.client = client;
            this.roomId = roomId;
            this.peerName = peerName;
            this.displayName = displayName;
            this.role = role;
        }

        JSONObject member() {
            JSONObject m = new JSONObject();
            m.put("peerName", peerName);
            m.put("displayName", displayName);
            m.put("role", role);
            return m;
        }
    }

    private static class Room {
        final long startTime = System.currentTimeMillis();
        final List<Peer> peers = new CopyOnWriteArrayList<>();
        /** The paths drawn, each the "paths" object of a path message. */
        final List<JSONObject> paths = new ArrayList<>();
        final Map<String, Integer> pptIndexes = new LinkedHashMap<>();
        JSONObject drawBoard;
        String route;
        JSONObject videoState;

        JSONObject drawBoard() {
            if (drawBoard == null) {
                drawBoard = new JSONObject();
                drawBoard.put("index", 0);
                drawBoard.put("pages", 1);
                drawBoard.put("orientations", new JSONObject());
            }
            return drawBoard;
        }
    }

    @Resetter
    public static void reset() {
        clients.clear();
        rooms.clear();
    }

    /**
     * Whether the client peerName in room roomId has muted its kind ("audio" or "video"), as the
     * server sees it.
     */
    public static boolean isPaused(String roomId, String peerName, String kind) {
        Room room = rooms.get(roomId);
        if (room != null) {
            for (Peer p : room.peers) {
                if (p.peerName.equals(peerName)) {
                    return p.paused.contains(kind);
                }
            }
        }
        return false;
    }

    @Implementation
    protected static boolean initializeAndroidGlobals(Object context, EglBase.Context eglContext,
            boolean videoHwAcceleration, boolean audioProcessing, boolean enableTracing) {
        // This stub ignores every argument and always returns true, so it sets nothing up. It
        // cannot reproduce a failed global setup, which the native call reports by returning
        // false.
        return true;
    }

    @Implementation
    protected static long nativeCreateRoomClient(String accessToken, String roomId, String roomPeerName,
            String displayName, String role, String deviceType, String userId, BradanexNativeCallBack calls) {
        long handle = nextHandle.getAndIncrement();
        clients.put(handle, new Peer((Bradanex) calls, roomId, roomPeerName, displayName, role));
        return handle;
    }

    @Implementation
    protected static void nativeConnectionRoom(long roomHandle, String serverHost, long serverPort, int timeout) {
        final Peer peer = clients.get(roomHandle);
        if (peer == null) {
            return;
        }
        String host = System.getProperty("vvroom.server.host", "localhost");
        long port = Long.getLong("vvroom.server.port", 3443);
        // Only the address named by the system properties answers here. Any other host or port
        // gives onConnectFail after the full timeout, without trying a network connection as the
        // native client does.
        if (!host.equals(serverHost) || port != serverPort) {
            // Nobody answers at that address: the connect times out.
            server.schedule(() -> peer.client.onConnectFail(), timeout, TimeUnit.MILLISECONDS);
            return;
        }
        // A successful connect always takes this fixed 20 ms, however the network behaves.
        server.schedule(() -> join(peer), CONNECT_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    private static void join(Peer peer) {
        if (!clients.containsValue(peer) || peer.room != null) {
            return;
        }
        Room room = rooms.get(peer.roomId);
        if (room == null) {
            room = new Room();
            rooms.put(peer.roomId, room);
        }
        room.peers.add(peer);
        peer.room = room;
        peer.client.onConnected();

        JSONArray list = new JSONArray();
        for (Peer p : room.peers) {
            JSONObject user = new JSONObject();
            user.put("peerId", p.peerName);
            user.put("displayName", p.displayName);
            user.put("role", p.role);
            list.add(user);
        }
        JSONObject peers = new JSONObject();
        peers.put("peers", list);
        JSONObject time = new JSONObject();
        time.put("start_time", room.startTime);
        time.put("duration_on_server", System.currentTimeMillis() - room.startTime);
        peer.client.onClassStart(peers.toJSONString(), time.toJSONString());

        String member = peer.member().toJSONString();
        toOthers(peer, c -> c.onNewProtooPeer(member));
    }

    @Implementation
    protected static void nativeFreeRoomClient(long roomHandle) {
        final Peer peer = clients.remove(roomHandle);
        if (peer == null) {
            return;
        }
        server.execute(() -> {
            Room room = peer.room;
            if (room == null) {
                return;
            }
            room.peers.remove(peer);
            peer.room = null;
            String member = peer.member().toJSONString();
            for (Peer p : room.peers) {
                p.client.onRemoveProtooPeer(member);
            }
            // The class is over and the room gone once the last client leaves.
            if (room.peers.isEmpty()) {
                rooms.remove(peer.roomId, room);
            }
        });
    }

    /** Runs send on the server thread for each other client in the room of the client with handle. */
    private static void relay(long handle, Consumer<Room> keep, Consumer<Bradanex> send) {
        final Peer peer = clients.get(handle);
        if (peer == null) {
            return;
        }
        server.execute(() -> {
            if (peer.room == null) {
                return;
            }
            keep.accept(peer.room);
            toOthers(peer, send);
        });
    }

    private static void toOthers(Peer peer, Consumer<Bradanex> send) {
        for (Peer p : peer.room.peers) {
            if (p != peer) {
                send.accept(p.client);
            }
        }
    }

    @Implementation
    protected static void nativeSendTextMessage(long handle, String message) {
        relay(handle, room -> { }, c -> c.onRecTextMessage(message));
    }

    @Implementation
    protected static void nativeSendPathMessage(long handle, String message) {
        relay(handle, room -> {
            JSONObject path = JSON.parseObject(message).getJSONObject("paths");
            String boardId = path.getString("drawBoardId");
            if (path.getIntValue("actiontype") == 3) {
                // A clear empties its board, or every board for "*".
                room.paths.removeIf(p -> "*".equals(boardId) || boardId.equals(p.getString("drawBoardId")));
            } else {
                room.paths.add(path);
            }
        }, c -> c.onRecPathMessage(message));
    }

    @Implementation
    protected static void nativeSendRouteMessage(long handle, String message) {
        relay(handle, room -> room.route = JSON.parseObject(message).getString("url"),
                c -> c.onRecRouteMessage(message));
    }

    @Implementation
    protected static void nativeSendDrawBoardPages(long handle, String message) {
        relay(handle, room -> room.drawBoard().put("pages", JSON.parseObject(message).getIntValue("pages")),
                c -> c.onDrawBoardPages(message));
    }

    @Implementation
    protected static void nativeSendDrawBoardIndex(long handle, String message) {
        relay(handle, room -> room.drawBoard().put("index", JSON.parseObject(message).getIntValue("index")),
                c -> c.onDrawBoardIndex(message));
    }

    @Implementation
    protected static void nativeSendDrawBoardOri(long handle, String message) {
        relay(handle, room -> {
            JSONObject ori = JSON.parseObject(message);
            room.drawBoard().getJSONObject("orientations").put(ori.getString("id"), ori.getIntValue("ori"));
        }, c -> c.onDrawBoardOri(message));
    }

    @Implementation
    protected static void nativeSendPPTMessage(long handle, String message) {
        relay(handle, room -> {
            JSONObject page = JSON.parseObject(message);
            room.pptIndexes.put(page.getString("id"), page.getIntValue("index"));
        }, c -> c.onRecPPTMessage(message));
    }

    @Implementation
    protected static void nativeSendVideoMessage(long handle, String message) {
        relay(handle, room -> room.videoState = JSON.parseObject(message), c -> c.onRecVideoMessage(message));
    }

    @Implementation
    protected static void nativeSendReqContentControlMessage(long handle, String message) {
        relay(handle, room -> { }, c -> c.onReqContentControlPermission(message));
    }

    /** Goes to the room's managers outside this client library, which has no callback for it. */
    @Implementation
    protected static void nativeSendReqRoleChangeMessage(long handle, String message) {
    }

    /** A broadcast by action, which this client library has no callback for. */
    @Implementation
    protected static void nativeSendMessage(long handle, String message, String action) {
    }

    @Implementation
    protected static void nativeQueryRoomData(long handle) {
        final Peer peer = clients.get(handle);
        if (peer == null) {
            return;
        }
        server.execute(() -> {
            Room room = peer.room;
            if (room == null) {
                return;
            }
            JSONObject data = new JSONObject();
            JSONArray history = new JSONArray();
            for (JSONObject path : room.paths) {
                history.add(path.toJSONString());
            }
            data.put("drawBoardHistory", history);
            data.put("route", room.route);
            data.put("drawBoard", room.drawBoard);
            data.put("videoState", room.videoState);
            JSONArray ppts = new JSONArray();
            for (Map.Entry<String, Integer> e : room.pptIndexes.entrySet()) {
                JSONObject ppt = new JSONObject();
                ppt.put("id", e.getKey());
                ppt.put("index", e.getValue());
                ppts.add(ppt);
            }
            data.put("pptStates", ppts);
            peer.client.onRoomData(data.toJSONString());
        });
    }

    @Implementation
    protected static void nativeEnableAudio(long handle) {
        setPaused(handle, TAG_AUDIO, false);
    }

    @Implementation
    protected static void nativeDisableAudio(long handle) {
        setPaused(handle, TAG_AUDIO, true);
    }

    @Implementation
    protected static void nativeEnableCamera(long handle) {
        setPaused(handle, TAG_VIDEO, false);
    }

    @Implementation
    protected static void nativeDisableCamera(long handle) {
        setPaused(handle, TAG_VIDEO, true);
    }

    /** Mutes or unmutes what the client sends; the other clients are told their consumer paused or resumed. */
    private static void setPaused(long handle, String kind, boolean pause) {
        final Peer peer = clients.get(handle);
        if (peer == null) {
            return;
        }
        server.execute(() -> {
            if (pause == peer.paused.contains(kind)) {
                return;
            }
            if (pause) {
                peer.paused.add(kind);
            } else {
                peer.paused.remove(kind);
            }
            if (peer.room != null) {
                toOthers(peer, c -> {
                    if (pause) {
                        c.onConsumerPaused(peer.peerName, kind);
                    } else {
                        c.onConsumerResume(peer.peerName, kind);
                    }
                });
            }
        });
    }

    /** Pauses or resumes what this client receives of peerName's "mic", "webcam" or "screenshare". */
    @Implementation
    protected static void nativeSetPeerPause(long roomHandle, String peerName, String kind, boolean flag) {
        final Peer peer = clients.get(roomHandle);
        if (peer == null) {
            return;
        }
        final String trackKind = "mic".equals(kind) ? TAG_AUDIO : TAG_VIDEO;
        server.execute(() -> {
            if (peer.room == null) {
                return;
            }
            for (Peer p : peer.room.peers) {
                if (p.peerName.equals(peerName)) {
                    if (flag) {
                        peer.client.onConsumerPaused(peerName, trackKind);
                    } else {
                        peer.client.onConsumerResume(peerName, trackKind);
                    }
                }
            }
        });
    }

    @Implementation
    protected static void nativeSetPeerRole(long roomHandle, String role) {
        Peer peer = clients.get(roomHandle);
        if (peer != null) {
            peer.role = role;
        }
    }

    /**
     * This stub accepts and drops the role type, and nothing in the in-memory room changes.
     */
    @Implementation
    protected static void nativeAddRolesForAudioVideo(long handle, String roleType) {
    }

    /**
     * This stub ignores the SDK type, so no setting depends on it here.
     */
    @Implementation
    protected static void nativeSetSDKType(long roomHandle, int type) {
    }

    /**
     * This stub drops member profiles, so no client is told of them.
     */
    @Implementation
    protected static void nativeSetMemberProfile(long roomHandle, String peerName, String typeProfile) {
    }

    /**
     * The source handle is only the next number from the same counter as the room clients, so it
     * is unique among all handles, but no native video source stands behind it.
     */
    @Implementation
    protected static long nativeCreateVideoSource(EglBase.Context eglContext, boolean isScreencast) {
        return nextHandle.getAndIncrement();
    }

    /**
     * No capturer is bound to a source here, so no frames ever reach a video source or track.
     */
    @Implementation
    protected static void nativeInitializeVideoCapturer(VideoCapturer videoCapturer, long nativeVideoSource,
            VideoCapturer.CapturerObserver capturerObserver) {
    }

    /**
     * This returns a fresh number with no native track behind it, and the source handle is not
     * checked.
     */
    @Implementation
    protected static long nativeCreateVideoTrack(String id, long nativeVideoSource) {
        return nextHandle.getAndIncrement();
    }

    /**
     * This returns a fresh number with no native audio track behind it, and no audio is carried.
     */
    @Implementation
    protected static long nativeCreateAudioTrack(String id, long nativeSource) {
        return nextHandle.getAndIncrement();
    }

    /**
     * This ignores the constraints and returns a fresh number instead of a native audio source.
     */
    @Implementation
    protected static long nativeCreateAudioSource(MediaConstraints constraints) {
        return nextHandle.getAndIncrement();
    }
}
