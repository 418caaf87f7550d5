/*
 * Groups a service-area authorization id with its list of areas and its skill and service tags.
 * Areas compare by province, city and district codes only.
 */
package com.melvitro.kang.goldmedal.bean;

import java.util.List;
import java.util.Objects;

/**
 * 类：服务区域标签Bean
 */
public class ServiceInformation {
    public String authId;     // 服务区域授权id
    public List<ServiceAddress> list;   // 服务区域集合
    public List<ServiceTag> skillTypeCodes;     //技能标签集合
    public List<ServiceTag> serviceTypeCodes;   //服务标签集合

    /**
     * This is a non-static inner class, so each instance holds a reference to an enclosing
     * ServiceInformation.
     */
    public class ServiceTag {
        public String name;
        public String code;
        public int isTrue;
    }

    public class ServiceAddress {
        public String provinceName; // 服务区域名称
        public String districtName; // 服务区域名称
        public String cityName; // 服务区域名称
        public String provinceCode; // 服务区域编号
        public String districtCode; // 服务区域编号
        public String cityCode; // 服务区域编号

        /**
         * Names are ignored. Two areas with the same three codes are equal even when their names
         * differ, and a null code matches a null code.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || ServiceAddress.class != o.getClass()) return false;
            ServiceAddress that = (ServiceAddress) o;
            return Objects.equals(provinceCode, that.provinceCode) &&
                    Objects.equals(cityCode, that.cityCode) &&
                    Objects.equals(districtCode, that.districtCode);
        }

        /**
         * Hashes the same three codes that equals compares, which keeps HashSet and HashMap
         * lookups consistent with equality.
         */
        @Override
        public int hashCode() {
            return Objects.hash(provinceCode, cityCode, districtCode);
        }
    }
}
