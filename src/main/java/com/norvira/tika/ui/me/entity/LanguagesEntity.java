package com.norvira.tika.ui.me.entity;

import java.io.Serializable;

/**
 * A language the app offers: its code ("en"), English name, and selected 1 when picked.
 */
public class LanguagesEntity implements Serializable {
    private String code;
    private String englishName;
    private int selected;

    public String getCode() {
        return code;
    }

    public String getEnglishName() {
        return englishName;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
