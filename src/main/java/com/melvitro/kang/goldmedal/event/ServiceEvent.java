/*
 * Carries a map of values together with a list of ExamineDetail objects as one event; the
 * constructor stores both references as given.
 */
package com.melvitro.kang.goldmedal.event;

import com.melvitro.kang.goldmedal.bean.ExamineDetail;

import java.util.List;
import java.util.Map;

public class ServiceEvent {

    public Map<String, Object> map;
    public List<ExamineDetail> list;

    public ServiceEvent(Map<String, Object> map, List<ExamineDetail> list) {
        this.map = map;
        this.list = list;
    }
}
