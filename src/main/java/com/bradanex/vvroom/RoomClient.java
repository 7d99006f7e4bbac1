/*
 * Turns callback strings from the BradanexNativeCallBack interface into model objects with
 * fastjson, keeps a local copy of room state, and forwards each event to registered listeners.
 * Each entry point logs, parses, drops input that fails to parse, updates local state, then posts
 * a Runnable to the main looper. That Runnable hands the event only to listeners that implement
 * the matching IVVListener sub-interface. The state kept here is chat messages, draw boards keyed
 * by id, a current index per PPT, whiteboard pages, index and orientations, and the latest page
 * and play messages. onRoomData replays a full snapshot by clearing the boards and then feeding
 * the saved history back through the same handlers used for live messages.
 */
package com.bradanex.vvroom;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bradanex.vvroom.modles.VVChatMsg;
import com.bradanex.vvroom.modles.VVDrawBoard;
import com.bradanex.vvroom.modles.VVDrawBoardIndex;
import com.bradanex.vvroom.modles.VVDrawBoardOri;
import com.bradanex.vvroom.modles.VVDrawBoardPages;
import com.bradanex.vvroom.modles.VVDrawBoardSetting;
import com.bradanex.vvroom.modles.VVPageMsg;
import com.bradanex.vvroom.modles.VVPathMsg;
import com.bradanex.vvroom.modles.VVPeers;
import com.bradanex.vvroom.modles.VVPlayMsg;
import com.bradanex.vvroom.modles.VVRoomData;
import com.bradanex.vvroom.modles.VVRouteMsg;
import com.bradanex.vvroom.modles.VVUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.webrtc.Logging;
import org.webrtc.VideoTrack;

/**
 * Abstract: subclasses use the protected notify methods to push events that do not arrive as JSON
 * strings, such as tracks, role changes and peer lists.
 */
public abstract class RoomClient implements BradanexNativeCallBack {
    private static final String TAG = "RoomClient";

    /**
     * Every dispatch walks the whole list and calls only entries that implement the sub-interface
     * for that event, so one listener implementing several sub-interfaces receives several kinds
     * of event. It is a plain ArrayList read inside Runnables on the main looper, with no locking.
     */
    private List<IVVListener.IVVBaseListener> listeners = new ArrayList<>();

    /**
     * Both incoming messages from onRecTextMessage and messages passed to saveChatMessage are
     * appended here, and nothing in this class removes entries.
     */
    private List<VVChatMsg> chatMessages = new ArrayList<>();

    /**
     * Boards are created lazily by getOrCreateDrawBoard and dropped all at once by
     * clearDrawBoards.
     */
    private Map<String, VVDrawBoard> drawBoards = new HashMap<>();
    /**
     * Maps a PPT id to its current page index; getPPTIndex reports 0 for ids that are not present.
     */
    private Map<String, Integer> pptIndexes = new HashMap<>();

    /**
     * Whiteboard pages, index and orientations, updated by the save methods and returned live by
     * getDrawBoardSetting.
     */
    private VVDrawBoardSetting drawBoardSetting = new VVDrawBoardSetting();

    /**
     * Written synchronously on the calling thread by notifyRecPPTMessage, before any listener
     * runs.
     */
    private VVPageMsg latestPageMsg;
    private VVPlayMsg latestPlayMsg;

    /**
     * Bound to the main looper, so listener callbacks run on that thread in the order they were
     * posted, never on the thread that delivered the event.
     */
    private Handler handler;

    /**
     * Package-private, so only classes in this package can create subclasses. The defaults are one
     * page at index 0 with an empty orientation map, and saveDrawBoardOri needs that map to be
     * non-null.
     */
    RoomClient() {
        drawBoardSetting.setIndex(0);
        drawBoardSetting.setPages(1);
        drawBoardSetting.setOrientations(new HashMap<>());

        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Duplicates are not filtered: a listener added twice is called twice per event, and each
     * remove call takes out only one occurrence.
     */
    public void addBradanexListener(IVVListener.IVVBaseListener listener) {
        listeners.add(listener);
    }

    public void removeBradanexListener(IVVListener.IVVBaseListener listener) {
        listeners.remove(listener);
    }

    /**
     * Logs right away, while connection listeners are called later on the main thread.
     */
    public void onConnected() {
        Logging.d(TAG, "onConnected");
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVConnectionListener) {
                        ((IVVListener.IVVConnectionListener) l).onConnected();
                    }
                }
            }
        });
    }

    public void onConnectFail() {
        Logging.e(TAG, "onConnectFail");
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVConnectionListener) {
                        ((IVVListener.IVVConnectionListener) l).onConnectFail();
                    }
                }
            }
        });
    }

    public void onRejectedPeerMax() {
        Logging.e(TAG, "onRejectedPeerMax");
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVConnectionListener) {
                        ((IVVListener.IVVConnectionListener) l).onRejectedPeerMax();
                    }
                }
            }
        });
    }

    /**
     * Goes through runOnMainThread, which behaves like handler.post for a non-null Runnable.
     */
    protected void notifyKickedOff() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVConnectionListener) {
                        ((IVVListener.IVVConnectionListener) l).onKickedOff();
                    }
                }
            }
        });
    }

    public void onCreateSessionFail(final String errorDesc) {
        Logging.d(TAG, "onCreateSessionFail, errorDesc:" + errorDesc);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVMediaListener) {
                        ((IVVListener.IVVMediaListener) l).onCreateSessionFail(errorDesc);
                    }
                }
            }
        });
    }

    /**
     * Peers and extra info are parsed before posting. A peer list that fails to parse reaches
     * listeners as null.
     */
    public void onClassStart(String peersFromServer, String extraInfoFromServer) {
        Logging.d(TAG, "onClassStart, "
                + peersFromServer.replaceAll(" " , "").replace("\n", "") + "\n extraInfoFromServer: " + extraInfoFromServer);

        final VVPeers peers = RoomClient.parseObject(peersFromServer, VVPeers.class);

        final Bradanex.ServerTime extraInfo = RoomClient.parseObject(extraInfoFromServer, Bradanex.ServerTime.class);
        // Without extra info the start time is unknown and 0 is passed, as for extra info that
        // lacks start_time.
        final long startTime = extraInfo == null ? 0 : extraInfo.getStart_time();

        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVClassListener) {
                        ((IVVListener.IVVClassListener) l).onClassStart(peers, startTime);
                    }
                }
            }
        });
    }

    public void onClassOver() {
        Logging.d(TAG, "onClassOver");
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVClassListener) {
                        ((IVVListener.IVVClassListener) l).onClassOver();
                    }
                }
            }
        });
    }

    protected void notifyAddLocalVideoTrack(final VideoTrack track) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVMediaListener) {
                        ((IVVListener.IVVMediaListener) l).onAddLocalVideoTrack(track);
                    }
                }
            }
        });
    }

    /**
     * The track's own isScreenShare flag chooses between the screen-share callback and the
     * ordinary remote video callback.
     */
    protected void notifyAddRemoteVideoTrack(final VideoTrack track, final VVUser vvUser) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVMediaListener) {
                        if (track.isScreenShare()) {
                            ((IVVListener.IVVMediaListener) l).onAddRemoteScreenShareTrack(track, vvUser);
                        } else {
                            ((IVVListener.IVVMediaListener) l).onAddRemoteVideoTrack(track, vvUser);
                        }
                    }
                }
            }
        });
    }

    /**
     * Only the kinds "audio" and "video" produce a callback; any other kind is logged and
     * otherwise ignored.
     */
    public void onReceiveTrackSilent(final String trackKind, final boolean status) {
        Logging.d(TAG, "onReceiveTrackSilent, trackKind:"+trackKind + " , status" + status);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVMediaListener) {
                        if ("audio".equals(trackKind)) {
                            ((IVVListener.IVVMediaListener) l).onReceiveAudioSilent(status);
                        }
                        if ("video".equals(trackKind)) {
                            ((IVVListener.IVVMediaListener) l).onReceiveVideoSilent(status);
                        }
                    }
                }
            }
        });
    }

    /**
     * Only audio pauses reach listeners; a paused video consumer is logged but not forwarded.
     */
    public void onConsumerPaused(final String peerId, final String trackKind) {
        Logging.d(TAG, "onConsumerPaused, peerId" + peerId + ", trackKind:" + trackKind);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVMediaListener) {
                        if ("audio".equals(trackKind)) {
                            ((IVVListener.IVVMediaListener) l).onRemoteAudioPaused(peerId);
                        }
                    }
                }
            }
        });
    }

    /**
     * As with pauses, only the "audio" kind is forwarded, here as a resume.
     */
    public void onConsumerResume(final String peerId, final String trackKind) {
        Logging.d(TAG, "onConsumerResume, peerId" + peerId + ", trackKind:" + trackKind);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVMediaListener) {
                        if ("audio".equals(trackKind)) {
                            ((IVVListener.IVVMediaListener) l).onRemoteAudioResume(peerId);
                        }
                    }
                }
            }
        });
    }

    /**
     * Only video closes are forwarded, and the static VideoTrack.isScreenShare check on trackName
     * picks screen-share or camera close. Audio closes produce no callback.
     */
    public void onConsumerClosed(final String peerId, final String trackKind,final String trackName) {
        Logging.d(TAG, "onConsumerClosed, peerId" + peerId + ", trackKind:" + trackKind);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVMediaListener) {
                        if ("video".equals(trackKind)) {
                            if (org.webrtc.VideoTrack.isScreenShare(trackName)) {
                                ((IVVListener.IVVMediaListener) l).onRemoteScreenShareClose(peerId);
                            } else {
                                ((IVVListener.IVVMediaListener) l).onRemoteVideoClose(peerId);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * A fresh VVUser is built inside the loop for every matching listener, so listeners do not
     * share one instance.
     */
    public void onNewMediaPeer(final String peerId, final String displayName, final String role) {
        Logging.d(TAG, "onNewMediaPeer, peerId: " + peerId + ", displayName: " + displayName + ", role:" + role);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVClassListener) {
                        ((IVVListener.IVVClassListener) l).onNewMediaPeer(new VVUser(displayName, peerId, role));
                    }
                }
            }
        });
    }

    public void onMediaPeerClose(final String peerId) {
        Logging.d(TAG, "onMediaPeerClose, peerId" + peerId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVClassListener) {
                        ((IVVListener.IVVClassListener) l).onMediaPeerClose(peerId);
                    }
                }
            }
        });
    }

    /**
     * The text is expected to wrap the chat in a message field. A wrapper that fails to parse, or
     * one without that field, is dropped without a log. A valid message is stored before the post,
     * so it is already in chatMessages when listeners run.
     */
    public void onRecTextMessage(String message) {
        Logging.d(TAG, "onRecTextMessage: ");

        Bradanex.ChatWrapper chatWrapper = parseObject(message, Bradanex.ChatWrapper.class);
        if (chatWrapper == null || chatWrapper.getMessage() == null) {
            return;
        }

        final VVChatMsg chatMsg = chatWrapper.getMessage();
        chatMessages.add(chatMsg);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVChatListener) {
                        ((IVVListener.IVVChatListener) l).onRecTextMessage(chatMsg);
                    }
                }
            }
        });
    }

    /**
     * Returns null for a null or empty id; otherwise it returns the registered board or creates
     * and registers one. For example, two calls with "b1" return the same instance, and the first
     * call adds it to drawBoards.
     */
    private VVDrawBoard getOrCreateDrawBoard(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (drawBoards.containsKey(id)) {
            return drawBoards.get(id);
        }

        VVDrawBoard drawBoard = new VVDrawBoard();
        drawBoard.setDrawBoardId(id);
        drawBoards.put(id, drawBoard);
        return drawBoard;
    }

    /**
     * Parses twice. The generic PathWrapper first supplies the board id, action type and shape
     * kind. The same text is then parsed into the pen- or rect-specific wrapper so the shape's own
     * fields are filled. onRoomData also calls this to replay history.
     */
    public void onRecPathMessage(String message) {
        Logging.d(TAG, "onRecPathMessage: ");

        // A throwaway instance's getClass() here names the same class as
        // Bradanex.PathWrapper.class.
        Bradanex.PathWrapper pathMsgWrapper = parseObject(message, new Bradanex.PathWrapper().getClass());
        if (pathMsgWrapper == null || pathMsgWrapper.getPaths() == null) {
            return;
        }
        final VVPathMsg pathMsg = pathMsgWrapper.getPaths();

        // A message without a board id is dropped before anything is notified or stored.
        VVDrawBoard drawBoard = getOrCreateDrawBoard(pathMsg.getDrawBoardId());
        if (drawBoard == null) {
            Logging.w(TAG, "onRecPathMessage message has no drawBoardId");
            return;
        }

        // A clear is forwarded as parsed without the second shape parse; the board stays
        // registered with its content cleared.
        if (pathMsg.getActiontype() == VVPathMsg.ACTION_CLEAR) {
            notifyRecPathMessage(pathMsg);
            drawBoard.clear();
            return;
        }

        // Shapes other than pen and rect are dropped, so listeners never see them and the board
        // history does not record them.
        final VVPathMsg path;
        if (pathMsg.isPenMsg()) {
            Bradanex.PenPathWrapper penMsgWrapper = parseObject(message, Bradanex.PenPathWrapper.class);
            path = penMsgWrapper.getPaths();
        } else if (pathMsg.isRectMsg()) {
            Bradanex.RectPathWrapper rectPathWrapper = parseObject(message, Bradanex.RectPathWrapper.class);
            path = rectPathWrapper.getPaths();
        } else {
            Logging.w(TAG, "onRecPathMessage, not support");
            return;
        }
        // The notification is posted and the board is updated synchronously, so by the time
        // listeners run the path is already in the board's history.
        notifyRecPathMessage(path);
        drawBoard.add(path);
    }

    private void notifyRecPathMessage(final VVPathMsg path) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVDrawBoardListener) {
                        ((IVVListener.IVVDrawBoardListener) l).onRecPathMessage(path);
                    }
                }
            }
        });
    }

    /**
     * A parse failure yields null, which notifyRecRouteMessage filters out together with routes
     * that have an empty URL.
     */
    public void onRecRouteMessage(String message) {
        Logging.d(TAG, "onRecRouteMessage: ");
        VVRouteMsg routeMsg = parseObject(message, VVRouteMsg.class);
        notifyRecRouteMessage(routeMsg);
    }

    /**
     * Also used by onRoomData with a route it built itself, so the URL check guards both paths.
     */
    private void notifyRecRouteMessage(final VVRouteMsg routeMsg) {
        if (routeMsg == null || TextUtils.isEmpty(routeMsg.getUrl())) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVRouterListener) {
                        ((IVVListener.IVVRouterListener) l).onRecRouteMessage(routeMsg);
                    }
                }
            }
        });
    }

    /**
     * Notifies first, which records latestPageMsg, then stores the page index under the PPT id.
     */
    public void onRecPPTMessage(String message) {
        Logging.d(TAG, "onRecPPTMessage: ");

        VVPageMsg pageMsg = parseObject(message, VVPageMsg.class);
        if (pageMsg == null) {
            return;
        }

        notifyRecPPTMessage(pageMsg);
        savePPTMessage(pageMsg);
    }

    private void notifyRecPPTMessage(final VVPageMsg pageMsg) {
        latestPageMsg = pageMsg;

        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVPPTListener) {
                        ((IVVListener.IVVPPTListener) l).onRecPPTMessage(pageMsg);
                    }
                }
            }
        });
    }

    /**
     * The null check lives in notifyRecVideoMessage, so an unparseable message changes neither
     * latestPlayMsg nor listeners.
     */
    public void onRecVideoMessage(String message) {
        Logging.d(TAG, "onRecVideoMessage: ");

        VVPlayMsg playMsg = parseObject(message, VVPlayMsg.class);

        notifyRecVideoMessage(playMsg);
    }

    private void notifyRecVideoMessage(final VVPlayMsg playMsg) {
        if (playMsg == null) {
            return;
        }

        // Only non-null play messages replace the cached one that getLatestPlayMsg returns.
        latestPlayMsg = playMsg;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVVideoListener) {
                        ((IVVListener.IVVVideoListener) l).onRecVideoMessage(playMsg);
                    }
                }
            }
        });
    }

    /**
     * toVVUser is called separately for each matching listener.
     */
    public void onNewProtooPeer(final String message) {
        Logging.d(TAG, "onNewProtooPeer: ");

        final Bradanex.Member member = parseObject(message, Bradanex.Member.class);
        if (member == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVMembersListener) {
                        ((IVVListener.IVVMembersListener) l).onNewPeer(member.toVVUser());
                    }
                }
            }
        });
    }

    /**
     * Same parsing and null rule as onNewProtooPeer, but delivered as a removal.
     */
    public void onRemoveProtooPeer(final String message) {
        Logging.d(TAG, "onRemoveProtooPeer: ");

        final Bradanex.Member member = parseObject(message, Bradanex.Member.class);
        if (member == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVMembersListener) {
                        ((IVVListener.IVVMembersListener) l).onRemovePeer(member.toVVUser());
                    }
                }
            }
        });
    }

    /**
     * Unlike the JSON entry points, this notifier and the next pass their argument through without
     * a null check.
     */
    protected void notifyRoleChanged(final VVUser user) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVMembersListener) {
                        ((IVVListener.IVVMembersListener) l).onRoleChanged(user);
                    }
                }
            }
        });
    }

    protected void notifyCurrentPeers(final VVPeers peers) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVMembersListener) {
                        ((IVVListener.IVVMembersListener) l).onCurrentPeers(peers);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds all local whiteboard and PPT state from a snapshot. The order is: clear local
     * state, post a clear, replay the path history, then pages, index and orientations, then PPT
     * indexes, and finally the route. Empty or unparseable input returns before anything is
     * cleared.
     */
    public void onRoomData(String message) {
        Logging.d(TAG, "onRoomData: ");
        if (TextUtils.isEmpty(message)) {
            Logging.w(TAG, "onRoomData, empty ");
            return;
        }

        final VVRoomData roomData = parseObject(message, VVRoomData.class);
        if (roomData == null) {
            Logging.w(TAG, "onRoomData, parse error");
            return;
        }
        // This also empties pptIndexes, so after a snapshot the PPT indexes come only from its
        // pptStates.
        clearDrawBoards();
        // The clear is sent straight to listeners, so the id "*" is never registered as a board. A
        // random guid gives each such message its own id.
        VVPathMsg clearMsg = new VVPathMsg();
        clearMsg.setActiontype(VVPathMsg.ACTION_CLEAR);
        clearMsg.setGuid(UUID.randomUUID().toString());
        clearMsg.setDrawBoardId("*");
        notifyRecPathMessage(clearMsg);

        if (roomData.getDrawBoardHistory() != null) {
            for (String history : roomData.getDrawBoardHistory()) {
                // Wraps each raw history entry in the {"paths": ...} shape that onRecPathMessage
                // expects. For example, {"drawBoardId":"b1",...} becomes
                // {"paths":{"drawBoardId":"b1",...}}, which re-creates board b1 and posts the path
                // as if it were live.
                String historyMsg = "{\"paths\":" + history + "}";
                onRecPathMessage(historyMsg);
            }
        }

        if (roomData.getDrawBoard() != null) {
            VVDrawBoardSetting setting = roomData.getDrawBoard();

            // 白板页数
            VVDrawBoardPages pages = new VVDrawBoardPages();
            // Listeners receive the page count even when it is zero or less, while
            // saveDrawBoardPages keeps the earlier count in that case.
            pages.setPages(setting.getPages());
            notifyRecPagesMessage(pages);
            saveDrawBoardPages(pages);

            // 白板页索引
            VVDrawBoardIndex index = new VVDrawBoardIndex();
            index.setIndex(setting.getIndex());
            notifyDrawBoardIndex(index);
            saveDrawBoardIndex(index);

            // 白板页方向
            if (setting.getOrientations() != null) {
                // One notification and one save per orientation entry; earlier orientations stored
                // under other ids stay in the setting.
                for (String id : setting.getOrientations().keySet()) {
                    VVDrawBoardOri ori = new VVDrawBoardOri();
                    ori.setId(id);
                    ori.setOri(setting.getOrientations().get(id));
                    notifyDrawBoardOri(ori);
                    saveDrawBoardOri(ori);
                }
            }
        }

        // Snapshot PPT states are only saved. No PPT listener is called and latestPageMsg keeps
        // its old value.
        if (roomData.getPptStates() != null) {
            // 支持多个PPT同时打开, 保存PPT当前索引
            for(VVPageMsg vvPageMsg : roomData.getPptStates()) {
                savePPTMessage(vvPageMsg);
            }
        }

        if (!TextUtils.isEmpty(roomData.getRoute())) {
            VVRouteMsg routeMsg = new VVRouteMsg();
            String url = roomData.getRoute();
            routeMsg.setUrl(url);

            // When the route is a video route and the video state's id equals the URL's last path
            // segment, the state's method is added as a query parameter. For example, a route
            // ending in segment "v1" with state id "v1" and method "m" gets "?method=m", or
            // "&method=m" if it already has a query.
            if (routeMsg.isVideoRoute() && roomData.getVideoState() != null) {
                Logging.d(TAG, "onRoomData: videoState");
                String path = routeMsg.getUri().getLastPathSegment();
                // Guards against a route with no last path segment before comparing it with the
                // state id.
                if (path != null && path.equals(roomData.getVideoState().getId())) {
                    // 拼接 method 参数
                    if (url.contains("?")) {
                        url += "&method=" + roomData.getVideoState().getMethod();
                    } else {
                        url += "?method=" + roomData.getVideoState().getMethod();
                    }
                    routeMsg.setUrl(url);
                }
            }
            // The route is sent whether or not a method was appended.
            notifyRecRouteMessage(routeMsg);
        }
    }

    /**
     * A null request is dropped. Otherwise permission listeners receive the request's peer name,
     * display name and flag as separate arguments.
     */
    public void notifyOnReqContentControl(final Bradanex.ContentControlRequest request) {
        if (request == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVPermissionListener) {
                        ((IVVListener.IVVPermissionListener) l).OnReqContentControlPermission(
                                request.getPeerName(), request.getDisplayName(), request.isFlag());
                    }
                }
            }
        });
    }

    /**
     * Same shape as notifyOnReqContentControl, but reported as a grant.
     */
    public void notifyOnContentControlPermissionGrant(final Bradanex.ContentControlRequest request) {
        if (request == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVPermissionListener) {
                        ((IVVListener.IVVPermissionListener) l).OnContentControlPermissionGrant(
                                request.getPeerName(), request.getDisplayName(), request.isFlag());
                    }
                }
            }
        });
    }

    /**
     * Only the inner list from getInfos is passed on, and it is read inside the Runnable when
     * listeners run.
     */
    public void onTransportStatus(String message) {
        Logging.d(TAG, "onTransportStatus: ");
        final Bradanex.TransportInfoList infoList = parseObject(message, Bradanex.TransportInfoList.class);
        if (infoList == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVStatsListener) {
                        ((IVVListener.IVVStatsListener) l).onRecTransportStats(infoList.getInfos());
                    }
                }
            }
        });
    }

    /**
     * Listeners always receive the parsed count, while the stored count changes only when it is
     * positive.
     */
    public void onDrawBoardPages(String message) {
        Logging.d(TAG, "onDrawBoardPages: ");

        VVDrawBoardPages pages = parseObject(message, VVDrawBoardPages.class);
        if (pages == null) {
            return;
        }

        notifyRecPagesMessage(pages);
        saveDrawBoardPages(pages);
    }

    private void notifyRecPagesMessage(final VVDrawBoardPages pages) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVDrawBoardListener) {
                        ((IVVListener.IVVDrawBoardListener) l).onRecPagesMessage(pages);
                    }
                }
            }
        });
    }

    /**
     * Any parsed index is stored, with no range check against the page count.
     */
    public void onDrawBoardIndex(String message) {
        Logging.d(TAG, "onDrawBoardIndex: ");

        VVDrawBoardIndex index = parseObject(message, VVDrawBoardIndex.class);
        if (index == null) {
            return;
        }

        notifyDrawBoardIndex(index);
        saveDrawBoardIndex(index);
    }

    public void notifyDrawBoardIndex(final VVDrawBoardIndex index) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVDrawBoardListener) {
                        ((IVVListener.IVVDrawBoardListener) l).onRecIndexMessage(index);
                    }
                }
            }
        });
    }

    /**
     * Notifies, then stores the orientation under its id, replacing any earlier value for that id.
     */
    public void onDrawBoardOri(String message) {
        Logging.d(TAG, "onDrawBoardOri: ");

        VVDrawBoardOri ori = parseObject(message, VVDrawBoardOri.class);
        if (ori == null) {
            return;
        }

        notifyDrawBoardOri(ori);
        saveDrawBoardOri(ori);
    }

    public void notifyDrawBoardOri(final VVDrawBoardOri ori) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IVVListener.IVVBaseListener l : listeners) {
                    if (l instanceof IVVListener.IVVDrawBoardListener) {
                        ((IVVListener.IVVDrawBoardListener) l).onRecOriMessage(ori);
                    }
                }
            }
        });
    }

    /**
     * Posts even when already on the main thread, so r always runs later and never inline; a null
     * Runnable is ignored.
     */
    public void runOnMainThread(Runnable r) {
        if (r != null) {
            handler.post(r);
        }
    }

    /**
     * Leaves drawBoardSetting, chat messages and the latest page and play messages untouched.
     */
    protected void clearDrawBoards() {
        drawBoards.clear();
        pptIndexes.clear();
    }

    /**
     * Looking up an unknown id registers a new empty board as a side effect.
     */
    public List<VVPathMsg> getDrawBoardHistory(String drawBoardId) {
        VVDrawBoard drawBoard = getOrCreateDrawBoard(drawBoardId);
        return drawBoard.getHistory();
    }

    /**
     * Ids that have never been saved report page 0.
     */
    public int getPPTIndex(String pptId) {
        return pptIndexes.containsKey(pptId) ? pptIndexes.get(pptId) : 0;
    }

    /**
     * Returns the live object rather than a copy, so callers see every later save.
     */
    public VVDrawBoardSetting getDrawBoardSetting() {
        return drawBoardSetting;
    }

    public VVPageMsg getLatestPageMsg() {
        return latestPageMsg;
    }

    public VVPlayMsg getLatestPlayMsg() {
        return latestPlayMsg;
    }

    /**
     * Any exception from fastjson, such as malformed JSON or a type mismatch, becomes a null
     * result. Every caller in this class that uses the result directly checks it for null first.
     */
    public static <T> T parseObject(String text, Class<T> clazz) {
        try {
            return JSON.parseObject(text, clazz);
        } catch (Exception e) {
            // on parse error, print the stack trace and return null
            e.printStackTrace();
        }
        return null;
    }

    public void saveChatMessage(VVChatMsg message) {
        chatMessages.add(message);
    }

    /**
     * Counts of zero or less are ignored. For example, pages 3 stores 3, and a later pages 0
     * leaves it at 3.
     */
    public void saveDrawBoardPages(VVDrawBoardPages message) {
        if (message.getPages() > 0) {
            drawBoardSetting.setPages(message.getPages());
        }
    }

    public void saveDrawBoardIndex(VVDrawBoardIndex message) {
        drawBoardSetting.setIndex(message.getIndex());
    }

    public void saveDrawBoardOri(VVDrawBoardOri message) {
        // Relies on the orientation map set in the constructor; a repeated id overwrites its
        // entry.
        drawBoardSetting.getOrientations().put(message.getId(), message.getOri());
    }

    public void savePPTMessage(VVPageMsg vvPageMsg) {
        // Keyed by PPT id, so a later message for the same PPT replaces its index.
        pptIndexes.put(vvPageMsg.getId(), vvPageMsg.getIndex());
    }

    /**
     * Applies the same board update as onRecPathMessage to an already parsed message, but never
     * notifies listeners. A clear empties the board and any other action appends to its history.
     */
    public void saveDrawBoardMessage(VVPathMsg message) {
        VVDrawBoard drawBoard = getOrCreateDrawBoard(message.getDrawBoardId());
        if (drawBoard == null) {
            Logging.w(TAG, "sendDrawBoardMessage message has no drawBoardId");
            return;
        }

        if (message.getActiontype() == VVPathMsg.ACTION_CLEAR) {
            drawBoard.clear();
            return;
        }

        drawBoard.add(message);
    }
}
