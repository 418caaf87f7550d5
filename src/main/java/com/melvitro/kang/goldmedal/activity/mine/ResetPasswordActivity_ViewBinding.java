/*
 * Connects ResetPasswordActivity to its layout: the constructor looks up each required view by id,
 * assigns the tvCode, btnFinish and etList fields, and attaches listeners that forward to the
 * activity's annotated methods. The three clickable views reach onClick through debounced click
 * listeners. The repeated-password input also forwards its editor actions to finishCode. Each of
 * the four inputs gets a TextWatcher whose onTextChanged calls onTextAccentChanged. Every view and
 * watcher is kept in a field so unbind can remove exactly the listeners that were added, then drop
 * each reference; unbind works only once.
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

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null target marks the binding as already
   * cleared.
   */
  private ResetPasswordActivity target;

  /**
   * Views and watchers are held only so unbind can detach the same listeners later.
   */
  private View viewTvCode;

  private View viewBtnFinish;

  private View viewIvBack;

  private View viewEtAgainPassword;

  /**
   * removeTextChangedListener needs the same TextWatcher instance that was added, so each watcher
   * is stored next to its view.
   */
  private TextWatcher viewEtAgainPasswordTextWatcher;

  private View viewEtAccount;

  private TextWatcher viewEtAccountTextWatcher;

  private View viewEtCode;

  private TextWatcher viewEtCodeTextWatcher;

  private View viewEtPassword;

  private TextWatcher viewEtPasswordTextWatcher;

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The description string is what findRequiredView reports if the id is absent from the layout,
    // naming the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    // castView checks that the found view is a TextView before it is stored on the activity.
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    viewTvCode = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released on the main thread, and only then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    viewBtnFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_back binds no field, only the click method, so unbind clears its listener but nothing on
    // the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This input carries two bindings, an editor action and a text watcher, on the same view.
    view = Utils.findRequiredView(source, R.id.et_again_password, "method 'finishCode' and method 'onTextAccentChanged'");
    viewEtAgainPassword = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The KeyEvent is dropped; finishCode's boolean return decides whether the action is
        // consumed.
        return target.finishCode(v, actionId);
      }
    });
    // Only onTextChanged forwards; the before and after callbacks are left empty.
    viewEtAgainPasswordTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewEtAgainPasswordTextWatcher);
    // The account, code and password inputs each get only a text watcher, built the same way.
    view = Utils.findRequiredView(source, R.id.et_account, "method 'onTextAccentChanged'");
    viewEtAccount = view;
    viewEtAccountTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewEtAccountTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_code, "method 'onTextAccentChanged'");
    viewEtCode = view;
    viewEtCodeTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewEtCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_password, "method 'onTextAccentChanged'");
    viewEtPassword = view;
    viewEtPasswordTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewEtPasswordTextWatcher);
    // The argument order sets the list order the activity indexes by: 0 account, 1 code, 2
    // password, 3 repeated password.
    target.etList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_again_password, "field 'etList'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind hit the
    // IllegalStateException instead of touching the views again.
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's bound fields so it no longer refers to these views.
    target.tvCode = null;
    target.btnFinish = null;
    target.etList = null;

    // Each listener is detached before its view reference is dropped.
    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    ((TextView) viewEtAgainPassword).setOnEditorActionListener(null);
    ((TextView) viewEtAgainPassword).removeTextChangedListener(viewEtAgainPasswordTextWatcher);
    viewEtAgainPasswordTextWatcher = null;
    viewEtAgainPassword = null;
    ((TextView) viewEtAccount).removeTextChangedListener(viewEtAccountTextWatcher);
    viewEtAccountTextWatcher = null;
    viewEtAccount = null;
    ((TextView) viewEtCode).removeTextChangedListener(viewEtCodeTextWatcher);
    viewEtCodeTextWatcher = null;
    viewEtCode = null;
    ((TextView) viewEtPassword).removeTextChangedListener(viewEtPasswordTextWatcher);
    viewEtPasswordTextWatcher = null;
    viewEtPassword = null;
  }
}
