/*
 * Holds one report's target user id, free text and chosen labels. They are set only through the
 * constructor and later turned into a request body.
 */
package com.norvira.tika.ui.more.entity;

import java.util.List;

public class ReportRequestEntity {

    private long reportUserId;
    private String content;
    private List<String> labels;

    public ReportRequestEntity(long reportUserId, String content, List<String> labels) {
        this.reportUserId = reportUserId;
        this.content = content;
        this.labels = labels;
    }
}
