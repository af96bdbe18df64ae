package com.norvira.tika.calls;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvira.tika.AppDriver;
import com.norvira.tika.Users;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the call tests share: the other user acting through the server's endpoints as its own app
 * would (register, buy at the Play store, call, answer, hang up, read its IM inbox), and the
 * services Android starts for this app.
 */
final class Calls {

    /** The services brought up by startServices, to be ended after each test. */
    private static final List<ServiceController<? extends Service>> services = new ArrayList<>();

    private Calls() {
    }

    /** A new account with VIP 3 months (100 diamonds) and 550 diamonds more. */
    static JsonObject vipUser() throws IOException {
        JsonObject user = Users.register(0, 24);
        Users.buy(Users.token(user), 102);
        Users.buy(Users.token(user), 202);
        return user;
    }

    /** The diamonds of the user with the token. */
    static int balance(String token) throws IOException {
        return AppDriver.server("GET", "/api/trade/wallet", token, null).getAsJsonObject().get("balance").getAsInt();
    }

    /** A telephone endpoint ("call?to=..", "connect?telId=..", ...) as the user's app calls it: the whole answer. */
    static JsonObject phone(JsonObject user, String call) throws IOException {
        return phone(Users.token(user), call);
    }

    static JsonObject phone(String token, String call) throws IOException {
        Request request = new Request.Builder().url(System.getProperty("tika.host") + "/api/trade/telephone/" + call)
                .header("token", token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /** The messages in the IM inbox of the user with the token whose msgType is type. */
    static List<JsonObject> inbox(String token, int type) throws IOException {
        List<JsonObject> out = new ArrayList<>();
        JsonArray messages = AppDriver.server("GET", "/im/pull?after=0", token, null).getAsJsonObject().getAsJsonArray("messages");
        for (JsonElement m : messages) {
            JsonObject message = new Gson().fromJson(m.getAsString(), JsonObject.class);
            if (message.get("msgType").getAsInt() == type) {
                out.add(message);
            }
        }
        return out;
    }

    /** The call's telId from the extra of a call message. */
    static int telId(JsonObject message) {
        return new Gson().fromJson(message.get("extra").getAsString(), JsonObject.class).get("telId").getAsInt();
    }

    /** Creates and starts the services the app started, as Android does; returns the last one. */
    static Service startServices() throws Exception {
        Service last = null;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue; // not one of this app's
            }
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create().startCommand(0, 1);
            services.add(controller);
            last = controller.get();
        }
        return last;
    }

    /** Ends the services of the test (they outlive it otherwise, on the process's event bus). */
    static void stopServices() {
        for (ServiceController<? extends Service> controller : services) {
            controller.destroy();
        }
        services.clear();
    }

    /** Grants what a call screen asks for, as the user does. */
    static void grantCallPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
    }

    /**
     * Waits for the app to start an activity of the type and brings it up (null when none came);
     * the other activities started meanwhile are left unopened.
     */
    static <A extends Activity> A screen(Class<A> type) throws Exception {
        AppDriver.waitFor(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                    && !type.getName().equals(next.getComponent().getClassName())) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return next != null;
        }, 10000);
        return type.cast(AppDriver.next());
    }
}
