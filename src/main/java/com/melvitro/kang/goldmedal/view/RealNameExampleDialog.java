/*
 * Shows a fixed example layout at four fifths of the screen width. A touch outside does not close
 * it. Its confirm button posts the string "101" on the default EventBus and then closes the
 * dialog.
 */
package com.melvitro.kang.goldmedal.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.ramtoplib.ui.dialog.BaseDialog;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;

import org.greenrobot.eventbus.EventBus;

public class RealNameExampleDialog extends BaseDialog {
    public RealNameExampleDialog(Context context) {
        super(context);
        int width = ActivityUtil.getScreenWidth() * 4 / 5;
        initView(context, R.layout.dialog_realname_example, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A touch outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
    }

    @OnClick(R.id.tv_confirm)
    public void onClick(View view) {
        // Subscribers on the default bus that accept a String receive "101".
        EventBus.getDefault().post("101");
        dismiss();
    }
}
