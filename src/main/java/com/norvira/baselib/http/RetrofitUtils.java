package com.norvira.baselib.http;

import com.norvira.baselib.utils.SpUtils;
import com.norvira.baselib.utils.Urls;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app. The base URL is the system property "tika.host" when set, else
 * Urls.BASE_URL. Every request carries the session and client headers kept in SpUtils: token,
 * uid, appId, fid, pid, lang, version, cc, deviceId ("" for a value not stored).
 */
public class RetrofitUtils {

    private static final String[] COMMON_PARAMS = {"appId", "fid", "pid", "lang", "version", "cc", "deviceId"};

    private static volatile RetrofitUtils instance;

    private final Retrofit retrofit;

    private RetrofitUtils() {
        String host = System.getProperty("tika.host");
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(host != null && !host.isEmpty() ? host : Urls.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitUtils getInstance() {
        if (instance == null) {
            synchronized (RetrofitUtils.class) {
                if (instance == null) {
                    instance = new RetrofitUtils();
                }
            }
        }
        return instance;
    }

    public <T> T getService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Adds the headers, read from SpUtils at the time of each request.
     */
    private static class HeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            SpUtils sp = SpUtils.getInstance();
            if (sp == null) {
                builder.header("token", "").header("uid", "");
                for (String key : COMMON_PARAMS) {
                    builder.header(key, "");
                }
            } else {
                builder.header("token", SpUtils.getToken());
                long uid = SpUtils.getUid();
                builder.header("uid", uid == 0 ? "" : String.valueOf(uid));
                for (String key : COMMON_PARAMS) {
                    builder.header(key, String.valueOf(sp.get(key, "")));
                }
            }
            return chain.proceed(builder.build());
        }
    }
}
