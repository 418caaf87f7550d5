/*
 * ButterKnife view binding for RegisterActivity: the constructor assigns tvCode, btnFinish and
 * etList, sends taps on three views to onClick, Done on the last input to finishCode, and text
 * changes in all four inputs to onTextAccentChanged. Each view and listener is kept in a field so
 * unbind can detach exactly what was attached, and unbind may run once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View viewTvCode;

  private View viewBtnFinish;

  private View viewBtnBack;

  private View viewEtInput4;

  /**
   * Each watcher object is kept because removeTextChangedListener must be given the same instance
   * that was added.
   */
  private TextWatcher viewEtInput4TextWatcher;

  private View viewEtInput1;

  private TextWatcher viewEtInput1TextWatcher;

  private View viewEtInput2;

  private TextWatcher viewEtInput2TextWatcher;

  private View viewEtInput3;

  private TextWatcher viewEtInput3TextWatcher;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // tv_code is both a bound field and a click source, so one lookup feeds the cast and the
    // listener.
    View view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    viewTvCode = view;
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
    // btn_back has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last input gets two bindings: an editor-action listener and one of the four text
    // watchers.
    view = Utils.findRequiredView(source, R.id.et_input_4, "method 'finishCode' and method 'onTextAccentChanged'");
    viewEtInput4 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // finishCode's return value is passed straight back, so true consumes the Done action.
        return target.finishCode(textView, actionId);
      }
    });
    // Only onTextChanged forwards; the other two callbacks are empty.
    viewEtInput4TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewEtInput4TextWatcher);
    // Every input's watcher calls the same method, so editing any field re-checks all four.
    view = Utils.findRequiredView(source, R.id.et_input_1, "method 'onTextAccentChanged'");
    viewEtInput1 = view;
    viewEtInput1TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewEtInput1TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_input_2, "method 'onTextAccentChanged'");
    viewEtInput2 = view;
    viewEtInput2TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewEtInput2TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_input_3, "method 'onTextAccentChanged'");
    viewEtInput3 = view;
    viewEtInput3TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewEtInput3TextWatcher);
    // The order here sets etList indexes 0 to 3, which RegisterActivity reads as phone, code,
    // password and confirmation.
    target.etList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.et_input_1, "field 'etList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_input_2, "field 'etList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_input_3, "field 'etList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_input_4, "field 'etList'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.btnFinish = null;
    target.etList = null;

    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    // Listeners are removed before the field references are dropped, so the views no longer point
    // back to the activity.
    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    ((TextView) viewEtInput4).setOnEditorActionListener(null);
    ((TextView) viewEtInput4).removeTextChangedListener(viewEtInput4TextWatcher);
    viewEtInput4TextWatcher = null;
    viewEtInput4 = null;
    ((TextView) viewEtInput1).removeTextChangedListener(viewEtInput1TextWatcher);
    viewEtInput1TextWatcher = null;
    viewEtInput1 = null;
    ((TextView) viewEtInput2).removeTextChangedListener(viewEtInput2TextWatcher);
    viewEtInput2TextWatcher = null;
    viewEtInput2 = null;
    ((TextView) viewEtInput3).removeTextChangedListener(viewEtInput3TextWatcher);
    viewEtInput3TextWatcher = null;
    viewEtInput3 = null;
  }
}
