/*
 * Binds to Google Play services' advertising id service, waits on the calling worker thread for
 * its binder, sends one transaction and reads the id string from the reply. The binder is handed
 * from the connection callback to the waiting caller through a one-slot queue. Once the bind
 * succeeds, the finally block frees both parcels and unbinds, whether the call returns or throws.
 */
package com.norvira.tika.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the Google advertising id from Google Play services' identifier service. It blocks, so it
 * must not run on the main thread; it throws when the service is missing or does not answer.
 */
public class AdvertisingIdClient {

    private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String SERVICE_PACKAGE = "com.google.android.gms";
    private static final String SERVICE_INTERFACE = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public static String getGoogleAdId(Context context) throws Exception {
        // Connection callbacks are delivered on the main thread, so waiting for one there could
        // never succeed.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // Capacity one: a second onServiceConnected after a reconnect is dropped by offer instead
        // of blocking the callback.
        LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    binders.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play services not available");
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Waits up to 10 s for the callback; null means the service never connected.
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IOException("Google Play services did not answer");
            }
            // The interface token has to be written first for the service to accept the call;
            // readException rethrows any error the service put in the reply before the id string
            // is read.
            data.writeInterfaceToken(SERVICE_INTERFACE);
            binder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            data.recycle();
            reply.recycle();
            context.unbindService(connection);
        }
    }
}
