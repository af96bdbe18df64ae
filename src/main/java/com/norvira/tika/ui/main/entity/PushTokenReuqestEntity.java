/*
 * Wraps a push token as the request object that MainPresenter converts to JSON for the push-token
 * endpoint.
 */
package com.norvira.tika.ui.main.entity;

public class PushTokenReuqestEntity {

    /**
     * fcm token
     */
    private String token;

    public PushTokenReuqestEntity(String token) {
        this.token = token;
    }
}
