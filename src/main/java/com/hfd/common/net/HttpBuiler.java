/*
 * Builds a JSON POST request in steps and sends it through one OkHttpClient shared by every call,
 * so requests reuse its connection pool. postString fixes the URL, content stores the body text,
 * build turns both into an OkHttp Request, and execute enqueues it. Each outcome is posted through
 * a main-looper Handler to one of the callback's two methods.
 */
package com.hfd.common.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * JSON POST requests: HttpBuiler.postString(url).content(json).build().execute(callback).
 * The request runs on OkHttp's own threads; the parsed response or the error reaches the callback
 * on the main thread.
 */
public class HttpBuiler {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String CENTER_HOST = "http://center.example";
    private static final OkHttpClient client = new OkHttpClient();

    public static PostStringBuilder postString(String url) {
        // 设置了系统属性 center.url（如 http://127.0.0.1:8080）时，center.example 的请求改发到该地址
        String center = System.getProperty("center.url");
        return new PostStringBuilder(center != null && url.startsWith(CENTER_HOST) ? center + url.substring(CENTER_HOST.length()) : url);
    }

    public static class PostStringBuilder {
        private final String url;
        private String content;

        PostStringBuilder(String url) {
            this.url = url;
        }

        /**
         * The JSON text sent as the request body.
         */
        public PostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        /**
         * The body is read here, so content must be called before build; calling content
         * afterwards does not change a RequestCall already built.
         */
        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url).post(RequestBody.create(JSON, content)).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * Sends the request asynchronously. A failed connection, a non-2xx status or a body the
         * serializator cannot parse goes to onError; otherwise the parsed body goes to onResponse.
         */
        public <T> void execute(final GenericsCallback<T> callback) {
            // The Handler is bound to the main looper rather than the caller's looper, so results
            // reach the UI thread whichever thread calls execute.
            final Handler handler = new Handler(Looper.getMainLooper());
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    postError(call, e);
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            // Throwing here sends a non-2xx status, e.g. 500, through the same
                            // catch as a parse failure, so onError gets an IOException naming the
                            // code.
                            throw new IOException("request failed, response's code is : " + response.code());
                        }
                        final T result = callback.parseNetworkResponse(response.body().string());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, 0);
                            }
                        });
                    } catch (final Exception e) {
                        postError(call, e);
                    } finally {
                        // Closing in finally releases the response whether parsing succeeded or
                        // threw.
                        response.close();
                    }
                }

                private void postError(final Call call, final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, 0);
                        }
                    });
                }
            });
        }
    }
}
