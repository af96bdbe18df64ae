/*
 * Holds a page number and a page size; only the constructor sets them.
 */
package com.norvira.tika.ui.home.entity;

public class PaginationEntity {
    private int page;
    private int size;

    public PaginationEntity(int page, int size) {
        this.page = page;
        this.size = size;
    }
}
