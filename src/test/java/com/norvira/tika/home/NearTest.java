/*
 * Drives the swipe-card stack the signed-up account lands on, using real touch events and
 * hand-drawn frames so card movement advances. Checks what a card shows and how its media pager
 * steps. Checks that a right swipe records a like and a mutual like opens the match screen, while
 * a left swipe records a dislike. Checks that the stack fetches more cards when low without
 * bringing back cards on the stack or swiped, that an empty page sends no new request until the
 * tab shows again, and that the swipe guide repeats until finished.
 */
package com.norvira.tika.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dueeeke.videoplayer.player.CacheIjkPlayerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.tika.AppDriver;
import com.norvira.tika.Users;
import com.norvira.tika.R;
import com.norvira.tika.ui.home.SlideGuideActivity;
import com.norvira.tika.ui.homepager.activity.HomePagerActivity;
import com.norvira.tika.ui.main.MainActivity;
import com.norvira.tika.view.dialog.MatchFriendDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Near tab: the stack of swipe cards (HomeNearNewFragment) and its tutorial. */
@RunWith(RobolectricTestRunner.class)
public class NearTest {

    @Test
    public void cardsFromTheServerStackAndStepThroughPhotosAndVideo() throws Exception {
        // Three older accounts first, then newest registered last so its card is on top.
        for (int i = 0; i < 3; i++) {
            Users.register(0, 25);
        }
        JsonObject newest = Users.register(0, 25);
        Users.addPhotos(newest, 2, 2);
        Users.addVideo(newest);
        RecyclerView cards = AppDriver.signUp().findViewById(R.id.home_recycler);

        // The stack shows three cards at once, and the top card is the last child.
        assertTrue(AppDriver.waitFor(() -> cards.getChildCount() == 3, 3000));
        View top = top(cards);
        assertEquals(newest.get("nickname").getAsString(), text(top, R.id.tv_nick_name));
        assertEquals("♀ 25", text(top, R.id.home_tv_age));
        assertTrue(text(top, R.id.tv_distance).endsWith("km"));
        ViewPager media = top.findViewById(R.id.item_view_pager);
        // Each tap on the right mask moves the pager one page on; past the last page it stays
        // where it is.
        top.findViewById(R.id.iv_mask_right).performClick();
        assertEquals(1, media.getCurrentItem());
        top.findViewById(R.id.iv_mask_right).performClick();
        top.findViewById(R.id.iv_mask_right).performClick();
        assertEquals("stops at the video, the last", 2, media.getCurrentItem());
        // Page 2 is the video, which plays only while it is the current page.
        CacheIjkPlayerView video = media.getChildAt(2).findViewById(R.id.video_view);
        assertTrue(video.isPlaying());
        top.findViewById(R.id.iv_mask_left).performClick();
        assertEquals(1, media.getCurrentItem());
        assertFalse(video.isPlaying());

        // The bottom mask opens the profile of the card's account.
        top.findViewById(R.id.iv_mask_bottom).performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomePagerActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(newest.get("id").getAsString(), profile.getStringExtra("id"));
    }

    @Test
    public void rightSwipeLikesAndAMutualLikeOpensTheMatch() throws Exception {
        JsonObject other = Users.register(0, 25);
        JsonObject fan = Users.register(0, 25);
        Activity main = AppDriver.signUp();
        // fan likes this account first; false means no like back exists yet.
        assertFalse(Users.like(Users.token(fan), SpUtils.getUid(), 1));
        RecyclerView cards = main.findViewById(R.id.home_recycler);
        assertTrue(AppDriver.waitFor(() -> cards.getChildCount() > 1, 3000));

        // fan registered after other, so fan's card is on top and this right swipe completes a
        // mutual like.
        swipe(cards, true);
        assertTrue(AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 3000));
        Activity match = AppDriver.next();
        assertTrue(match instanceof MatchFriendDialog);
        assertTrue(text(match.getWindow().getDecorView(), R.id.match_tv_desc).contains(fan.get("nickname").getAsString()));
        assertEquals(other.get("nickname").getAsString(), text(top(cards), R.id.tv_nick_name));

        // Left swipe on other's card, which is now on top.
        swipe(cards, false);
        AppDriver.settle();
        assertNull("no match after a dislike", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // Liking again from fan now returns true because this account's like was stored; other
        // gets false because the left swipe stored a dislike.
        assertTrue("the like is kept", Users.like(Users.token(fan), SpUtils.getUid(), 1));
        assertFalse("the dislike is kept", Users.like(Users.token(other), SpUtils.getUid(), 1));
    }

    @Test
    public void fewerThanFiveCardsLeftLoadsTheNextPage() throws Exception {
        List<JsonObject> users = new ArrayList<>();
        // With 22 accounts the first page takes the 20 newest, indices 21 down to 2, leaving 1 and
        // 0 for the next page, index 1 being newer.
        for (int i = 0; i < 22; i++) {
            users.add(Users.register(0, 25));
        }
        RecyclerView cards = AppDriver.signUp().findViewById(R.id.home_recycler);
        assertTrue(AppDriver.waitFor(() -> cards.getChildCount() == 3, 3000));

        // the first page is the 20 newest; after the 20th swipe the next page is on top
        for (int i = 0; i < 20; i++) {
            swipe(cards, false);
        }
        // After the 20th left swipe the first page is used up, so the top card comes from the next
        // page.
        assertTrue(AppDriver.waitFor(() -> cards.getChildCount() > 0, 3000));
        assertEquals(users.get(1).get("nickname").getAsString(), text(top(cards), R.id.tv_nick_name));
    }

    @Test
    public void swipeGuideShowsOnFirstUseUntilItIsDone() throws Exception {
        AppDriver.signUp();
        // A second launch after sign-up: Main opens, and the unfinished guide is started once
        // after it.
        Activity guidance = AppDriver.launch();
        assertTrue(AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        assertTrue(AppDriver.next() instanceof MainActivity);
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("a guide left unfinished shows again", SlideGuideActivity.class.getName(), shown.getComponent().getClassName());
        assertNull("only once", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // The guide is built by hand from the recorded intent; it has three steps, the first two
        // advanced with tv_next1 and the last closed with tv_next3.
        ActivityController<SlideGuideActivity> guide = Robolectric.buildActivity(SlideGuideActivity.class, shown).setup();
        AppDriver.click(guide.get(), R.id.tv_next1);
        assertEquals("Next(2/3)", text(guide.get().getWindow().getDecorView(), R.id.tv_next1));
        AppDriver.click(guide.get(), R.id.tv_next1);
        AppDriver.click(guide.get(), R.id.tv_next3);
        assertTrue(guide.get().isFinishing());
        guide.pause().stop().destroy();

        // Launching again after the guide finished must start only Main.
        AppDriver.launch();
        assertTrue(AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        assertTrue(AppDriver.next() instanceof MainActivity);
        assertNull("never again", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aCardIsNotServedAgainWhileOnTheStackOrSwiped() throws Exception {
        AppDriver.signUp();
        // Every card the feed now offers is swiped away on the server, so only accounts registered
        // afterwards can be served.
        swipeEveryoneOnAnotherPhone();
        List<String> newcomers = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Each newcomer goes to the front, so the list ends newest first, the order the stack
            // serves them in.
            newcomers.add(0, Users.register(0, 25).get("nickname").getAsString());
        }
        RecyclerView cards = relaunch().findViewById(R.id.home_recycler);
        assertTrue(AppDriver.waitFor(() -> cards.getAdapter().getItemCount() == 5, 3000));

        // each swipe below five cards asks for a page; none may bring a card back
        List<String> shown = new ArrayList<>();
        // Counting down from 4, each swipe must lower the item count by exactly one, even though
        // the stack asks for more cards when below five.
        for (int left = 4; left >= 0; left--) {
            shown.add(text(top(cards), R.id.tv_nick_name));
            swipe(cards, false);
            AppDriver.settle();
            assertEquals(left, cards.getAdapter().getItemCount());
        }
        assertEquals(newcomers, shown);
    }

    @Test
    public void anEmptyPageLeavesTheStackQuietUntilTheTabShowsAgain() throws Exception {
        AppDriver.signUp();
        swipeEveryoneOnAnotherPhone();
        Activity main = relaunch();
        RecyclerView cards = main.findViewById(R.id.home_recycler);
        AppDriver.settle();
        // Everyone has been swiped away, so the first page is empty and no card shows.
        assertEquals(0, cards.getChildCount());

        JsonObject newcomer = Users.register(0, 25);
        // A second of waiting gives any repeat request time to pick up newcomer; the stack must
        // stay empty.
        AppDriver.waitFor(() -> false, 1000);
        assertEquals("no request loop", 0, cards.getChildCount());

        // Switching to For U and back to Near shows the tab again, which must load a page holding
        // newcomer.
        AppDriver.click(main, R.id.main_tab_foru);
        AppDriver.click(main, R.id.main_tab_near);
        assertTrue(AppDriver.waitFor(() -> cards.getChildCount() == 1, 3000));
        assertEquals(newcomer.get("nickname").getAsString(), text(top(cards), R.id.tv_nick_name));
    }

    private static void swipeEveryoneOnAnotherPhone() throws Exception {
        // A page size of 100000 asks for every card in one call, and each card's account gets a
        // like of kind 2, which the tests using this treat as swiped away.
        JsonElement all = AppDriver.server("GET", "/api/tika/recommend/forU?size=100000&page=0", SpUtils.getToken(), null);
        for (JsonElement card : all.getAsJsonArray()) {
            Users.like(SpUtils.getToken(), card.getAsJsonObject().get("userId").getAsLong(), 2);
        }
    }

    /** Starts the app again from its launcher; the saved account logs in and Main opens. */
    private static Activity relaunch() throws Exception {
        // The wait holds until the login flow has recorded the next started activity, which next()
        // then returns.
        AppDriver.launch();
        assertTrue(AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        return AppDriver.next();
    }

    private static View top(RecyclerView cards) {
        // The top card is the last child, drawn over the rest.
        return cards.getChildAt(cards.getChildCount() - 1);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Drags the top card most of the way across the screen and lets go, as a finger does. */
    private static void swipe(RecyclerView cards, boolean right) throws Exception {
        // The item count before the swipe is what tells when the card has left.
        int before = cards.getAdapter().getItemCount();
        View top = top(cards);
        float x = top.getX() + top.getWidth() / 2f;
        float y = top.getY() + top.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        float dx = 0;
        for (int i = 1; i <= 10; i++) {
            // Step i moves 8% of the list width times i, so the last move is 80% across; on a
            // 1000-pixel list that is 800 pixels.
            dx = (right ? 1 : -1) * i * cards.getWidth() * 0.08f;
            cards.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + dx, y, 0));
            // A frame after each move draws the drag as it goes.
            frame(cards);
        }
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Up to 100 frames, 1.6 seconds of looper time, for the card to leave the adapter.
        for (int i = 0; i < 100 && cards.getAdapter().getItemCount() == before; i++) {
            frame(cards);
        }
        assertTrue("the card went", cards.getAdapter().getItemCount() != before);
        // A 100 ms pause before the next swipe or check.
        AppDriver.waitFor(() -> false, 100);
    }

    /** One screen refresh: 16 ms pass and the list is drawn (Robolectric draws nothing itself). */
    private static void frame(RecyclerView cards) {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        // Drawing into an off-screen bitmap the size of the list runs the list's draw pass for
        // this frame.
        cards.draw(new Canvas(Bitmap.createBitmap(cards.getWidth(), cards.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
