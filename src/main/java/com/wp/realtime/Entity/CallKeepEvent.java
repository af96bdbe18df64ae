/*
 * Carries a keep result as type, either KEEP_SUCCESS or KEEP_FAIL, together with a balance.
 */
package com.wp.realtime.Entity;

public class CallKeepEvent {

    public static final int KEEP_SUCCESS = 1;
    public static final int KEEP_FAIL = 2;


    public int type;
    public long balance;

    public CallKeepEvent(int type,long balance) {
        this.type = type;
        this.balance = balance;
    }
}
