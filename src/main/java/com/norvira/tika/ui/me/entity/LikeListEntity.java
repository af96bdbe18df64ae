package com.norvira.tika.ui.me.entity;

/**
 * A row of the follower / following / friends / visitor lists. likeType (visitors): 1 liked by
 * me, 2 disliked; ifFollow (other lists): I like this user.
 */
public class LikeListEntity {
    private long userId;
    private String icon;
    private String nickname;
    private int sex;
    private int age;
    private int likeType;
    private boolean ifFollow;

    public long getUserId() {
        return userId;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public int getLikeType() {
        return likeType;
    }

    public void setLikeType(int likeType) {
        this.likeType = likeType;
    }

    public boolean isIfFollow() {
        return ifFollow;
    }

    public void setIfFollow(boolean ifFollow) {
        this.ifFollow = ifFollow;
    }
}
