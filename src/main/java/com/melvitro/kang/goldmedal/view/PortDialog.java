/*
 * Dialog for editing the server address, server port, push address and push port, stored in SpUtil
 * under "ip", "port", "push_ip" and "push_port". The constructor loads the saved values, or
 * defaults, into four fields. Confirm checks that no field is empty, saves all four values and
 * clears ApiUrls.instance; cancel only dismisses.
 */
package com.melvitro.kang.goldmedal.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindViews;
import butterknife.OnClick;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.ramtoplib.helper.EditTextValidator;
import com.melvitro.kang.ramtoplib.ui.dialog.BaseDialog;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.SpUtil;

import java.util.List;

public class PortDialog extends BaseDialog {

    /**
     * Indexes 0 to 3 stand for ip, port, push ip and push port; both the constructor and onClick
     * rely on this order.
     */
    @BindViews({R.id.et_ip, R.id.et_port, R.id.et_push_ip, R.id.et_push_port})
    List<EditText> etList;


    public PortDialog(@NonNull Context context) {
        super(context);
        // The dialog is four fifths of the screen width, e.g. 864 px on a 1080 px screen.
        int width = ActivityUtil.getScreenWidth() * 4 / 5;
        // Sizes the dialog to that width with wrapped height; etList is used only after this call.
        initView(context, R.layout.dialog_port_setting, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        etList.get(0).setText(SpUtil.getInstance().getString("ip", "server.example"));
        etList.get(1).setText(SpUtil.getInstance().getString("port", "18080"));
        etList.get(2).setText(SpUtil.getInstance().getString("push_ip", "server.example"));
        etList.get(3).setText(SpUtil.getInstance().getString("push_port", "20079"));

        // Puts the cursor at the end of the address text.
        etList.get(0).setSelection(SpUtil.getInstance().getString("ip", "server.example").length());
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    protected void onClick(View view) {
        if (view.getId() == R.id.btn_confirm) {
            // When the validator reports an empty field, the method returns before saving or
            // dismissing, so nothing is stored and the dialog stays open.
            if (EditTextValidator.checkEmptyFields(etList, "地址端口号不能为空")) return;
            // Values are trimmed, so surrounding spaces are not stored.
            String ip = etList.get(0).getText().toString().trim();
            String port = etList.get(1).getText().toString().trim();
            String push_ip = etList.get(2).getText().toString().trim();
            String push_port = etList.get(3).getText().toString().trim();
            SpUtil.getInstance().put("ip", ip);
            SpUtil.getInstance().put("port", port);
            SpUtil.getInstance().put("push_ip", push_ip);
            SpUtil.getInstance().put("push_port", push_port);
            // Cleared only after all four values are saved.
            ApiUrls.instance = null;
        }
        // Reached for cancel and for a confirm that passed the empty check.
        dismiss();
    }
}
