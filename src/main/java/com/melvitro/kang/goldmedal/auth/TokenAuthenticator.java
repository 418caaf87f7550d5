/*
 * Answers OkHttp authentication challenges by swapping the stored refresh token for a new access
 * token and retrying. With a refresh token, it posts that token synchronously to the refresh URL
 * and parses the body as Login. It then saves both new tokens, resets the common headers, and
 * returns the original request with a Bearer header built from the saved token. If there is no
 * refresh token, or the reply has no access token, it posts the "112" event and returns null, so
 * OkHttp stops retrying and the challenge response goes back to the caller.
 */
package com.melvitro.kang.goldmedal.auth;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import android.text.TextUtils;

import com.melvitro.kang.goldmedal.bean.Login;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.SpUtil;
import com.melvitro.kang.ramtoplib.util.Utils;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class TokenAuthenticator implements Authenticator {


    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        String refreshToken = SpUtil.getInstance().getString("refreshToken");
        if(!TextUtils.isEmpty(refreshToken)){
            // execute runs synchronously here, so the challenged call waits until the refresh
            // request finishes.
            Response refreshResponse = OkGo.post(ApiUrls.getInstance().refreshTokenUrl)
                    .params("refresh_token", refreshToken)
                    .execute();
            Login login = new Gson().fromJson(refreshResponse.body().string(),Login.class);
            // An empty body makes Gson return null, which is treated the same as a reply without
            // an access_token.
            if (login !=null && !TextUtils.isEmpty(login.access_token)){
                //获取成功后后重器刷新token
                SpUtil.getInstance().putToken(login.access_token);
                SpUtil.getInstance().put("refreshToken",login.refresh_token);
                Utils.setCommonHeader();
                ActivityUtil.setLog("token重置....");
            }else {
                //刷新不成功则发送"112"事件
                org.greenrobot.eventbus.EventBus.getDefault().post("112");
                // No retry: the 401 goes on to the caller's callback.
                return null;
            }
        }else {
            //没有refreshToken，发送"112"事件
            org.greenrobot.eventbus.EventBus.getDefault().post("112");
            return null;
        }
        // The header reads the token back from storage after putToken above, and the rest of the
        // original request is kept unchanged.
        return response.request().newBuilder()
                .header("Authorization","Bearer "+SpUtil.getInstance().getToken())
                .build();
    }
}
