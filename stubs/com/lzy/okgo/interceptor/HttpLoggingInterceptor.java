// Stand-in for OkGo's interceptor.HttpLoggingInterceptor (com.lzy.okgo, not served): logs each call
// through java.util.logging, as much as the print level asks for.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {

    /**
     * OkGo also has BASIC and HEADERS levels; here any level but NONE logs everything, headers and
     * text bodies included.
     */
    public enum Level { NONE, BODY }

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private volatile java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level printLevel) {
        this.printLevel = printLevel;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level p = printLevel;
        if (p == Level.NONE) return chain.proceed(request);
        StringBuilder s = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        s.append('\n').append(request.headers());
        if (request.body() != null) {
            s.append('\n');
            if (isText(request.body().contentType())) {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                s.append(buffer.readString(StandardCharsets.UTF_8));
            } else {
                s.append("(binary body omitted)");
            }
        }
        logger.log(colorLevel, s.toString());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException ex) {
            logger.log(colorLevel, "<-- HTTP FAILED: " + ex);
            throw ex;
        }
        s = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.message()).append(' ')
                .append(response.request().url()).append(" (")
                .append(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)).append("ms)");
        s.append('\n').append(response.headers());
        if (response.body() != null) {
            s.append('\n').append(isText(response.body().contentType()) ? response.peekBody(1024 * 1024).string() : "(binary body omitted)");
        }
        logger.log(colorLevel, s.toString());
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) return false;
        String sub = type.subtype().toLowerCase();
        return type.type().equals("text") || sub.contains("json") || sub.contains("xml") || sub.contains("form-urlencoded");
    }
}
