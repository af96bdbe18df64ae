package com.norvira.tika.mall;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.tika.AppDriver;
import com.norvira.tika.R;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.UUID;

import okhttp3.MultipartBody;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the mall tests share: the Me tab's entries, the buyer at the Play store, and the server's
 * side of the user's wallet.
 */
final class Mall {

    private Mall() {
    }

    /** Opens the Me tab of MainActivity, taps one of its entries and brings up the screen it opens. */
    static Activity fromMe(Activity main, int entry) throws Exception {
        AppDriver.click(main, R.id.main_tab_me);
        AppDriver.settle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppDriver.click(main, entry);
        return AppDriver.next();
    }

    /** The session user's wallet on the server (BalanceEntity). */
    static JsonObject wallet() throws IOException {
        return AppDriver.server("GET", "/api/trade/wallet", SpUtils.getToken(), null).getAsJsonObject();
    }

    /** The user writes a text message to another through the server's send endpoint. */
    static void write(JsonObject from, long to, String text) throws IOException {
        AppDriver.server("POST", "/api/message/send", from.get("token").getAsString(), new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("from", from.get("id").getAsString())
                .addFormDataPart("to", String.valueOf(to)).addFormDataPart("msgType", "10")
                .addFormDataPart("msg", text).addFormDataPart("clientMsgId", UUID.randomUUID().toString()).build());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
