package com.norvira.tika.ui.me.entity;

import java.util.List;

/**
 * The gold amounts offered for exchange and how many gold make one silver.
 */
public class GoldLevelEntity {
    private List<Integer> goldStandard;
    private int btcExchangeScale;

    public List<Integer> getGoldStandard() {
        return goldStandard;
    }

    public int getBtcExchangeScale() {
        return btcExchangeScale;
    }
}
