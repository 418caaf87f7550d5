/*
 * Drives a login screen that signs in with either phone and password or phone and SMS code, chosen
 * by the cbMode checkbox. Text edits, the mode switch and the keyboard's done action all feed into
 * onTextAccentChanged and onClick, which enable the login button and build the request parameters.
 * The SMS key arrives separately as an EventBus SmsCode event and is held in smsKey until login. A
 * successful response stores the tokens and phone in SpUtil, then replaces this screen with
 * MainActivity. Until the user agrees, a privacy consent dialog is shown on start.
 */
package com.melvitro.kang.goldmedal.activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnLongClick;
import butterknife.OnTextChanged;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.activity.mine.PrivacyActivity;
import com.melvitro.kang.goldmedal.activity.mine.RegisterActivity;
import com.melvitro.kang.goldmedal.activity.mine.ResetPasswordActivity;
import com.melvitro.kang.goldmedal.activity.mine.UserAgreementActivity;
import com.melvitro.kang.goldmedal.bean.Login;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.goldmedal.view.PortDialog;
import com.melvitro.kang.ramtoplib.base.BaseActivity;
import com.melvitro.kang.ramtoplib.callback.DialogCallback;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.model.SmsCode;
import com.melvitro.kang.ramtoplib.ui.dialog.NoticeDialog;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.CountDownUtil;
import com.melvitro.kang.ramtoplib.util.KeyBoardUtil;
import com.melvitro.kang.ramtoplib.util.SpUtil;
import com.melvitro.kang.ramtoplib.util.StatusBarUtil;
import com.melvitro.kang.ramtoplib.util.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

   @BindView(R.id.cb_mode) CheckBox cbMode; @BindView(R.id.btn_login) Button btnLogin;
   /**
    * Index order follows the id list: 0 is phone, 1 is password, 2 is SMS code, and every other
    * method addresses the fields by these indexes.
    */
   @BindViews({R.id.et_phone,R.id.et_password,R.id.et_code}) List<EditText> etList;
   @BindViews({R.id.iv_clear_phone,R.id.iv_clear_password}) List<ImageView> imgList;
   /**
    * Index 0 is the password row and 1 the SMS row; after onCheckedChangeMode runs, exactly one of
    * them is visible.
    */
   @BindViews({R.id.rl_password,R.id.rl_message}) List<RelativeLayout> rlList;
   /**
    * Index 0 is the send-code view that CountDownUtil drives, index 1 is the mode title.
    */
   @BindViews({R.id.tv_message,R.id.tv_login_mode}) List<TextView> tvList;
   /**
    * Set by getCode from the latest SmsCode event and sent with the code in SMS mode; it stays
    * null until such an event arrives.
    */
   private String smsKey;
   /**
    * Created in initViewData, stopped and cleared in onDestroy.
    */
   private CountDownUtil countDownUtil;

   @Override protected int loadContentView() { return R.layout.activity_login; }

   @Override
   protected void initListener() {
      // Once the flag is stored, every later call skips the consent dialog.
      if(SpUtil.getInstance().getBoolean("privacy")){
         return;
      }

      // The dialog cannot be dismissed and only the confirm button stores the flag, so without
      // confirming, the next call shows it again.
      NoticeDialog dialog=NoticeDialog.create(this);
      dialog.tvList.get(1).setText(buildAgreementText());
      dialog.tvList.get(1).setVisibility(View.VISIBLE);
      // LinkMovementMethod is what lets the ClickableSpans in the agreement text receive taps.
      dialog.tvList.get(1).setMovementMethod(LinkMovementMethod.getInstance());
      dialog.setTitleText("隐私政策提示");
      dialog.setSureText("同意");
      dialog.setCancelText("再看看");
      dialog.setDismissible(false);
      dialog.setConfirmListener(view -> SpUtil.getInstance().put("privacy",true));
      dialog.show();
   }

   @Override
   protected void setStatusBar() {
      StatusBarUtil.setTransparent(this);
      StatusBarUtil.setAndroidNativeLightStatusBar(this,true);
   }

   @Override
   protected void initViewData() {
      // Prefills the phone saved by the last successful login and places the cursor after it.
      etList.get(0).setText(SpUtil.getInstance().getString("accent"));
      etList.get(0).setSelection(SpUtil.getInstance().getString("accent").length());
      // Prefills from a stored "password" value; onSuccess removes that key after each successful
      // login.
      etList.get(1).setText(SpUtil.getInstance().getString("password"));
      etList.get(1).setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
      // Bound to tvList index 0, the send-code view.
      countDownUtil=new CountDownUtil(this,tvList.get(0));
   }

   @Override
   protected List<EditText> hideSoftByEditViewIds() {
      return etList;
   }

   @Override
   public void onBackPressed() {
      // Back does not call super, so pressing it never closes the screen by itself; only
      // confirming this dialog leaves, through ActivityUtil.
      NoticeDialog dialog=NoticeDialog.create(this);
      dialog.setTitleText("是否退出登录");
      dialog.setSureText("退出");
      dialog.setConfirmListener(view -> {
         ActivityUtil.killBackgroundProcesses("com.melvitro.kang.goldmedal");
         ActivityUtil.exit();
      });
      dialog.show();
   }

   /**
    * Ignores its arguments and rereads the fields, which is why onCheckedChangeMode can call it
    * with null and zeros. Example: cbMode checked, phone filled, password filled, code empty gives
    * a disabled button, because index 2 is checked instead of 1.
    */
   @OnTextChanged(value={R.id.et_phone,R.id.et_password,R.id.et_code},callback=OnTextChanged.Callback.TEXT_CHANGED)
   protected void onTextAccentChanged(CharSequence s, int start, int before, int count){
      // Each clear icon shows only while its own field has text; the code field has no clear icon.
      imgList.get(0).setVisibility(!TextUtils.isEmpty(etList.get(0).getText().toString())? View.VISIBLE: View.GONE);
      imgList.get(1).setVisibility(!TextUtils.isEmpty(etList.get(1).getText().toString())? View.VISIBLE: View.GONE);

      btnLogin.setEnabled(!TextUtils.isEmpty(etList.get(0).getText().toString())&&
              !TextUtils.isEmpty(etList.get(cbMode.isChecked()? 2 : 1).getText().toString()));
   }

   @OnCheckedChanged(R.id.cb_password)
   protected void onCheckedChange(CompoundButton buttonView, boolean isChecked){
      // Checked shows the password as plain text, unchecked masks it again.
      etList.get(1).setInputType(InputType.TYPE_CLASS_TEXT|(isChecked? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
      // Changing the input type can move the cursor, so it is put back at the end.
      etList.get(1).setSelection(etList.get(1).getText().length());
   }

   @OnCheckedChanged(R.id.cb_mode)
   protected void onCheckedChangeMode(CompoundButton buttonView, boolean isChecked){
      rlList.get(0).setVisibility(isChecked? View.GONE : View.VISIBLE);
      rlList.get(1).setVisibility(isChecked? View.VISIBLE : View.GONE);
      buttonView.setText(isChecked? "用账号密码登录" : "用短信验证码登录");
      tvList.get(1).setText(isChecked? "短信验证码登录" : "账号密码登录");
      // Re-evaluates the login button because the required second field switches between index 1
      // and index 2.
      onTextAccentChanged(null,0,0,0);
   }

   @OnEditorAction(R.id.et_password)
   protected boolean finishCode(TextView view, int action){
      // Only the done action is consumed; any other action returns false and keeps default
      // handling.
      if (action==EditorInfo.IME_ACTION_DONE){
         KeyBoardUtil.hideKeyboard(view);
         // Going through onClick reuses the same parameter building as a button tap; the enabled
         // check keeps empty fields from being submitted.
         if (btnLogin.isEnabled()) onClick(btnLogin);
         return true;
      }
      return false;
   }

   @OnLongClick(R.id.tv_version)
   protected boolean onLongClick(){
      new PortDialog(this).show();
      // Returning false reports the long press as not consumed.
      return false;
   }

   @OnClick({R.id.tv_register,R.id.tv_reset_password,R.id.btn_login,R.id.iv_clear_phone,R.id.iv_clear_password,R.id.tv_message,R.id.iv_back})
   protected void onClick(View view){
      switch (view.getId()){
         case R.id.tv_register:
            ActivityUtil.startNextActivity(this,RegisterActivity.class);
            break;
         case R.id.tv_reset_password:
            ActivityUtil.startNextActivity(this,ResetPasswordActivity.class);
            break;
         case R.id.btn_login:
            HttpParams params=new HttpParams();
            params.put("phone",etList.get(0).getText().toString());

            // SMS mode sends phone, smsKey and code; password mode sends phone and password. The
            // same checkbox also picks the endpoint below.
            if (cbMode.isChecked()) {
               params.put("key",smsKey);
               params.put("code",etList.get(2).getText().toString());
            }else {
               params.put("password",etList.get(1).getText().toString());
            }

            requestLogin(cbMode.isChecked()? ApiUrls.getInstance().messageLoginUrl : ApiUrls.getInstance().loginByPasswordUrl, params);
            break;
         case R.id.iv_clear_phone:
            etList.get(0).getText().clear();
            break;
         case R.id.iv_clear_password:
            etList.get(1).getText().clear();
            break;
         case R.id.tv_message:
            // Passes the current phone text to the countdown, which runs against the send-message
            // URL.
            countDownUtil.start(ApiUrls.getInstance().sendMessageUrl,etList.get(0).getText().toString());
            break;
         case R.id.iv_back:
            onBackPressed();
            break;
      }
   }

   /**
    * Delivered on the main thread, so smsKey is written on the same thread where onClick reads it.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void getCode(SmsCode smsCode){
      smsKey=smsCode.key;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Registered right after super and unregistered first in onDestroy, so getCode only runs
      // between the two.
      EventBus.getDefault().register(this);
   }

   @Override
   protected void onDestroy() {
      EventBus.getDefault().unregister(this);
      // The null check covers a destroy that happens before initViewData has run.
      if (countDownUtil!=null) {
         countDownUtil.stop();
         countDownUtil=null;
      }
      super.onDestroy();
   }

   private void requestLogin(String url,HttpParams params){
      // tag(this) marks the request with the activity, so OkGo can cancel it by that tag.
      OkGo.<MelvitroResponse<Login>>post(url).tag(this).params(params).execute(new DialogCallback<MelvitroResponse<Login>>(this){
         @Override
         public void onSuccess(Response<MelvitroResponse<Login>> response) {
            Login login=response.body().result;
            // Both tokens are stored before setCommonHeader is called.
            SpUtil.getInstance().putToken(login.access_token);
            SpUtil.getInstance().put("refreshToken",login.refresh_token);

            Utils.setCommonHeader();
            // Stored trimmed and read back by initViewData to prefill the next login.
            SpUtil.getInstance().put("accent",etList.get(0).getText().toString().trim());
            // The password is not kept on the device; one that an earlier version stored goes.
            SpUtil.getInstance().remove("password");

            ActivityUtil.startNextActivity(LoginActivity.this,MainActivity.class);
            // Finishing removes the login screen, so going back from MainActivity does not return
            // here.
            finish();
         }
      });
   }

   /**
    * Builds the consent message with two tappable spans: the first opens UserAgreementActivity,
    * the second PrivacyActivity.
    */
   private SpannableStringBuilder buildAgreementText(){
      SpannableStringBuilder spannableString=new SpannableStringBuilder();
      spannableString.append("欢迎使用师傅在线，为了更好地保护您的隐私和个人信息安全，师傅在线根据国家相关法律法规拟定了《用户协议》和《隐私政策》，请您在使用钱仔细阅读并同意。");

      ClickableSpan userSpan=new ClickableSpan() {
         @Override
         public void onClick(@NonNull View widget) {
            ActivityUtil.startNextActivity(LoginActivity.this, UserAgreementActivity.class);
         }
      };

      ClickableSpan privacySpan=new ClickableSpan(){
         @Override
         public void onClick(@NonNull View widget) {
            ActivityUtil.startNextActivity(LoginActivity.this, PrivacyActivity.class);
         }
      };

      // offsets cover 《用户协议》 and 《隐私政策》 in the text above
      spannableString.setSpan(userSpan,45,51,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      // Each span is six characters wide (45 to 51, 52 to 58) with one character between them;
      // editing the text above means recomputing all four offsets.
      spannableString.setSpan(privacySpan,52,58,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      return spannableString;
   }
}
