/*
 * Holds one analytics event payload: an event name plus an optional Extra that the two-argument
 * constructor turns into a string with GsonUtil.GsonString, so extra is stored as text and not as
 * an object.
 */
package com.norvira.baselib.log.entity;

import com.norvira.baselib.utils.GsonUtil;

public class LogEntity {

    private String event;
    private String extra;

    public LogEntity(String event) {
        this.event = event;
    }

    public LogEntity(String event, Extra extra) {
        this.event = event;
        this.extra = GsonUtil.GsonString(extra);
    }

    /**
     * Each constructor fills only its own group of fields and the rest keep Java defaults; for
     * example, Extra(type) leaves toUserId and gType null and pid 0.
     */
    public static class Extra {

        private int type;
        private String toUserId;
        private byte index;
        private long pid;
        private String gType;
        private String gPrice;

        public Extra(String toUserId) {
            this.toUserId = toUserId;
        }

        public Extra(int type) {
            this.type = type;
        }

        public Extra(byte index) {
            this.index = index;
        }

        public Extra(long pid, String gType, String gPrice) {
            this.pid = pid;
            this.gType = gType;
            this.gPrice = gPrice;
        }
    }
}
