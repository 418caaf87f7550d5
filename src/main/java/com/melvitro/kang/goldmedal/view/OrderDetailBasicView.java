/*
 * Shows an order's basic fields, its photos and its device details, and handles the dial and
 * change-time buttons. Either setNewData overload fills the nine text views by their index in
 * tvList, sets the photo grid, and builds the device rows through showDeviceInfo. Only the
 * OrderDetail overload stores orderId and orderType and toggles the change-time row; the dial
 * dialog and the time picker later read those values. Dialing with a stored orderId first reports
 * a timeline entry and dials once that request ends; without an orderId it dials at once. A picked
 * time is posted and the response goes to ResponseTextSetter.
 */
package com.melvitro.kang.goldmedal.view;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.adapter.OrderDetailBasicAdapter;
import com.melvitro.kang.goldmedal.bean.OrderDetail;
import com.melvitro.kang.goldmedal.bean.OrderDetailBasic;
import com.melvitro.kang.goldmedal.bean.OrderPool;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.ramtoplib.callback.JsonCallback;
import com.melvitro.kang.ramtoplib.decoration.DividerDecoration;
import com.melvitro.kang.ramtoplib.image.NineImageView;
import com.melvitro.kang.ramtoplib.image.nineimageview.NineImageViewAdapter;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.ui.picker.builder.TimePickerBuilder;
import com.melvitro.kang.ramtoplib.ui.dialog.NoticeDialog;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.TimeUtil;
import com.melvitro.kang.ramtoplib.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderDetailBasicView extends LinearLayout {

    /**
     * List order follows these ids: index 0 is the name, 1 the phone, 3 the reserve time, 6 the
     * price and 8 the create time. setNewData, onClick and isBestTimeEmpty all read by these
     * indexes.
     */
    @BindViews({R.id.tv_name, R.id.tv_phone, R.id.tv_address, R.id.tv_reserve_time, R.id.tv_category, R.id.tv_type,
            R.id.tv_price, R.id.tv_order_num, R.id.tv_create_time})
    List<TextView> tvList;
    @BindView(R.id.tv_update_time)
    TextView tvUpdateTime;
    @BindView(R.id.recycler_view_basic)
    RecyclerView mRecyclerView;
    @BindView(R.id.nine_image_view)
    NineImageView mNineImageView;

    /**
     * Set only by the OrderDetail overload. After the OrderPool overload alone they stay null, so
     * the dial button dials directly.
     */
    private String orderId;
    private String orderType;

    public OrderDetailBasicView(Context context) {
        this(context, null);
    }

    public OrderDetailBasicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailBasicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_detail_basic, this, true);
        ButterKnife.bind(this, view);
    }

    public void setNewData(OrderDetail detail) {
        this.orderId = detail.orderId;
        this.orderType = detail.orderType;
        tvList.get(0).setText(detail.receiveName);
        tvList.get(1).setText(detail.cellphoneNum);
        tvList.get(2).setText(detail.completeAddress);
        // An empty bestTime shows "暂无", the exact text isBestTimeEmpty compares against.
        tvList.get(3).setText(TextUtils.isEmpty(detail.bestTime) ? "暂无" : detail.bestTime);
        tvList.get(4).setText(detail.serviceCategory);
        tvList.get(5).setText(detail.serviceType);
        // For example, masterAmount "120" shows "￥120", and an empty or null amount shows the
        // no-price text.
        tvList.get(6).setText(TextUtils.isEmpty(detail.masterAmount) ? "暂无价格" : String.format("￥%s", detail
                .masterAmount));
        tvList.get(7).setText(detail.orderNum);
        tvList.get(8).setText(detail.createTime);

        NineImageViewAdapter imageAdapter = new NineImageViewAdapter(detail.orderPhotoPaths);
        mNineImageView.setAdapter(imageAdapter);
        // The change-time row is visible only for orderStatus 2. showTimePicker checks this
        // visibility before opening.
        tvUpdateTime.setVisibility(detail.orderStatus != 2 ? GONE : VISIBLE);
        showDeviceInfo(detail.brandName, detail.deviceName, detail.devCagy, detail.devModel, detail.orderDetail);
    }

    /**
     * Leaves orderId, orderType and the change-time row as they were, so values from an earlier
     * OrderDetail call stay in effect.
     */
    public void setNewData(OrderPool pool) {
        tvList.get(0).setText(pool.name);
        tvList.get(1).setText(pool.phone);
        tvList.get(2).setText(pool.address);
        tvList.get(3).setText(TextUtils.isEmpty(pool.bestTime) ? "暂无" : pool.bestTime);
        tvList.get(4).setText(pool.serviceCategory);
        tvList.get(5).setText(pool.serviceType);
        tvList.get(6).setText(TextUtils.isEmpty(pool.masterAmount) ? "暂无价格" : String.format("￥%s", pool
                .masterAmount));
        tvList.get(7).setText(pool.orderNum);
        tvList.get(8).setText(pool.orderTime);

        NineImageViewAdapter imageAdapter = new NineImageViewAdapter(pool.orderPhotoPaths);
        mNineImageView.setAdapter(imageAdapter);
        showDeviceInfo(pool.brandName, pool.deviceName, pool.devCagy, pool.devModel, pool.orderDetail);
    }

    private void showDeviceInfo(String brand, String type, String category, String model, String detail) {
        // A new layout manager and divider are created on every call. Only the decoration is
        // guarded against being added twice.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerDecoration divider = new DividerDecoration(getContext());
        divider.setLeftOffset((int) Utils.dp2px(15));
        divider.setSkipLast(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        // Added once: the view is filled again on each load of the detail.
        if (mRecyclerView.getItemDecorationCount() == 0) mRecyclerView.addItemDecoration(divider);
        // A row is added only for each non-empty field, and the description row is always last.
        // For example, a brand "A" with the other three fields empty gives two rows: brand, then
        // description.
        List<OrderDetailBasic> basicList = new ArrayList<>();
        if (!TextUtils.isEmpty(brand)) {
            basicList.add(new OrderDetailBasic("品牌", brand));
        }
        if (!TextUtils.isEmpty(type)) {
            basicList.add(new OrderDetailBasic("设备类型", type));
        }
        if (!TextUtils.isEmpty(category)) {
            basicList.add(new OrderDetailBasic("设备分类", category));
        }
        if (!TextUtils.isEmpty(model)) {
            basicList.add(new OrderDetailBasic("设备型号", model));
        }
        basicList.add(new OrderDetailBasic("问题描述", TextUtils.isEmpty(detail) ? "暂无描述" : detail));
        OrderDetailBasicAdapter adapter = new OrderDetailBasicAdapter(basicList);
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.img_dial, R.id.linear_update_time})
    protected void onClick(View v) {
        if (v.getId() == R.id.img_dial) {
            // The number is read back from the phone text view, so it is whatever the last
            // setNewData wrote there.
            final String phone = tvList.get(1).getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ActivityUtil.setToastText("暂无电话号码");
                return;
            }
            // The dialog is attached to the last activity in ActivityUtil.mActivityList, not to
            // this view's context.
            NoticeDialog dialog = NoticeDialog.create(ActivityUtil.mActivityList.getLast());
            dialog.setTitleText("是否拨打电话");
            dialog.setSureText("拨打");
            dialog.setConfirmListener(dialogView -> {
                // The choice is made when the user confirms, using the orderId held at that
                // moment.
                if (TextUtils.isEmpty(orderId)) {
                    dialPhone(phone);
                } else {
                    reportComplete(phone);
                }
            });
            dialog.show();
        } else {
            showTimePicker();
        }
    }

    /**
     * True only while the reserve-time view shows the placeholder that setNewData writes for an
     * empty bestTime.
     */
    public boolean isBestTimeEmpty() {
        return "暂无".equals(tvList.get(3).getText().toString());
    }

    private void showTimePicker() {
        // Opens only while the change-time row is visible, which setNewData(OrderDetail) allows
        // only for orderStatus 2.
        if (tvUpdateTime.getVisibility() == GONE) {
            return;
        }
        // The callback formats the chosen date and posts orderType, orderId and bestTime as a JSON
        // body. The request is tagged with the context, so it can be cancelled by that tag. The
        // result goes to ResponseTextSetter along with the callback's view and the formatted time.
        TimePickerBuilder builder = new TimePickerBuilder(getContext(), (date, v) -> {
            final String dateTime = TimeUtil.getAppointDateTime(date);
            //请求服务器
            Map<String, Object> map = new HashMap<>(3);
            map.put("orderType", orderType);
            map.put("orderId", orderId);
            map.put("bestTime", dateTime);
            PostRequest request = OkGo.post(ApiUrls.getInstance().modifyBestTimeUrl);
            request.tag(getContext());
            request.upJson(new JSONObject(map));
            request.execute(new ResponseTextSetter(this, getContext(), v, dateTime));
        });
        // All six picker columns are enabled and given empty labels.
        builder.setLabel("", "", "", "", "", "");
        builder.setType(new boolean[]{true, true, true, true, true, true});
        builder.setDate(Calendar.getInstance());
        // The range starts at the current moment and no end is given.
        Calendar c = Calendar.getInstance();
        builder.setRangeDate(c, null);
        builder.build().show(tvList.get(3));
    }

    private void reportComplete(final String phone) {
        //上报预约记录后拨打电话
        Request request = OkGo.get(ApiUrls.getInstance().masterTimeLineUrl);
        request.tag(getContext());
        request.params("orderId", orderId);
        request.params("orderType", orderType);
        request.params("content", "师傅预约客户完成");
        request.execute(new JsonCallback<MelvitroResponse<String>>() {
            @Override
            public void onSuccess(Response<MelvitroResponse<String>> response) {

            }

            // In OkGo, onFinish runs after success or error, so the call is placed whether or not
            // the report succeeds; onSuccess does nothing.
            @Override
            public void onFinish() {
                dialPhone(phone);
            }
        });
    }

    /**
     * ACTION_CALL places the call directly and needs the CALL_PHONE permission at runtime; without
     * it, ACTION_DIAL opens the dialer with the number.
     */
    @SuppressLint("MissingPermission")
    private void dialPhone(String phone) {
        Intent intent = new Intent(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Started from the last activity in ActivityUtil.mActivityList rather than from this
        // view's context.
        ActivityUtil.mActivityList.getLast().startActivity(intent);
    }
}
