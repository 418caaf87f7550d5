/*
 * Request callback for responses that carry a MelvitroResponse<String>. On success it writes the
 * text given at construction into the given view and ignores the response body.
 */
package com.melvitro.kang.goldmedal.view;

import com.lzy.okgo.model.Response;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melvitro.kang.ramtoplib.callback.DialogCallback;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;

class ResponseTextSetter extends DialogCallback<MelvitroResponse<String>> {
    /**
     * Typed as View but cast to TextView in onSuccess, so any other view type throws
     * ClassCastException there.
     */
    final View textView;
    final String text;

    ResponseTextSetter(OrderDetailBasicView basicView,
                       Context context, View textView, String text) {
        super(context);
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void onSuccess(Response<MelvitroResponse<String>> response) {
        ((TextView) textView).setText(text);
    }
}
