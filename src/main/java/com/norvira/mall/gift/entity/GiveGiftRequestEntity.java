/*
 * Request body holding the gift id and the recipient, serialized by GiftPresenter through
 * JsonUtils.
 */
package com.norvira.mall.gift.entity;

public class GiveGiftRequestEntity {

    private long id;
    private long toUser;

    public GiveGiftRequestEntity(long id, long toUser) {
        this.id = id;
        this.toUser = toUser;
    }
}
