package com.norvira.tika.ui.home.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the nearby list: the cards, nearest first.
 */
public class LocalEntity {
    private List<CardDataEntity> list = new ArrayList<>();

    public List<CardDataEntity> getList() {
        return list;
    }
}
