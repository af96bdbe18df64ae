package com.norvira.tika.ui.message.entity;

/**
 * A gift as a gift message carries it in its extra (JSON); only the name is shown.
 */
public class GiftEntity {
    private String name;

    public String getName() {
        return name;
    }
}
