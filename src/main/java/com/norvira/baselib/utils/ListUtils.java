package com.norvira.baselib.utils;

import android.content.Context;

import com.norvira.baselib.entity.CommodityEntity;
import com.norvira.baselib.entity.GiftListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks the preselected item of product and gift lists.
 */
public class ListUtils {

    /**
     * Selects (click) the product the server marks as default, or the first one when none is, and
     * clears the flag on the others.
     *
     * @return the same list, or null when it was null
     */
    public static List<CommodityEntity> setSelectCommodityEntity(Context context, List<CommodityEntity> list) {
        if (list == null || list.isEmpty()) {
            return list;
        }
        int selected = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).ispDefault()) {
                selected = i;
                break;
            }
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setClick(i == selected);
        }
        return list;
    }

    /**
     * @return the first product whose click flag is set, or null
     */
    public static CommodityEntity getSelectCommodityEntity(List<CommodityEntity> list) {
        if (list == null) {
            return null;
        }
        for (CommodityEntity entity : list) {
            if (entity.isClick()) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Selects the first gift and clears the others.
     *
     * @return the same list, or an empty one when it was null
     */
    public static List<GiftListEntity.GiftListBean> setSelectGiftListBean(List<GiftListEntity.GiftListBean> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelection(i == 0);
        }
        return list;
    }
}
