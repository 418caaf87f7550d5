/*
 * A confirm/cancel notice dialog obtained through create() and set up with chained setters that
 * write into four bound TextViews. Clicks on the sure and cancel views reach onClick, which calls
 * the matching listener and dismisses. Dismissal first lets the base class unbind the views and
 * then drops both listeners, so the text setters rely on the bindings made in the constructor and
 * should be used before the dialog closes.
 */
package com.melvitro.kang.ramtoplib.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.R2;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;

import java.util.List;

public class NoticeDialog extends BaseDialog {

    @BindView(R2.id.include_line)
    View lineView;

    /**
     * The order fixes the indices used by the setters: 0 title, 1 content, 2 cancel, 3 sure.
     */
    @BindViews({R2.id.dialog_title, R2.id.dialog_content, R2.id.dialog_cancel, R2.id.dialog_sure})
    public List<TextView> tvList;

    private ConfirmListener confirmListener;
    private CancelListener cancelListener;
    private boolean autoDismiss = true;

    private NoticeDialog(Context context) {
        super(context);
        // The width is 70% of the screen width, e.g. 1080 px gives 756 px; the height wraps the
        // content.
        initView(context, R.layout.dialog_notice, ActivityUtil.getScreenWidth() * 7 / 10, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    public static NoticeDialog create(Context context) {
        return new NoticeDialog(context);
    }


    public NoticeDialog setSureText(String text) {
        tvList.get(3).setText(text);
        return this;
    }

    /**
     * Only this setter changes visibility: the content view becomes visible once text is set.
     */
    public NoticeDialog setContentText(String text) {
        tvList.get(1).setText(text);
        tvList.get(1).setVisibility(View.VISIBLE);
        return this;
    }

    public NoticeDialog setCancelText(String text) {
        tvList.get(2).setText(text);
        return this;
    }

    public NoticeDialog setTitleText(String text) {
        tvList.get(0).setText(text);
        return this;
    }

    /**
     * Switches back-key cancel and outside-tap cancel together.
     */
    public NoticeDialog setDismissible(boolean b) {
        setCanceledOnTouchOutside(b);
        setCancelable(b);
        return this;
    }

    public NoticeDialog setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }


    @OnClick({R2.id.dialog_sure, R2.id.dialog_cancel})
    public void onClick(View v) {
        // Any view other than sure is handled as cancel; only the sure and cancel views are wired
        // to this method.
        if (v.getId() == R.id.dialog_sure) {
            if (confirmListener != null) {
                confirmListener.onConfirmClick(v);
            }
            if (autoDismiss)
                dismiss();
        } else {
            if (cancelListener != null) {
                cancelListener.onCancelClick(v);
            }
            dismiss();

        }
    }


    public interface ConfirmListener {
        void onConfirmClick(View view);
    }

    public interface CancelListener {
        void onCancelClick(View view);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (confirmListener != null)
            confirmListener = null;

        if (cancelListener != null)
            cancelListener = null;
    }
}
