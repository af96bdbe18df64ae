package com.norvira.tika.calls;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.norvira.tika.AppDriver;
import com.norvira.tika.R;
import com.norvira.tika.service.CallService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {

    @After
    public void tearDown() {
        Calls.stopServices();
    }

    @Test
    public void mainStartsTheCallServiceInTheForegroundAndItsAlarmStartsItAgain() throws Exception {
        AppDriver.signUp();
        Service service = Calls.startServices();

        assertTrue("MainActivity started it", service instanceof CallService);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull("in the foreground", notification);
        assertEquals(service.getString(R.string.tika_notification_title), shadowOf(notification).getContentTitle());

        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull("the keep-alive alarm", alarm);
        alarm.operation.send(); // the alarm goes off
        AppDriver.settle();
        Intent restart = shadowOf(app).getNextStartedService();
        assertNotNull("CallBroadCastReceiver starts the service again", restart);
        assertEquals(CallService.class.getName(), restart.getComponent().getClassName());
    }
}
