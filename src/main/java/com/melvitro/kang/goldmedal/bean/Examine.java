package com.melvitro.kang.goldmedal.bean;

/**
 * 类：入驻考试
 */
public class Examine {

    public String title;//试题名称
    public String masterScore;//考生分数
    public String askTime;//考试时间
    public String passScore;//通过分数
    public String id;
    /**
     * isPass is the text "1" or "0", not a boolean, so compare it as a string.
     */
    public String isPass;       //是否通过 1——是 0——不是

}
