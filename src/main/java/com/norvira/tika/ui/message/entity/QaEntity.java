package com.norvira.tika.ui.message.entity;

import java.util.List;

/**
 * A QA card as a QA message (msgType 16) carries it in its extra (JSON): the question, its
 * answers, and the type the answer is sent back with.
 */
public class QaEntity {

    private String q;
    private List<String> a;
    private int type;

    public String getQ() {
        return q;
    }

    public List<String> getA() {
        return a;
    }

    public int getType() {
        return type;
    }
}
