package com.norvira.mall.pay.entity;

/**
 * Order state as the web pay page checks it; state 2 means completed.
 */
public class PayCallBackEntity {

    private int state;

    public int getState() {
        return state;
    }
}
