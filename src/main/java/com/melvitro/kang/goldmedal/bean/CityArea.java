/*
 * Region node that nests cities and districts and shows its name in a picker.
 */
package com.melvitro.kang.goldmedal.bean;

import com.melvitro.kang.ramtoplib.ui.picker.model.PickerViewData;

import java.util.List;

/**
 * 类：城市区域
 */
public class CityArea implements PickerViewData {

    public List<CityArea> districtModels;   //区县
    public List<CityArea> cityModels;  //市级
    public String name;                      //名字
    public String id;                         // id

    /**
     * A new node has a null id and the all-areas label, which getPickerViewText returns until name
     * is replaced.
     */
    public CityArea() {
        this.id = null;
        this.name = "所有区域";
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
