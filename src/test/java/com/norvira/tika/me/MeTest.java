/*
 * Robolectric tests drive the app's Me area through AppDriver: each test signs up, taps views,
 * waits on conditions, hands activity results from one screen back to the screen that opened it,
 * and then reads the backend through AppDriver.server to check what was stored. Private helpers
 * chain the taps that reach each screen, such as the Me tab, your own profile, the editor, a
 * profile tab or the media picker, and build touch input from raw MotionEvents, idling the main
 * looper after each one. DeviceMedia is a ContentProvider registered under the MediaStore
 * authority. It serves image and video files that the tests write to the app's external files
 * directory, and its lists are reset for each new application instance.
 */
package com.norvira.tika.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.norvira.baselib.entity.ImageEntity;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.mall.vip.activity.VipActivity;
import com.norvira.tika.AppDriver;
import com.norvira.tika.R;
import com.norvira.tika.Users;
import com.norvira.tika.ui.homepager.activity.HomePagerActivity;
import com.norvira.tika.ui.me.activity.FriendListActivity;
import com.norvira.tika.ui.privilege.activity.PrivilegeActivity;
import com.norvira.tika.ui.setting.activity.SettingActivity;
import com.norvira.tika.ui.wallet.activity.WalletActivity;
import com.norvira.tika.utils.AMRUtils;
import com.norvira.tika.view.dragphoto.DragFrameLayout;
import com.pelvenor.view.WheelView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me part against the backend replacement: the Me tab, editing your profile (birthday,
 * languages, voice sign), your photo grid, photos from the device through the picker, the friend
 * lists and private photos.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @Test
    public void editProfileSavesBirthdayLanguagesAndVoiceSign() throws Exception {
        Activity main = AppDriver.signUp();
        // Granted before the editor opens so that the recorder screen opened later finds
        // RECORD_AUDIO already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity edit = openEditProfile(main);
        TextView name = AppDriver.view(edit, R.id.edit_nick_name);
        // A non-empty nickname shows that the profile has loaded, so the edits below are not made
        // on a form that is still empty.
        assertTrue("the profile loads", AppDriver.waitFor(() -> name.getText().length() > 0, 3000));

        // birthday: drag the year wheel down by 25 years, then finish
        AppDriver.click(edit, R.id.tv_birth);
        WheelView year = AppDriver.view(edit, R.id.year);
        // The drag moves down by exactly 25 item heights, in ten steps of 2.5 rows each. The
        // assertion below expects the year 25 below the current calendar year, so the wheel must
        // start on the current year and a downward drag must move to earlier years.
        drag(year, 25 * year.getItemHeight());
        AppDriver.click(edit, R.id.tv_finish);
        // The birthday label starts with the year, then a dash. The same string is compared later
        // with the birthday the server stored.
        String birthday = ((TextView) AppDriver.view(edit, R.id.tv_birth)).getText().toString();
        assertTrue(birthday, birthday.startsWith((Calendar.getInstance().get(Calendar.YEAR) - 25) + "-"));

        // two languages: English and French
        AppDriver.click(edit, R.id.tv_languages_update);
        Activity langs = AppDriver.next();
        RecyclerView list = AppDriver.view(langs, R.id.recycler_lang);
        // More than three rows must be bound before rows 0 and 2 can be taken from the list.
        assertTrue(AppDriver.waitFor(() -> list.getChildCount() > 3, 3000));
        ((CheckBox) list.getChildAt(0).findViewById(R.id.check_lang)).performClick();
        ((CheckBox) list.getChildAt(2).findViewById(R.id.check_lang)).performClick();
        // Leaving the picker with back raises a confirm dialog, and its right button keeps the
        // choice, as the back-key test also checks.
        AppDriver.click(langs, R.id.iv_back);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
        AppDriver.deliverResult(langs, edit);
        // The picked rows come back joined by a comma with no space, in row order.
        assertEquals("English,French", ((TextView) AppDriver.view(edit, R.id.tv_languages_update)).getText().toString());

        // a voice sign: hold the button for 3 s, keep it
        AppDriver.click(edit, R.id.tv_voice_desc);
        Activity recorder = AppDriver.next();
        View button = AppDriver.view(recorder, R.id.voice_popup_transcribe_view);
        // No ACTION_UP is sent until the looper has run for 3 s, so the button is held for the
        // whole recording.
        touch(button, MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        touch(button, MotionEvent.ACTION_UP);
        String voice = AMRUtils.getAudioFilePath();
        // Registers a duration of 3000 ms for the recorded file with the shadow retriever. The
        // editor then shows it as "3s", and the server stores a time of 3.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(voice),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        AppDriver.click(recorder, R.id.voice_popup_right_btn);
        // Hands the recorder's result to the editor, the same way the language picker's result was
        // handed back.
        AppDriver.deliverResult(recorder, edit);
        assertEquals("3s", ((TextView) AppDriver.view(edit, R.id.tv_voice_time)).getText().toString());

        AppDriver.click(edit, R.id.tv_save);
        // Saving closes the editor; the wait covers the server round trip.
        assertTrue("saved and closed", AppDriver.waitFor(edit::isFinishing, 5000));

        JsonObject me = AppDriver.server("GET", "/api/user/profile/tika/" + SpUtils.getUid(), SpUtils.getToken(), null)
                .getAsJsonObject();
        assertEquals(birthday, me.get("birthday").getAsString());
        // The server returns langTika as a JSON array of language codes. Comparing toString() also
        // pins the exact serialization, with no spaces.
        assertEquals("[\"en\",\"fr\"]", me.get("langTika").toString());
        JsonObject sign = me.getAsJsonObject("voiceSign");
        assertEquals(3, sign.get("time").getAsInt());
        // The stored voice file must download with the same bytes as the local recording.
        assertArrayEquals("the voice file loads again", Files.readAllBytes(Paths.get(voice)), download(sign.get("filePath").getAsString()));
    }

    @Test
    public void savingOnlyANewNameKeepsTheLanguages() throws Exception {
        Activity main = AppDriver.signUp();
        // Languages are written straight to the server as the comma string "en,fr" before the
        // editor opens. They come back as a two-element array, and the test checks that a
        // name-only save leaves them there.
        AppDriver.server("PUT", "/api/user/tika/" + SpUtils.getUid(), SpUtils.getToken(), AppDriver.json("{\"langTika\":\"en,fr\"}"));
        Activity edit = openEditProfile(main);
        TextView name = AppDriver.view(edit, R.id.edit_nick_name);
        assertTrue(AppDriver.waitFor(() -> name.getText().length() > 0, 3000));
        name.setText("Robin");
        AppDriver.click(edit, R.id.tv_save);
        assertTrue(AppDriver.waitFor(edit::isFinishing, 5000));
        JsonObject me = AppDriver.server("GET", "/api/user/profile/tika/" + SpUtils.getUid(), SpUtils.getToken(), null)
                .getAsJsonObject();
        assertEquals("Robin", me.get("nickname").getAsString());
        assertEquals("[\"en\",\"fr\"]", me.get("langTika").toString());
    }

    @Test
    public void theBackKeyOnTheLanguageAndInterestPickersAsksBeforeClosing() throws Exception {
        Activity main = AppDriver.signUp();
        // The same checks run on both pickers, which are started by class name with no extras.
        for (String picker : new String[]{"SelectLangActivity", "InterestsActivity"}) {
            Activity screen = AppDriver.start(new Intent().setClassName(main, "com.norvira.tika.ui.me.activity." + picker));
            // A full back-key press, down then up, reaches the activity's key handling rather than
            // calling onBackPressed directly.
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            // The screen must still be open, because a dialog intercepts back.
            assertFalse(picker, screen.isFinishing());
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
            // Confirming in the dialog must set RESULT_OK.
            assertEquals(picker + " saved", Activity.RESULT_OK, shadowOf(screen).getResultCode());
        }
    }

    @Test
    public void backWhileRecordingAndSaveReturnsTheRecording() throws Exception {
        Activity main = AppDriver.signUp();
        Activity recorder = AppDriver.start(new Intent().setClassName(main, "com.norvira.tika.ui.me.activity.TranscribeActivity"));
        touch(AppDriver.view(recorder, R.id.voice_popup_transcribe_view), MotionEvent.ACTION_DOWN);
        // Two seconds pass on the main looper while the button is still held, so back arrives in
        // the middle of a recording.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        recorder.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
        // The recorder reports 200 as its result code, not Activity.RESULT_OK, along with a
        // voice_path extra that must name a non-empty file.
        assertEquals(200, shadowOf(recorder).getResultCode());
        String voice = shadowOf(recorder).getResultIntent().getStringExtra("voice_path");
        assertTrue(voice, voice != null && new java.io.File(voice).length() > 0);
    }

    @Test
    public void photoGridSaveThatFailedCanBeTappedAgain() throws Exception {
        Activity main = AppDriver.signUp();
        JsonObject me = new JsonObject();
        me.addProperty("token", SpUtils.getToken());
        // Called with a JsonObject that carries only the session token. The grid below then waits
        // for exactly one image.
        Users.addPhotos(me, 1, 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        AppDriver.click(main, R.id.main_tab_me);
        AppDriver.settle();
        AppDriver.click(openOwnProfile(main), R.id.home_iv_more);
        Activity grid = AppDriver.next();
        DragFrameLayout cells = AppDriver.view(grid, R.id.drag_layout);
        assertTrue(AppDriver.waitFor(() -> cells.getListImage().size() == 1, 3000));
        // the photo is deleted from another phone of yours
        AppDriver.server("DELETE", "/api/storage/1/" + cells.getListImage().get(0).getId(), SpUtils.getToken(), null);

        // A baseline is taken because earlier steps may already have shown toasts; only the toasts
        // from the two saves are counted.
        int toasts = ShadowToast.shownToastCount();
        // tap sends real touch events instead of performClick. A save button left disabled after
        // the failure would ignore the second tap, and the second toast would never come.
        tap(AppDriver.view(grid, R.id.iv_save));
        assertTrue("refused", AppDriver.waitFor(() -> ShadowToast.shownToastCount() == toasts + 1, 3000));
        tap(AppDriver.view(grid, R.id.iv_save));
        assertTrue("tried again", AppDriver.waitFor(() -> ShadowToast.shownToastCount() == toasts + 2, 3000));
    }

    @Test
    public void photoGridAddsACroppedPhotoFromTheDeviceAndMakesItYourAvatar() throws Exception {
        Activity main = AppDriver.signUp();
        // Only one device image exists, so the picker must show exactly one row.
        String photo = DeviceMedia.addImage("beach.png");
        AppDriver.click(main, R.id.main_tab_me);
        AppDriver.settle();
        AppDriver.click(openOwnProfile(main), R.id.home_iv_more);
        Activity grid = AppDriver.next();
        ViewGroup cells = AppDriver.view(grid, R.id.drag_layout);
        // The first cell of the grid opens the media picker.
        cells.getChildAt(0).performClick();
        Activity picker = AppDriver.next();
        RecyclerView media = AppDriver.view(picker, R.id.picker_recycler);
        assertTrue("the device's images", AppDriver.waitFor(() -> media.getChildCount() == 1, 3000));
        media.getChildAt(0).performClick();
        Activity clip = AppDriver.next();
        // Confirms the crop. The results then travel back the way the screens opened: crop to
        // picker, then picker to grid.
        AppDriver.click(clip, R.id.clip_post_btn);
        AppDriver.deliverResult(clip, picker);
        AppDriver.deliverResult(picker, grid);

        AppDriver.click(grid, R.id.iv_save);
        assertTrue("saved and closed", AppDriver.waitFor(grid::isFinishing, 5000));
        JsonObject me = AppDriver.server("GET", "/api/user/profile/tika/" + SpUtils.getUid(), SpUtils.getToken(), null)
                .getAsJsonObject();
        assertEquals(1, me.getAsJsonArray("iconList").size());
        String icon = me.get("icon").getAsString();
        // The avatar URL must equal the images field of the only iconList entry, so the cropped
        // photo became the icon.
        assertEquals(me.getAsJsonArray("iconList").get(0).getAsJsonObject().get("images").getAsString(), icon);
        assertTrue("the crop was uploaded", download(icon).length > 0);
        // Cropping and uploading leave the source file on the device in place.
        assertTrue(new java.io.File(photo).exists());
    }

    @Test
    public void somebodysPrivatePhotoStaysLockedWhenTheDiamondsAreShort() throws Exception {
        Activity main = AppDriver.signUp();
        JsonObject other = AppDriver.server("POST", "/api/user/register", "",
                AppDriver.json("{\"sex\":0,\"age\":24,\"constellation\":3}")).getAsJsonObject();
        String token = other.get("token").getAsString();
        // A second user uploads the PNG as the form part multipartFiles to uploadMedia/3. The
        // record posted next copies the response's images value as a raw JSON element and uses the
        // same type 3.
        JsonObject stored = AppDriver.server("POST", "/api/storage/uploadMedia/3", token, new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("multipartFiles", "secret.png",
                        RequestBody.create(MediaType.parse("image/png"), DeviceMedia.PNG)).build()).getAsJsonObject();
        AppDriver.server("POST", "/api/storage/", token, AppDriver.json("{\"images\":" + stored.get("images") + ",\"time\":0,\"type\":3}"));
        // The other user's media list is read with their id and a trailing 20. The same path feeds
        // the pager and the final status check.
        String path = "/api/storage/media/" + other.get("id").getAsLong() + "/20";

        Activity scan = openPhotos(main, path);
        // A dialog opens only once the price has arrived. Its content text must contain "20".
        assertTrue("the price comes, then the offer", AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null, 3000));
        TextView offer = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_tv);
        assertTrue(offer.getText().toString(), offer.getText().toString().contains("20"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
        // The new user cannot pay. After the offer is accepted, a dialog titled with balance_title
        // must appear.
        assertTrue("too few diamonds: recharge?", AppDriver.waitFor(() -> scan.getString(R.string.balance_title)
                .equals(dialogTitle()), 3000));
        JsonObject photo = AppDriver.server("GET", path, SpUtils.getToken(), null).getAsJsonArray().get(0).getAsJsonObject();
        // The server still reports status 0 for the photo after the refused purchase.
        assertEquals("still not bought", 0, photo.get("status").getAsInt());
    }

    @Test
    public void photoPagerWithoutPhotosClosesInsteadOfCrashing() throws Exception {
        Activity main = AppDriver.signUp();
        // Started with no data extra at all, the pager must finish on its own instead of failing.
        Activity scan = AppDriver.start(new Intent().setClassName(main, "com.norvira.tika.ui.me.activity.PhotoScanActivity"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void lockedPhotoTappedBeforeThePriceCameWaitsForIt() throws Exception {
        Activity main = AppDriver.signUp();
        // A locked entity with status 0 is built from JSON and passed in without any price. The
        // tap then comes before any price request has finished.
        ImageEntity locked = new com.google.gson.Gson().fromJson(
                "{\"id\":99,\"userId\":1,\"images\":\"x.png\",\"type\":3,\"status\":0}", ImageEntity.class);
        Activity details = AppDriver.start(new Intent().setClassName(main, "com.norvira.tika.ui.me.activity.PhotoDetailsActivity")
                .putExtra("data", locked));
        AppDriver.click(details, R.id.iv_details);
        // The offer dialog must still appear once the price has been fetched.
        assertTrue("the offer once the price is there", AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null, 3000));
    }

    // ---- from the Me tab ----

    @Test
    public void meTabShowsYouAndOpensYourScreens() throws Exception {
        Activity main = AppDriver.signUp();
        // The nickname is changed on the server only. The Me tab must show it, so it is read from
        // the backend and not only from what sign-up kept locally.
        AppDriver.server("PUT", "/api/user/tika/" + SpUtils.getUid(), SpUtils.getToken(), AppDriver.json("{\"nickname\":\"Robin\"}"));
        AppDriver.click(main, R.id.main_tab_me);
        assertTrue("your name from the server", AppDriver.waitFor(() -> "Robin".equals(text(main, R.id.me_name)), 3000));
        AppDriver.click(main, R.id.me_privilege);
        // The privilege screen must show the same nickname, "Robin".
        assertEquals("the stored name follows", "Robin", text(AppDriver.next(), R.id.name));
        assertEquals(main.getString(R.string.me_id, SpUtils.getUid()), text(main, R.id.me_id));
        ImageView avatar = AppDriver.view(main, R.id.me_avatar);
        // A user with no photo gets the default_boy mipmap, checked through the resource id the
        // drawable was created from.
        assertEquals("a man without a photo", R.mipmap.default_boy, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        AppDriver.click(main, R.id.me_avatar);
        // The avatar opens HomePagerActivity with your uid as the string extra id.
        Intent profile = nextStarted();
        assertEquals(HomePagerActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(SpUtils.getUid() + "", profile.getStringExtra("id"));
        // The four list entries are index-aligned with the type extra, 1 to 4: followers 1,
        // following 2, friends 3, visitors 4.
        int[] lists = {R.id.me_follower, R.id.me_following, R.id.me_friends, R.id.me_visitor};
        for (int i = 0; i < lists.length; i++) {
            AppDriver.click(main, lists[i]);
            Intent list = nextStarted();
            assertEquals(FriendListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(i + 1, list.getIntExtra("type", 0));
        }
        // Each entry is paired by index with the activity class it must start.
        int[] entries = {R.id.me_setting, R.id.me_wallet, R.id.me_privilege, R.id.me_vip};
        Class<?>[] screens = {SettingActivity.class, WalletActivity.class, PrivilegeActivity.class, VipActivity.class};
        for (int i = 0; i < entries.length; i++) {
            AppDriver.click(main, entries[i]);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void ownProfileAddsPublicAndPrivatePhotosAndAVideoFromTheDevice() throws Exception {
        Activity main = openMe();
        DeviceMedia.addImage("public.png");
        DeviceMedia.addImage("private.png");
        String clip = DeviceMedia.addVideo("clip.mp4");
        // Gives the shadow retriever a 4x4 bitmap as the clip's frame at time 1, so a first frame
        // can be extracted from the 64-byte file.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(clip), 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        Activity profile = openOwnProfile(main);

        RecyclerView photos = tab(profile, 1);
        // DeviceMedia lists the newest file first, so the images are [private.png, public.png].
        // Item 1 is picked as public.png, without the private switch, and item 0 is picked as
        // private.png, with it.
        pick(profile, 1, false);
        pick(profile, 0, true);
        // Both rows must exist and the second must be bound to a photo view before the lock icons
        // are counted.
        assertTrue("both photos in the Photo tab", AppDriver.waitFor(() -> photos.getChildCount() == 2
                && photos.getChildAt(1).findViewById(R.id.iv_photo) != null, 5000));
        // Exactly one of the two rows may show the iv_lock2 lock icon.
        int locked = 0;
        for (int i = 0; i < 2; i++) {
            locked += photos.getChildAt(i).findViewById(R.id.iv_lock2).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals("one of them private", 1, locked);

        RecyclerView videos = tab(profile, 2);
        // The Video tab's pick takes item 0 without the private switch; the only device video is
        // clip.mp4.
        pick(profile, 0, false);
        assertTrue("the video in the Video tab", AppDriver.waitFor(() -> videos.getChildCount() == 1
                && videos.getChildAt(0).findViewById(R.id.iv_photo) != null, 5000));
        // The saved video record is read from the server list path ending in /15, and its first
        // element is taken.
        JsonObject video = AppDriver.server("GET", "/api/storage/media/" + SpUtils.getUid() + "/15", SpUtils.getToken(), null)
                .getAsJsonArray().get(0).getAsJsonObject();
        // The uploaded video must match the local file byte for byte, and its first-frame image
        // must not be empty.
        assertArrayEquals("the video file loads again", Files.readAllBytes(Paths.get(clip)), download(video.get("filePath").getAsString()));
        assertTrue("with its first frame", download(video.get("videoFirstPath").getAsString()).length > 0);
    }

    @Test
    public void videoFromYourVideoTabPlaysAndATapStopsIt() throws Exception {
        Activity main = openMe();
        // a video your account saved before (as from another phone of yours)
        JsonObject stored = AppDriver.server("POST", "/api/storage/uploadMedia/15", SpUtils.getToken(), new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("videoFirstPath", "first.png", RequestBody.create(MediaType.parse("image/png"), DeviceMedia.PNG))
                .addFormDataPart("filePath", "video.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[64]))
                .build()).getAsJsonObject();
        AppDriver.server("POST", "/api/storage/", SpUtils.getToken(), AppDriver.json("{\"videoFirstPath\":\""
                + stored.get("videoFirstPath").getAsString() + "\",\"filePath\":\"" + stored.get("filePath").getAsString() + "\",\"type\":15}"));
        RecyclerView videos = tab(openOwnProfile(main), 2);
        assertTrue(AppDriver.waitFor(() -> videos.getChildCount() == 1 && videos.getChildAt(0).findViewById(R.id.iv_photo) != null, 3000));

        videos.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        Activity player = AppDriver.next();
        ViewGroup view = AppDriver.view(player, R.id.cache_view);
        VideoView video = (VideoView) view.getChildAt(0);
        // The player's VideoView must point at the stored file URL.
        assertTrue(shadowOf(video).getVideoURIString().endsWith(stored.get("filePath").getAsString()));
        assertTrue("it plays", video.isPlaying());
        // Child 1 of cache_view toggles playback: one tap pauses and the next resumes.
        view.getChildAt(1).performClick();
        assertFalse("a tap stops it", video.isPlaying());
        view.getChildAt(1).performClick();
        assertTrue("another plays it again", video.isPlaying());
    }

    @Test
    public void friendListsShowTheBackendsListsOpenAUserAndLikeFromTheRow() throws Exception {
        Activity main = openMe();
        long me = SpUtils.getUid();
        JsonObject fan = AppDriver.server("POST", "/api/user/register", "",
                AppDriver.json("{\"sex\":0,\"age\":24,\"constellation\":3}")).getAsJsonObject();
        // The fan likes you with type 1 and an empty contentId, so they show up in your follower
        // list.
        AppDriver.server("POST", "/api/tika/like", fan.get("token").getAsString(),
                AppDriver.json("{\"type\":1,\"otherId\":" + me + ",\"contentId\":\"\"}"));
        JsonObject visitor = AppDriver.server("POST", "/api/user/register", "",
                AppDriver.json("{\"sex\":0,\"age\":29,\"constellation\":4}")).getAsJsonObject();
        // Reading your profile with the visitor's token is what should put the visitor in your
        // visitor list.
        AppDriver.server("GET", "/api/user/profile/tika/" + me, visitor.get("token").getAsString(), null);
        String fanName = fan.get("nickname").getAsString();

        RecyclerView followers = openList(main, R.id.me_follower, fanName);
        // Tapping the row's care button likes the fan back. The wait then expects your type 3 like
        // list on the server to hold one entry.
        followers.getChildAt(0).findViewById(R.id.item_care).performClick();
        assertTrue("liked back", AppDriver.waitFor(() -> likeList(me, 3).size() == 1, 3000));
        // After the like back, the fan must also be the only row under following and under
        // friends.
        openList(main, R.id.me_following, fanName);
        RecyclerView friends = openList(main, R.id.me_friends, fanName);
        friends.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent profile = nextStarted();
        assertEquals(HomePagerActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(fan.get("id").getAsString(), profile.getStringExtra("id"));
        friends.getChildAt(0).findViewById(R.id.item_care).performClick();
        // A second care tap on the friends row undoes the like, and your type 2 like list must
        // become empty.
        assertTrue("unliked", AppDriver.waitFor(() -> likeList(me, 2).size() == 0, 3000));
        openList(main, R.id.me_visitor, visitor.get("nickname").getAsString());
    }

    // ---- as a user ----

    /** Your profile editor: the Me tab, your profile, "add" on its first tab. */
    private static Activity openEditProfile(Activity main) throws Exception {
        AppDriver.click(main, R.id.main_tab_me);
        AppDriver.settle();
        // On your own profile, home_iv_add leads to the editor.
        AppDriver.click(openOwnProfile(main), R.id.home_iv_add);
        return AppDriver.next();
    }

    /** Signs up and taps the Me tab. */
    private static Activity openMe() throws Exception {
        Activity main = AppDriver.signUp();
        AppDriver.click(main, R.id.main_tab_me);
        AppDriver.settle();
        return main;
    }

    /** Your profile page, from the Me tab's avatar, once it has loaded. */
    private static Activity openOwnProfile(Activity main) throws Exception {
        // Tapping the Me tab's avatar opens your profile page.
        AppDriver.click(main, R.id.me_avatar);
        Activity profile = AppDriver.next();
        // The name is read from the Me tab first. The profile counts as loaded only once its own
        // name view shows the same text.
        String name = text(main, R.id.me_name);
        assertTrue(AppDriver.waitFor(() -> name.equals(text(profile, R.id.home_tv_name)), 3000));
        return profile;
    }

    /** Taps the title of a tab of a profile page and returns its grid. */
    private static RecyclerView tab(Activity profile, int index) throws InterruptedException {
        MagicIndicator indicator = AppDriver.view(profile, R.id.magic_indicator);
        ((ViewGroup) ((ViewGroup) indicator.getChildAt(0)).getChildAt(0)).getChildAt(index).performClick();
        AppDriver.settle();
        ViewPager pager = AppDriver.view(profile, R.id.home_viewpager);
        // The grid is taken from the view of the adapter's fragment at the same index as the tab
        // title.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.recycler_photo);
    }

    /** Taps "add" on the profile page, picks the device's item at that place (private or not) and is done. */
    private static void pick(Activity profile, int item, boolean privately) throws Exception {
        AppDriver.click(profile, R.id.home_iv_add);
        Activity picker = AppDriver.next();
        RecyclerView media = AppDriver.view(picker, R.id.picker_recycler);
        // More than item rows must be bound, so the child at that index exists before it is
        // clicked.
        assertTrue(AppDriver.waitFor(() -> media.getChildCount() > item, 3000));
        media.getChildAt(item).performClick();
        if (privately) {
            AppDriver.click(picker, R.id.picker_private);
        }
        AppDriver.click(picker, R.id.picker_done);
        // The picker's result goes straight back to the profile page, which adds the item to its
        // grid.
        AppDriver.deliverResult(picker, profile);
    }

    /** Opens a friend list from the Me tab and waits for its one row, of that name. */
    private static RecyclerView openList(Activity main, int entry, String name) throws Exception {
        AppDriver.click(main, entry);
        Activity list = AppDriver.next();
        RecyclerView rows = AppDriver.view(list, R.id.home_recycler);
        // A list counts as ready only when the adapter holds one item and its single bound row
        // shows that exact name; an extra row or a different name keeps the wait going.
        assertTrue(name, AppDriver.waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1
                && rows.getChildAt(0).findViewById(R.id.item_tv_name) != null
                && name.equals(((TextView) rows.getChildAt(0).findViewById(R.id.item_tv_name)).getText().toString()), 3000));
        return rows;
    }

    /** The session user's like list of that type, as the server keeps it. */
    private static com.google.gson.JsonArray likeList(long me, int type) {
        try {
            // Reads the first page of up to 20 likes of that type for the given user, with the
            // session token.
            return AppDriver.server("GET", "/api/tika/like/" + me + "/" + type + "/?page=1&size=20", SpUtils.getToken(), null).getAsJsonArray();
        } catch (java.io.IOException e) {
            // The checked IOException becomes an AssertionError that fails the test, so callers
            // such as the wait conditions need not declare it.
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity, int id) {
        // The view with that id must exist and be a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted() {
        // Takes the oldest intent still queued by the shadow application off the queue. It returns
        // null once every started intent has been taken.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A finger put on the view and moved down by dy pixels, then lifted slowly (no fling). */
    private static void drag(View view, float dy) {
        // One down time t is shared by every event of the gesture, so the view sees them as a
        // single drag.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 100 ms apart, each one tenth further. With dy = 250 the finger is at y + 25, y
        // + 50 and so on up to y + 250 at t + 1000.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        // The finger lifts at t + 2000, 1 s after the last move and at the same point, so the
        // velocity tracker sees no speed and no fling carries the wheel past the target.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Runs any scrolling or settling work the gesture posted.
        ShadowLooper.idleMainLooper();
    }

    /** A finger's tap: a view that is not clickable ignores it. */
    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
    }

    private static void touch(View view, int action) {
        long t = SystemClock.uptimeMillis();
        // Every event lands at the view's centre, with its own event time as the down time. A view
        // that does not handle touches takes no action.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        // Idles the main looper after each event so that anything a press or release posts has run
        // before the next step.
        ShadowLooper.idleMainLooper();
    }

    private static byte[] download(String url) throws Exception {
        // A new client fetches the URL. The response is closed by try-with-resources, and its body
        // is returned whatever the HTTP status.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    /** The title of the dialog on top, null when that one has none. */
    private static String dialogTitle() {
        // Looks in the dialog shown last; without a dialog_title_tv view the result is null, which
        // never equals the balance title.
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_tv);
        return title == null ? null : title.getText().toString();
    }

    /** The photos of a user's media list (as their Photo tab shows it), in the photo pager. */
    private static Activity openPhotos(Activity main, String mediaPath) throws Exception {
        // The server's JSON array is parsed into ImageEntity[] and copied into a
        // java.util.ArrayList. The list from Arrays.asList is a different class, and a real
        // ArrayList is what the data extra is given.
        java.util.ArrayList<ImageEntity> photos = new java.util.ArrayList<>(java.util.Arrays.asList(new com.google.gson.Gson().fromJson(
                AppDriver.server("GET", mediaPath, SpUtils.getToken(), null), ImageEntity[].class)));
        // The pager gets the whole list under data and 0 under type.
        Activity scan = AppDriver.start(new Intent().setClassName(main, "com.norvira.tika.ui.me.activity.PhotoScanActivity")
                .putExtra("data", photos).putExtra("type", 0));
        AppDriver.settle();
        return scan;
    }

    /** The device's media store: image and video files this test puts on the device, newest first. */
    public static final class DeviceMedia extends android.content.ContentProvider {
        /**
         * A fixed PNG image, used both for device images and for direct uploads.
         */
        static final byte[] PNG = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
        /**
         * Absolute paths of the added files, newest first, one list per media kind. They are
         * static because Robolectric builds the provider instance itself.
         */
        private static final java.util.List<String> IMAGES = new java.util.ArrayList<>();
        private static final java.util.List<String> VIDEOS = new java.util.ArrayList<>();
        /** The application (one per test) whose media store this is. */
        private static android.app.Application device;

        /**
         * Adds an image file with the PNG content and grants READ_MEDIA_IMAGES.
         */
        static String addImage(String name) throws Exception {
            return add(IMAGES, name, PNG, Manifest.permission.READ_MEDIA_IMAGES);
        }

        /** A video file of 64 bytes. */
        static String addVideo(String name) throws Exception {
            return add(VIDEOS, name, new byte[64], Manifest.permission.READ_MEDIA_VIDEO);
        }

        private static String add(java.util.List<String> files, String name, byte[] content, String permission) throws Exception {
            // A new application object means a new test. The provider is registered again under
            // the MediaStore authority, and the lists are cleared so files from an earlier test do
            // not appear.
            if (device != RuntimeEnvironment.getApplication()) {
                org.robolectric.Robolectric.setupContentProvider(DeviceMedia.class, android.provider.MediaStore.AUTHORITY);
                device = RuntimeEnvironment.getApplication();
                IMAGES.clear();
                VIDEOS.clear();
            }
            // The media permission and READ_EXTERNAL_STORAGE are granted on each add, so pickers
            // can read the store.
            shadowOf(device).grantPermissions(permission, Manifest.permission.READ_EXTERNAL_STORAGE);
            // The file lives in the app's external files directory under the given name. Adding
            // the same name again overwrites the file and lists the path twice.
            java.io.File file = new java.io.File(device.getExternalFilesDir(null), name);
            Files.write(file.toPath(), content);
            // Inserting at the front keeps the newest file at index 0, which is what the pickers'
            // item indexes count on.
            files.add(0, file.getAbsolutePath());
            return file.getAbsolutePath();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor holds only the DATA column, whatever projection, selection or order is
            // asked for.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.MediaColumns.DATA});
            // An images URI gets the image paths and a video URI the video paths. Any other URI
            // gets an empty cursor.
            for (String path : uri.getPath().contains("images") ? IMAGES : uri.getPath().contains("video") ? VIDEOS
                    : java.util.Collections.<String>emptyList()) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // The store never reports a MIME type. Inserts, deletes and updates do nothing and
            // change nothing.
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
