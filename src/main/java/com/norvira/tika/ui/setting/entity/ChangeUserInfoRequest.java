package com.norvira.tika.ui.setting.entity;

/**
 * 修改用户信息请求实体: the new password, sent as {"initPwd"} to /api/user/{userId}.
 */
public class ChangeUserInfoRequest {
    private String initPwd;

    public void setInitPwd(String initPwd) {
        this.initPwd = initPwd;
    }
}
