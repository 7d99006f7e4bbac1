/*
 * Groups the callback interfaces a room client implements to receive events: connection results,
 * member lists, class start and end, media tracks and audio or video state, transport statistics,
 * content-control permissions, chat, drawing board, routing, slide pages and video playback. Each
 * nested interface extends the empty IVVBaseListener, so a single base type can refer to any of
 * them. Callbacks hand over model objects or plain peer ID strings, and ConnectState names three
 * connection phases.
 */
package com.bradanex.vvroom;

import android.support.annotation.NonNull;

import com.bradanex.vvroom.modles.VVChatMsg;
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

import java.util.ArrayList;

import org.webrtc.VideoTrack;

public interface IVVListener {
    interface IVVPermissionListener extends IVVBaseListener{
        /**
         * The request and the grant take the same peer ID, control type and start flag.
         */
        void OnReqContentControlPermission(String peerId, String controlType, boolean start);
        void OnContentControlPermissionGrant(String peerId, String controlType, boolean start);
    }

    interface IVVStatsListener extends IVVBaseListener {
        void onRecTransportStats(ArrayList<VVTransportInfo> infoList);
    }

    interface IVVMediaListener extends IVVBaseListener {
        void onCreateSessionFail(String msg);

        void onAddLocalVideoTrack(VideoTrack videoTrack);

        /**
         * Track additions carry the owning VVUser, while the close, pause and resume callbacks
         * below carry only the peer ID string.
         */
        void onAddRemoteVideoTrack(VideoTrack videoTrack, VVUser peer);

        void onAddRemoteScreenShareTrack(VideoTrack screenShareTrack, VVUser peer);

        void onRemoteVideoClose(String peerID);

        void onRemoteScreenShareClose(String peerID);

        void onRemoteAudioResume(String peerID);

        void onRemoteAudioPaused(String peerID);

        void onReceiveAudioSilent(boolean silent);

        void onReceiveVideoSilent(boolean silent);
    }

    interface IVVClassListener extends IVVBaseListener {
        void onNewMediaPeer(VVUser peer);

        void onMediaPeerClose(String peerID);

        /**
         * The class start hands over the peer set together with the long value curms.
         */
        void onClassStart(VVPeers peers, long curms);

        void onClassOver();
    }

    interface IVVMembersListener extends IVVBaseListener {
        void onCurrentPeers(VVPeers peers);

        void onNewPeer(VVUser peer);

        void onRemovePeer(VVUser peer);

        void onRoleChanged(VVUser newUser);
    }

    interface IVVConnectionListener extends IVVBaseListener {
        void     onConnected();

        void     onConnectFail();

        void     onKickedOff();

        void     onRejectedPeerMax();
    }

    /**
     * Declares no methods and is the common supertype that every nested listener interface here
     * extends.
     */
    interface IVVBaseListener {
    }


    interface IVVChatListener extends IVVBaseListener {
        void onRecTextMessage(@NonNull VVChatMsg newMsg);
    }

    interface IVVDrawBoardListener extends IVVBaseListener {
        void onRecIndexMessage(@NonNull VVDrawBoardIndex msg);

        void onRecPagesMessage(@NonNull VVDrawBoardPages msg);

        void onRecPathMessage(@NonNull VVPathMsg msg);
        void  onRecOriMessage(@NonNull VVDrawBoardOri msg);
    }

    interface IVVRouterListener extends IVVBaseListener {
        void onRecRouteMessage(@NonNull VVRouteMsg msg);
    }

    interface IVVPPTListener extends IVVBaseListener {
        void onRecPPTMessage(@NonNull VVPageMsg msg);
    }

    interface IVVVideoListener extends IVVBaseListener {
        void onRecVideoMessage(@NonNull VVPlayMsg msg);
    }

    public enum ConnectState {
        Connecting,
        Connected,
        Disconnected
    }
}
