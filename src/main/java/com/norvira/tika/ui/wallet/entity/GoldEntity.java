package com.norvira.tika.ui.wallet.entity;

/**
 * One selectable gold amount. The checked flag lives in the entity so it outlives row recycling.
 */
public class GoldEntity {
    private int gold;
    private boolean isChecked;

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
