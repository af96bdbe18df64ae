/*
 * Keeps a fixed table of twelve ConstellationEntity records, filled once by the static block, and
 * looks entries up by id. The entries are not stored in id order. getList hands out the same
 * mutable list, so any change a caller makes shows up in every later lookup.
 */
package com.norvira.tika.utils;

import com.norvira.tika.R;
import com.norvira.tika.ui.register.entity.ConstellationEntity;

import java.util.ArrayList;
import java.util.List;

public class ConstellationUtils {
    /**
     * Static and filled when the class loads, so it is complete before any method runs.
     */
    private static List<ConstellationEntity> list = new ArrayList<>();

    static {
        //双鱼座
        list.add(new ConstellationEntity(3, R.drawable.pisces_icon, R.drawable.un_pisces_icon, "pisces", "2/19 - 3/20"));
        //处女座
        list.add(new ConstellationEntity(9, R.drawable.virgo_icon, R.drawable.un_virgo_icon, "virgo", "8/23 - 9/22"));
        //白羊座
        list.add(new ConstellationEntity(4, R.drawable.aries_icon, R.drawable.un_aries_icon, "aries", "3/21 - 4/20"));
        //金牛座
        list.add(new ConstellationEntity(5, R.drawable.taurus_icon, R.drawable.un_taurus_icon, "taurus", "4/21 - 5/20"));
        //双子座
        list.add(new ConstellationEntity(6, R.drawable.gemini_icon, R.drawable.un_gemini_icon, "gemini", "5/21 - 6/21"));
        //狮子座
        list.add(new ConstellationEntity(8, R.drawable.leo_icon, R.drawable.un_leo_icon, "leo", "7/23 - 8/22"));
        //巨蟹座
        list.add(new ConstellationEntity(7, R.drawable.cancer_icon, R.drawable.un_cancer_icon, "cancer", "6/22 - 7/22"));
        //天秤座
        list.add(new ConstellationEntity(10, R.drawable.libra_icon, R.drawable.un_libra_icon, "libra", "9/23 - 10/22"));
        //天蝎座
        list.add(new ConstellationEntity(11, R.drawable.scorpio_icon, R.drawable.un_scorpio_icon, "scorpio", "10/23 - 11/21"));
        //射手座
        list.add(new ConstellationEntity(12, R.drawable.sagittarius_icon, R.drawable.un_sagittarius_icon, "sagittarius", "11/22 - 12/21"));
        //摩羯座
        list.add(new ConstellationEntity(1, R.drawable.capricorn_icon, R.drawable.un_capricorn_icon, "capricorn", "12/22 - 1/19"));
        //水瓶座
        list.add(new ConstellationEntity(2, R.drawable.aquarius_icon, R.drawable.un_aquarius_icon, "aquarius", "1/20 - 2/18"));
    }

    /**
     * The private constructor means only the static members are used.
     */
    private ConstellationUtils() {
    }

    public static List<ConstellationEntity> getList() {
        return list;
    }

    public static ConstellationEntity getConstellationEntity(long id) {
        // A linear scan comparing each entry's getId() with id, where the first match wins. An
        // unknown id such as 99 falls back to list.get(0), which is the pisces entry added first.
        for (int i = 0; i < list.size(); i++) {

            if (id == list.get(i).getId()) {
                return list.get(i);
            }
        }
        return list.get(0);
    }


}
