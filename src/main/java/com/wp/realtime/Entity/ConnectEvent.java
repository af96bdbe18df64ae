/*
 * Reports a connect outcome as one of three result codes, with either an optional message or an
 * isKeep flag depending on which constructor is used.
 */
package com.wp.realtime.Entity;

public class ConnectEvent {

    public static final int RESULT_OK = 1;
    public static final int RESULT_FAIL = 2;
    public static final int RESULT_NO_MONEY = 3;


    public int result;
    public String msg;
    public boolean isKeep;

    public ConnectEvent(int result) {
        this.result = result;
    }

    public ConnectEvent(int result, String msg) {
        this.result = result;
        this.msg = msg;
    }

    /**
     * Leaves msg null, just as the String constructor leaves isKeep false.
     */
    public ConnectEvent(int result, boolean isKeep) {
        this.result = result;
        this.isKeep = isKeep;
    }

    /**
     * Omits isKeep, so events differing only in that flag print alike.
     */
    @Override
    public String toString() {
        return "ConnectEvent{" +
                "result=" + result +
                ", msg='" + msg + '\'' +
                '}';
    }
}
