/*
 * Request body for third-party login; the one-argument constructor leaves the boxed Integer fields
 * null, where int fields would default to 0.
 */
package com.norvira.tika.ui.guidance.entity;

/**
 * 第三方登录请求实体: the check sends only thirdId, the login the whole profile.
 */
public class ThirdLoginEntity {
    private Integer sex;
    private Integer constellation;
    private Integer source;
    private String nickname;
    private String avatar;
    private String thirdId;

    public ThirdLoginEntity(String thirdId) {
        this.thirdId = thirdId;
    }

    public ThirdLoginEntity(int sex, int constellation, int source, String nickname, String avatar, String thirdId) {
        this.sex = sex;
        this.constellation = constellation;
        this.source = source;
        this.nickname = nickname;
        this.avatar = avatar;
        this.thirdId = thirdId;
    }
}
