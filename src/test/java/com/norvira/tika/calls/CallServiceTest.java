/*
 * Checks the call service that the main screen starts. It must run in the foreground, its
 * keep-alive alarm must start it again, and while the app is in the background each incoming
 * message's notification must open that sender's own chat. Each test signs up through AppDriver,
 * and Calls.startServices then creates the services Android was asked to start. Other users post
 * messages through the server's send endpoint, as their own apps would.
 */
package com.norvira.tika.calls;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.tika.AppDriver;
import com.norvira.tika.R;
import com.norvira.tika.Users;
import com.norvira.tika.app.TikaApplicationProxy;
import com.norvira.tika.service.CallService;
import com.wp.wpim.entity.Contact;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import okhttp3.MultipartBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {

    @After
    public void tearDown() {
        // This runs after every test, including failing ones, so the next test never meets
        // services left running by this one.
        Calls.stopServices();
    }

    @Test
    public void mainStartsTheCallServiceInTheForegroundAndItsAlarmStartsItAgain() throws Exception {
        AppDriver.signUp();
        // The instanceof assertion below depends on CallService being the last service that
        // MainActivity queued, because startServices returns only the last one.
        Service service = Calls.startServices();

        assertTrue("MainActivity started it", service instanceof CallService);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull("in the foreground", notification);
        assertEquals(service.getString(R.string.tika_notification_title), shadowOf(notification).getContentTitle());

        Application app = RuntimeEnvironment.getApplication();
        // Only the next scheduled alarm is read, and the test takes it to be the one the service
        // set. With no alarm, the null check fails before the alarm is fired.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull("the keep-alive alarm", alarm);
        alarm.operation.send(); // the alarm goes off
        AppDriver.settle();
        // settle lets the receiver run after the alarm is fired, so its start request is queued as
        // the next started-service intent.
        Intent restart = shadowOf(app).getNextStartedService();
        assertNotNull("CallBroadCastReceiver starts the service again", restart);
        assertEquals(CallService.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void inTheBackgroundEachSendersNotificationOpensTheirOwnChat() throws Exception {
        AppDriver.signUp();
        Calls.startServices();
        // The notifications asserted below depend on the app treating itself as backgrounded. The
        // flag is cleared before any message arrives.
        TikaApplicationProxy.isAppForeground = false; // the user has gone to the home screen
        JsonObject first = Calls.vipUser();
        JsonObject second = Calls.vipUser();
        send(first, "From the first");
        send(second, "From the second");

        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The wait is for the second message because it was sent last. Once its notification
        // exists, the first one is looked up without waiting.
        assertTrue(AppDriver.waitFor(() -> notification(notifications, "From the second") != null, 5000));
        // Clearing the queue first means the next started activity is the one opened by the tapped
        // notification.
        shadowOf(app).clearNextStartedActivities();
        notification(notifications, "From the first").contentIntent.send(); // the user taps the older one
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Matching the first sender's id shows that each notification kept its own intent, and
        // that the later message did not replace the earlier one's target.
        assertEquals("the first sender's chat", Users.id(first), ((Contact) opened.getSerializableExtra("data")).getOtherId());
    }

    private static void send(JsonObject from, String text) throws Exception {
        // from is the sender's own id and to is the app user's uid from SpUtils, so the server
        // delivers the message to this app.
        AppDriver.server("POST", "/api/message/send", Users.token(from), new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("msg", text).addFormDataPart("from", from.get("id").getAsString())
                .addFormDataPart("to", String.valueOf(SpUtils.getUid())).addFormDataPart("msgType", "10")
                .addFormDataPart("clientMsgId", "1").build());
    }

    private static Notification notification(ShadowNotificationManager notifications, String text) {
        // Matches on content text. String.valueOf turns a missing text into "null" instead of
        // throwing. The first match is returned, or null when none is found.
        return notifications.getAllNotifications().stream()
                .filter(n -> text.equals(String.valueOf(shadowOf(n).getContentText()))).findFirst().orElse(null);
    }
}
