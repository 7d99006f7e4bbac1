/*
 * Holds a room route path and classifies it against the route constants. getUri turns the path
 * into a parsed Uri by prefixing a fixed scheme and host, and keeps the result in a field.
 */
package com.bradanex.vvroom.modles;

import android.net.Uri;

public class VVRouteMsg {
    public final static String ROUTE_ROOM = "/room";
    public final static String ROUTE_CANVAS = "/room/canvas";
    public final static String ROUTE_PPT = "/room/ppt/";
    public final static String ROUTE_HTMLPPT="/room/html-ppt";
    public final static String ROUTE_IMAGE ="/room/image/";
    public final static String ROUTE_SCREEN_SHARE = "/room/screenSharing";
    public final static String ROUTE_VIDEO="/room/video/";
    public final static String ROUTE_MUSIC="/room/music/";
    public final static String ROUTE_CONTENT_PEER = "/room/contentPeerView/";

    private String url;
    private Uri uri;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Uri getUri(){
        if(this.url != null) {
            // The path is parsed again on every call while url is set. When url is null, the last
            // parsed Uri is returned, or null if none was ever built.
            uri = Uri.parse("app://room.example" + url);
        }
        return uri;
    }

    public boolean isRoomRoute(){
        // Exact match only, so /room/canvas is not a room route. The other checks use contains
        // instead.
        return url != null && url.equals(ROUTE_ROOM);
    }

    public boolean isCanvasRoute(){
        return url != null && url.contains(ROUTE_CANVAS);
    }

    public boolean isPPTRoute(){
        // The trailing slash keeps /room/html-ppt from matching, while /room/ppt/3?index=1 does
        // match.
        return url != null && url.contains(ROUTE_PPT);
    }

    public boolean isHTMLPPTRoute(){
        return url != null && url.contains(ROUTE_HTMLPPT);
    }

    public boolean isImageRoute(){
        return url != null && url.contains(ROUTE_IMAGE);
    }

    public boolean isScreenShare() { return url != null && url.contains(ROUTE_SCREEN_SHARE);}

    public boolean isContentPeer() { return url != null && url.contains(ROUTE_CONTENT_PEER);}

    public boolean isVideoRoute() { return url != null && url.contains(ROUTE_VIDEO);}

    public boolean isMusicRoute() { return url != null && url.contains(ROUTE_MUSIC);}
}
