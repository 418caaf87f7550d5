package com.melvitro.kang.ramtoplib.callback;

import static org.junit.Assert.assertEquals;

import com.melvitro.kang.goldmedal.AppTestBase;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.util.SpUtil;
import com.melvitro.kang.ramtoplib.util.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * JsonConverter's non-2xx answers through the app's JsonCallback: the body's message when it has one (the stand-in
 * server), else the fixed text (a bare error answer from a server of the test's own).
 */
public class JsonCallbackTest extends AppTestBase {

    /** Records the hooks in the order they are called. */
    private static class Heard<T> extends JsonCallback<T> {
        final List<String> hooks = new ArrayList<>();
        Throwable error;

        Heard(Type type) {
            super(type);
        }

        @Override
        public void onStart(Request<T, ? extends Request> request) {
            hooks.add("start");
        }

        @Override
        public void onSuccess(Response<T> response) {
            hooks.add("success");
        }

        @Override
        public void onError(Response<T> response) {
            super.onError(response);
            hooks.add("error");
            error = response.getException();
        }

        @Override
        public void onFinish() {
            hooks.add("finish");
        }
    }

    @Test
    public void non2xxWithAndWithoutMessage() throws Exception {
        // a 401 whose body carries the server's message; no refresh token is stored
        SpUtil.getInstance().putToken("");
        Utils.setCommonHeader();
        Heard<MelvitroResponse<Object>> denied = new Heard<>(MelvitroResponse.class);
        OkGo.<MelvitroResponse<Object>>get(ApiUrls.getInstance().dataCompletionUrl).execute(denied);
        waitFor("401", () -> denied.hooks.contains("finish"));
        assertEquals(List.of("start", "error", "finish"), denied.hooks);
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());

        // a 502 with an empty body
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bare.createContext("/", ex -> {
            ex.sendResponseHeaders(502, -1);
            ex.close();
        });
        bare.start();
        try {
            Heard<MelvitroResponse<Object>> failed = new Heard<>(MelvitroResponse.class);
            OkGo.<MelvitroResponse<Object>>get("http://127.0.0.1:" + bare.getAddress().getPort() + "/x").execute(failed);
            waitFor("502", () -> failed.hooks.contains("finish"));
            assertEquals("请求异常，请联系管理员！", failed.error.getMessage());
            assertEquals("请求异常，请联系管理员！", ShadowToast.getTextOfLatestToast());
        } finally {
            bare.stop(0);
        }
    }
}
