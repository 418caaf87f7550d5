/*
 * Base network callback that turns an HTTP response into T through JsonConverter and shows a
 * non-empty error message as a toast. The target comes from a Class or a Type passed in. When
 * neither is given, it comes from the concrete subclass's type argument, which is then cached in
 * the type field.
 */
package com.melvitro.kang.ramtoplib.callback;

import android.text.TextUtils;

import com.melvitro.kang.ramtoplib.util.ActivityUtil;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONException;

import com.lzy.okgo.callback.AbsCallback;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Type type;
    private Class<T> clazz;

    public JsonCallback() {
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws JSONException, IOException {
        T t = null;
        if (clazz != null) {
            t = new JsonConverter<T>(clazz).convertResponse(response);
        }else if (type != null){
            t = new JsonConverter<T>(type).convertResponse(response);
        }else {
            // Needs a subclass that fixes T: new JsonCallback<Foo>(){} yields Foo. The lookup runs
            // only once because the result is stored in type.
            Type genType = getClass().getGenericSuperclass();
            type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            t = new JsonConverter<T>(type).convertResponse(response);
        }
        return t;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        if (!TextUtils.isEmpty(response.getException().getMessage())) {
            ActivityUtil.setToastText(response.getException().getMessage());
        }
    }

}
