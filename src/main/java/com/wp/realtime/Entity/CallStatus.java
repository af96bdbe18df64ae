/*
 * Three int call-state constants, numbered 1 to 3, shared through an interface.
 */
package com.wp.realtime.Entity;

public interface CallStatus {
    int Call = 1;
    int Called = 2;
    int Calling = 3;
}
