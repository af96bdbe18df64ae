/*
 * Login request fields that the presenter turns into JSON; only the constructor sets them, and
 * there are no getters.
 */
package com.norvira.tika.ui.login.entity;

/**
 * 登录请求实体
 */
public class LoginRequsetEntity {
    private long userId;
    private String psw;
    private String afDeviceId;

    public LoginRequsetEntity(long userId, String psw, String afDeviceId) {
        this.userId = userId;
        this.psw = psw;
        this.afDeviceId = afDeviceId;
    }
}
