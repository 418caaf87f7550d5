/*
 * Connects an UpdatePasswordActivity to the views under source. The constructor looks up each
 * required view, stores the finish button and the three edit texts into the activity's fields, and
 * attaches listeners that forward clicks, editor actions and text changes to the activity's
 * onClick, finishCode and onTextAccentChanged. Each view and watcher it attaches is also kept in a
 * field of its own, so unbind can detach exactly those listeners later. The constructor is marked
 * for the UI thread. unbind works once; a second call throws IllegalStateException.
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

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private UpdatePasswordActivity target;

  private View finishView;

  private View backView;

  private View thirdEditView;

  /**
   * Watchers are kept because removeTextChangedListener needs the same instance that was added; a
   * new watcher object would not match and the old one would stay attached.
   */
  private TextWatcher thirdEditTextWatcher;

  private View firstEditView;

  private TextWatcher firstEditTextWatcher;

  private View secondEditView;

  private TextWatcher secondEditTextWatcher;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the quoted description is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    // The raw view is kept so unbind can clear its click listener even after btnFinish on the
    // activity has been nulled.
    finishView = view;
    // The debouncing listener ignores further clicks until the main thread runs the re-enable it
    // posts after the first one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back view is bound for clicks only; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view is the only one here wired to both an editor action and a text watcher.
    // finishCode's return value is passed straight back, so the activity decides whether the
    // action is consumed.
    view = Utils.findRequiredView(source, 2131230892, "method 'finishCode' and method 'onTextAccentChanged'");
    thirdEditView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.finishCode(v, actionId);
      }
    });
    // Only onTextChanged forwards anything; the before and after callbacks are empty, so each edit
    // in any of the three fields makes one onTextAccentChanged call.
    thirdEditTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(thirdEditTextWatcher);
    // Bound for text changes only; editor actions on this field get default handling.
    view = Utils.findRequiredView(source, 2131230889, "method 'onTextAccentChanged'");
    firstEditView = view;
    firstEditTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(firstEditTextWatcher);
    view = Utils.findRequiredView(source, 2131230893, "method 'onTextAccentChanged'");
    secondEditView = view;
    secondEditTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(secondEditTextWatcher);
    // These lookups find the same views wired above. The list order is 2131230889, 2131230893,
    // 2131230892, which differs from the order they were wired in. A missing view throws before
    // the list is built, so none of the three entries is null here.
    target.etList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, 2131230889, "field 'etList'", EditText.class), 
        Utils.findRequiredViewAsType(source, 2131230893, "field 'etList'", EditText.class), 
        Utils.findRequiredViewAsType(source, 2131230892, "field 'etList'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // The first unbind nulled target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFinish = null;
    target.etList = null;

    // Removing the listeners stops these views from holding anonymous listeners that capture the
    // activity.
    finishView.setOnClickListener(null);
    finishView = null;
    backView.setOnClickListener(null);
    backView = null;
    ((TextView) thirdEditView).setOnEditorActionListener(null);
    ((TextView) thirdEditView).removeTextChangedListener(thirdEditTextWatcher);
    // The watcher reference is dropped only after removeTextChangedListener has used it.
    thirdEditTextWatcher = null;
    thirdEditView = null;
    ((TextView) firstEditView).removeTextChangedListener(firstEditTextWatcher);
    firstEditTextWatcher = null;
    firstEditView = null;
    ((TextView) secondEditView).removeTextChangedListener(secondEditTextWatcher);
    secondEditTextWatcher = null;
    secondEditView = null;
  }
}
