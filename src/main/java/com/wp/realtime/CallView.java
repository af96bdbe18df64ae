package com.wp.realtime;

/**
 * What a call screen shows for its manager, whatever the kind of call.
 */
public interface CallView {

    /**
     * The time the call has run, "mm:ss".
     */
    void refreshTime(String time);

    /**
     * Redraws the screen for a call status (CallStatus).
     */
    void refreshUi(int status);

    void finishActivity();

    /**
     * A balance prompt: code 1 (NotEnoughBType) shows message as it is, 2 and 3 say the balance
     * lasts less than 5 and 1 minutes.
     */
    void showNotEnoughB(int code, String message);
}
