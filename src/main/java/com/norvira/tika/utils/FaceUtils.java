/*
 * Maps bracketed face tokens such as "[happy]" to drawable resource ids and renders a token as a
 * Spanned image for text views. A static list, filled once when the class loads, is the only
 * table. getFacesList hands that list out, and str2Face searches it to build an HTML img tag whose
 * src is the resource id. getSpanned passes the tag to Html.fromHtml, which calls ImgGetter to
 * turn the id back into a Drawable. isHaveFace is a quicker bracket test that does not consult the
 * table.
 */
package com.norvira.tika.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.norvira.baselib.utils.SizeUtils;
import com.norvira.tika.R;
import com.norvira.tika.ui.message.entity.FaceEntity;

import java.util.ArrayList;
import java.util.List;

public class FaceUtils {

    private static final String ANGRY = "[angry]";
    private static final String CRYING = "[crying]";
    private static final String CURIOUS = "[curious]";
    private static final String DIZZY = "[dizzy]";
    private static final String GOODBYE = "[goodbye]";
    private static final String HAPPY = "[happy]";
    private static final String HI = "[hi]";
    private static final String HUM = "[hum]";
    private static final String I_LIKE_YOU = "[i_like_you]";
    private static final String IS_THERE = "[is_there]";
    private static final String KHAN = "[khan]";
    private static final String KISS_YOU = "[kiss_you]";
    private static final String KISS = "[kiss]";
    private static final String KNOWLEDGE = "[knowledge]";
    private static final String LIKE_YOU = "[like_you]";
    private static final String LIKE = "[like]";
    private static final String LOVELY = "[lovely]";
    private static final String SLEEPY = "[sleepy]";
    private static final String SORRY = "[sorry]";
    private static final String STRONG = "[strong]";
    private static final String THINK_ABOUT = "[think_about]";
    private static final String TONGUE = "[tongue]";
    private static final String TOOTH = "[tooth]";
    private static final String WOW = "[wow]";
    /**
     * Faces in insertion order, filled once by the static block below. getFacesList returns this
     * same instance, so a caller that adds or removes entries changes what str2Face can match.
     */
    private static List<FaceEntity> faceEntities = new ArrayList<>();

    static {
        faceEntities.add(new FaceEntity(R.drawable.angry, ANGRY));
        faceEntities.add(new FaceEntity(R.drawable.crying, CRYING));
        faceEntities.add(new FaceEntity(R.drawable.curious, CURIOUS));
        faceEntities.add(new FaceEntity(R.drawable.dizzy, DIZZY));
        faceEntities.add(new FaceEntity(R.drawable.goodbye, GOODBYE));
        faceEntities.add(new FaceEntity(R.drawable.happy, HAPPY));
        faceEntities.add(new FaceEntity(R.drawable.hi, HI));
        faceEntities.add(new FaceEntity(R.drawable.hum, HUM));
        faceEntities.add(new FaceEntity(R.drawable.i_like_you, I_LIKE_YOU));
        faceEntities.add(new FaceEntity(R.drawable.is_there, IS_THERE));
        faceEntities.add(new FaceEntity(R.drawable.khan, KHAN));
        faceEntities.add(new FaceEntity(R.drawable.kiss_you, KISS_YOU));
        faceEntities.add(new FaceEntity(R.drawable.kiss, KISS));
        faceEntities.add(new FaceEntity(R.drawable.knowledge, KNOWLEDGE));
        faceEntities.add(new FaceEntity(R.drawable.like_you, LIKE_YOU));
        faceEntities.add(new FaceEntity(R.drawable.like, LIKE));
        faceEntities.add(new FaceEntity(R.drawable.lovely, LOVELY));
        faceEntities.add(new FaceEntity(R.drawable.sleepy, SLEEPY));
        faceEntities.add(new FaceEntity(R.drawable.sorry, SORRY));
        faceEntities.add(new FaceEntity(R.drawable.strong, STRONG));
        faceEntities.add(new FaceEntity(R.drawable.think_about, THINK_ABOUT));
        faceEntities.add(new FaceEntity(R.drawable.tongue, TONGUE));
        faceEntities.add(new FaceEntity(R.drawable.tooth, TOOTH));
        faceEntities.add(new FaceEntity(R.drawable.wow, WOW));
    }

    private FaceUtils() {

    }

    /**
     * 判断字符串中是否含有表情字符串
     */
    public static boolean isHaveFace(String str) {
        // Returns true when both '[' and ']' appear anywhere in the text, without checking the
        // token table, so "a [x] b" counts even though "[x]" has no entry. Null returns false
        // instead of throwing.
        if (str == null) return false;
        return str.contains("[") && str.contains("]");
    }

    /**
     * Matches by exact, case-sensitive equality with the whole argument, so "[happy]" matches but
     * "hi [happy]" and "[Happy]" do not. The first matching entry wins, and with no match the
     * result is an empty string.
     */
    private static String str2Face(String str) {
        FaceEntity faceEntity = null;
        for (FaceEntity entity : faceEntities) {
            if (entity.getCharacter().equals(str)) {
                faceEntity = entity;
                break;
            }
        }

        if (faceEntity == null) {
            return "";
        } else {
            // The resource id goes into src as decimal text, and ImgGetter.getDrawable parses it
            // back with Integer.parseInt, so the two must stay in step.
            return "<img  src='" + faceEntity.getFaceId() + "'>";
        }
    }

    public static List<FaceEntity> getFacesList() {
        return faceEntities;
    }


    /**
     * The whole of str must be one token; for any other input str2Face yields "" and the result is
     * an empty Spanned. Html.fromHtml calls the getter during this call, so context is used to
     * load the drawable right away.
     */
    public static Spanned getSpanned(Context context, String str) {
        return Html.fromHtml(str2Face(str), new ImgGetter(context), null);
    }


    /**
     * Resolves the img src values produced by str2Face, each a resource id written in decimal,
     * into drawables.
     */
    static class ImgGetter implements Html.ImageGetter {
        Context context;

        ImgGetter(Context context) {
            this.context = context;
        }

        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            int id = Integer.parseInt(source);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = context.getResources().getDrawable(id, null);
            } else {
                drawable = context.getResources().getDrawable(id);
            }
            // Each face is shown as a fixed 100dp square, converted to pixels for the screen's
            // density, whatever the drawable's own size.
            drawable.setBounds(0, 0, SizeUtils.dp2px(100.0F), SizeUtils.dp2px(100.0F));
            return drawable;
        }
    }

}
