package com.melvitro.kang.ramtoplib.callback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.reflect.TypeToken;
import com.melvitro.kang.goldmedal.AppTestBase;
import com.melvitro.kang.goldmedal.bean.Login;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.ramtoplib.image.nineimageview.ImageAttr;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.ui.dialog.UpLoadFileDialog;
import com.melvitro.kang.ramtoplib.util.SpUtil;
import com.melvitro.kang.ramtoplib.util.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import a.c.a.a_2;
import a.c.a.j.d;
import a.c.a.k.d.e;

/**
 * The HTTP stand-in's paths through the app's own callbacks, against the stand-in server (and, for a bare error
 * answer, a server of the test's own).
 */
public class JsonCallbackTest extends AppTestBase {

    private static final Type LOGIN = new TypeToken<MelvitroResponse<Login>>() {
    }.getType();

    /** Records the hooks in the order they are called. */
    private static class Heard<T> extends JsonCallback<T> {
        final List<String> hooks = new ArrayList<>();
        T body;
        Throwable error;

        Heard(Type type) {
            super(type);
        }

        @Override
        public void onStart(e<T, ? extends e> request) {
            hooks.add("start");
        }

        @Override
        public void onSuccess(d<T> response) {
            hooks.add("success");
            body = response.a();
        }

        @Override
        public void onError(d<T> response) {
            super.onError(response);
            hooks.add("error");
            error = response.b();
        }

        @Override
        public void onFinish() {
            hooks.add("finish");
        }
    }

    private Heard<MelvitroResponse<Login>> logIn(String password) {
        Heard<MelvitroResponse<Login>> heard = new Heard<>(LOGIN);
        a_2.<MelvitroResponse<Login>>b(ApiUrls.getInstance().loginByPasswordUrl)
                .a("phone", VERIFIED).a("password", password).a(heard);
        waitFor("answer", () -> heard.hooks.contains("finish"));
        return heard;
    }

    @Test
    public void successAndNonZeroCode() {
        Heard<MelvitroResponse<Login>> ok = logIn(PASSWORD);
        assertEquals(List.of("start", "success", "finish"), ok.hooks);
        assertFalse(ok.body.result.access_token.isEmpty());

        Heard<MelvitroResponse<Login>> refused = logIn("654321");
        assertEquals(List.of("start", "error", "finish"), refused.hooks);
        assertEquals("手机号或密码错误", refused.error.getMessage());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void non2xxWithAndWithoutMessage() throws Exception {
        // a 401 whose body carries the server's message; no refresh token is stored
        SpUtil.getInstance().putToken("");
        Utils.setCommonHeader();
        Heard<MelvitroResponse<Object>> denied = new Heard<>(MelvitroResponse.class);
        a_2.<MelvitroResponse<Object>>a(ApiUrls.getInstance().dataCompletionUrl).a(denied);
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
            a_2.<MelvitroResponse<Object>>a("http://127.0.0.1:" + bare.getAddress().getPort() + "/x").a(failed);
            waitFor("502", () -> failed.hooks.contains("finish"));
            assertEquals("请求异常，请联系管理员！", failed.error.getMessage());
            assertEquals("请求异常，请联系管理员！", ShadowToast.getTextOfLatestToast());
        } finally {
            bare.stop(0);
        }
    }

    @Test
    public void uploadThenDownload() throws Exception {
        Activity screen = launch();
        SpUtil.getInstance().putToken(logIn(PASSWORD).body.result.access_token);
        Utils.setCommonHeader();
        byte[] data = "服务单照片".repeat(2000).getBytes(StandardCharsets.UTF_8);
        File photo = new File(screen.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), data);

        List<String> hooks = new ArrayList<>();
        List<ImageAttr> stored = new ArrayList<>();
        a_2.<MelvitroResponse<List<ImageAttr>>>b(ApiUrls.getInstance().fileUploadUrl).a("files", photo)
                .a(new UploadDialogCallback<MelvitroResponse<List<ImageAttr>>>(screen) {
                    @Override
                    public void uploadProgress(a.c.a.j.c progress) {
                        super.uploadProgress(progress);
                        hooks.add("progress " + (int) (progress.f * 100));
                    }

                    @Override
                    public void onSuccess(d<MelvitroResponse<List<ImageAttr>>> response) {
                        stored.addAll(response.a().result);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hooks.add("finish");
                    }
                });
        waitFor("upload", () -> hooks.contains("finish"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpLoadFileDialog);
        assertFalse(dialog.isShowing());
        assertEquals("progress 100", hooks.get(hooks.size() - 2));
        assertEquals(1, stored.size());
        assertEquals(data.length, stored.get(0).size);

        File[] got = new File[1];
        a_2.<File>a(stored.get(0).downloadPath).a(new DownloadDialogCallback(screen, "copy.jpg") {
            @Override
            public void onSuccess(d<File> response) {
                got[0] = response.a();
            }
        });
        waitFor("download", () -> got[0] != null);
        assertEquals(new File(com.melvitro.kang.ramtoplib.helper.StorageDirs.downloadDir, "copy.jpg"), got[0]);
        assertArrayEquals(data, Files.readAllBytes(got[0].toPath()));
    }
}
