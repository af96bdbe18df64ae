/*
 * Declares three callbacks a view implements, each receiving a message string.
 */
package com.wp.realtime;

public interface BaseView {
    void hangUp(String msg);

    void connect(String msg);

    void keep(String msg);
}
