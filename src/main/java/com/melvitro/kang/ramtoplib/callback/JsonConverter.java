/*
 * Converts an HTTP response into T. Failed responses become IllegalStateException, and successful
 * bodies are parsed according to the configured Class or Type. String, JSONObject and JSONArray
 * are built from the raw body text, and MelvitroResponse wrappers are checked for a zero code.
 * Everything else goes through Gson. Each constructor sets only one of type and clazz, and
 * convertResponse dispatches on that to parseByClass, parseByParameterizedType or parseByType.
 */
package com.melvitro.kang.ramtoplib.callback;

import com.lzy.okgo.convert.Converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import android.text.TextUtils;

import com.melvitro.kang.ramtoplib.model.MelvitroResponse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConverter<T> implements Converter<T> {

    private Type type;
    private Class<T> clazz;

    public JsonConverter(Type type) {
        this.type = type;
    }

    public JsonConverter(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws JSONException, IOException {
        // Applies to any status outside 200–299. A JSON object body with a non-blank message
        // supplies the exception text. A null body, a non-object body, or a missing, null or blank
        // message falls back to the fixed text below.
        if (!response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                // 优先使用服务端返回的 message 字段作为异常信息
                String text = body.string().trim();
                // Only text starting with '{' is parsed, so a plain-text or HTML error page goes
                // straight to the fallback.
                JsonElement message = text.startsWith("{") ? new JsonParser().parse(text).getAsJsonObject().get("message") : null;
                if (message != null && !message.isJsonNull() && !TextUtils.isEmpty(message.getAsString().trim())) {
                    throw new IllegalStateException(message.getAsString());
                }
            }
            throw new IllegalStateException("请求异常，请联系管理员！");
        }

        // A clazz given to the constructor goes straight to parseByClass. Otherwise the stored
        // Type chooses the parser below.
        if (type == null) {
            if (clazz == null) {
                Type genType = JsonConverter.class.getGenericSuperclass();

                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                return parseByClass(response, clazz);
            }
        }

        // A Type for MelvitroResponse<User> is a ParameterizedType and User.class is a Class.
        // Other kinds, such as a generic array type, go to parseByType.
        if (type instanceof ParameterizedType) {
            return parseByParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class<?>) {
            return parseByClass(response, (Class<?>) type);
        } else {
            return parseByType(response, type);
        }
    }

    /**
     * Streams the body straight into Gson and returns null when there is no type or no body.
     */
    private T parseByType(Response response, final Type type) {
        if (type == null) {
            return null;
        }
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        JsonReader jsonReader = new JsonReader(body.charStream());

        T data = new Gson().fromJson(jsonReader, type);
        response.close();
        return data;
    }

    private T parseByClass(Response response, final Class<?> rawType) throws JSONException, IOException {
        if (rawType == null) {
            return null;
        }
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        JsonReader jsonReader = new JsonReader(body.charStream());

        // These three read the whole body as text: a body of [1,2] requested as JSONArray.class
        // yields a two-element array.
        if (rawType == String.class) {
            return (T) body.string();
        } else if (rawType == JSONObject.class) {
            return (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            return (T) new JSONArray(body.string());
        } else {
            T data = new Gson().fromJson(jsonReader, rawType);
            response.close();
            return data;
        }
    }

    private T parseByParameterizedType(Response response, ParameterizedType parameterizedType) {
        if (parameterizedType == null) {
            return null;
        }
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        JsonReader jsonReader = new JsonReader(body.charStream());

        final Type rawType = parameterizedType.getRawType();
        // A MelvitroResponse with a code other than 0 throws IllegalStateException carrying msg.
        // Callers therefore only receive code-0 results. The response is closed before the check.
        if (rawType == MelvitroResponse.class) {
            MelvitroResponse melvitroResponse = new Gson().fromJson(jsonReader, parameterizedType);
            response.close();
            if (melvitroResponse.code != 0) {
                throw new IllegalStateException(melvitroResponse.msg);
            }
            return (T) melvitroResponse;
        } else {
            T data = new Gson().fromJson(jsonReader, parameterizedType);
            response.close();
            return data;
        }
    }
}
