package com.norvira.tika;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.android.billingclient.api.PlayStore;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as Android and a user would: one backend replacement per JVM, the launcher from
 * the manifest, started activities brought up in turn, the main looper run while answers arrive.
 */
public final class AppDriver {

    private static Backend backend;

    private AppDriver() {
    }

    /** Starts the backend replacement once and points the app at it, unless tika.host is set. */
    public static synchronized void useBackend() {
        if (backend == null && System.getProperty("tika.host") == null) {
            backend = Backend.start(0);
            System.setProperty("tika.host", backend.url());
        }
    }

    /** A buyer who pays every purchase flow at the Play store (test code only: the store here never pays). */
    public static void buyerPays() {
        PlayStore.use(new PlayStore() {
            @Override
            protected String pay(String sku, String skuType) {
                return "{\"orderId\":\"GPA.3301-0000\",\"packageName\":\"com.norvira.tika\",\"productId\":\"" + sku
                        + "\",\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseState\":0,\"purchaseToken\":\""
                        + UUID.randomUUID() + "\",\"acknowledged\":false}";
            }
        });
    }

    /** Launches the manifest's launcher activity, as the home screen does, with a store that never pays. */
    public static Activity launch() throws Exception {
        PlayStore.use(new PlayStore() {
            @Override
            protected String pay(String sku, String skuType) {
                return null;
            }
        });
        useBackend();
        newEventBus();
        installProviders();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0).activityInfo;
        Activity activity = start(intent.setClassName(launcher.packageName, launcher.name));
        settle();
        return activity;
    }

    /**
     * Gives the app a new default EventBus, as a new process has. The last test's one may be
     * waiting for its main-thread message, which Robolectric dropped with the looper between
     * tests; it would then never deliver a main-thread event again.
     */
    private static void newEventBus() throws ReflectiveOperationException {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Creates the manifest's content providers, as Android does when the app's process starts. */
    private static void installProviders() throws Exception {
        android.content.pm.ProviderInfo[] providers = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
        for (android.content.pm.ProviderInfo p : providers == null ? new android.content.pm.ProviderInfo[0] : providers) {
            Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider.class), p.authority);
        }
    }

    /** Creates, starts and resumes the activity an intent names. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Brings up the activity started last (by any screen), or null when none was started. */
    public static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Activity activity = start(intent);
        settle();
        return activity;
    }

    /** Runs the main looper for a short while so that answers from the backend arrive. */
    public static void settle() throws InterruptedException {
        waitFor(() -> false, 400);
    }

    /** Runs the main looper until the condition holds or the time (ms) is up; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.nanoTime() / 1000000 + millis;
        do {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        } while (System.nanoTime() / 1000000 < end);
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /**
     * Signs up a new account as a user does (Guidance, quick login without an account file,
     * man, the first sign, register) and returns the MainActivity it lands in.
     */
    public static Activity signUp() throws Exception {
        Activity guidance = launch();
        click(guidance, R.id.rel_login_quick);
        Activity register = next();
        click(register, R.id.next_btn);
        Activity constellation = next();
        RecyclerView signs = constellation.findViewById(R.id.constellation_recycler);
        signs.getChildAt(0).performClick();
        click(constellation, R.id.register_btn);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
        Activity main = next();
        // the swipe tutorial the Near tab opens on first use is left unopened
        Intent guide = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (guide != null && guide.getComponent().getClassName().endsWith(".SlideGuideActivity")) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return main;
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> V view(Activity activity, int id) {
        return (V) activity.findViewById(id);
    }

    /**
     * Calls the backend replacement as another user's app would (not through this app): METHOD
     * path (with its query) with the session token and a body (null for none); returns the
     * answer's data and fails on an error code.
     */
    public static JsonElement server(String method, String path, String token, RequestBody body) throws IOException {
        useBackend();
        Request request = new Request.Builder().url(System.getProperty("tika.host") + path)
                .header("token", token == null ? "" : token).method(method, body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = new Gson().fromJson(response.body().string(), JsonObject.class);
            if (answer.get("code").getAsInt() != 200) {
                throw new AssertionError(method + " " + path + ": " + answer);
            }
            return answer.get("data");
        }
    }

    /** A JSON request body for server(). */
    public static RequestBody json(String json) {
        return RequestBody.create(MediaType.parse("application/json"), json);
    }

    /**
     * Hands the result a finished activity set back to the activity that started it for a result,
     * as Android does when the first one closes.
     */
    public static void deliverResult(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
