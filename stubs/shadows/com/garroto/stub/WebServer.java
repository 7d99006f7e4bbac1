// Stand-in for the video platform's web side (the bserver HTTP paths the app posts to, and the
// picture and clip files under the system config 27 address), serving the same World.
package com.garroto.stub;

import com.garroto.vmssdk.Model.Channel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * A small HTTP server on 127.0.0.1 answering from {@link World#get()}:
 * POST /bserver/cssPhone/login.do (form userName, passWord) gives a BaseInfo with a token,
 * POST /bserver/cssPhone/tree.do (header Authorization "arges token") the user's orgs and channels,
 * GET of any other path that a world record names (snapshot/A0001.jpg, record/A0001.mp4 ...) a small
 * generated picture or clip. The port is vms.web.port when set, else a free one; start() sets the
 * property vms.web to this server's host:port, which the world's system config 27 (${web}) gives.
 */
public class WebServer {

    private static WebServer running;

    private final HttpServer server;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    private WebServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/bserver/cssPhone/login.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                login(ex);
            }
        });
        server.createContext("/bserver/cssPhone/tree.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                tree(ex);
            }
        });
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                file(ex);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts the server once (later calls give the running one) and points vms.web at it. */
    public static synchronized WebServer start() {
        if (running == null) {
            try {
                running = new WebServer(Integer.parseInt(System.getProperty("vms.web.port", "0")));
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the stand-in web server", e);
            }
        }
        System.setProperty("vms.web", running.address());
        return running;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** host:port, as the app's ip setting and the system config hold it. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    // ---------------------------------------------------------------- bserver paths

    private void login(HttpExchange ex) throws IOException {
        Map<String, String> form = form(ex);
        String name = form.get("userName");
        String password = form.get("passWord");
        World.User user = null;
        for (World.User u : World.get().users) {
            if (u.name.equals(name)) {
                user = u;
            }
        }
        if (user == null || !user.password.equals(password)) {
            json(ex, answer(1, "wrong", null));
        } else if (user.disabled) {
            json(ex, answer(7, "freeze", null));
        } else {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, user.name);
            json(ex, answer(0, "success", token));
        }
    }

    /** The orgs the user sees (id index, pId parent index) and their cameras (id puid$index). */
    private void tree(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String name = auth != null && auth.startsWith("arges ") ? tokens.get(auth.substring(6)) : null;
        World world = World.get();
        World.User user = null;
        for (World.User u : world.users) {
            if (u.name.equals(name)) {
                user = u;
            }
        }
        if (user == null) {
            // Not logged in: sent back to the login path, as a session filter does.
            ex.getResponseHeaders().set("Location", "/bserver/cssPhone/login.do");
            ex.sendResponseHeaders(302, -1);
            ex.close();
            return;
        }
        List<Map<String, String>> nodes = new ArrayList<>();
        synchronized (world) {
            for (World.Org o : world.subtree(user.orgIndex)) {
                nodes.add(node(String.valueOf(o.index), String.valueOf(o.parentIndex), o.name, null, null));
                for (Channel c : world.channelsOf(user, o.index, false)) {
                    if (c.getModelType() < 1 || c.getModelType() > 3) {
                        continue; // cameras only (1 gun, 2 dome, 3 half dome), as the device tree keeps
                    }
                    nodes.add(node(c.getPuid() + "$" + c.getIndex(), String.valueOf(o.index), c.getName(),
                            String.valueOf(c.getOnlineFlag()), String.valueOf(c.getModelType())));
                }
            }
        }
        json(ex, answer(0, "success", nodes));
    }

    private static Map<String, String> node(String id, String pId, String name, String online, String type) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("pId", pId);
        m.put("name", name);
        m.put("onlineStatus", online);
        m.put("cameraType", type);
        return m;
    }

    private static Map<String, Object> answer(int code, String desc, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result_code", code);
        m.put("result_desc", desc);
        m.put("result_data", data);
        return m;
    }

    private static void json(HttpExchange ex, Object o) throws IOException {
        send(ex, 200, "application/json;charset=utf-8", World.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** Form fields of the body (POST) and of the query string. */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String body = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> m = new HashMap<>();
        for (String s : ((query == null ? "" : query) + "&" + body).split("&")) {
            int i = s.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(s.substring(0, i), "UTF-8"), URLDecoder.decode(s.substring(i + 1), "UTF-8"));
            }
        }
        return m;
    }

    // ---------------------------------------------------------------- files

    /** A picture or clip that a world record names by this relative path; 404 for any other. */
    private void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        World world = World.get();
        String records;
        synchronized (world) {
            records = World.GSON.toJson(world);
        }
        if (path.isEmpty() || !records.contains("\"" + path + "\"")) {
            send(ex, 404, "text/plain", ("no such file: " + path).getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith(".mp4")) {
            send(ex, 200, "video/mp4", mp4(path));
        } else {
            send(ex, 200, "image/jpeg", jpeg(path));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
        ex.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    /** A 160x120 JPEG (80x60 for a small "_s" picture) in a colour of its path, with the path written on it. */
    static byte[] jpeg(String path) throws IOException {
        System.setProperty("java.awt.headless", "true");
        boolean small = path.matches(".*_s\\.[a-z]+$");
        BufferedImage img = new BufferedImage(small ? 80 : 160, small ? 60 : 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.6f));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.WHITE);
        g.drawString(path.substring(path.lastIndexOf('/') + 1), 4, img.getHeight() / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** A one-second MP4 (ISO BMFF: ftyp, moov with one H.264 track of 25 frames, mdat) in the world's media. */
    static byte[] mp4(String path) {
        int w = 640;
        int h = 480;
        List<byte[]> samples = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            byte[] frame = World.Media.videoFrame(0, i * 40, w, h, i == 0, path.hashCode() + i);
            // The world's frame is a 40-byte head + Annex-B; MP4 samples are length-prefixed NAL units.
            samples.add(lengthPrefixed(frame, 40));
        }
        byte[] sps = World.Media.sps(w, h);
        byte[] pps = World.Media.pps();
        ByteArrayOutputStream mdatData = new ByteArrayOutputStream();
        for (byte[] s : samples) {
            mdatData.write(s, 0, s.length);
        }
        byte[] ftyp = box("ftyp", bytes("isom"), i32(512), bytes("isomiso2avc1mp41"));
        byte[] avcC = box("avcC", new byte[]{1, sps[1], sps[2], sps[3], (byte) 0xFF, (byte) 0xE1},
                i16(sps.length), sps, new byte[]{1}, i16(pps.length), pps);
        byte[] avc1 = box("avc1", new byte[6], i16(1), new byte[16], i16(w), i16(h), i32(0x00480000), i32(0x00480000),
                i32(0), i16(1), new byte[32], i16(0x18), i16(-1), avcC);
        byte[] stsd = full("stsd", i32(1), avc1);
        byte[] stts = full("stts", i32(1), i32(samples.size()), i32(1000));
        byte[] stss = full("stss", i32(1), i32(1));
        byte[] stsc = full("stsc", i32(1), i32(1), i32(samples.size()), i32(1));
        ByteArrayOutputStream sizes = new ByteArrayOutputStream();
        for (byte[] s : samples) {
            sizes.write(i32(s.length), 0, 4);
        }
        byte[] stsz = full("stsz", i32(0), i32(samples.size()), sizes.toByteArray());
        byte[] matrix = concat(i32(0x10000), i32(0), i32(0), i32(0), i32(0x10000), i32(0), i32(0), i32(0), i32(0x40000000));
        byte[] mvhd = full("mvhd", i32(0), i32(0), i32(1000), i32(1000), i32(0x10000), i16(0x100), new byte[10],
                matrix, new byte[24], i32(2));
        byte[] tkhd = fullFlags("tkhd", 3, i32(0), i32(0), i32(1), i32(0), i32(1000), new byte[8], i16(0), i16(0),
                i16(0), i16(0), matrix, i32(w << 16), i32(h << 16));
        byte[] mdhd = full("mdhd", i32(0), i32(0), i32(25000), i32(25000), i16(0x55C4), i16(0));
        byte[] hdlr = full("hdlr", i32(0), bytes("vide"), new byte[12], bytes("VideoHandler"), new byte[1]);
        byte[] vmhd = fullFlags("vmhd", 1, new byte[8]);
        byte[] dinf = box("dinf", full("dref", i32(1), fullFlags("url ", 1)));
        // The chunk offset is known once moov's size is: stco is written with a placeholder, then set.
        byte[] stco = full("stco", i32(1), i32(0));
        byte[] stbl = box("stbl", stsd, stts, stss, stsc, stsz, stco);
        byte[] moov = box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, box("minf", vmhd, dinf, stbl))));
        int offset = ftyp.length + moov.length + 8;
        ByteBuffer.wrap(moov).putInt(moov.length - 4, offset);
        return concat(ftyp, moov, box("mdat", mdatData.toByteArray()));
    }

    /** Annex-B units (after a head of skip bytes) rewritten with 4-byte length prefixes. */
    private static byte[] lengthPrefixed(byte[] frame, int skip) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int start = -1;
        for (int i = skip; i <= frame.length; i++) {
            boolean code = i + 4 <= frame.length && frame[i] == 0 && frame[i + 1] == 0 && frame[i + 2] == 0 && frame[i + 3] == 1;
            if (code || i == frame.length) {
                if (start >= 0) {
                    out.write(i32(i - start), 0, 4);
                    out.write(frame, start, i - start);
                }
                start = i + 4;
                i += 3;
            }
        }
        return out.toByteArray();
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = concat(parts);
        return concat(i32(body.length + 8), bytes(type), body);
    }

    private static byte[] full(String type, byte[]... parts) {
        return fullFlags(type, 0, parts);
    }

    private static byte[] fullFlags(String type, int flags, byte[]... parts) {
        byte[] body = concat(parts);
        return box(type, i32(flags & 0xffffff), body);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    private static byte[] i32(int v) {
        return ByteBuffer.allocate(4).putInt(v).array();
    }

    private static byte[] i16(int v) {
        return ByteBuffer.allocate(2).putShort((short) v).array();
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }
}
