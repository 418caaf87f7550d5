/*
 * Attaches UpdatePhoneActivity to its views. The code view, finish button and back view all
 * forward clicks to the single onClick, which tells them apart by view id. Two edit texts forward
 * text changes to onTextAccentChanged, and one of them also forwards editor actions to finishCode.
 * The views and watchers are kept in fields so that unbind can remove exactly those listeners and
 * null the activity's fields. Only the first unbind succeeds.
 */
package com.melvitro.kang.goldmedal.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitro.kang.goldmedal.R;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  private UpdatePhoneActivity target;

  private View codeButtonView;

  private View finishView;

  private View backView;

  private View codeEditView;

  private TextWatcher codeEditTextWatcher;

  private View phoneEditView;

  private TextWatcher phoneEditTextWatcher;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target, View source) {
    this.target = target;

    View view;
    // tvCode both fills an activity field and gets a click listener, so the description names both
    // uses for the error thrown if it is missing.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    codeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    finishView = view;
    // All three click listeners are debounced, so a second tap before the main thread re-enables
    // clicks is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // finishCode's boolean is returned unchanged, so the activity decides whether the editor
    // action is consumed.
    view = Utils.findRequiredView(source, 2131230893, "method 'finishCode' and method 'onTextAccentChanged'");
    codeEditView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.finishCode(v, actionId);
      }
    });
    // Only onTextChanged forwards; the other two callbacks are empty. Both fields call the same
    // method, so either edit rechecks Finish.
    codeEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextAccentChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(codeEditTextWatcher);
    // This field gets only a text watcher; editor actions on it get default handling.
    view = Utils.findRequiredView(source, 2131230889, "method 'onTextAccentChanged'");
    phoneEditView = view;
    phoneEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextAccentChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneEditTextWatcher);
    // Index 0 is the view with id 2131230889, which UpdatePhoneActivity reads as the phone, and
    // index 1 is id 2131230893. Each lookup throws if the view is missing, so the list always
    // holds two entries.
    target.etList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, 2131230889, "field 'etList'", EditText.class), 
        Utils.findRequiredViewAsType(source, 2131230893, "field 'etList'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    // target is nulled by the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.btnFinish = null;
    target.etList = null;

    // Detaching each listener stops these views from keeping the activity reachable through the
    // anonymous listeners.
    codeButtonView.setOnClickListener(null);
    codeButtonView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    backView.setOnClickListener(null);
    backView = null;
    ((TextView) codeEditView).setOnEditorActionListener(null);
    ((TextView) codeEditView).removeTextChangedListener(codeEditTextWatcher);
    // Nulled only after removeTextChangedListener has used the same instance.
    codeEditTextWatcher = null;
    codeEditView = null;
    ((TextView) phoneEditView).removeTextChangedListener(phoneEditTextWatcher);
    phoneEditTextWatcher = null;
    phoneEditView = null;
  }
}
