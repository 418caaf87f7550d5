package com.melvitro.kang.goldmedal.bean;

import com.melvitro.kang.ramtoplib.image.nineimageview.ImageAttr;

import java.util.List;

/**
 * 类：详情Bean
 */
public class OrderDetail {
    public String completeAddress;      //联系地址
    public String devCagy;              //设备类型：设备形状
    public String devModel;             //设备类型：设备型号
    public String bestTime;             //到位时间
    public String cellphoneNum;         //联系人电话
    public String orderId;              //订单ID
    public String createTime;           //订单时间
    public String orderDetail;          //费用明细
    public String serviceType;          //服务类型
    public String brandName;            //设备类型：品牌名称
    public String deviceName;           //设备类型
    public String masterCalcAmount;     //工程师服务金额
    public String masterAmount;         //到账工程师账户金额
    public String erroInfo;             //故障提示
    public String refundTime;           //截止订单时间
    public int orderStatus;             //订单状态
    public String refundReason;         //订单失败原因
    public String receiveName;          //联系人
    public String serviceCategory;      //服务品类
    public String orderNum;             //订单号
    /**
     * orderType holds the 1-5 codes as text, while orderStatus is an int.
     */
    public String orderType;            //订单类型 1:待处理。 2：待上门。3:待完成, 4：已完成，5：订单失败
    public List<ImageAttr> setUpFilePaths;          //设备型号
    public List<ImageAttr> orderPhotoPaths;         //故障照片
    public ServiceOrder serviceAndAppriseOrder; //服务评价单

    /**
     * This is a non-static inner class, so each instance needs an enclosing OrderDetail and cannot
     * be created on its own.
     */
    public class ServiceOrder{
        /**
         * The rank is a float expected in 1-5, with no range check here.
         */
        public float serviceQualityRank;//服务质量等级，1-5，1为表情：差评，2为表情：不满意，3为不差评
        // 不好不坏但凑合一下过得去,4为好评，不是很好，5：超级好评
        public String appriseContent; //评论内容
        public String serviceContent; //服务内容
        public List<ChoiceDicrts> choiceDicrts; //选择服务内容

        public class ChoiceDicrts{
            public String value; //内容：收费细节1-收费明磕；
        }
        public List<ImageAttr> serviceFiles;//服务文件
    }
}
