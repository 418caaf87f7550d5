/*
 * Edits the user's service areas, service tags and skill tags. onNetReload loads the current
 * ServiceInformation into three adapters. The user can delete an area row, or add one through
 * three chained pick dialogs; the province tree is fetched once and cached in provinces. save
 * posts the adapters' current data together with authId. An empty reply ends at once, while a list
 * of questions goes to ExamineAgainActivity through a sticky ServiceEvent. Both endings post "104"
 * and close the screen. Adding an area and saving both read information, so the first load must
 * have succeeded.
 */
package com.melvitro.kang.goldmedal.activity.verify;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.adapter.ServiceAddressAdapter;
import com.melvitro.kang.goldmedal.adapter.ServiceTagAdapter;
import com.melvitro.kang.goldmedal.bean.CityArea;
import com.melvitro.kang.goldmedal.bean.ExamineDetail;
import com.melvitro.kang.goldmedal.bean.ServiceInformation;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.goldmedal.event.ServiceEvent;
import com.melvitro.kang.ramtoplib.base.BaseTitleActivity;
import com.melvitro.kang.ramtoplib.callback.DialogCallback;
import com.melvitro.kang.ramtoplib.callback.ErrorCallback;
import com.melvitro.kang.ramtoplib.callback.JsonCallback;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务信息：服务区域、服务标签和技能标签。保存时若新技能需要测试，服务端返回题目，
 * 变更随答案由 ExamineAgainActivity 一起提交
 */
public class ServiceInformationActivity extends BaseTitleActivity {

    private ServiceAddressAdapter areaAdapter = new ServiceAddressAdapter();
    /**
     * The service and skill lists share one adapter type but each holds its own data.
     */
    private ServiceTagAdapter serviceAdapter = new ServiceTagAdapter();
    private ServiceTagAdapter skillAdapter = new ServiceTagAdapter();
    /**
     * Set by the first successful load. save reads authId from it, and pickArea creates
     * ServiceAddress objects through it, so both need that load done.
     */
    private ServiceInformation information;
    /**
     * Province tree, cached after its first fetch so later additions open the dialogs without a
     * request; it stays null if that fetch fails.
     */
    private List<CityArea> provinces;

    /**
     * Receives the item picked in one dialog, which lets the three dialogs be chained.
     */
    private interface OnAreaPicked {
        void onPicked(CityArea area);
    }

    @Override
    protected int loadContentView() {
        return R.layout.activity_service_information;
    }

    @Override
    protected void initViewData() {
        initToolBar("服务信息", true);
        initList(R.id.rv_area, new LinearLayoutManager(this), areaAdapter);
        initList(R.id.rv_service, new GridLayoutManager(this, 4), serviceAdapter);
        initList(R.id.rv_skill, new GridLayoutManager(this, 4), skillAdapter);
    }

    private void initList(int id, RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // img_one of a row deletes that area.
        areaAdapter.setOnItemChildClickListener((adapter, view, position) -> areaAdapter.remove(position));
        findViewById(R.id.tv_add_area).setOnClickListener(v -> addArea());
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    @Override
    protected void onNetReload(boolean isRefresh) {
        OkGo.<MelvitroResponse<ServiceInformation>>get(ApiUrls.getInstance().queryMasterAreaAndServiceUrl)
                .tag(this)
                .execute(new JsonCallback<MelvitroResponse<ServiceInformation>>() {
                    @Override
                    public void onSuccess(Response<MelvitroResponse<ServiceInformation>> response) {
                        information = response.body().result;
                        areaAdapter.setNewData(information.list);
                        serviceAdapter.setNewData(information.serviceTypeCodes);
                        skillAdapter.setNewData(information.skillTypeCodes);
                        mLoadService.showSuccess();
                    }

                    @Override
                    public void onError(Response<MelvitroResponse<ServiceInformation>> response) {
                        super.onError(response);
                        mLoadService.showCallback(ErrorCallback.class);
                    }
                });
    }

    /**
     * Province, city and district are chosen in turn; the district list starts with "所有区域".
     */
    private void addArea() {
        // A cached tree skips the request. Because of the null check, a failed fetch is simply
        // tried again on the next tap.
        if (provinces != null) {
            pickArea(provinces);
            return;
        }
        OkGo.<MelvitroResponse<List<CityArea>>>get(ApiUrls.getInstance().provinceCityAreaListUrl)
                .tag(this)
                .execute(new DialogCallback<MelvitroResponse<List<CityArea>>>(this) {
                    @Override
                    public void onSuccess(Response<MelvitroResponse<List<CityArea>>> response) {
                        provinces = response.body().result;
                        pickArea(provinces);
                    }
                });
    }

    private void pickArea(List<CityArea> provinces) {
        // Each dialog's choice opens the next dialog with that item's children. The lambdas
        // capture province and city, so the last one can build the full address.
        showAreaDialog("选择省份", provinces, false, province ->
                showAreaDialog("选择城市", province.cityModels, false, city ->
                        showAreaDialog("选择区县", city.districtModels, true, district -> {
                            // ServiceAddress is an inner class of ServiceInformation, so it is
                            // created through the loaded information instance.
                            ServiceInformation.ServiceAddress address = information.new ServiceAddress();
                            address.provinceName = province.name;
                            address.provinceCode = province.id;
                            address.cityName = city.name;
                            address.cityCode = city.id;
                            // "所有区域" has no id and leaves the district empty.
                            address.districtName = district.id == null ? "" : district.name;
                            address.districtCode = district.id;
                            // ServiceAddress equality is by the three codes, so an area is listed once.
                            if (!areaAdapter.getData().contains(address)) {
                                areaAdapter.addData(address);
                            }
                        })));
    }

    /**
     * Builds the choices for one dialog: an empty CityArea first when withAll is set, then the
     * given list, which may be null. With a null list and no withAll, the dialog shows no items.
     * names[i] labels items[i], so the clicked index picks the area directly.
     */
    private void showAreaDialog(String title, List<CityArea> list, boolean withAll, OnAreaPicked listener) {
        List<CityArea> items = new ArrayList<>();
        if (withAll) {
            // pickArea tells this entry apart by its null id; its name is what the dialog shows
            // for it.
            items.add(new CityArea());
        }
        if (list != null) {
            items.addAll(list);
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).name;
        }
        new AlertDialog.Builder(this).setTitle(title)
                .setItems(names, (dialog, which) -> listener.onPicked(items.get(which)))
                .show();
    }

    /**
     * The body has the shape of ServiceInformation. An empty answer means saved; questions mean a
     * new skill needs a test first, and ExamineAgainActivity sends them with this body.
     */
    private void save() {
        Gson gson = new Gson();
        // authId plus three lists, the same four fields ServiceInformation holds. Each list goes
        // through Gson to JSON and then into a JSONArray, so the beans' fields appear as nested
        // JSON arrays in the body.
        Map<String, Object> map = new HashMap<>(4);
        map.put("authId", information.authId);
        try {
            map.put("list", new JSONArray(gson.toJson(areaAdapter.getData())));
            map.put("serviceTypeCodes", new JSONArray(gson.toJson(serviceAdapter.getData())));
            map.put("skillTypeCodes", new JSONArray(gson.toJson(skillAdapter.getData())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<MelvitroResponse<List<ExamineDetail>>>post(ApiUrls.getInstance().saveServiceAndSkillTypeUrl)
                .tag(this)
                .upJson(new JSONObject(map))
                .execute(new DialogCallback<MelvitroResponse<List<ExamineDetail>>>(this) {
                    @Override
                    public void onSuccess(Response<MelvitroResponse<List<ExamineDetail>>> response) {
                        // A null list and an empty list both mean the change was saved with
                        // nothing to test.
                        List<ExamineDetail> questions = response.body().result;
                        if (questions == null || questions.isEmpty()) {
                            finishChange();
                            return;
                        }
                        // A sticky post keeps the event after delivery, so ExamineAgainActivity
                        // can still receive it when it registers after starting. map is the same
                        // body built above, so the final submit carries these edits.
                        EventBus.getDefault().postSticky(new ServiceEvent(map, questions));
                        // Request code 1 is the one onActivityResult matches.
                        startActivityForResult(new Intent(ServiceInformationActivity.this, ExamineAgainActivity.class), 1);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The test screen has closed, passed or left: the verification center reloads either way.
        if (requestCode == 1) {
            finishChange();
        }
    }

    private void finishChange() {
        EventBus.getDefault().post("104");
        finish();
    }
}
