package com.norvira.tika.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norvira.baselib.entity.ImageEntity;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.tika.AppDriver;
import com.norvira.tika.R;
import com.norvira.tika.utils.AMRUtils;
import com.pelvenor.view.WheelView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity edit = openEditProfile(main);
        TextView name = AppDriver.view(edit, R.id.edit_nick_name);
        assertTrue("the profile loads", AppDriver.waitFor(() -> name.getText().length() > 0, 3000));

        // birthday: drag the year wheel down by 25 years, then finish
        AppDriver.click(edit, R.id.tv_birth);
        WheelView year = AppDriver.view(edit, R.id.year);
        drag(year, 25 * year.getItemHeight());
        AppDriver.click(edit, R.id.tv_finish);
        String birthday = ((TextView) AppDriver.view(edit, R.id.tv_birth)).getText().toString();
        assertTrue(birthday, birthday.startsWith((Calendar.getInstance().get(Calendar.YEAR) - 25) + "-"));

        // two languages: English and French
        AppDriver.click(edit, R.id.tv_languages_update);
        Activity langs = AppDriver.next();
        RecyclerView list = AppDriver.view(langs, R.id.recycler_lang);
        assertTrue(AppDriver.waitFor(() -> list.getChildCount() > 3, 3000));
        ((CheckBox) list.getChildAt(0).findViewById(R.id.check_lang)).performClick();
        ((CheckBox) list.getChildAt(2).findViewById(R.id.check_lang)).performClick();
        AppDriver.click(langs, R.id.iv_back);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
        AppDriver.deliverResult(langs, edit);
        assertEquals("English,French", ((TextView) AppDriver.view(edit, R.id.tv_languages_update)).getText().toString());

        // a voice sign: hold the button for 3 s, keep it
        AppDriver.click(edit, R.id.tv_voice_desc);
        Activity recorder = AppDriver.next();
        View button = AppDriver.view(recorder, R.id.voice_popup_transcribe_view);
        touch(button, MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        touch(button, MotionEvent.ACTION_UP);
        String voice = AMRUtils.getAudioFilePath();
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(voice),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        AppDriver.click(recorder, R.id.voice_popup_right_btn);
        AppDriver.deliverResult(recorder, edit);
        assertEquals("3s", ((TextView) AppDriver.view(edit, R.id.tv_voice_time)).getText().toString());

        AppDriver.click(edit, R.id.tv_save);
        assertTrue("saved and closed", AppDriver.waitFor(edit::isFinishing, 5000));

        JsonObject me = AppDriver.server("GET", "/api/user/profile/tika/" + SpUtils.getUid(), SpUtils.getToken(), null)
                .getAsJsonObject();
        assertEquals(birthday, me.get("birthday").getAsString());
        assertEquals("[\"en\",\"fr\"]", me.get("langTika").toString());
        JsonObject sign = me.getAsJsonObject("voiceSign");
        assertEquals(3, sign.get("time").getAsInt());
        assertArrayEquals("the voice file loads again", Files.readAllBytes(Paths.get(voice)), download(sign.get("filePath").getAsString()));
    }

    @Test
    public void photoGridAddsACroppedPhotoFromTheDeviceAndMakesItYourAvatar() throws Exception {
        Activity main = AppDriver.signUp();
        String photo = DeviceMedia.addImage("beach.png");
        Activity grid = AppDriver.start(new Intent().setClassName(main, "com.norvira.tika.ui.me.activity.NinePicActivity"));
        AppDriver.settle();
        ViewGroup cells = AppDriver.view(grid, R.id.drag_layout);
        cells.getChildAt(0).performClick();
        Activity picker = AppDriver.next();
        RecyclerView media = AppDriver.view(picker, R.id.picker_recycler);
        assertTrue("the device's images", AppDriver.waitFor(() -> media.getChildCount() == 1, 3000));
        media.getChildAt(0).performClick();
        Activity clip = AppDriver.next();
        AppDriver.click(clip, R.id.clip_post_btn);
        AppDriver.deliverResult(clip, picker);
        AppDriver.deliverResult(picker, grid);

        AppDriver.click(grid, R.id.iv_save);
        assertTrue("saved and closed", AppDriver.waitFor(grid::isFinishing, 5000));
        JsonObject me = AppDriver.server("GET", "/api/user/profile/tika/" + SpUtils.getUid(), SpUtils.getToken(), null)
                .getAsJsonObject();
        assertEquals(1, me.getAsJsonArray("iconList").size());
        String icon = me.get("icon").getAsString();
        assertEquals(me.getAsJsonArray("iconList").get(0).getAsJsonObject().get("images").getAsString(), icon);
        assertTrue("the crop was uploaded", download(icon).length > 0);
        assertTrue(new java.io.File(photo).exists());
    }

    @Test
    public void somebodysPrivatePhotoStaysLockedWhenTheDiamondsAreShort() throws Exception {
        Activity main = AppDriver.signUp();
        JsonObject other = AppDriver.server("POST", "/api/user/register", "",
                AppDriver.json("{\"sex\":0,\"age\":24,\"constellation\":3}")).getAsJsonObject();
        String token = other.get("token").getAsString();
        JsonObject stored = AppDriver.server("POST", "/api/storage/uploadMedia/3", token, new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("multipartFiles", "secret.png",
                        RequestBody.create(MediaType.parse("image/png"), DeviceMedia.PNG)).build()).getAsJsonObject();
        AppDriver.server("POST", "/api/storage/", token, AppDriver.json("{\"images\":" + stored.get("images") + ",\"time\":0,\"type\":3}"));
        String path = "/api/storage/media/" + other.get("id").getAsLong() + "/20";

        Activity scan = openPhotos(main, path);
        assertTrue("the price comes, then the offer", AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null, 3000));
        TextView offer = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_tv);
        assertTrue(offer.getText().toString(), offer.getText().toString().contains("20"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
        assertTrue("too few diamonds: recharge?", AppDriver.waitFor(() -> scan.getString(R.string.balance_title)
                .equals(dialogTitle()), 3000));
        JsonObject photo = AppDriver.server("GET", path, SpUtils.getToken(), null).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("still not bought", 0, photo.get("status").getAsInt());
    }

    @Test
    public void photoPagerWithoutPhotosClosesInsteadOfCrashing() throws Exception {
        Activity main = AppDriver.signUp();
        Activity scan = AppDriver.start(new Intent().setClassName(main, "com.norvira.tika.ui.me.activity.PhotoScanActivity"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void lockedPhotoTappedBeforeThePriceCameWaitsForIt() throws Exception {
        Activity main = AppDriver.signUp();
        ImageEntity locked = new com.google.gson.Gson().fromJson(
                "{\"id\":99,\"userId\":1,\"images\":\"x.png\",\"type\":3,\"status\":0}", ImageEntity.class);
        Activity details = AppDriver.start(new Intent().setClassName(main, "com.norvira.tika.ui.me.activity.PhotoDetailsActivity")
                .putExtra("data", locked));
        AppDriver.click(details, R.id.iv_details);
        assertTrue("the offer once the price is there", AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null, 3000));
    }

    // ---- as a user ----

    /** Your profile editor: for now started directly (the Me tab and the profile page land later). */
    private static Activity openEditProfile(Activity main) throws Exception {
        Activity edit = AppDriver.start(new Intent().setClassName(main, "com.norvira.tika.ui.me.activity.UpdateInfoActivity"));
        AppDriver.settle();
        return edit;
    }

    /** A finger put on the view and moved down by dy pixels, then lifted slowly (no fling). */
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y + dy, 0));
        ShadowLooper.idleMainLooper();
    }

    private static void touch(View view, int action) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper();
    }

    private static byte[] download(String url) throws Exception {
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    /** The title of the dialog on top, null when that one has none. */
    private static String dialogTitle() {
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_tv);
        return title == null ? null : title.getText().toString();
    }

    /** The photos of a user's media list (as their Photo tab shows it), in the photo pager. */
    private static Activity openPhotos(Activity main, String mediaPath) throws Exception {
        java.util.ArrayList<ImageEntity> photos = new java.util.ArrayList<>(java.util.Arrays.asList(new com.google.gson.Gson().fromJson(
                AppDriver.server("GET", mediaPath, SpUtils.getToken(), null), ImageEntity[].class)));
        Activity scan = AppDriver.start(new Intent().setClassName(main, "com.norvira.tika.ui.me.activity.PhotoScanActivity")
                .putExtra("data", photos).putExtra("type", 0));
        AppDriver.settle();
        return scan;
    }

    /** The device's media store: image files this test puts on the device, newest first. */
    public static final class DeviceMedia extends android.content.ContentProvider {
        static final byte[] PNG = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
        private static final java.util.List<String> IMAGES = new java.util.ArrayList<>();
        private static boolean installed;

        static String addImage(String name) throws Exception {
            if (!installed) {
                org.robolectric.Robolectric.setupContentProvider(DeviceMedia.class, android.provider.MediaStore.AUTHORITY);
                installed = true;
            }
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
            Files.write(file.toPath(), PNG);
            IMAGES.add(0, file.getAbsolutePath());
            return file.getAbsolutePath();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.MediaColumns.DATA});
            if (uri.getPath().contains("images")) {
                for (String path : IMAGES) {
                    cursor.addRow(new Object[]{path});
                }
            }
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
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
