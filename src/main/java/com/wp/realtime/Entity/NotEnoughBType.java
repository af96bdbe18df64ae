/*
 * Three int codes, numbered 1 to 3, for the NOTENOUGHB cases named below.
 */
package com.wp.realtime.Entity;

public interface NotEnoughBType {
    int NOTENOUGHB_CONNECT = 1;
    int NOTENOUGHB_CALL_5 = 2;
    int NOTENOUGHB_CALL_1 = 3;
}
