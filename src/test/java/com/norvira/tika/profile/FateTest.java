/*
 * Drives the Fate tab and the match screen end to end in Robolectric, seeding candidates through
 * Users before the app's user signs up. openFate grants the camera permission and feature,
 * registers two fake cameras, then opens the tab. openMatch builds on it: it taps match, lets the
 * five-second wait pass on the paused main looper, and builds the match screen from the intent the
 * app tried to start. Started screens are read from the application shadow's queue, so each check
 * of a started screen either consumes that queue or only peeks at it.
 */
package com.norvira.tika.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.VideoView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.CacheIjkPlayerView;
import com.norvira.tika.AppDriver;
import com.norvira.tika.Users;
import com.norvira.tika.R;
import com.norvira.tika.ui.dll.VideoDllActivity;
import com.norvira.tika.ui.fate.activity.MatchSuccessActivity;
import com.norvira.tika.ui.fate.entity.MatchEntity;
import com.wp.realtime.video.VideoChatActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Fate tab (FateFragment) and the match screen (MatchSuccessActivity) against the backend
 * replacement, with candidates who uploaded a video through the server's own endpoints.
 */
@RunWith(RobolectricTestRunner.class)
public class FateTest {

    @Test
    public void fateTurnsTheCandidatesAndMatchOpensTheMatchAfterFiveSeconds() throws Exception {
        // Two candidates get a video and a third does not, so the cloud must show at least two
        // tags and the match list must leave out the third.
        Users.addVideo(Users.register(0, 21));
        Users.addVideo(Users.register(0, 27));
        // Only the id is kept, to check later that this user never reaches the match list.
        long noVideo = Users.register(0, 30).get("id").getAsLong();
        Activity main = openFate();
        ViewGroup cloud = AppDriver.view(main, R.id.tag_cloud);
        // Candidates load asynchronously, so the test polls for up to three seconds instead of
        // reading the cloud once.
        assertTrue("the candidates with a video", AppDriver.waitFor(() -> cloud.getChildCount() >= 2, 3000));
        // Folds the first tag's position into one number so that a move on either axis changes it;
        // for example, left 40 and top 10 give 10040.
        float left = cloud.getChildAt(0).getLeft() + cloud.getChildAt(0).getTop() * 1000f;
        // Half a second of looper time lets the cloud's animation run before the position is read
        // again.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNotEquals("the cloud turns", left, cloud.getChildAt(0).getLeft() + cloud.getChildAt(0).getTop() * 1000f);

        // The click and the label check below use up some uptime, so the tap time is kept and the
        // wait is measured from it.
        long tapped = SystemClock.uptimeMillis();
        AppDriver.click(main, R.id.btn_match);
        assertEquals(main.getString(R.string.match_cancel), text(main, R.id.btn_match));
        // Idles only what is left of 4900 ms after the tap, so no screen may have started 100 ms
        // before the five-second mark; the next 200 ms reach 5100 ms, past it.
        ShadowLooper.idleMainLooper(tapped + 4900 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // getNextStartedActivity removes the intent from the queue, unlike the peek above.
        Intent match = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MatchSuccessActivity.class.getName(), match.getComponent().getClassName());
        List<MatchEntity> candidates = (List<MatchEntity>) match.getSerializableExtra("data");
        // The list handed to the match screen must have exactly one entry per tag in the cloud.
        assertEquals(cloud.getChildCount(), candidates.size());
        assertTrue("only candidates with a video", candidates.stream().noneMatch(c -> c.getUserId() == noVideo));
        // Once the match screen is started, the button goes back to its start label.
        assertEquals(main.getString(R.string.match_start), text(main, R.id.btn_match));

        // The first tap starts a new match and the second cancels it; six seconds are more than
        // the five a match needs, so a started screen here would mean the cancel did not hold.
        AppDriver.click(main, R.id.btn_match);
        AppDriver.click(main, R.id.btn_match);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull("a second tap cancels", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void matchShowsTheCandidateAndYourCameraCallsAndMovesOn() throws Exception {
        Users.addVideo(Users.register(0, 22));
        Activity main = openFate();
        ViewGroup cloud = AppDriver.view(main, R.id.tag_cloud);
        assertTrue(AppDriver.waitFor(() -> cloud.getChildCount() >= 1, 3000));
        AppDriver.click(main, R.id.btn_match);
        // Five seconds of looper time are what the match needs before it starts the screen.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Activity match = AppDriver.next();
        assertTrue(match instanceof MatchSuccessActivity);
        List<MatchEntity> candidates = (List<MatchEntity>) match.getIntent().getSerializableExtra("data");

        SurfaceView me = AppDriver.view(match, R.id.surface_me);
        SurfaceHolder holder = me.getHolder();
        // The shadow SurfaceView collects the registered callbacks without creating a surface, so
        // the test calls surfaceCreated on each by hand to make the screen open its camera.
        for (SurfaceHolder.Callback callback : shadowOf(me).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The ids match those openFate registered, 0 for the back camera and 1 for the front, so
        // the last opened id must resolve to the front one.
        Camera.getCameraInfo(ShadowCamera.getLastOpenedCameraId(), info);
        assertEquals("your front camera", Camera.CameraInfo.CAMERA_FACING_FRONT, info.facing);

        AppDriver.click(match, R.id.ll_call);
        Intent paywall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoDllActivity.class.getName(), paywall.getComponent().getClassName());
        // Without a purchase the call goes to the paywall, whose intent must carry source 3.
        assertEquals(3, paywall.getIntExtra("source", 0));

        // After this purchase the same tap must start the video call instead; the call starts
        // asynchronously, hence the wait.
        Users.appUserBuys(102);
        AppDriver.click(match, R.id.ll_call);
        assertTrue("the video call starts", AppDriver.waitFor(() -> {
            Intent call = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return call != null && call.getComponent().getClassName().equals(VideoChatActivity.class.getName());
        }, 3000));

        // The candidate's video plays to its end: the button offers the next one.
        VideoView video = (VideoView) ((ViewGroup) match.findViewById(R.id.video_view)).getChildAt(0);
        // The player view wraps a VideoView as its first child; its URI must be one of the
        // candidates' video URLs.
        String playing = shadowOf(video).getVideoURIString();
        assertTrue("a candidate's video", candidates.stream().anyMatch(c -> c.getVideoUrl().equals(playing)));
        // Calls the completion listener directly, with no player, to stand in for the video
        // reaching its end.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals("next", text(match, R.id.tv_match_desc));
        // With the video ended, a tap moves on to the next candidate, and the label returns to
        // "call me".
        AppDriver.click(match, R.id.ll_call);
        assertEquals("call me", text(match, R.id.tv_match_desc));

        AppDriver.click(match, R.id.iv_back);
        assertTrue(match.isFinishing());
    }

    @Test
    public void matchWithoutCandidatesClosesWithoutCrashing() throws Exception {
        // An empty candidate list is passed straight to the match screen, without going through
        // Fate.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchSuccessActivity.class)
                .putExtra("data", new ArrayList<MatchEntity>());
        Activity match = AppDriver.start(intent);
        // The screen must finish itself at once instead of showing an empty match.
        assertTrue(match.isFinishing());
    }

    @Test
    public void turningTheScreenBeforeTheCandidatesArriveDoesNotCrash() throws Exception {
        Users.addVideo(Users.register(0, 23));
        // Signs up without openFate, so this test makes no camera setup.
        Activity main = AppDriver.signUp();
        // an exception that reaches the main thread's handler ends the app on a phone
        List<Throwable> crashes = new ArrayList<>();
        // The previous handler is kept so the finally block can put it back for later code on this
        // thread.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Collects any uncaught exception instead of letting it end the run, so the test can
        // report it.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            main.findViewById(R.id.main_tab_fate).performClick();
            // Recreating right after opening the tab destroys the Fate view before its candidate
            // request has been answered.
            main.recreate();
            // the candidates asked for by the Fate view that is gone arrive now
            AppDriver.settle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // Compared as text so that a failure prints the collected exceptions.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void theVideoStopsWhileTheMatchIsHiddenAndPlaysOnReturn() throws Exception {
        Users.addVideo(Users.register(0, 24));
        // The controller is kept so the test can drive the screen's lifecycle itself.
        ActivityController<MatchSuccessActivity> match = openMatch();
        CacheIjkPlayerView video = AppDriver.view(match.get(), R.id.video_view);
        assertTrue(video.isPlaying());
        // Pause and then stop, the order Android uses to hide a screen; the video must not keep
        // playing.
        match.pause().stop();
        assertFalse("no sound under the call", video.isPlaying());
        // Restart, start and resume bring the screen back in Android's order, and playback must
        // pick up again.
        match.restart().start().resume();
        assertTrue(video.isPlaying());
    }

    @Test
    public void bufferingShowsTheFrameWhereTheVideoStands() throws Exception {
        Users.addVideo(Users.register(0, 24));
        Activity match = openMatch().get();
        VideoView video = (VideoView) ((ViewGroup) match.findViewById(R.id.video_view)).getChildAt(0);
        // the decoder's frame of the candidate's video at 3 s; the video stalls there
        ShadowMediaMetadataRetriever.addFrame(shadowOf(video).getVideoURIString(), 3000000L,
                Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888));
        video.seekTo(3000);
        // VideoView keeps its info listener in a private field with no getter, so reflection is
        // used to fire the buffering-start event, with no player.
        Field info = VideoView.class.getDeclaredField("mOnInfoListener");
        info.setAccessible(true);
        ((MediaPlayer.OnInfoListener) info.get(video)).onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);

        ImageView preview = AppDriver.view(match, R.id.video_first_img);
        assertEquals(View.VISIBLE, preview.getVisibility());
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // The 6 by 4 size identifies the bitmap registered for 3 s; a frame taken from anywhere
        // else would not have it.
        assertTrue("the frame at 3 s", shown != null && shown.getWidth() == 6 && shown.getHeight() == 4);
    }

    /** Opens Fate, matches, and brings up the match screen the app starts. */
    private static ActivityController<MatchSuccessActivity> openMatch() throws Exception {
        Activity main = openFate();
        ViewGroup cloud = AppDriver.view(main, R.id.tag_cloud);
        assertTrue(AppDriver.waitFor(() -> cloud.getChildCount() >= 1, 3000));
        AppDriver.click(main, R.id.btn_match);
        // The same five-second wait the tests above use before the match screen is started.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent match = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric does not launch the queued intent itself, so setup takes the new screen
        // through create, start and resume with the intent the app asked for.
        return Robolectric.buildActivity(MatchSuccessActivity.class, match).setup();
    }

    /** Signs up, grants the camera as the user would, and taps the Fate tab. */
    private static Activity openFate() throws Exception {
        Activity main = AppDriver.signUp();
        // Permission and camera feature are granted before the tab opens, so the Fate view finds a
        // usable camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Back camera at id 0 and front camera at id 1, so code that looks for the front camera
        // has to pick id 1.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        AppDriver.click(main, R.id.main_tab_fate);
        // settle lets the tab's work run before the match button's visibility is checked.
        AppDriver.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_match).getVisibility());
        return main;
    }

    private static String text(Activity activity, int id) {
        // Casts the view with that id to TextView, so it fails on any other view type.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
