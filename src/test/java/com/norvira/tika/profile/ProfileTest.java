/*
 * Opens a second user's profile as the signed-up app user and checks what it shows and where its
 * buttons lead. Each test first shapes that user through Users (photos, voice, video, profile
 * text, purchases, likes), then opens the profile with openProfile. openProfile waits until the
 * shown name equals her nickname, so later reads see loaded data. Started screens are read from
 * the application shadow's queue, and tests clear it when an earlier step has queued a screen they
 * do not check. The helpers tab and pullDown act on the views as a finger would and then settle
 * the looper.
 */
package com.norvira.tika.profile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.tika.AppDriver;
import com.norvira.tika.Users;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplication;
import com.norvira.tika.ui.dll.VideoDllActivity;
import com.norvira.tika.ui.dll.VoiceDllActivity;
import com.norvira.tika.ui.homepager.activity.HomePagerActivity;
import com.norvira.tika.ui.me.activity.NinePicActivity;
import com.norvira.tika.ui.me.activity.PhotoScanActivity;
import com.norvira.tika.ui.me.activity.VideoDetailsActivity;
import com.norvira.tika.ui.message.activity.MessageChatActivity;
import com.norvira.tika.ui.more.activity.MoreActivity;
import com.norvira.tika.utils.ConstellationUtils;
import com.norvira.tika.view.dialog.MatchFriendDialog;
import com.wp.realtime.video.VideoChatActivity;
import com.youth.banner.Banner;

import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's profile (HomePagerActivity) against the backend replacement, with the other user made
 * through the server's own endpoints (register, uploads, profile update, like).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void profileShowsTheUserAndPullReloadsIt() throws Exception {
        // register returns her account as JSON; its id, nickname, createTime and token fields are
        // read below.
        JsonObject her = Users.register(0, 23);
        Users.addPhotos(her, 1, 2);
        Users.addVoice(her);
        Users.update(her, "{\"sign\":\"Hello there\"}");
        // The purchase is made with her token; the name colour checked below depends on it.
        Users.buy(her.get("token").getAsString(), 101);
        Activity profile = openProfile(AppDriver.signUp(), her);

        // The number after the sign is the second argument given to register.
        assertEquals("♀23", text(profile, R.id.home_tv_age));
        assertEquals("Hello there", text(profile, R.id.tv_desc));
        assertEquals("a VIP's name", profile.getColor(R.color.yellow_fa2),
                ((TextView) profile.findViewById(R.id.home_tv_name)).getCurrentTextColor());
        assertTrue(text(profile, R.id.home_tv_distance).endsWith("km"));
        Banner banner = AppDriver.view(profile, R.id.home_banner);
        // The Banner's first child is its ViewPager, whose adapter count is the number of photos.
        assertEquals("her two photos", 2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // With no like from either side, only the like row is shown.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.home_ll_like).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.home_ll_chat).getVisibility());

        // The start and stop buttons swap visibility as the voice starts and stops.
        AppDriver.click(profile, R.id.home_iv_voice_start);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.home_iv_voice_stop).getVisibility());
        AppDriver.click(profile, R.id.home_iv_voice_stop);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.home_iv_voice_start).getVisibility());

        // The change is made on the server only, so only the pull to refresh can bring it to the
        // screen.
        Users.update(her, "{\"sign\":\"Changed my mind\"}");
        pullDown(profile.findViewById(R.id.refreshLayout));
        assertTrue(AppDriver.waitFor(() -> "Changed my mind".equals(text(profile, R.id.tv_desc)), 3000));
    }

    @Test
    public void tabsShowInformationPhotosAndVideo() throws Exception {
        JsonObject her = Users.register(0, 24);
        // Two languages and two interests are sent as comma-separated lists, so two of each are
        // expected.
        Users.update(her, "{\"sign\":\"hi\",\"langTika\":\"en,fr\",\"interests\":\"1,3\"}");
        Users.addPhotos(her, 2, 2);
        Users.addPhotos(her, 3, 1);
        Users.addVideo(her);
        Activity profile = openProfile(AppDriver.signUp(), her);

        // The join date is expected in the same text form as the createTime the server returned at
        // registration.
        assertEquals(her.get("id").getAsString(), text(profile, R.id.tv_id));
        assertEquals(her.get("createTime").getAsString(), text(profile, R.id.tv_join_date));
        // Compared to what ConstellationUtils returns for 5 rather than to a literal, so the
        // expected name follows that helper.
        assertEquals(ConstellationUtils.getConstellationEntity(5).getConstellationName(), text(profile, R.id.tv_constellation));
        assertEquals(2, text(profile, R.id.tv_languages).split(",").length);
        RecyclerView interests = AppDriver.view(profile, R.id.interest_recycler);
        // Interest chips arrive asynchronously; the wait ends once both are laid out.
        assertTrue("her interests", AppDriver.waitFor(() -> interests.getChildCount() == 2, 3000));
        // The same top, and the second chip starting at or right of the first's right edge, mean
        // the chips sit in a row, not a column.
        assertEquals("side by side", interests.getChildAt(0).getTop(), interests.getChildAt(1).getTop());
        assertTrue(interests.getChildAt(1).getLeft() >= interests.getChildAt(0).getRight());

        RecyclerView photos = tab(profile, 1);
        // Both counts are checked: the adapter must hold 2 + 1 = 3 photos, and all three must be
        // laid out as children.
        assertTrue(AppDriver.waitFor(() -> photos.getAdapter().getItemCount() == 3 && photos.getChildCount() == 3, 3000));
        int locked = 0;
        // Counts lock icons over the three tiles; only the single photo from the second addPhotos
        // call is expected to be locked.
        for (int i = 0; i < 3; i++) {
            locked += photos.getChildAt(i).findViewById(R.id.iv_lock1).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals("only her private photo is locked", 1, locked);
        photos.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        assertEquals(PhotoScanActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The video tab holds the one uploaded video, shown locked; tapping it opens its detail
        // screen.
        RecyclerView videos = tab(profile, 2);
        assertTrue(AppDriver.waitFor(() -> videos.getChildCount() == 1, 3000));
        assertEquals(View.VISIBLE, videos.getChildAt(0).findViewById(R.id.iv_lock1).getVisibility());
        videos.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        assertEquals(VideoDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void likeBackOpensTheMatchThenChatAndCallsWithoutVipGoToThePaywall() throws Exception {
        Activity main = AppDriver.signUp();
        JsonObject her = Users.register(0, 22);
        // She likes the app user first, so the like tapped below is mutual.
        Users.like(Users.token(her), SpUtils.getUid(), 1);
        Activity profile = openProfile(main, her);

        AppDriver.click(profile, R.id.home_iv_like);
        // The match dialog is started like a screen and is checked by peeking at the queue.
        assertTrue("the match dialog opens", AppDriver.waitFor(() -> started(MatchFriendDialog.class), 3000));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.home_ll_chat).getVisibility());

        // Clears the match dialog from the queue so the next read sees the chat screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppDriver.click(profile, R.id.home_chat_iv_message);
        assertEquals(MessageChatActivity.class.getName(), nextStarted().getComponent().getClassName());

        AppDriver.click(profile, R.id.home_chat_iv_voice);
        Intent voice = nextStarted();
        assertEquals(VoiceDllActivity.class.getName(), voice.getComponent().getClassName());
        // The voice paywall must receive source 1.
        assertEquals(1, voice.getIntExtra("source", 0));

        AppDriver.click(profile, R.id.home_chat_iv_video);
        // next starts the queued screen so its dialog can be inspected.
        Activity paywall = AppDriver.next();
        assertTrue(paywall instanceof VideoDllActivity);
        // One second of looper time lets the paywall show its VIP dialog.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AlertDialog vip = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the VIP products", vip.findViewById(com.norvira.baselib.R.id.vip_recycler));
    }

    @Test
    public void dislikeHidesTheLikeRowAndIsLoggedAsDislike() throws Exception {
        JsonObject her = Users.register(0, 25);
        Activity profile = openProfile(AppDriver.signUp(), her);
        // Clears earlier logs so only events from the dislike tap are searched.
        ShadowLog.clear();

        AppDriver.click(profile, R.id.home_iv_dislike);
        assertTrue(AppDriver.waitFor(() -> profile.findViewById(R.id.home_ll_like).getVisibility() == View.GONE, 3000));
        assertEquals(View.GONE, profile.findViewById(R.id.home_ll_chat).getVisibility());
        // An entry starting with "dislike " does not start with "like ", so the second check fails
        // only on a real like event.
        assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").stream().anyMatch(l -> l.msg.startsWith("dislike ")));
        assertFalse(ShadowLog.getLogsForTag("AppEventsLogger").stream().anyMatch(l -> l.msg.startsWith("like ")));
    }

    @Test
    public void moreOpensReportForOthersAndThePhotoGridOnYourOwnProfile() throws Exception {
        Activity main = AppDriver.signUp();
        Activity other = openProfile(main, Users.register(0, 28));
        AppDriver.click(other, R.id.home_iv_more);
        assertEquals(MoreActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Her own profile is opened from a hand-built object holding only the two fields
        // openProfile reads, id and nickname.
        JsonObject me = new JsonObject();
        me.addProperty("id", SpUtils.getUid());
        me.addProperty("nickname", (String) TikaApplication.spUtils.get("nick_name", ""));
        Activity own = openProfile(main, me);
        // The add button is expected here, on the user's own profile.
        assertEquals(View.VISIBLE, own.findViewById(R.id.home_iv_add).getVisibility());
        // The user allows the photos (on Android 13 and later there is no storage permission to give).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // With the permission granted, more on her own profile leads to the photo grid instead of
        // the report screen.
        AppDriver.click(own, R.id.home_iv_more);
        assertEquals(NinePicActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void serverRefusesACallWhileTheAccountIsNotVip() throws Exception {
        // likedProfile leaves the chat row visible and the queue empty.
        Activity profile = likedProfile();
        // A VIP flag the app still holds from before, while the account is not VIP on the server.
        SpUtils.setVipStatus(true);

        // The tap must bring the VIP products from the server's answer, not start a call from the
        // local flag.
        AppDriver.click(profile, R.id.home_chat_iv_video);
        assertTrue("the VIP products", AppDriver.waitFor(() -> dialogWith(com.norvira.baselib.R.id.vip_recycler), 3000));
        // Peek, not get, so nothing is removed from the queue.
        assertNull("no call starts", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void vipCallStartsAndWithoutDiamondsTheRechargeOpens() throws Exception {
        Activity profile = likedProfile();
        // With VIP but without diamonds the tap asks to recharge, and the dialog's right button
        // leads to the diamond products.
        Users.appUserBuys(101);

        AppDriver.click(profile, R.id.home_chat_iv_video);
        assertTrue("too few diamonds", AppDriver.waitFor(() -> dialogWith(com.norvira.baselib.R.id.dialog_right_btn), 3000));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(com.norvira.baselib.R.id.dialog_right_btn).performClick();
        assertTrue("the diamond products", dialogWith(com.norvira.baselib.R.id.vip_recycler));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // After the second purchase the same tap starts the call.
        Users.appUserBuys(201);
        AppDriver.click(profile, R.id.home_chat_iv_video);
        assertTrue("the video call starts", AppDriver.waitFor(() -> started(VideoChatActivity.class), 3000));
    }

    /** A profile of a user who liked this app's user and was liked back: its chat row is shown. */
    private static Activity likedProfile() throws Exception {
        Activity main = AppDriver.signUp();
        JsonObject her = Users.register(0, 26);
        // The same mutual like as above: she likes first, then the test taps like.
        Users.like(Users.token(her), SpUtils.getUid(), 1);
        Activity profile = openProfile(main, her);
        AppDriver.click(profile, R.id.home_iv_like);
        assertTrue(AppDriver.waitFor(() -> profile.findViewById(R.id.home_ll_chat).getVisibility() == View.VISIBLE, 3000));
        // Clears the match screen from the queue so callers start from an empty queue.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return profile;
    }

    private static boolean dialogWith(int id) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // getLatestAlertDialog returns null when none has been created, and isShowing rules out a
        // dismissed one.
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null;
    }

    /** Opens her profile as a card or a chat does and waits for it to load. */
    static Activity openProfile(Activity from, JsonObject her) throws Exception {
        // Launched with the id as a string, as other screens launch it.
        HomePagerActivity.launch(from, her.get("id").getAsString());
        Activity profile = AppDriver.next();
        String nickname = her.get("nickname").getAsString();
        // The name matches the nickname only after the profile loads, so the wait doubles as the
        // load check.
        assertTrue(AppDriver.waitFor(() -> nickname.equals(text(profile, R.id.home_tv_name)), 3000));
        return profile;
    }

    /** Taps the title of a tab and returns its grid. */
    private static RecyclerView tab(Activity profile, int index) throws InterruptedException {
        MagicIndicator indicator = AppDriver.view(profile, R.id.magic_indicator);
        // The indicator's first child's first child holds the tab titles in tab order.
        ViewGroup titles = (ViewGroup) ((ViewGroup) indicator.getChildAt(0)).getChildAt(0);
        titles.getChildAt(index).performClick();
        AppDriver.settle();
        ViewPager pager = AppDriver.view(profile, R.id.home_viewpager);
        assertEquals(index, pager.getCurrentItem());
        // The fragment the adapter returns for that index must already have a view, since its grid
        // is read from it.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.recycler_photo);
    }

    /** A finger pulling the content down by 300 px. */
    private static void pullDown(View view) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        // Down at y 100, then moves from 120 to 400 in 20 px steps (15 moves), each timed y ms
        // after the start, then up at 400, which is 300 px in all.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 400; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        // settle runs the reload that the pull started.
        AppDriver.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted() {
        // Takes the intent off the queue, so each call returns the next screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Whether the screen started last is of that class. */
    private static boolean started(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // Only peeks, so the intent stays queued for later checks.
        return intent != null && intent.getComponent().getClassName().equals(type.getName());
    }
}
