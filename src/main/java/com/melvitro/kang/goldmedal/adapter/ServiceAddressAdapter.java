/*
 * Lists service areas, each as one joined province, city and district string, with a child click
 * listener on a second view for the host to handle.
 */
package com.melvitro.kang.goldmedal.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.bean.ServiceInformation;

public class ServiceAddressAdapter extends BaseQuickAdapter<ServiceInformation.ServiceAddress, BaseViewHolder> {
    public ServiceAddressAdapter() {
        super(R.layout.item_service_location);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceInformation.ServiceAddress item) {
        // The names are joined with no separator, so 广东省 + 广州市 + an empty district gives
        // 广东省广州市所有区域.
        helper.setText(2131231184, item.provinceName + item.cityName + getDistrictOrDefault(item.districtName))
                .addOnClickListener(2131230938);
    }

    /**
     * An empty or null district reads 所有区域 (all areas).
     */
    private String getDistrictOrDefault(String districtName) {
        return TextUtils.isEmpty(districtName) ? "所有区域" : districtName;
    }
}
