package com.melvitro.kang.goldmedal.push;

import a.b.a.j;
import a.b.a.y.a_2;

import com.melvitro.kang.ramtoplib.model.MelvitroResponse;

//子类中保留泛型类型信息，用于解析推送响应
class ResponseTypeToken extends a_2<MelvitroResponse<j>> {
    ResponseTypeToken(PushManager pushManager) {
    }
}
