// Stand-in for OkGo's com.lzy.okgo.request.PostRequest: a POST built up by chained setters and run
// by execute(AbsCallback) over okhttp3. The exchange runs off the main thread; the callback's methods
// run on the main looper. Answers kept by a cache mode live in memory for the life of the process.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PostRequest {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final Map<String, CachedAnswer> CACHE = new HashMap<>();

    private final String url;
    private Object tag;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    private String json;
    private String cacheKey;
    private long cacheTime = -1;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest headers(String key, String value) {
        headers.set(key, value);
        return this;
    }

    public PostRequest cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    /** How long a cached answer stays fresh, in milliseconds; -1 (the default) keeps it for good. */
    public PostRequest cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public PostRequest cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public <T> void execute(final AbsCallback<T> callback) {
        Request.Builder builder = new Request.Builder().url(url).headers(headers.build()).tag(tag);
        if (json != null) {
            builder.post(RequestBody.create(JSON, json));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            builder.post(form.build());
        }
        final Request request = builder.build();
        final Call call = OkGo.getInstance().getOkHttpClient().newCall(request);
        final Handler main = new Handler(Looper.getMainLooper());
        final String key = cacheKey != null ? cacheKey : url;

        if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
            final CachedAnswer cached;
            synchronized (CACHE) {
                cached = CACHE.get(key);
            }
            if (cached != null && (cached.expiresAt < 0 || System.currentTimeMillis() < cached.expiresAt)) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        T data;
                        try {
                            data = callback.convertSuccess(cached.toResponse(request));
                        } catch (Exception e) {
                            callback.onError(call, null, e);
                            callback.onAfter(null, e);
                            return;
                        }
                        callback.onCacheSuccess(data, call);
                        callback.onAfter(data, null);
                    }
                });
                return;
            }
        }

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                if (c.isCanceled()) return;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, e);
                        callback.onAfter(null, e);
                    }
                });
            }

            @Override
            public void onResponse(Call c, Response raw) {
                final CachedAnswer answer;
                try {
                    answer = new CachedAnswer(raw);
                } catch (IOException e) {
                    onFailure(c, e);
                    return;
                }
                if (c.isCanceled()) return;
                final Response response = answer.toResponse(raw);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        T data;
                        try {
                            if (response.code() >= 400) {
                                throw new IllegalStateException("HTTP " + response.code() + " " + response.message());
                            }
                            data = callback.convertSuccess(response);
                        } catch (Exception e) {
                            callback.onError(call, response, e);
                            callback.onAfter(null, e);
                            return;
                        }
                        if (cacheMode != CacheMode.NO_CACHE) {
                            answer.expiresAt = cacheTime < 0 ? -1 : System.currentTimeMillis() + cacheTime;
                            synchronized (CACHE) {
                                CACHE.put(key, answer);
                            }
                        }
                        callback.onSuccess(data, call, response);
                        callback.onAfter(data, null);
                    }
                });
            }
        });
    }

    /** A response read whole, so it can be handed to the main thread and read again from the cache. */
    private static class CachedAnswer {
        final int code;
        final String message;
        final Headers headers;
        final MediaType contentType;
        final byte[] body;
        long expiresAt = -1;

        CachedAnswer(Response raw) throws IOException {
            code = raw.code();
            message = raw.message();
            headers = raw.headers();
            ResponseBody rb = raw.body();
            contentType = rb == null ? null : rb.contentType();
            body = rb == null ? new byte[0] : rb.bytes();
            raw.close();
        }

        Response toResponse(Response raw) {
            return raw.newBuilder().body(ResponseBody.create(contentType, body)).build();
        }

        Response toResponse(Request request) {
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                    .code(code).message(message).headers(headers)
                    .body(ResponseBody.create(contentType, body)).build();
        }
    }
}
