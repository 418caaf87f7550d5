/*
 * Binds LoginActivity's annotated fields to views found by id in source, and attaches listeners
 * that forward each click, check, editor action, long press and text change to the matching
 * LoginActivity method. Every view that gets a listener, and every TextWatcher, is kept in a field
 * so unbind can detach exactly what was attached. The constructor needs the layout already
 * present, since each lookup is required. unbind clears the activity's fields and all listeners,
 * and may run only once.
 */
package com.melvitro.kang.goldmedal.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitro.kang.goldmedal.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null value marks the bindings as already
   * cleared.
   */
  private LoginActivity target;

  /**
   * Each View field below holds a view that received a listener, and exists only so unbind can
   * detach it.
   */
  private View btnLoginView;

  private View cbModeView;

  private View cbPasswordView;

  private View registerView;

  private View resetPasswordView;

  private View clearPhoneView;

  private View clearPasswordView;

  private View messageView;

  private View backView;

  private View passwordView;

  /**
   * Watchers are kept because removeTextChangedListener needs the same instance that was added.
   */
  private TextWatcher passwordTextWatcher;

  private View versionView;

  private View phoneView;

  private TextWatcher phoneTextWatcher;

  private View codeView;

  private TextWatcher codeTextWatcher;

  /**
   * The anonymous listeners capture the target parameter, not the field, so they keep calling the
   * activity until unbind detaches them.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // view and textWatcher are reused for every lookup; each value is copied into its own field
    // before being overwritten.
    View view;
    TextWatcher textWatcher;
    // findRequiredView fails with the given description when the id is absent from source, so a
    // missing layout id surfaces here rather than as a later null.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // listFilteringNull keeps argument order and these views are all required, so index 0 is
    // phone, 1 password and 2 code, the indexes LoginActivity relies on.
    target.etList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etList'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etList'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etList'", EditText.class));
    target.imgList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_clear_phone, "field 'imgList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_clear_password, "field 'imgList'", ImageView.class));
    target.rlList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'rlList'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rlList'", RelativeLayout.class));
    target.tvList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_login_mode, "field 'tvList'", TextView.class));
    // Setting a checked-change listener does not fire it, so the row visibility comes from the
    // layout until the first toggle.
    view = Utils.findRequiredView(source, R.id.cb_mode, "field 'cbMode' and method 'onCheckedChangeMode'");
    target.cbMode = Utils.castView(view, R.id.cb_mode, "field 'cbMode'", CheckBox.class);
    cbModeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChangeMode(p0, p1);
      }
    });
    // cb_password is bound only for its listener; LoginActivity has no field for it.
    view = Utils.findRequiredView(source, R.id.cb_password, "method 'onCheckedChange'");
    cbPasswordView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_password, "method 'onClick'");
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "method 'onClick'");
    clearPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_password, "method 'onClick'");
    clearPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'onClick'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_password carries both an editor action listener and a text watcher, and unbind removes
    // both.
    view = Utils.findRequiredView(source, R.id.et_password, "method 'finishCode' and method 'onTextAccentChanged'");
    passwordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.finishCode(p0, p1);
      }
    });
    // Only onTextChanged forwards; the before and after callbacks are empty.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextAccentChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    passwordTextWatcher = textWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    view = Utils.findRequiredView(source, R.id.tv_version, "method 'onLongClick'");
    versionView = view;
    // Returns the activity's result, so its false means the long press is not consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick();
      }
    });
    // The phone and code watchers forward to the same method as the password watcher, so an edit
    // in any of the three fields re-evaluates the login button and clear icons.
    view = Utils.findRequiredView(source, R.id.et_phone, "method 'onTextAccentChanged'");
    phoneView = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextAccentChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    phoneTextWatcher = textWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    view = Utils.findRequiredView(source, R.id.et_code, "method 'onTextAccentChanged'");
    codeView = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextAccentChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    codeTextWatcher = textWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Nulling target before anything else makes a second unbind throw instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the bound views.
    target.btnLogin = null;
    target.cbMode = null;
    target.etList = null;
    target.imgList = null;
    target.rlList = null;
    target.tvList = null;

    // Each listener is detached from the view it was set on, which also releases the target
    // captured by that listener.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ((CompoundButton) cbModeView).setOnCheckedChangeListener(null);
    cbModeView = null;
    ((CompoundButton) cbPasswordView).setOnCheckedChangeListener(null);
    cbPasswordView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
    clearPhoneView.setOnClickListener(null);
    clearPhoneView = null;
    clearPasswordView.setOnClickListener(null);
    clearPasswordView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    backView.setOnClickListener(null);
    backView = null;
    ((TextView) passwordView).setOnEditorActionListener(null);
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    versionView.setOnLongClickListener(null);
    versionView = null;
    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneView = null;
    ((TextView) codeView).removeTextChangedListener(codeTextWatcher);
    codeTextWatcher = null;
    codeView = null;
  }
}
