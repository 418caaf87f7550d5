/*
 * Base activity that locks portrait orientation, inflates the subclass layout and binds
 * ButterKnife views. It then sets the status bar, registers itself in ActivityUtil.mActivityList,
 * and calls initViewData and initListener in that order. Subclasses supply the layout and those
 * two hooks. onDestroy cancels OkGo requests tagged with this activity and undoes the binding and
 * the registration.
 */
package com.melvitro.kang.ramtoplib.base;

import com.lzy.okgo.OkGo;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.KeyBoardUtil;
import com.melvitro.kang.ramtoplib.util.StatusBarUtil;
import com.melvitro.kang.ramtoplib.util.Utils;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Filled from hideSoftByEditViewIds at the end of onCreate, so it is null during initViewData
     * and initListener. dispatchTouchEvent does nothing while it is null or empty.
     */
    protected List<EditText> hideEditList;
    protected Unbinder unbinder;

    /**
     * load layout resource content view
     * @return 内容布局layout ID
     */
    protected abstract int loadContentView();

    protected abstract void initViewData();

    protected abstract void initListener();


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            if(hideEditList != null && !hideEditList.isEmpty()){
                View v = getCurrentFocus();
                if(v instanceof EditText){
                    // A touch that KeyBoardUtil.isTouchView matches against the listed fields is
                    // passed on with the keyboard left open. Any other down event hides the
                    // keyboard for the focused EditText.
                    if(KeyBoardUtil.isTouchView(hideEditList, ev)){
                        return super.dispatchTouchEvent(ev);
                    }
                    KeyBoardUtil.hideKeyboard(v);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each step depends on the one before: ButterKnife binds views that setContentView has
        // just inflated, and the init hooks then use those views.
        super.onCreate(savedInstanceState);
        //Android 8.0 透明或悬浮的activity不设置竖屏方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && Utils.isTranslucentOrFloating(this)) {
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //设置主页面布局
        setContentView(loadContentView());
        //绑定Butterknife控件
        unbinder = ButterKnife.bind(this);
        //设置沉浸式状态栏颜色
        setStatusBar();
        //activity管理
        ActivityUtil.mActivityList.add(this);
        //初始化UI
        initViewData();
        initListener();
        //获取隐藏软键盘的edittext
        hideEditList = hideSoftByEditViewIds();
    }


    @Override
    protected void onDestroy() {
        //activity销毁 注销本页面所有请求
        OkGo.getInstance().cancelTag(this);
        // Reset to null after unbinding so the unbind call runs only once.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        //activity销毁管理
        ActivityUtil.mActivityList.remove(this);
        super.onDestroy();
    }


    protected void setStatusBar() {
        StatusBarUtil.addStatusBarView(this, R.drawable.toolbar_background);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    /**
     * 如果存在editText隐藏软键盘，需要重写该方法
     */
    @Nullable
    protected List<EditText> hideSoftByEditViewIds() {
        return null;
    }


}
