/*
 * Provides a load-state page built from the activity_interact_error layout, whose ll_during view
 * opens ApprovedInformationActivity for a result.
 */
package com.melvitro.kang.goldmedal.auth;

import android.content.Context;
import android.view.View;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.activity.verify.ApprovedInformationActivity;
import com.melvitro.kang.ramtoplib.loadsir.callback.Callback;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;

public class ApprovedInformationCallback extends Callback {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interact_error;
    }

    @Override
    protected void onViewCreated(Context context, View view) {
        super.onViewCreated(context, view);
        view.findViewById(R.id.ll_during).setOnClickListener(view1 -> {
            // The context handed to onViewCreated starts the activity with request code 300, which
            // the receiving side must match to get the result.
            ActivityUtil.startNextForResultActivity(context, 300, ApprovedInformationActivity.class);
        });
    }
}
