package com.norvira.tika.chat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvira.tika.AppDriver;
import com.norvira.tika.Users;
import com.norvira.tika.R;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * What the chat tests share: other users acting through the server's endpoints as their own apps
 * would (register, buy VIP or diamonds at the Play store, send, read their IM inbox), and looking
 * at this app's chat tab.
 */
final class Chats {

    private Chats() {
    }

    /** A new account that bought VIP 3 months (which brings 100 diamonds). */
    static JsonObject vipUser() throws IOException {
        JsonObject user = Users.register(0, 24);
        Users.buy(Users.token(user), 102);
        return user;
    }

    /** The user sends a text (or, with type 16 and an extra, a QA card) to another. */
    static void send(JsonObject from, long to, int type, String text, String extra) throws IOException {
        MultipartBody.Builder parts = parts(from, to, type).addFormDataPart("msg", text);
        if (extra != null) {
            parts.addFormDataPart("extra", extra);
        }
        AppDriver.server("POST", "/api/message/send", Users.token(from), parts.build());
    }

    /** The user sends a photo (type 11 public, 13 private) to another; returns its url. */
    static String sendPhoto(JsonObject from, long to, int type) throws IOException {
        MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("multipartFile", "photo.png", RequestBody.create(MediaType.parse("image/png"), Users.PNG))
                .addFormDataPart("from", from.get("id").getAsString())
                .addFormDataPart("to", String.valueOf(to))
                .addFormDataPart("msgType", String.valueOf(type))
                .addFormDataPart("clientMsgId", "1");
        return AppDriver.server("POST", "/api/message/send", Users.token(from), parts.build())
                .getAsJsonObject().get("url").getAsString();
    }

    /** The messages in the IM inbox of the user with the token, as JSON objects. */
    static JsonArray inbox(String token) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement m : AppDriver.server("GET", "/im/pull?after=0", token, null).getAsJsonObject().getAsJsonArray("messages")) {
            out.add(new com.google.gson.Gson().fromJson(m.getAsString(), JsonObject.class));
        }
        return out;
    }

    private static MultipartBody.Builder parts(JsonObject from, long to, int type) {
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("from", from.get("id").getAsString())
                .addFormDataPart("to", String.valueOf(to))
                .addFormDataPart("msgType", String.valueOf(type))
                .addFormDataPart("clientMsgId", "1");
    }

    /** Opens the Chat tab of MainActivity; returns the tab page's view. */
    static View chatTab(Activity main) throws InterruptedException {
        AppDriver.click(main, R.id.main_tab_chat);
        AppDriver.settle();
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("ContactFragment").getView();
    }

    /** The shown TextView under root whose text is text, or null. */
    static TextView find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** How many shown TextViews under root have the text. */
    static int count(View root, String text) {
        if (!root.isShown()) {
            return 0;
        }
        int n = root instanceof TextView && text.equals(((TextView) root).getText().toString()) ? 1 : 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                n += count(((ViewGroup) root).getChildAt(i), text);
            }
        }
        return n;
    }
}
