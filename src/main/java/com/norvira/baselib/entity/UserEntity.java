package com.norvira.baselib.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A user as the server returns it from login, register and profile calls. id and userId carry
 * the same value. sex is 1 for a man and 0 for a woman; constellation is numeric text "1".."12".
 */
public class UserEntity implements Serializable {

    private long id;
    private long userId;
    private String nickname;
    private String icon;
    private List<ImageEntity> iconList;
    private String sign;
    private int sex;
    private int age;
    private boolean vipStatus;
    private String distance;
    private String constellation;
    private int likeType;
    private ImageEntity voiceSign;
    private boolean ifShield;
    private String createTime;
    private String city;
    private List<String> langTika;
    private List<String> interests;
    private String birthday;
    /**
     * Password the server made for a new account; empty for an existing one.
     */
    private String initPwd;
    private String token;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public List<ImageEntity> getIconList() {
        return iconList;
    }

    public String getSign() {
        return sign;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public boolean isVipStatus() {
        return vipStatus;
    }

    public String getDistance() {
        return distance;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getLikeType() {
        return likeType;
    }

    public ImageEntity getVoiceSign() {
        return voiceSign;
    }

    public void setVoiceSign(ImageEntity voiceSign) {
        this.voiceSign = voiceSign;
    }

    public boolean isIfShield() {
        return ifShield;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCity() {
        return city;
    }

    public List<String> getLangTika() {
        return langTika;
    }

    public List<String> getInterests() {
        return interests;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getInitPwd() {
        return initPwd;
    }

    public String getToken() {
        return token;
    }
}
