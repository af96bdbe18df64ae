/*
 * Drives whole calls end to end under Robolectric. The app user signs up and usually gains VIP.
 * The other user then uses the server's telephone endpoints (call, connect, keep, hangup), while
 * the tests watch the app's call screens, dialogs, audio state, floating window and the other
 * user's IM inbox. Server state is checked through diamond balances and inbox message counts by
 * msgType. tearDown stops the started services and destroys both chat managers, so no call or
 * service carries over into the next test.
 */
package com.norvira.tika.calls;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.mall.gift.activity.GiftListActivity;
import com.norvira.mall.vip.activity.VipActivity;
import com.norvira.tika.AppDriver;
import com.norvira.tika.Users;
import com.norvira.tika.R;
import com.norvira.tika.ui.dll.VideoDllActivity;
import com.norvira.tika.ui.message.activity.MessageChatActivity;
import com.wp.realtime.video.VideoChatActivity;
import com.wp.realtime.video.VideoChatManager;
import com.wp.realtime.voice.VoiceChatActivity;
import com.wp.realtime.voice.VoiceChatManager;
import com.wp.wpim.data.OneChatManager;
import com.wp.wpim.entity.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    @After
    public void tearDown() {
        Calls.stopServices();
        // Both managers are singletons obtained through getInstance. Destroying them after each
        // test keeps a call left open in one test from affecting the next.
        VideoChatManager.getInstance().destroy();
        VoiceChatManager.getInstance().destroy();
    }

    @Test
    public void aVipsVideoCallFromAChatRingsTheOtherConnectsAndEndsWhenTheDiamondsRunOut() throws Exception {
        // signedUpVip starts the services, buys product 102 and grants microphone and camera, so
        // the call screen is not held up by a permission request.
        Activity main = signedUpVip();
        JsonObject other = Calls.vipUser();
        Activity chat = chatWith(main, other);

        AppDriver.click(chat, R.id.send_video_call_btn);
        Activity screen = Calls.screen(VideoChatActivity.class);
        assertNotNull(screen);
        // A hidden answer button marks the outgoing, dialling state of the video call screen.
        assertEquals("dialling", View.GONE, screen.findViewById(com.wp.realtime.R.id.answer_btn).getVisibility());
        // Exactly one type-60 message must reach the other user. It must come from this user's uid
        // and be created within 30 s of now, which shows the server relayed this ring.
        List<JsonObject> rings = Calls.inbox(Users.token(other), 60);
        assertEquals("the other user's app is rung", 1, rings.size());
        assertEquals(SpUtils.getUid(), rings.get(0).get("from").getAsLong());
        assertTrue(Math.abs(System.currentTimeMillis() - rings.get(0).get("createTime").getAsLong()) < 30000);

        // The telId is read from the ring message's extra. Connecting with it as the other user
        // moves the call to connected on this side.
        Calls.phone(other, "connect?telId=" + Calls.telId(rings.get(0)));
        assertTrue("connected", AppDriver.waitFor(() -> screen.findViewById(com.wp.realtime.R.id.time).isShown(), 5000));
        // Worked example: the app user's VIP purchase leaves 100 diamonds. Connecting bills one
        // minute at 60, which leaves 40, too few for another minute. The dialog's text must equal
        // not_enough_5 formatted with 1.
        assertTrue("a minute billed, less than one left: told so", AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && screen.getString(com.wp.realtime.R.string.not_enough_5, 1).equals(text(ShadowDialog.getLatestDialog().findViewById(
                com.norvira.baselib.R.id.dialog_content_tv))), 5000));
        assertEquals(100 - 60, Calls.balance(SpUtils.getToken()));

        // Advancing the main looper 60 s reaches the next billing step. 40 diamonds cannot pay the
        // next 60-diamond minute, so the call ends.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS); // the next minute cannot be paid
        assertTrue("the call ends", AppDriver.waitFor(screen::isFinishing, 5000));
        // The peer gets one type-62 message once the call ends. The balance stays 40, so the
        // unpaid minute was never charged.
        assertTrue(AppDriver.waitFor(() -> inbox(other, 62) == 1, 5000));
        assertEquals(40, Calls.balance(SpUtils.getToken()));
    }

    @Test
    public void anIncomingVoiceCallRingsIsAnsweredBilledToTheCallerAndHungUpAfterAsking() throws Exception {
        signedUpVip();
        JsonObject other = Calls.vipUser();
        // The caller's balance is read before the call, so the charge can be checked as a
        // difference.
        int diamonds = Calls.balance(Users.token(other));
        // type=2 rings the voice screen here, and type=1 rings the video screen in the other
        // tests. The returned data.telId names the call for the keep and hangup calls.
        int telId = Calls.phone(other, "call?to=" + SpUtils.getUid() + "&type=2&source=0").getAsJsonObject("data").get("telId").getAsInt();

        // The ring reaches the app through CallService, which is why signedUpVip starts the
        // services before the other user calls.
        Activity screen = Calls.screen(VoiceChatActivity.class);
        assertNotNull("rings through CallService", screen);
        assertEquals(screen.getString(com.wp.realtime.R.string.call_voice), text(screen.findViewById(com.wp.realtime.R.id.call_status)));
        AppDriver.click(screen, com.wp.realtime.R.id.answer_btn);
        assertTrue("connected here", AppDriver.waitFor(() -> screen.findViewById(com.wp.realtime.R.id.time).isShown(), 5000));
        // After this side answers, exactly one type-51 message reaches the caller.
        assertEquals("and there", 1, Calls.inbox(Users.token(other), 51).size());
        String time = text(screen.findViewById(com.wp.realtime.R.id.time));
        // One second of main-looper time must change the displayed call time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotEquals("the timer runs", time, text(screen.findViewById(com.wp.realtime.R.id.time)));
        Calls.phone(other, "keep?telId=" + telId);
        // Worked example: a keep costs the caller 30 diamonds for the minute, so the balance drops
        // from diamonds to diamonds - 30. The video call above billed 60 for its minute.
        assertEquals("the caller pays a minute", diamonds - 30, Calls.balance(Users.token(other)));

        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The speaker starts out on. volume_btn switches it off, to the earpiece.
        assertTrue(audio.isSpeakerphoneOn());
        AppDriver.click(screen, com.wp.realtime.R.id.volume_btn);
        assertFalse("earpiece", audio.isSpeakerphoneOn());

        screen.onBackPressed();
        assertFalse("back asks first", screen.isFinishing());
        // Back opens a confirmation dialog instead of finishing. Pressing that dialog's cancel
        // button is what then ends the call here.
        ShadowDialog.getLatestDialog().findViewById(com.norvira.baselib.R.id.dialog_cancel_btn).performClick();
        assertTrue(AppDriver.waitFor(screen::isFinishing, 5000));
        assertTrue("the caller hears of it", AppDriver.waitFor(() -> inbox(other, 52) == 1, 5000));
        // The hang-up is also stored locally, as a type-52 row in the conversation between this
        // uid and the other user's id.
        Message row = OneChatManager.queryAll(SpUtils.getUid(), other.get("id").getAsLong()).stream()
                .filter(m -> m.getMsgType() == 52).findFirst().orElse(null);
        assertNotNull("the hang-up row in this chat", row);
    }

    @Test
    public void inAVideoCallTheCameraMutesSwitchesMinimisesAndThePeersHangUpClosesIt() throws Exception {
        signedUpVip();
        JsonObject other = Calls.vipUser();
        int telId = Calls.phone(other, "call?to=" + SpUtils.getUid() + "&type=1&source=0").getAsJsonObject("data").get("telId").getAsInt();
        Activity screen = Calls.screen(VideoChatActivity.class);
        AppDriver.click(screen, com.wp.realtime.R.id.answer_btn);
        assertTrue(AppDriver.waitFor(() -> screen.findViewById(com.wp.realtime.R.id.time).isShown(), 5000));

        // Child 0 of the local container is the camera preview. Its scaleX is -1 while mirrored
        // for the front camera and 1 after switching to the back camera.
        View preview = ((FrameLayout) screen.findViewById(com.wp.realtime.R.id.local_video_view_container)).getChildAt(0);
        assertEquals("the peer's video has its view", 1, ((FrameLayout) screen.findViewById(com.wp.realtime.R.id.remote_video_view_container)).getChildCount());
        assertEquals("front camera, mirrored", -1f, preview.getScaleX(), 0f);
        AppDriver.click(screen, com.wp.realtime.R.id.video_btn_layout);
        // Turning the camera off leaves the preview INVISIBLE rather than GONE.
        assertEquals("camera off", View.INVISIBLE, preview.getVisibility());
        AppDriver.click(screen, com.wp.realtime.R.id.video_change_camera);
        assertEquals("back camera", 1f, preview.getScaleX(), 0f);

        AppDriver.click(screen, com.wp.realtime.R.id.gift_btn);
        // The gift button starts GiftListActivity. It is read from the started-activity queue and
        // never brought up.
        assertEquals(GiftListActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Overlay permission is granted first, so minimising finishes the screen and adds the
        // floating view with id float_time to the window manager.
        ShadowSettings.setCanDrawOverlays(true);
        AppDriver.click(screen, com.wp.realtime.R.id.video_min);
        assertTrue(screen.isFinishing());
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        View floating = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream()
                .filter(v -> v.getId() == com.wp.realtime.R.id.float_time).findFirst().orElse(null);
        assertNotNull("the call goes on in the floating window", floating);
        // Clicking the floating view starts VideoChatActivity again, and the call is still
        // connected there.
        floating.performClick();
        Activity back = Calls.screen(VideoChatActivity.class);
        assertTrue("back to the call", back.findViewById(com.wp.realtime.R.id.time).isShown());

        Calls.phone(other, "hangup?telId=" + telId);
        // A hang-up sent by the peer through the server closes the reopened screen.
        assertTrue("the peer's hang-up closes it", AppDriver.waitFor(back::isFinishing, 5000));
    }

    @Test
    public void refusingARingingCallEndsItForTheCaller() throws Exception {
        signedUpVip();
        JsonObject other = Calls.vipUser();
        int telId = Calls.phone(other, "call?to=" + SpUtils.getUid() + "&type=2&source=0").getAsJsonObject("data").get("telId").getAsInt();
        Activity screen = Calls.screen(VoiceChatActivity.class);

        // cancel_btn is pressed while the call is still ringing, which refuses it.
        AppDriver.click(screen, com.wp.realtime.R.id.cancel_btn);

        assertTrue(AppDriver.waitFor(screen::isFinishing, 5000));
        assertTrue("the caller hears of it", AppDriver.waitFor(() -> inbox(other, 52) == 1, 5000));
        // The whole answer is read, so the error code is visible. Connecting with the refused
        // call's telId, using the app user's own token, returns code 400.
        assertEquals("and cannot be answered", 400, Calls.phone(SpUtils.getToken(), "connect?telId=" + telId).get("code").getAsInt());
    }

    @Test
    public void aVideoCallWhoseCameraIsRefusedEndsForTheCallerToo() throws Exception {
        AppDriver.signUp();
        Calls.startServices();
        // Unlike signedUpVip, no permissions are granted here, so the screen asks for them.
        Users.appUserBuys(102);
        JsonObject other = Calls.vipUser();
        Calls.phone(other, "call?to=" + SpUtils.getUid() + "&type=1&source=0");
        Activity screen = Calls.screen(VideoChatActivity.class);

        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Both results are denials. The screen finishes at once, and the caller still gets a
        // type-62 message.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertTrue(screen.isFinishing());
        assertTrue("the caller hears of it", AppDriver.waitFor(() -> inbox(other, 62) == 1, 5000));
    }

    @Test
    public void withoutVipCallsEndOnThePaywall() throws Exception {
        // No purchase is made, so this user stays without VIP.
        Activity main = AppDriver.signUp();
        Calls.startServices();
        JsonObject other = Calls.vipUser();

        Calls.phone(other, "call?to=" + SpUtils.getUid() + "&type=1&source=0");
        // Instead of a call screen, the incoming call opens VideoDllActivity.
        Activity ring = Calls.screen(VideoDllActivity.class);
        assertNotNull("the server rings the paywall", ring);
        AppDriver.click(ring, R.id.answer_btn);
        // Calls.screen discards other activities started in the meantime, so only the VIP shop's
        // arrival is checked.
        assertNotNull("answering opens the VIP shop", Calls.screen(VipActivity.class));

        Activity chat = chatWith(main, other);
        AppDriver.click(chat, R.id.send_video_call_btn);
        // Without VIP, an outgoing call also stops on VideoDllActivity, and a dialog holding
        // vip_recycler is shown.
        assertNotNull("no call without VIP", Calls.screen(VideoDllActivity.class));
        assertTrue("the VIP offer", AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.norvira.baselib.R.id.vip_recycler) != null, 3000));
        // The other user's inbox has no type-60 message, so no ring went out.
        assertEquals("nothing rang", 0, Calls.inbox(Users.token(other), 60).size());
    }

    /** Signs up, lets Android start the services MainActivity asked for, buys VIP, grants the call permissions. */
    private static Activity signedUpVip() throws Exception {
        Activity main = AppDriver.signUp();
        // Services start before any purchase or call, so CallService is already running when the
        // other user rings.
        Calls.startServices();
        Users.appUserBuys(102);
        Calls.grantCallPermissions();
        return main;
    }

    /** The other user writes first; the chat with them opens from the Chat tab. */
    private static Activity chatWith(Activity main, JsonObject other) throws Exception {
        // The other user writes first, so that a conversation with them appears in the Chat tab's
        // list.
        AppDriver.server("POST", "/api/message/send", Users.token(other), new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("msg", "Call me").addFormDataPart("from", other.get("id").getAsString())
                .addFormDataPart("to", String.valueOf(SpUtils.getUid())).addFormDataPart("msgType", "10")
                .addFormDataPart("clientMsgId", "1").build());
        AppDriver.click(main, R.id.main_tab_chat);
        AppDriver.settle();
        // The Chat tab's fragment is found by the tag "ContactFragment". Its list fills
        // asynchronously, which is why the test waits for a child below.
        View tab = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("ContactFragment").getView();
        RecyclerView list = tab.findViewById(R.id.recycler);
        assertTrue(AppDriver.waitFor(() -> list.getChildCount() > 0, 5000));
        // The first row is taken to be the only conversation: the one the message above created.
        list.getChildAt(0).performClick();
        return Calls.screen(MessageChatActivity.class);
    }

    /**
     * Wraps IOException in an AssertionError, so the count can be used inside the conditions
     * passed to waitFor.
     */
    private static int inbox(JsonObject user, int type) {
        try {
            return Calls.inbox(Users.token(user), type).size();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(View view) {
        // A missing view yields null, so the assertion fails by comparison instead of with a
        // NullPointerException.
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
