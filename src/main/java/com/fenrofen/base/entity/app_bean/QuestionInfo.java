/*
 * Serializable pair of a question string and an int type, set through the constructor or the
 * setters.
 */
package com.fenrofen.base.entity.app_bean;

import java.io.Serializable;
import java.util.List;

/** One entry of a question/choice list. */
public class QuestionInfo implements Serializable {
    private String question;
    /**
     * Kept as a plain int that is not checked against any fixed set.
     */
    private int type;

    public QuestionInfo() {
    }

    public QuestionInfo(String question, int type) {
        this.question = question;
        this.type = type;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }



}
