/*
 * Drives several Bradanex clients in one room under Robolectric and checks what each peer's
 * listeners are told, through one Recorder per client. The join helper builds, registers and joins
 * a client, then waits for its connected event. Each test then sends messages or changes media
 * state on one client and uses await to keep running the main looper until an exact event line
 * shows up in another client's Recorder. Expected lines must match Recorder's formats character
 * for character. Each test ends by calling leaveRoom on every client it joined.
 */
package com.bradanex.vvroom;

import android.os.Looper;

import com.bradanex.stub.ShadowBradanex;
import com.bradanex.vvroom.modles.VVChatMsg;
import com.bradanex.vvroom.modles.VVDrawBoard;
import com.bradanex.vvroom.modles.VVDrawBoardIndex;
import com.bradanex.vvroom.modles.VVDrawBoardOri;
import com.bradanex.vvroom.modles.VVDrawBoardPages;
import com.bradanex.vvroom.modles.VVPageMsg;
import com.bradanex.vvroom.modles.VVPathMsg;
import com.bradanex.vvroom.modles.VVPeers;
import com.bradanex.vvroom.modles.VVPlayMsg;
import com.bradanex.vvroom.modles.VVPoint;
import com.bradanex.vvroom.modles.VVPoints;
import com.bradanex.vvroom.modles.VVRouteMsg;
import com.bradanex.vvroom.modles.VVUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.VideoTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BradanexTest {
    /**
     * Every client of every test joins this one room name, and ShadowBradanex.isPaused is queried
     * under the same name.
     */
    private static final String ROOM = "room1";

    @Test
    public void joinsRoomGetsClassStartAndLeaves() throws Exception {
        Recorder ra = new Recorder();
        Recorder rb = new Recorder();
        Bradanex a = join("a", ra);
        // The first peer's class start lists only itself. Recorder joins the peer ids with commas
        // in the order getPeers returns them, so b's class start is expected as a,b.
        await(ra, "classStart:a");
        Bradanex b = join("b", rb);
        await(rb, "classStart:a,b");
        // The peer that was already in the room learns of b through onNewPeer.
        await(ra, "newPeer:b");
        assertTrue(b.isClassStarted());

        // After b leaves, a is told removePeer:b; a leaves last, with nothing left to wait for.
        b.leaveRoom();
        await(ra, "removePeer:b");
        a.leaveRoom();
    }

    @Test
    public void chatMessageReachesTheOtherPeer() throws Exception {
        Recorder ra = new Recorder();
        Recorder rb = new Recorder();
        Bradanex a = join("a", ra);
        Bradanex b = join("b", rb);

        VVChatMsg msg = new VVChatMsg();
        msg.setPeerName("a");
        msg.setDisplayName("User a");
        msg.setText("hello");
        // Recorder logs only the sender's peer name and the text, so the expected line is
        // chat:a:hello.
        a.sendChatMessage(msg);

        await(rb, "chat:a:hello");
        // The sender's own Recorder must not log the message: the chat goes to the other peer
        // only.
        assertFalse(ra.events.contains("chat:a:hello"));
        a.leaveRoom();
        b.leaveRoom();
    }

    @Test
    public void whiteboardRoutePptAndVideoMessagesArrive() throws Exception {
        Recorder ra = new Recorder();
        Recorder rb = new Recorder();
        Bradanex a = join("a", ra);
        Bradanex b = join("b", rb);
        // DEFAULT_DRAWBOARD_ID is a format pattern; index 0 gives the board id used for both the
        // stroke and the orientation below.
        String board = String.format(VVDrawBoard.DEFAULT_DRAWBOARD_ID, 0);

        // A pen stroke of two points. Recorder logs its guid and second point only, so the
        // expected line is path:g1:3.0,4.0, with the int coordinates printed as 3.0 and 4.0.
        VVPathMsg.VVPathPenMSg path = new VVPathMsg.VVPathPenMSg();
        path.setActiontype(VVPathMsg.ACTION_PEN);
        path.setPentype(VVPathMsg.PEN_TYPE_PEN);
        path.setColor("#ff0000");
        path.setPensize(3);
        path.setDrawBoardId(board);
        path.setGuid("g1");
        VVPoints pos = new VVPoints();
        pos.add(new VVPoint(1, 2));
        pos.add(new VVPoint(3, 4));
        path.setPos(pos);
        a.sendDrawBoardMessage(path);
        VVDrawBoardPages pages = new VVDrawBoardPages();
        pages.setPages(3);
        a.sendDrawBoardPages(pages);
        VVDrawBoardIndex index = new VVDrawBoardIndex();
        index.setIndex(2);
        a.sendDrawBoardIndex(index);
        VVDrawBoardOri ori = new VVDrawBoardOri();
        ori.setId(board);
        ori.setOri(2);
        a.sendDrawBoardOri(ori);
        VVRouteMsg route = new VVRouteMsg();
        route.setUrl("/room/ppt/p1");
        a.sendRouteMessage(route);
        VVPageMsg page = new VVPageMsg();
        page.setId("p1");
        page.setIndex(4);
        a.sendPPTMessage(page);
        VVPlayMsg play = new VVPlayMsg();
        play.setMethod(VVPlayMsg.METHOD_PLAY);
        play.setId("v1");
        play.setPoint(12.5f);
        a.sendVideoMessage(play);

        // All seven messages are sent before any is awaited. Events pile up in the list and each
        // await checks with contains, so these waits need not follow the order in which the
        // messages arrive.
        await(rb, "path:g1:3.0,4.0");
        await(rb, "pages:3");
        await(rb, "index:2");
        await(rb, "ori:" + board + "=2");
        await(rb, "route:/room/ppt/p1");
        await(rb, "ppt:p1:4");
        // Recorder prints id, method and point, so METHOD_PLAY must be recorded as 1 and the point
        // as 12.5.
        await(rb, "video:v1:1:12.5");
        // Besides telling its listeners, the receiver keeps state: the page count sent by a, and
        // one stroke in the history of board 0.
        assertEquals(3, b.getDrawBoardSetting().getPages());
        assertEquals(1, b.getDrawBoardHistory(board).size());

        // A peer joining later gets the board, PPT page and route from the room data.
        Recorder rc = new Recorder();
        // c joins only after everything was sent, so all it gets comes from the room data held for
        // latecomers.
        Bradanex c = join("c", rc);
        await(rc, "route:/room/ppt/p1");
        assertEquals(1, c.getDrawBoardHistory(board).size());
        // getPPTIndex gives the page 4 that a set for p1, and the board setting holds the index 2
        // sent by sendDrawBoardIndex.
        assertEquals(4, c.getPPTIndex("p1"));
        assertEquals(2, c.getDrawBoardSetting().getIndex());
        a.leaveRoom();
        b.leaveRoom();
        c.leaveRoom();
    }

    @Test
    public void lightPenStrokeReachesTheOtherPeer() throws Exception {
        Recorder ra = new Recorder();
        Recorder rb = new Recorder();
        Bradanex a = join("a", ra);
        Bradanex b = join("b", rb);

        VVPathMsg.VVPathPenMSg path = new VVPathMsg.VVPathPenMSg();
        path.setActiontype(VVPathMsg.ACTION_PEN);
        path.setPentype(VVPathMsg.PEN_TYPE_LIGHT_PEN);
        path.setDrawBoardId(String.format(VVDrawBoard.DEFAULT_DRAWBOARD_ID, 0));
        path.setGuid("light1");
        VVPoints pos = new VVPoints();
        pos.add(new VVPoint(1, 2));
        pos.add(new VVPoint(5, 6));
        path.setPos(pos);
        a.sendDrawBoardMessage(path);

        // A light pen stroke is logged in the same way as a pen stroke, so only its second point,
        // 5.0,6.0, is in the line.
        await(rb, "path:light1:5.0,6.0");
        a.leaveRoom();
        b.leaveRoom();
    }

    @Test
    public void classStartWithoutServerTimeStillReachesListeners() throws Exception {
        Recorder ra = new Recorder();
        Bradanex a = join("a", ra);
        await(ra, "classStart:a");
        // The earlier classStart:a is cleared, so only the event raised by the direct call below
        // can satisfy the wait.
        ra.events.clear();

        // A class start JSON with one peer and a null server time; the listeners must still get
        // classStart:a, built from the peers array.
        a.onClassStart("{\"peers\":[{\"peerId\":\"a\",\"displayName\":\"User a\"}]}", null);

        await(ra, "classStart:a");
        a.leaveRoom();
    }

    @Test
    public void mutesAndUnmutesLocalAndRemoteMedia() throws Exception {
        Recorder ra = new Recorder();
        Recorder rb = new Recorder();
        Bradanex a = join("a", ra);
        Bradanex b = join("b", rb);

        // false pauses a's audio and b is told audioPaused:a; true resumes it and b is told
        // audioResume:a.
        a.modifyAudioStatus(false);
        await(rb, "audioPaused:a");
        a.modifyAudioStatus(true);
        await(rb, "audioResume:a");
        a.modifyVideoStatus(false);
        // A video pause raises no Recorder event, so the shadow's pause record for room1, peer a,
        // kind video is polled instead.
        await(() -> ShadowBradanex.isPaused(ROOM, "a", "video"), "a's video paused");
        a.modifyVideoStatus(true);
        await(() -> !ShadowBradanex.isPaused(ROOM, "a", "video"), "a's video resumed");

        // Cleared so that the lines awaited next can only come from the remote pause calls.
        ra.events.clear();
        // pauseRemotePeerAudio acts on a's side: a's own Recorder reports b's audio as paused,
        // then resumed.
        a.pauseRemotePeerAudio("b", true);
        await(ra, "audioPaused:b");
        a.pauseRemotePeerAudio("b", false);
        await(ra, "audioResume:b");
        a.leaveRoom();
        b.leaveRoom();
    }

    /**
     * The peer id is passed twice, with display name "User " plus the id, against localhost port
     * 3443. The recorder is added before joinRoom, so it is already listening when the connected
     * event comes; the method returns only after that event.
     */
    private static Bradanex join(String peer, Recorder recorder) throws Exception {
        Bradanex client = new Bradanex(RuntimeEnvironment.getApplication(), ROOM, peer, peer, "User " + peer,
                "localhost", 3443, "");
        client.addBradanexListener(recorder);
        client.joinRoom();
        await(recorder, "connected");
        return client;
    }

    private static void await(Recorder recorder, String event) throws Exception {
        // The failure message lists every line recorded so far, which shows what arrived in place
        // of the awaited event.
        await(() -> recorder.events.contains(event), event + " in " + recorder.events);
    }

    /** Lets the main looper run the posted callbacks until the condition holds, for at most 5 s. */
    private static void await(BooleanSupplier condition, String what) throws Exception {
        // The condition is tested before any looper run, so a condition that already holds returns
        // at once.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // idle runs the callbacks queued on the main looper so far; the 5 ms sleep keeps the
            // loop from spinning while nothing is queued.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Writes down what a client's listeners are told, one line an event. */
    static class Recorder implements IVVListener.IVVConnectionListener, IVVListener.IVVClassListener,
            IVVListener.IVVMembersListener, IVVListener.IVVChatListener, IVVListener.IVVDrawBoardListener,
            IVVListener.IVVRouterListener, IVVListener.IVVPPTListener, IVVListener.IVVVideoListener,
            IVVListener.IVVMediaListener {
        /**
         * Lines are kept in the order the listener methods were called. Tests match them with
         * contains, so neither order nor duplicates affect a match.
         */
        final List<String> events = new ArrayList<>();

        @Override public void onConnected() { events.add("connected"); }
        @Override public void onConnectFail() { events.add("connectFail"); }
        @Override public void onKickedOff() { events.add("kickedOff"); }
        @Override public void onRejectedPeerMax() { events.add("rejectedPeerMax"); }

        /**
         * Ids are joined with a comma before every id but the first: peers a then b give
         * classStart:a,b. curms is not recorded.
         */
        @Override public void onClassStart(VVPeers peers, long curms) {
            StringBuilder ids = new StringBuilder();
            for (VVUser u : peers.getPeers()) {
                ids.append(ids.length() == 0 ? "" : ",").append(u.getPeerId());
            }
            events.add("classStart:" + ids);
        }
        @Override public void onClassOver() { events.add("classOver"); }
        @Override public void onNewMediaPeer(VVUser peer) { events.add("newMediaPeer:" + peer.getPeerId()); }
        @Override public void onMediaPeerClose(String peerID) { events.add("mediaPeerClose:" + peerID); }

        @Override public void onCurrentPeers(VVPeers peers) { events.add("currentPeers"); }
        @Override public void onNewPeer(VVUser peer) { events.add("newPeer:" + peer.getPeerId()); }
        @Override public void onRemovePeer(VVUser peer) { events.add("removePeer:" + peer.getPeerId()); }
        @Override public void onRoleChanged(VVUser newUser) { events.add("roleChanged:" + newUser.getPeerId()); }

        @Override public void onRecTextMessage(VVChatMsg m) { events.add("chat:" + m.getPeerName() + ":" + m.getText()); }

        @Override public void onRecIndexMessage(VVDrawBoardIndex m) { events.add("index:" + m.getIndex()); }
        @Override public void onRecPagesMessage(VVDrawBoardPages m) { events.add("pages:" + m.getPages()); }
        @Override public void onRecOriMessage(VVDrawBoardOri m) { events.add("ori:" + m.getId() + "=" + m.getOri()); }
        /**
         * Only pen messages carry points. get(1) reads the second point, which each stroke sent in
         * these tests has; other path messages are logged by guid alone.
         */
        @Override public void onRecPathMessage(VVPathMsg m) {
            if (m instanceof VVPathMsg.VVPathPenMSg) {
                VVPoint last = ((VVPathMsg.VVPathPenMSg) m).getPos().get(1);
                events.add("path:" + m.getGuid() + ":" + last.getX() + "," + last.getY());
            } else {
                events.add("path:" + m.getGuid());
            }
        }

        @Override public void onRecRouteMessage(VVRouteMsg m) { events.add("route:" + m.getUrl()); }
        @Override public void onRecPPTMessage(VVPageMsg m) { events.add("ppt:" + m.getId() + ":" + m.getIndex()); }
        @Override public void onRecVideoMessage(VVPlayMsg m) {
            events.add("video:" + m.getId() + ":" + m.getMethod() + ":" + m.getPoint());
        }

        /**
         * Media events are recorded with the peer id where the callback gives one, so tests can
         * wait on them like the room events.
         */
        @Override public void onCreateSessionFail(String msg) { events.add("createSessionFail"); }
        @Override public void onAddLocalVideoTrack(VideoTrack videoTrack) { events.add("localVideo"); }
        @Override public void onAddRemoteVideoTrack(VideoTrack t, VVUser peer) { events.add("remoteVideo:" + peer.getPeerId()); }
        @Override public void onAddRemoteScreenShareTrack(VideoTrack t, VVUser peer) { events.add("screenShare:" + peer.getPeerId()); }
        @Override public void onRemoteVideoClose(String peerID) { events.add("videoClose:" + peerID); }
        @Override public void onRemoteScreenShareClose(String peerID) { events.add("screenShareClose:" + peerID); }
        @Override public void onRemoteAudioResume(String peerID) { events.add("audioResume:" + peerID); }
        @Override public void onRemoteAudioPaused(String peerID) { events.add("audioPaused:" + peerID); }
        @Override public void onReceiveAudioSilent(boolean silent) { events.add("audioSilent:" + silent); }
        @Override public void onReceiveVideoSilent(boolean silent) { events.add("videoSilent:" + silent); }
    }
}
