/*
 * One answer option of an exam question, with its selection flag.
 */
package com.melvitro.kang.goldmedal.bean;

/**
 * 类：考试问题的答案
 */
public class ExamineDetailAnswers {
    public String optionContent; //答案内容，A,B,C,D等
    public String id;   //答案ID
    public boolean isSelected;  //答案是否被选中
}
