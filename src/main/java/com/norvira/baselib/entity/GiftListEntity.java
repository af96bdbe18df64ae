package com.norvira.baselib.entity;

import java.util.List;

/**
 * Reply of the gift list: the user's balance and the gifts.
 */
public class GiftListEntity {

    private int balance;
    private List<GiftListBean> giftList;

    public int getBalance() {
        return balance;
    }

    public List<GiftListBean> getGiftList() {
        return giftList;
    }

    /**
     * One gift. The id is an int because the gift sheet keeps it in a view tag read back with
     * (int). selection is a client-side flag.
     */
    public static class GiftListBean {

        private int id;
        private String icon;
        private String name;
        private int price;
        private boolean selection;

        public int getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public boolean isSelection() {
            return selection;
        }

        public void setSelection(boolean selection) {
            this.selection = selection;
        }
    }
}
