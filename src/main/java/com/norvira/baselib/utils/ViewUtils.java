/*
 * Decides whether a view's current background differs from a drawable resource by comparing their
 * constant states, which drawables loaded from the same resource share.
 */
package com.norvira.baselib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Objects;

public class ViewUtils {

    /**
     * 判断View的背景是不是跟资源id的背景是否不同
     * @param context 上下文
     * @param view 需要判断的View
     * @param resourceId 背景资源id
     * @return 背景不同时返回true，出错时返回false
     */
    public static boolean changeBenStatus(Context context, View view, int resourceId) {
        // With no background set, drawable is null; the toString call inside the try then throws
        // and the method returns false.
        Drawable drawable = view.getBackground();
        // This sits outside the try, so an unknown resource id throws to the caller instead of
        // returning false.
        Drawable drawableValue = context.getResources().getDrawable(resourceId);
        // 出错时返回false
        try {
            // 当前使用的drawable
            String string = drawable.toString();
            // 要对比的drawable
            String stringTag = drawableValue.toString();
            // 打印两个背景
            L.i(ViewUtils.class, "background is : " + string + ",drawable is : " + stringTag);
            // 判断是否相等
            return !Objects.equals(drawable.getConstantState(), drawableValue.getConstantState());
        } catch (Exception e) {
        }
        return false;
    }

}
