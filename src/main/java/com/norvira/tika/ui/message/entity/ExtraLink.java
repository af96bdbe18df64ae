/*
 * Link payload with public fields, where type starts at 2 unless it is overwritten.
 */
package com.norvira.tika.ui.message.entity;

public class ExtraLink {
    public static final String LINK_OTHER_SPACE = "otherSpace";
    public int type = 2;
    public String link;
    public long userId;
}
