/*
 * Wraps a native room client for Android: it connects to a room server, exchanges room messages,
 * and manages local camera and microphone media plus remote video tracks. The constructor creates
 * the native client only if `initializeAndroidGlobals` succeeds, and passes `this` as the object
 * that receives the native callbacks. The `send*` methods serialize payloads to JSON and hand them
 * to native calls, usually after saving them through the parent class. The `on*` callbacks update
 * the connection state, the track and user maps and the permission flags, then notify listeners
 * through the parent's `notify*` methods. `roomClientHandle` is -1 whenever no native client
 * exists. The usual call order is constructor, `joinRoom`, `openCamera` (which creates the
 * `videoSource` that `createAndroidLocalVideoTrack` reads), `leaveRoom`, and `dispose`.
 */
package com.bradanex.vvroom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bradanex.vvroom.modles.VVChatMsg;
import com.bradanex.vvroom.modles.VVDeviceInfo;
import com.bradanex.vvroom.modles.VVDrawBoardIndex;
import com.bradanex.vvroom.modles.VVDrawBoardOri;
import com.bradanex.vvroom.modles.VVDrawBoardPages;
import com.bradanex.vvroom.modles.VVPageMsg;
import com.bradanex.vvroom.modles.VVPathMsg;
import com.bradanex.vvroom.modles.VVPeers;
import com.bradanex.vvroom.modles.VVPlayMsg;
import com.bradanex.vvroom.modles.VVRouteMsg;
import com.bradanex.vvroom.modles.VVTransportInfo;
import com.bradanex.vvroom.modles.VVUser;
import com.bradanex.vvroom.utils.AppInfo;
import com.bradanex.vvroom.utils.AudioRouteManager;
import com.bradanex.vvroom.utils.CameraCapturerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * Room client that keeps the Java-side media objects and the membership and permission state,
 * while signalling and transport stay behind native handles.
 */
public class Bradanex extends RoomClient {

    /**
     * These match the `kind` argument of `onConsumerClosed`; only the video kind leads to a track
     * being disposed there.
     */
    public static final String TRACK_KINE_AUDIO = "audio";
    public static final String TRACK_KINE_VIDEO = "video";

    /**
     * Set only when the constructor's native initialization succeeds, so it holds the most
     * recently created working instance; `dispose` sets it back to null.
     */
    private static Bradanex instance = null;

    static {
        // Runs once, when the class is first initialized, so the JNI library is loaded before any
        // native method below can be called.
        System.loadLibrary("vvroom_peerconnection_jni");
    }

    //本地音视频源
    private VideoTrack localVideoTrack;
    /**
     * Created lazily on the main thread by `openCamera` and `createAndroidLocalAudioTrack`, and
     * disposed and nulled in `releaseResources`.
     */
    private VideoSource videoSource;
    private AudioSource localAudioSource;
    private AudioTrack localAudioTrack;

    /**
     * Set by `requestContentControlPermission` and `requestRoleChange`, and reported to listeners
     * by `notifyContentControlRequest`.
     */
    private boolean controlContentRequested;
    /**
     * Changes only when a grant message names this peer, and is consulted only when
     * `forceAllPermission` is false.
     */
    private boolean controlContentGranted;

    /**
     * Starts out null; `joinRoom` returns early only while the state is Connecting or Connected,
     * so null and Disconnected both allow a connect.
     */
    private IVVListener.ConnectState connectState;
    /**
     * Cached separately from the router so `isSpeakerEnable` still answers after `audioRouter` has
     * been released.
     */
    private boolean speakerEnabled;
    private VideoCapturer videoCapturer;
    // peerName -> track
    private Map<String,VideoTrack> remoteVideoTracks = new HashMap<>();
    /**
     * Screen-share tracks are kept apart from camera tracks, so one peer name can map to a webcam
     * track and a share track at the same time.
     */
    private Map<String,VideoTrack> screenShareTracks = new HashMap<>();
    /**
     * Created in the constructor; its context is used for the native globals and every video
     * source, and it is released only in `dispose`.
     */
    private EglBase eglBase;
    private Context appContext;
    /**
     * Filled only for peers whose camera (not screen-share) video arrives, and this map gates
     * `setMemberProfile`.
     */
    private Map<String,VVUser> remoteUsers = new HashMap<>();
    /**
     * Nulled in `releaseResources` and never recreated here, so after a leave, `setSpeakerEnable`
     * only records the flag.
     */
    private AudioRouteManager audioRouter;
    /**
     * With the default true, all three permission getters return true whatever the grant and class
     * state are.
     */
    private boolean forceAllPermission = true;
    private boolean classStarted = false;
    private String serverHost;
    private long serverPort;
    /**
     * Defaults used until `setCaptureInfo`; they go to `videoCapturer.startCapture` in height,
     * width, fps order each time capture starts.
     */
    private int captureHeight = 240;
    private int captureWidth = 320;
    private int captureFps = 20;
    /**
     * Applied through `setExtraRotation` just before every `startCapture`.
     */
    private int extraCaptureRotation = 0;
    //登录参数
    private String roomId;
    private String userId;
    private String peerName;
    private String displayName;
    private SDKType sdkType;
    private String role;
    private String accessToken;
    /**
     * A value of -1 means no native object; `releaseResources` and `leaveRoom` reset these to -1.
     */
    private long localVideoTrackHandle = -1;
    private long localAudioTrackHandle = -1;
    private long roomClientHandle = -1;
    /**
     * True between opening and closing the camera. `startCapture` runs only when it is true, and
     * `stopCapture` only when it is false.
     */
    private boolean cameraOpened = false;

    /**
     * `value` is the integer passed to `nativeSetSDKType`: DEFAULT sends 0 and CLASS sends 1.
     */
    public enum SDKType{
        DEFAULT(0),
        CLASS(1);
        int value;
        SDKType(int value){
            this.value = value;
        }
    }

    /**
     * Note the mapping: `peerId` becomes `userId` and `userName` becomes `peerName`, which is the
     * identity compared against incoming member messages. An empty host falls back to a fixed
     * default, port 0 falls back to a default port, and an empty or null token becomes an empty
     * string. The role always starts as "student".
     */
    public Bradanex(Context context, String roomId, String peerId, String userName, String displayName,
                   String host, long port, String accessToken) {

        this.sdkType = SDKType.DEFAULT;
        // The application context is kept rather than the passed context, so this long-lived
        // object does not hold onto a shorter-lived one.
        this.appContext = context.getApplicationContext();
        this.eglBase = EglBase.create();
        this.audioRouter = new AudioRouteManager(context);
        this.roomId = roomId;
        this.userId = peerId;
        this.peerName = userName;
        this.displayName = displayName;
        this.role = "student";
        this.serverHost = TextUtils.isEmpty(host) ? "room-server.example" : host;
        this.serverPort = port == 0 ? 3443 : port;
        this.accessToken = TextUtils.isEmpty(accessToken)?"":accessToken;
        // 初始化
        if (initializeAndroidGlobals(appContext, eglBase.getEglBaseContext(), true, true, false)){
            VVDeviceInfo deviceInfo = new VVDeviceInfo();
            deviceInfo.setAppVersion(AppInfo.getAppVersion(appContext));
            // 创建客户端
            roomClientHandle = nativeCreateRoomClient(
                    this.accessToken,
                    this.roomId,
                    this.peerName,
                    this.displayName,
                    this.role,
                    JSON.toJSONString(deviceInfo),
                    this.userId,
                    this);

            // 添加音视频角色
            nativeAddRolesForAudioVideo(roomClientHandle, "visitor");
            // Both roles are registered right after creation, before any connect can happen.
            nativeAddRolesForAudioVideo(roomClientHandle, "admin");
            instance = this;
        }
    }

    /**
     * 设置SDK类型
     * @param type
     */
    public void setSDKType(SDKType type){
        // Forwarded at once; this does not check for a -1 handle.
        this.sdkType = type;
        nativeSetSDKType(roomClientHandle, this.sdkType.value);
    }

    /**
     * 设置角色信息
     * @param role
     */
    public void setRole(@NonNull String role){
        // A native call is made only when the new role differs from the current one, so repeating
        // the same role sends nothing.
        if (this.role != null && !this.role.equals(role)) {
            this.role = role;
            nativeSetPeerRole(roomClientHandle, this.role);
        }
    }

    /**
     * Only stored here; a capture that is already running keeps its old settings until the next
     * `startCapture`.
     */
    public void setCaptureInfo(int captureHeight, int captureWidth, int captureFps) {
        this.captureHeight = captureHeight;
        this.captureWidth = captureWidth;
        this.captureFps = captureFps;
    }

    /**
     * 修正角度
     * @param extraCaptureRotation
     */
    public void setExtraCaptureRotation(int extraCaptureRotation) {
        this.extraCaptureRotation = extraCaptureRotation;
    }

    /**
     * Its field names follow the snake_case keys of the JSON it maps.
     */
    static class ServerTime {
        private long duration_on_server;
        private long start_time;

        public long getDuration_on_server() {
            return duration_on_server;
        }

        public void setDuration_on_server(long duration_on_server) {
            this.duration_on_server = duration_on_server;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }
    }

    /**
     * Target type for parsing the peers array once `onProtooPeers` has wrapped it under a
     * "members" key.
     */
    static class MemberList {
        private ArrayList<Member> members;

        public ArrayList<Member> getMembers() {
            return members;
        }

        public void setMembers(ArrayList<Member> members) {
            this.members = members;
        }

        /**
         * Returns an empty list, never null, when no members were parsed.
         */
        public ArrayList<VVUser> toVVUserList() {
            ArrayList<VVUser> vvUsers = new ArrayList<>();
            if (members != null) {
                for(Member member : members) {
                    vvUsers.add(member.toVVUser());
                }
            }
            return vvUsers;
        }
    }

    /**
     * Parsed from member JSON in the kick, role-change and peers callbacks; `peerName` is compared
     * with the local peer name to detect messages about this client.
     */
    static class Member {
        private String peerName;
        private String displayName;
        private String role;
        private boolean canControlContent;
        private boolean requestControlContent;

        public String getPeerName() {
            return peerName;
        }

        public void setPeerName(String peerName) {
            this.peerName = peerName;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        /**
         * Copies the two content-control flags onto the user, together with name, display name and
         * role.
         */
        public VVUser toVVUser() {
            VVUser vvUser = new VVUser(displayName, peerName, role);
            vvUser.setCanControlContent(canControlContent);
            vvUser.setRequestControlContent(requestControlContent);
            return vvUser;
        }
    }

    /**
     * Used in both directions: `flag` means "requesting" in request messages and "granted" in
     * grant messages.
     */
    static class ContentControlRequest {
        private String peerName;
        private String displayName;
        private boolean flag;

        public String getPeerName() {
            return peerName;
        }

        public void setPeerName(String peerName) {
            this.peerName = peerName;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }

    /**
     * Each wrapper nests its payload under a "paths" key in the serialized JSON.
     */
    static class RectPathWrapper {
        private VVPathMsg.VVPathRectMsg paths;

        public VVPathMsg.VVPathRectMsg getPaths() {
            return paths;
        }

        public void setPaths(VVPathMsg.VVPathRectMsg paths) {
            this.paths = paths;
        }
    }

    static class PenPathWrapper {
        private VVPathMsg.VVPathPenMSg paths;

        public VVPathMsg.VVPathPenMSg getPaths() {
            return paths;
        }

        public void setPaths(VVPathMsg.VVPathPenMSg paths) {
            this.paths = paths;
        }
    }

    /**
     * Used by `sendDrawBoardMessage`, so an outgoing path message is serialized as {"paths": ...}.
     * The no-argument constructor allows deserialization.
     */
    static class PathWrapper {
        private VVPathMsg paths;

        public PathWrapper() {
        }

        public PathWrapper(VVPathMsg paths) {
            this.paths = paths;
        }

        public VVPathMsg getPaths() {
            return paths;
        }

        public void setPaths(VVPathMsg paths) {
            this.paths = paths;
        }
    }

    /**
     * Gives outgoing chat the shape {"message": ...}.
     */
    static class ChatWrapper {
        private VVChatMsg message;

        public ChatWrapper() {
        }

        public ChatWrapper(VVChatMsg message) {
            this.message = message;
        }

        public VVChatMsg getMessage() {
            return message;
        }

        public void setMessage(VVChatMsg message) {
            this.message = message;
        }
    }

    static class TransportInfoList {
        private ArrayList<VVTransportInfo> infos;

        public ArrayList<VVTransportInfo> getInfos() {
            return infos;
        }

        public void setInfos(ArrayList<VVTransportInfo> infos) {
            this.infos = infos;
        }
    }

    /**
     * Returns null before a successful construction and after `dispose`.
     */
    public static Bradanex getInstance()
    {
        return instance;
    }

    /**
     * Shared EGL context, so renderers can use the same context as the video sources created here.
     */
    public EglBase.Context getEglBaseContext() {
        return this.eglBase.getEglBaseContext();
    }


    /**
     * 加入房间
     */
    public void joinRoom() {

        // There is no native client, which happens when initializeAndroidGlobals failed in the
        // constructor or after leaveRoom freed it.
        if (roomClientHandle == -1)return;
        if (connectState == IVVListener.ConnectState.Connecting || connectState == IVVListener.ConnectState.Connected) {
            //已经连接，返回
            return;
        }
        // The native call gets a timeout argument of 5000. The state is set to Connecting right
        // after it, so a second call before `onConnected` or `onConnectFail` returns early.
        nativeConnectionRoom(roomClientHandle, serverHost, serverPort, 5000);
        this.connectState = IVVListener.ConnectState.Connecting;
    }

    /**
     * 退出房间
     */
    public void leaveRoom() {
        // The camera flag is cleared first so `stopCapture` actually stops. Resetting the handle
        // to -1 after freeing means a repeated call frees the native client only once.
        setCameraActive(false);
        if (roomClientHandle != -1)nativeFreeRoomClient(roomClientHandle);
        roomClientHandle = -1;
        connectState = IVVListener.ConnectState.Disconnected;
        releaseResources();
    }

    /**
     * 发送聊天消息
     * @param message
     */
    public void sendChatMessage(VVChatMsg message) {
        // Saved locally through the parent even when sending is not permitted; chat is the only
        // send here that checks no permission.
        super.saveChatMessage(message);
        nativeSendTextMessage(roomClientHandle, JSON.toJSONString(new ChatWrapper(message)));
    }

    public void sendRouteMessage(VVRouteMsg message) {
        // Route and video-play messages are not saved locally; they are only sent, and only with
        // data permission.
        if (getMineSendRoomDataPermission()) {
            nativeSendRouteMessage(roomClientHandle, JSON.toJSONString(message));
        }
    }

    public void sendDrawBoardPages(VVDrawBoardPages boardPages) {
        // Saving comes before the permission check, so local board state is updated even when
        // nothing is sent.
        super.saveDrawBoardPages(boardPages);
        if (getMineSendRoomDataPermission()) {
            nativeSendDrawBoardPages(roomClientHandle, JSON.toJSONString(boardPages));
        }
    }

    public void sendDrawBoardIndex(VVDrawBoardIndex message) {
        super.saveDrawBoardIndex(message);
        if (getMineSendRoomDataPermission()) {
            nativeSendDrawBoardIndex(roomClientHandle, JSON.toJSONString(message));
        }
    }

    public void sendDrawBoardOri(VVDrawBoardOri message) {
        super.saveDrawBoardOri(message);
        if (getMineSendRoomDataPermission()) {
            nativeSendDrawBoardOri(roomClientHandle, JSON.toJSONString(message));
        }
    }

    public void sendPPTMessage(VVPageMsg message) {
        super.savePPTMessage(message);
        if (getMineSendRoomDataPermission()) {
            nativeSendPPTMessage(roomClientHandle, JSON.toJSONString(message));
        }
    }

    public void sendVideoMessage(VVPlayMsg message) {
        if (getMineSendRoomDataPermission()) {
            nativeSendVideoMessage(roomClientHandle, JSON.toJSONString(message));
        }
    }

    public void sendDrawBoardMessage(VVPathMsg message) {
        super.saveDrawBoardMessage(message);
        if (getMineSendRoomDataPermission()) {
            // Wrapped so the JSON has the form {"paths": ...}.
            nativeSendPathMessage(roomClientHandle, JSON.toJSONString(new PathWrapper(message)));
        }
    }

    public void sendAddFileMessage(String message) {
        // Gated by the message permission, not the data permission, so it does not need
        // `classStarted`. The raw string goes out with a fixed action name.
        if (getMineSendRoomMsgPermission()) {
            nativeSendMessage(roomClientHandle, message, "send-broadcast-add-file-message");
        }
    }

    /**
     * activity onPause(), 停止采集（摄像头未打开时）
     */
    public void onPause() {
        // `stopCapture` acts only while `cameraOpened` is false, so pausing with the camera open
        // leaves capture running.
        stopCapture();
    }

    /**
     * activity onResume(), 开始采集（如果摄像头已打开）
     */
    public void onResume() {
        // Restarts capture only when a capturer exists and the camera is marked open.
        startCapture();
    }

    public void dispose() {
        leaveRoom();
        instance = null;
        // Released last, after `leaveRoom` has disposed the tracks and sources that were created
        // against its context.
        eglBase.release();
    }

    /**
     * Release resources, include tracks, videoSource, audioSource, videoCapturer and audioRouter
     */
    private void releaseResources() {
        // Tracks are disposed before the maps are cleared, so no disposed track stays reachable
        // through the getters.
        for (VideoTrack videoTrack: remoteVideoTracks.values()) {
            videoTrack.dispose();
        }
        for (VideoTrack videoTrack: screenShareTracks.values()) {
            videoTrack.dispose();
        }
        remoteVideoTracks.clear();
        screenShareTracks.clear();
        remoteUsers.clear();

        if(localVideoTrack != null) {
            localVideoTrack.dispose();
            localVideoTrack = null;
        }

        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }
        if (videoCapturer != null) {
            videoCapturer.dispose();
            videoCapturer = null;
            // Nulling the capturer makes the next `openCamera` build a fresh capturer and a fresh
            // video source.
            cameraOpened = false;
        }
        // With `localVideoTrack` null, the next `createAndroidLocalVideoTrack` creates a new track
        // and handle.
        localVideoTrackHandle = -1;

        if (localAudioTrack != null) {
            localAudioTrack.dispose();
            localAudioTrack = null;
        }

        if (localAudioSource != null) {
            localAudioSource.dispose();
            localAudioSource = null;
        }
        localAudioTrackHandle = -1;

        // Once nulled, the router is gone for the rest of this object's life.
        if (audioRouter != null) {
            audioRouter.dispose();
            audioRouter = null;
        }
    }

    private void setCameraActive(boolean active) {
        // The flag is set before the branch because both `startCapture` and `stopCapture` read it.
        cameraOpened = active;
        if (cameraOpened) {
            startCapture();
        } else {
            stopCapture();
        }
    }

    private void startCapture() {
        // start capture only when a capturer exists AND camera is opened
        if (videoCapturer != null && cameraOpened) {
            videoCapturer.setExtraRotation(extraCaptureRotation);
            // Rotation is set before each start so the capturer uses the current
            // `extraCaptureRotation` value.
            videoCapturer.startCapture(captureHeight, captureWidth, captureFps);
        }
    }

    private void stopCapture() {
        // Requires the flag to be false already, which `setCameraActive(false)` ensures. An
        // interruption while stopping is only printed.
        if (videoCapturer != null && !cameraOpened) {
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void pauseRemotePeerAudio(String peerName, boolean pause) {
        // The three pause methods differ only in the kind string sent: "mic", "webcam" or
        // "screenshare".
        nativeSetPeerPause(roomClientHandle, peerName, "mic", pause);
    }

    public void pauseRemotePeerVideo(String peerName, boolean pause) {
        nativeSetPeerPause(roomClientHandle, peerName, "webcam", pause);
    }

    public void pauseRemoteScreenShareVideo(String peerName, boolean pause) {
        nativeSetPeerPause(roomClientHandle, peerName, "screenshare", pause);
    }

    /**
     * Modify audio status, mute or unmute mic
     * @param enable
     */
    public void modifyAudioStatus(boolean enable) {
        // Mute state is kept natively; nothing on the Java side records it.
        if (enable) {
            nativeEnableAudio(roomClientHandle);
        } else {
            nativeDisableAudio(roomClientHandle);
        }
    }

    /**
     * 打开/关闭扬声器
     * @param enable
     */
    public void setSpeakerEnable(boolean enable) {
        // The flag is stored even when the router is null, so `isSpeakerEnable` reflects the last
        // request.
        speakerEnabled = enable;
        if(audioRouter != null) {
            this.audioRouter.setSpeakerRequested(enable);
        }
    }

    /**
     * 扬声器是否打开
     * @return
     */
    public boolean isSpeakerEnable() {
        return speakerEnabled;
    }

    public void modifyVideoStatus(boolean enable) {
        if (enable) {
            nativeEnableCamera(roomClientHandle);
        } else {
            nativeDisableCamera(roomClientHandle);
        }
    }

    /**
     * 切换摄像头 android only
     */
    public void switchCamera() {
        // Only a `CameraVideoCapturer` can switch. Without an open camera's capturer, this logs
        // and does nothing.
        if (videoCapturer == null || !(videoCapturer instanceof CameraVideoCapturer)) {
            Logging.d("RoomClient", "Will not switch camera, video caputurer is not a camera");
            return;
        }
        Logging.d("RoomClient", "Switch camera");
        CameraVideoCapturer cameraVideoCapturer = (CameraVideoCapturer) videoCapturer;
        // A null handler means the result of the switch is not reported back.
        cameraVideoCapturer.switchCamera(null);
    }

    /**
     * 打开摄像头 android only
     * @return
     */
    public boolean openCamera() {
        Logging.d("RoomClient", "openCamera");
        // Returns at once when already open. Otherwise the runnable is posted to the main thread
        // and the caller waits up to 3 seconds; `await` returns false on timeout, and an interrupt
        // also gives false.
        if (cameraOpened) {
            return true;
        }

        final CountDownLatch openCameraCount = new CountDownLatch(1);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The capturer and its source are created once and reused across close and reopen,
                // until `releaseResources` drops them.
                if (videoCapturer == null) {
                    videoCapturer = createCameraCapturer();
                    videoSource = createVideoSource(videoCapturer);
                }
                setCameraActive(true);
                openCameraCount.countDown();
            }
        });

        try {
            return openCameraCount.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 关闭摄像头 android only
     */
    public void closeCamera() {
        Logging.d("RoomClient", "closeCamera");
        // The wait of up to 3 seconds has its result ignored, so the method returns the same way
        // whether or not the runnable finished.
        if (!cameraOpened) {
            return;
        }

        final CountDownLatch closeCameraCount = new CountDownLatch(1);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                setCameraActive(false);
                closeCameraCount.countDown();
            }
        });

        try {
            closeCameraCount.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求内容控制的权利
     * @param request
     */
    public void requestContentControlPermission(boolean request) {
        // Stores the request flag and sends it with this client's own peer name and display name.
        controlContentRequested = request;
        ContentControlRequest req = new ContentControlRequest();
        req.setPeerName(peerName);
        req.setDisplayName(displayName);
        req.setFlag(request);
        nativeSendReqContentControlMessage(roomClientHandle, JSON.toJSONString(req));
    }

    /**
     * 请求角色的权利
     * @param request
     */
    public void requestRoleChange(boolean request) {
        // Sends the same request shape as a content-control request, but over the role-change
        // native call. It also overwrites `controlContentRequested`.
        controlContentRequested = request;
        ContentControlRequest req = new ContentControlRequest();
        req.setPeerName(peerName);
        req.setDisplayName(displayName);
        req.setFlag(request);
        nativeSendReqRoleChangeMessage(roomClientHandle, JSON.toJSONString(req));
    }

    /**
     * 创建本地音频轨
     * @param trackId
     * @return
     */
    public long createAndroidLocalAudioTrack(String trackId) {
        // The source and track are created only once. The caller waits up to 10 seconds, and the
        // returned handle is still -1 if the runnable has not run by then.
        final CountDownLatch count = new CountDownLatch(1);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (localAudioSource == null) {
                    localAudioSource = createAudioSource(new MediaConstraints());
                    localAudioTrackHandle = nativeCreateAudioTrack(trackId, localAudioSource.nativeSource);
                    localAudioTrack = new AudioTrack(localAudioTrackHandle);
                }
                count.countDown();
            }
        });

        try {
            count.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return localAudioTrackHandle;
    }

    public long createAndroidLocalVideoTrack(String trackId) {
        final CountDownLatch count = new CountDownLatch(1);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (localVideoTrack == null) {
                    // Reads `videoSource`, so `openCamera` must have created it first.
                    localVideoTrackHandle = nativeCreateVideoTrack(trackId, videoSource.nativeSource);
                    localVideoTrack = new VideoTrack(localVideoTrackHandle);
                }
                count.countDown();
            }
        });

        try {
            count.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return localVideoTrackHandle;
    }

    /**
     * Override methods of parent class
     */

    @Override
    public void onConnected() {
        // Marks the state Connected before the parent runs, so code it triggers sees the new
        // state.
        connectState = IVVListener.ConnectState.Connected;
        super.onConnected();
    }

    @Override
    public void onConnectFail() {
        // Setting Disconnected lets `joinRoom` retry with the same native handle, which is not
        // freed here; local media and the audio router are released.
        connectState = IVVListener.ConnectState.Disconnected;
        super.onConnectFail();
        releaseResources();
    }

    public void onMemberKickedOff(String data) {
        Logging.d("RoomClient", "onMemberKickedOff: ");
        // Unparseable data is ignored. Only a kick naming this peer triggers `notifyKickedOff`.
        Member member = parseObject(data, Member.class);
        if (member == null) {
            return;
        }

        if (peerName != null && peerName.equals(member.getPeerName())) {
            super.notifyKickedOff();
        }
    }

    public void onProtooPeers(String peersJson) {
        Logging.d("RoomClient", "onProtooPeers: ");
        if (TextUtils.isEmpty(peersJson)) {
            return;
        }

        // Wraps the bare array so it parses as an object; for example "[{...}]" becomes
        // "{members:[{...}]}". The key is unquoted, so parsing depends on `parseObject` accepting
        // that.
        String wrapperedPeersJson = String.format("{members:%s}", peersJson);
        MemberList memberList = parseObject(wrapperedPeersJson, MemberList.class);
        if (memberList == null) {
            return;
        }

        if (memberList.getMembers() != null) {
            for (Member mem : memberList.getMembers()) {
                // The loop stops at this client's own entry whether or not its role changed. The
                // full list, including this client, is still sent to listeners afterwards.
                if (mem.getPeerName() != null && mem.getPeerName().equals(peerName)) {
                    // if my role changed
                    if (mem.getRole() != null && !mem.getRole().equals(role)) {
                        setRole(mem.getRole());
                        notifyRoleChanged(mem.toVVUser());
                    }
                    break;
                }
            }
        }

        VVPeers peers = new VVPeers();
        peers.setPeers(memberList.toVVUserList());
        notifyCurrentPeers(peers);
    }

    public void onMemberRoleChanged(String data) {
        Logging.d("RoomClient", "onMemberRoleChanged: ");
        Member memberInfo = parseObject(data, Member.class);
        if (memberInfo == null) {
            return;
        }

        // This client's role is updated only when the change names it, but listeners are notified
        // for every member.
        if (memberInfo.getPeerName().equals(peerName)) {
            setRole(memberInfo.getRole());
        }
        notifyRoleChanged(memberInfo.toVVUser());
    }

    public boolean isClassStarted() {
        return classStarted;
    }

    @Override
    public void onClassStart(String groupId, String className) {
        // Set before the parent runs, so `isClassStarted` is already true there. The room data
        // query is posted to the main thread.
        classStarted = true;
        super.onClassStart(groupId, className);
        notifyContentControlGrant();
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                nativeQueryRoomData(roomClientHandle);
            }
        });
    }

    public void queryRoomData() {
        // Skipped when there is no native client.
        if (roomClientHandle != -1) nativeQueryRoomData(roomClientHandle);
    }

    public void setMemberProfile(String peerName, String profile) {
        // Only peers in `remoteUsers` (those with a camera track) can get a profile set; other
        // names return silently.
        if(!remoteUsers.containsKey(peerName)){
            return;
        }
        nativeSetMemberProfile(roomClientHandle, peerName, profile);
    }

    /**
     * 下课，释放资源
     */
    @Override
    public void onClassOver() {
        // Media is released but the native client stays connected, so a new class start can
        // follow.
        classStarted = false;
        super.onClassOver();
        notifyContentControlGrant();
        releaseResources();
    }

    public void onAddLocalVideoTrack(long trackHandle) {
        Logging.d("RoomClient", "onAddLocalVideoTrack");
        // `trackHandle` is not used; listeners get the Java track from
        // `createAndroidLocalVideoTrack`, which is null if that was never called.
        notifyAddLocalVideoTrack(localVideoTrack);
    }

    public void onAddRemoteVideoTrack(long trackHandle, String peerName, String displayName, String role, String source) {
        Logging.d("RoomClient", "onAddRemoteVideoTrack, source: " + source);
        // Wraps the native handle and tags it with its source. Screen-share tracks go to their own
        // map without a `remoteUsers` entry; camera tracks also register the user.
        VideoTrack remoteVideoTrack = new VideoTrack(trackHandle);
        remoteVideoTrack.setSource(source);

        if (remoteVideoTrack.isScreenShare()){
            screenShareTracks.put(peerName, remoteVideoTrack);
            notifyAddRemoteVideoTrack(remoteVideoTrack, new VVUser(displayName, peerName, role));
        }
        else{
            remoteVideoTracks.put(peerName, remoteVideoTrack);
            VVUser user = new VVUser(displayName, peerName, role);
            remoteUsers.put(peerName, user);
            notifyAddRemoteVideoTrack(remoteVideoTrack, user);
        }
    }

    @Override
    public void onConsumerClosed(String peerName, String kind, String source) {
        Logging.d("RoomClient", "onConsumerClosed");
        super.onConsumerClosed(peerName, kind, source);
        // For a screen share, only a video close disposes the share track. For other sources, a
        // video close disposes the camera track, and any kind removes the user. For example, an
        // audio close for peer X drops X from `remoteUsers` but keeps X's video track.
        if(VideoTrack.isScreenShare(source)){
            if(TRACK_KINE_VIDEO.equals(kind)){
                VideoTrack remoteVideoTrack = screenShareTracks.remove(peerName);
                if(remoteVideoTrack != null){
                    remoteVideoTrack.dispose();
                }
            }
        }
        else{
            if(TRACK_KINE_VIDEO.equals(kind)) {
                VideoTrack remoteVideoTrack = remoteVideoTracks.remove(peerName);
                if(remoteVideoTrack != null){
                    remoteVideoTrack.dispose();
                }
            }
            remoteUsers.remove(peerName);
        }
    }

    /**
     * 我是否有控权
     * @return
     */
    public boolean getMineControlContentPermission() {
        // With the override off, the three getters differ. If granted is true and the class has
        // not started, control and message permission are true but data permission is false.
        if (forceAllPermission) {
            return true;
        }

        return controlContentGranted;
    }

    /**
     * Set force grant, default is true
     * @param forceGrant
     */
    public void setForceAllPermissionGrant(boolean forceGrant) {
        forceAllPermission = forceGrant;
    }

    /**
     * 我是否有发送课件的权限
     * @return
     */
    public boolean getMineSendRoomDataPermission() {
        if (forceAllPermission) {
            return true;
        }

        // Data permission needs both a started class and a grant.
        boolean sendRight = classStarted && controlContentGranted;
        return sendRight;
    }

    /**
     * 我是否具有发送房间消息的权限
     * @return
     */
    public boolean getMineSendRoomMsgPermission() {
        if (forceAllPermission) {
            return true;
        }

        return controlContentGranted;
    }

    /**
     * Reports this client's current request flag under its own identity.
     */
    private void notifyContentControlRequest() {
        ContentControlRequest req = new ContentControlRequest();
        req.setPeerName(peerName);
        req.setDisplayName(displayName);
        req.setFlag(controlContentRequested);
        super.notifyOnReqContentControl(req);
    }

    /**
     * The flag comes from `getMineControlContentPermission`, so with the override on, listeners
     * always see it as granted.
     */
    private void notifyContentControlGrant() {
        ContentControlRequest grantReq = new ContentControlRequest();
        grantReq.setPeerName(peerName);
        grantReq.setDisplayName(displayName);
        grantReq.setFlag(getMineControlContentPermission());
        super.notifyOnContentControlPermissionGrant(grantReq);
    }

    /**
     * 收到内容控制权请求
     */
    public void onReqContentControlPermission(String data) {
        Logging.d("RoomClient", "onReqContentControlPermission: ");
        // Requests from any peer are passed to listeners unchanged; nothing local changes.
        ContentControlRequest req = parseObject(data, ContentControlRequest.class);
        if (req == null) {
            return;
        }

        notifyOnReqContentControl(req);
    }

    /**
     * 收到内容控制权授予
     */
    public void onContentControlPermissionGrant(String data) {
        Logging.d("RoomClient", "onContentControlPermissionGrant: ");
        ContentControlRequest req = parseObject(data, ContentControlRequest.class);
        if (req == null) {
            return;
        }

        // A grant naming this peer updates the local flag. If the grant is true, a request-off
        // message is sent and listeners are told the request is cleared. Grants for other peers
        // are only forwarded.
        if (peerName.equals(req.getPeerName())) {
            controlContentGranted = req.isFlag();
            notifyContentControlGrant();

            // clear contentControlRequest if content control is granted
            if (controlContentGranted) {
                requestContentControlPermission(false);
                notifyContentControlRequest();
            }
        }
        else {
            super.notifyOnContentControlPermissionGrant(req);
        }
    }

    /**
     * 获取VideoTrack，peerName为本地peerName时，返回的是本地VideoTrack
     * @param peerName
     */
    public VideoTrack getVideoTrack(String peerName) {
        // This client's own name returns the local track. Any other name, including an empty one,
        // is looked up in the remote camera map and may give null.
        if (!TextUtils.isEmpty(peerName) && this.peerName.equals(peerName)) {
            return localVideoTrack;
        } else {
            return remoteVideoTracks.get(peerName);
        }
    }

    public String getScreenSharePeerId() {
        // Returns the first key in `HashMap` order, so with several sharers the one returned is
        // not defined; null when nobody is sharing.
        Iterator<String> it = screenShareTracks.keySet().iterator();
        return it.hasNext() ? it.next() : null;
    }

    public VideoTrack getScreenShareTrack(String peerName) {
        return screenShareTracks.get(peerName);
    }

    /**
     * 获取 VVUser
     * @param peerName 为本地peerName时获取的是本地VVUser，否则为远端VVUser
     * @return
     */
    public VVUser getVVUser(String peerName) {
        if(!TextUtils.isEmpty(peerName) && this.peerName.equals(peerName)){
            // A new object is built on each call, so it reflects the latest `role` and is not the
            // same instance each time.
            return new VVUser(displayName, this.peerName, role);
        }
        else{
            return this.remoteUsers.get(peerName);
        }
    }

    private VideoSource createVideoSource(VideoCapturer capturer) {
        // The native source is created with the capturer's screencast flag. The capturer is
        // initialized with an observer feeding that same native source, and the returned
        // `VideoSource` wraps the same handle.
        final EglBase.Context eglContext = getEglBaseContext();
        final long nativeAndroidVideoTrackSource = nativeCreateVideoSource(eglContext, capturer.isScreencast());
        final VideoCapturer.CapturerObserver capturerObserver =
                new VideoCapturer.AndroidVideoTrackSourceObserver(nativeAndroidVideoTrackSource);
        nativeInitializeVideoCapturer(capturer, nativeAndroidVideoTrackSource, capturerObserver);
        return new VideoSource(nativeAndroidVideoTrackSource);
    }

    private VideoCapturer createCameraCapturer() {
        VideoCapturer videoCapturer;
        // Uses the Camera2 API when the device supports it, otherwise Camera1 with texture capture
        // disabled.
        if (Camera2Enumerator.isSupported(appContext)) {
            Logging.d("RoomClient", "Creating capturer using camera2 API.");
            videoCapturer = CameraCapturerFactory.createCameraCapturer(new Camera2Enumerator(appContext));
        } else {
            Logging.d("RoomClient", "Creating capturer using camera1 API.");
            videoCapturer = CameraCapturerFactory.createCameraCapturer(new Camera1Enumerator(false));
        }
        return videoCapturer;
    }

    private AudioSource createAudioSource(MediaConstraints constraints) {
        // Wraps the native source pointer; the constraints are empty when called from
        // `createAndroidLocalAudioTrack`.
        return new AudioSource(nativeCreateAudioSource(constraints));
    }

    /**
     * Returns the handle that every other `native*` method takes as its first argument; `calls`
     * receives the `on*` callbacks.
     */
    private static native long nativeCreateRoomClient(String accessToken, String roomId, String roomPeerName, String displayName, String role, String deviceType, String userId, BradanexNativeCallBack calls);

    private static native void nativeSendTextMessage(long handle, String message);

    private static native void nativeSendRouteMessage(long handle, String message);

    private static native void nativeSendDrawBoardIndex(long handle, String message);

    private static native void nativeSendDrawBoardOri(long handle, String message);

    private static native void nativeSendPPTMessage(long handle, String message);

    private static native void nativeSendVideoMessage(long handle, String message);

    private static native void nativeSendPathMessage(long handle, String message);

    private static native void nativeSendDrawBoardPages(long handle, String message);

    private static native void nativeSendReqContentControlMessage(long handle, String message);

    private static native void nativeSendReqRoleChangeMessage(long handle, String message);

    private static native void nativeQueryRoomData(long handle);

    private static native void nativeEnableCamera(long handle);

    private static native void nativeDisableCamera(long handle);

    private static native void nativeEnableAudio(long handle);

    private static native void nativeDisableAudio(long handle);

    private static native void nativeSendMessage(long handle, String message, String action);

    private static native void nativeAddRolesForAudioVideo(long handle, String roleType);

    private static native void nativeFreeRoomClient(long roomHandle);

    /**
     * The timeout is passed through unchanged; `joinRoom` always supplies 5000.
     */
    private static native void nativeConnectionRoom(long roomHandle, String serverHost, long serverPort, int timeout);

    private static native void nativeSetSDKType(long roomHandle, int type);

    private static native void nativeSetPeerRole(long roomHandle, String role);

    private static native void nativeSetMemberProfile(long roomHandle, String peerName, String typeProfile);

    private static native void nativeSetPeerPause(long roomHandle, String peerName, String kind, boolean flag);

    /**
     * Public and static so it can run before any client exists; its boolean result decides whether
     * the constructor creates a native client.
     */
    public static native boolean initializeAndroidGlobals(
            Object context, EglBase.Context eglContext,
            boolean videoHwAcceleration, boolean audioProcessing, boolean enableTracing);

    private static native long nativeCreateVideoSource(EglBase.Context eglContext, boolean isScreencast);

    /**
     * Connects the Java capturer to the native source through the observer; it must run before
     * capture starts.
     */
    private static native void nativeInitializeVideoCapturer(VideoCapturer videoCapturer, long nativeVideoSource, VideoCapturer.CapturerObserver capturerObserver);

    private static native long nativeCreateVideoTrack(String id, long nativeVideoSource);

    private static native long nativeCreateAudioTrack(String id, long nativeSource);

    private static native long nativeCreateAudioSource(MediaConstraints constraints);
}
