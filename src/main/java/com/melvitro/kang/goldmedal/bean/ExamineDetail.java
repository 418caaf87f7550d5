package com.melvitro.kang.goldmedal.bean;

import java.util.List;

/**
 * 类：入驻开始考试
 */
public class ExamineDetail {
    public String questionBankId; //题库ID
    public String id;     //问题ID
    /**
     * Type 2 allows several options to be selected; type 1 allows only one.
     */
    public int type;      //问题类型 1：单选  2：多选
    public String questionTitle;    //问题名称
    public List<ExamineDetailAnswers> optionEntities; //答案
}
