// Stand-in for OkGo 2.x (com.lzy.okgo) written for this project: only the members the app calls.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the global settings of the app's requests and the OkHttpClient built from them.
 */
public class OkGo {

    private static OkGo instance;
    private static Application context;

    private String debugTag;
    private Level debugLevel;
    private long connectTimeout = 60000;
    private long readTimeout = 60000;
    private long writeTimeout = 60000;
    private int retryCount = 0;
    private CookieJar cookieJar;
    private final List<Interceptor> interceptors = new ArrayList<>();
    private HttpParams commonParams;
    private OkHttpClient client;

    public static void init(Application app) {
        context = app;
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) instance = new OkGo();
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Logs each request and response at the given level under the tag. */
    public OkGo debug(String tag, Level level, boolean isLogException) {
        // isLogException is ignored, and the added interceptor logs only the method, URL and
        // status code, unlike OkGo, whose logging interceptor also prints headers and bodies.
        debugTag = tag;
        debugLevel = level;
        client = null;
        return this;
    }

    public OkGo setConnectTimeout(long milliseconds) {
        connectTimeout = milliseconds;
        client = null;
        return this;
    }

    public OkGo setReadTimeOut(long milliseconds) {
        readTimeout = milliseconds;
        client = null;
        return this;
    }

    public OkGo setWriteTimeOut(long milliseconds) {
        writeTimeout = milliseconds;
        client = null;
        return this;
    }

    /** Nothing is cached by these requests, so the cache mode and time are not used. */
    public OkGo setCacheMode(CacheMode mode) {
        return this;
    }

    public OkGo setCacheTime(long time) {
        return this;
    }

    public OkGo setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public OkGo setCookieStore(CookieJar cookieStore) {
        cookieJar = cookieStore;
        client = null;
        return this;
    }

    public OkGo addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        client = null;
        return this;
    }

    /** These params are added to every request made after this call. */
    public OkGo addCommonParams(HttpParams params) {
        if (commonParams == null) commonParams = new HttpParams();
        commonParams.put(params);
        return this;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            if (cookieJar != null) builder.cookieJar(cookieJar);
            for (Interceptor interceptor : interceptors) builder.addInterceptor(interceptor);
            if (debugTag != null) {
                final Logger logger = Logger.getLogger(debugTag);
                final Level level = debugLevel;
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        logger.log(level, "--> " + request.method() + " " + request.url());
                        Response response = chain.proceed(request);
                        logger.log(level, "<-- " + response.code() + " " + request.url());
                        return response;
                    }
                });
            }
            client = builder.build();
        }
        return client;
    }
}
