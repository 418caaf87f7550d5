/*
 * Connects SettingActivity to its layout: the constructor binds mSwitchButton and sbtList, and
 * gives the five text rows debounced click listeners that all call onClickView. Switch listeners
 * are not set here; the activity attaches them itself. unbind clears the activity's fields and the
 * row listeners, and a second call throws.
 */
package com.melvitro.kang.goldmedal.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.ramtoplib.ui.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means the binding was already cleared.
   */
  private SettingActivity target;

  /**
   * The row views are kept only so unbind can remove their click listeners.
   */
  private View viewChangePassword;

  private View viewCancelAccent;

  private View viewLogout;

  private View viewUserAgreement;

  private View viewPrivacy;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Kept outside sbtList, since the activity syncs this switch with the server instead of saving
    // it locally.
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.sbt_accept_wx_notice, "field 'mSwitchButton'", SwitchButton.class);
    // These five rows bind only a method, no field, and each is routed to onClickView, which tells
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_change_password, "method 'onClickView'");
    viewChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_accent, "method 'onClickView'");
    viewCancelAccent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClickView'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onClickView'");
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClickView'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The order here sets the indices that initViewData pairs with its key array.
    target.sbtList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.sbt_accept_oligomerous_messages, "field 'sbtList'", SwitchButton.class), 
        Utils.findRequiredViewAsType(source, R.id.sbt_show_message_content, "field 'sbtList'", SwitchButton.class), 
        Utils.findRequiredViewAsType(source, R.id.sbt_vocal, "field 'sbtList'", SwitchButton.class), 
        Utils.findRequiredViewAsType(source, R.id.sbt_seismic, "field 'sbtList'", SwitchButton.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy and then null, so a repeated unbind throws instead of clearing twice.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchButton = null;
    target.sbtList = null;

    // Only the rows had listeners set by this binding, so only they are detached; the switch
    // listeners stay.
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
    viewCancelAccent.setOnClickListener(null);
    viewCancelAccent = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
  }
}
