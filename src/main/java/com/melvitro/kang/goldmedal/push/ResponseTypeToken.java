/*
 * Captures the type MelvitroResponse<JsonElement> so Gson can deserialise push payloads while
 * leaving result as raw JSON.
 */
package com.melvitro.kang.goldmedal.push;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import com.melvitro.kang.ramtoplib.model.MelvitroResponse;

//子类中保留泛型类型信息，用于解析推送响应
class ResponseTypeToken extends TypeToken<MelvitroResponse<JsonElement>> {
    ResponseTypeToken(PushManager pushManager) {
    }
}
