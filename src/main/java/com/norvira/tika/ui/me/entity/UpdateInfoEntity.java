package com.norvira.tika.ui.me.entity;

/**
 * Body of the profile update: languages as comma-joined codes ("en,fr"), interests as comma-joined
 * ids ("3,7"), left out when the ids are not known.
 */
public class UpdateInfoEntity {
    private String nickname;
    private String birthday;
    private String sign;
    private String langTika;
    private String interests;

    public UpdateInfoEntity(String nickname, String birthday, String sign, String langTika) {
        this.nickname = nickname;
        this.birthday = birthday;
        this.sign = sign;
        this.langTika = langTika;
    }

    public UpdateInfoEntity(String nickname, String birthday, String sign, String langTika, String interests) {
        this(nickname, birthday, sign, langTika);
        this.interests = interests;
    }
}
