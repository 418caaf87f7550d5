/*
 * Carries one answer submission for an exam question, either with or without an exam record id.
 */
package com.melvitro.kang.goldmedal.bean;

/**
 * 类：提交考试答案
 */
public class ExamineSubmit {
    public String bankId; //题库Id
    public String questionId;   //问题Id
    public String askScoreId;   //考试记录Id
    public String selectOptions;    //提交的答案

    /**
     * This form leaves askScoreId null; the four-argument form sets it as well.
     */
    public ExamineSubmit(String bankId, String questionId, String selectOptions){
        this.bankId = bankId;
        this.questionId = questionId;
        this.selectOptions = selectOptions;
    }

    public ExamineSubmit(String bankId, String questionId, String askScoreId, String selectOptions){
        this.bankId = bankId;
        this.questionId = questionId;
        this.askScoreId = askScoreId;
        this.selectOptions = selectOptions;
    }
}
