/*
 * The static jump methods put mode, max and clip extras and start this screen for a result. init
 * reads them and builds the grid. loadData asks for the read permission that fits the OS version,
 * then loadMedia fills medias from the DATA column. Taps toggle entries in selects, or open the
 * crop screen in clip mode. Either the done button or a successful crop reaches returnSelects,
 * which sends the picks with the private flag and finishes. The adapter reads medias, selects,
 * mode and clip directly, so it must be refreshed after each change.
 */
package com.norvira.mediapicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.glide.GlideUtils;
import com.norvira.baselib.utils.IPermissionListener;
import com.norvira.mediapicker.entity.Media;
import com.norvira.mediapicker.entity.ResultImgEntity;
import com.norvira.tika.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's images or videos (MediaStore, newest first) and returns the ones the user
 * picks: result code 200 with a ResultImgEntity under "select_result", to the request code 200.
 * With clip, the picked image is first cropped in ClipActivity and the crop is returned.
 */
public class PickerActivity extends BaseActivity {

    /**
     * The request and result codes are both 200, so a caller's onActivityResult checks both
     * against these constants.
     */
    public static final int REQUEST_CODE = 200;
    public static final int RESULT_CODE = 200;
    /**
     * Values for the "mode" extra.
     */
    public static final int SELECT_IMAGE = 100;
    public static final int SELECT_VIDEO = 102;
    /**
     * Distinct from REQUEST_CODE so the crop screen's answer can be told apart in
     * onActivityResult.
     */
    private static final int REQUEST_CLIP = 201;

    private final List<Media> medias = new ArrayList<>();
    private final ArrayList<Media> selects = new ArrayList<>();
    private int mode;
    private int maxCount;
    private boolean clip;
    private TextView doneBtn;
    private CheckBox privateBox;
    private MediaAdapter adapter;

    /**
     * One image; clip: crop it before returning (no private choice then).
     */
    public static void jumpPickerActivity(Activity activity, boolean clip) {
        start(activity, SELECT_IMAGE, 1, clip);
    }

    /**
     * Up to maxCount items of mode SELECT_IMAGE or SELECT_VIDEO.
     */
    public static void jumpPickerActivity(Activity activity, int maxCount, int mode) {
        start(activity, mode, maxCount, false);
    }

    /**
     * One item of mode SELECT_IMAGE or SELECT_VIDEO.
     */
    public static void jumpPickerActivity(Activity activity, int mode) {
        start(activity, mode, 1, false);
    }

    private static void start(Activity activity, int mode, int maxCount, boolean clip) {
        Intent intent = new Intent(activity, PickerActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("max", maxCount);
        intent.putExtra("clip", clip);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picker;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Without extras the screen picks a single image with no crop.
        mode = getIntent().getIntExtra("mode", SELECT_IMAGE);
        maxCount = getIntent().getIntExtra("max", 1);
        clip = getIntent().getBooleanExtra("clip", false);
        doneBtn = findViewById(R.id.picker_done);
        privateBox = findViewById(R.id.picker_private);
        // The private choice appears only for uncropped image picks.
        privateBox.setVisibility(mode == SELECT_IMAGE && !clip ? View.VISIBLE : View.GONE);
        findViewById(R.id.picker_back).setOnClickListener(v -> finish());
        doneBtn.setOnClickListener(v -> {
            if (!selects.isEmpty()) {
                returnSelects(selects);
            }
        });
        RecyclerView recycler = findViewById(R.id.picker_recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MediaAdapter();
        recycler.setAdapter(adapter);
        // Run before media loads so the button starts showing 0 picked and stays disabled.
        showCount();
    }

    @Override
    protected void loadData() {
        // Android 13 and later split read access by media type; earlier versions use the single
        // storage permission. On denial the screen finishes with no result set, so the caller gets
        // RESULT_CANCELED.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? (mode == SELECT_VIDEO ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_MEDIA_IMAGES)
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        requestPermission(new IPermissionListener() {
            @Override
            public void onGranted() {
                loadMedia();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                finish();
            }
        }, permission);
    }

    private void loadMedia() {
        Uri uri = mode == SELECT_VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        int type = mode == SELECT_VIDEO ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        medias.clear();
        // Only the file path column is read, newest first. A null cursor skips the loop and leaves
        // the list empty; try-with-resources closes the cursor.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Every row gets the type chosen from mode, not read from the row.
                medias.add(new Media(cursor.getString(0), type));
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onMediaClicked(Media media) {
        if (clip) {
            // In clip mode a tap never selects; it opens the crop, and only its result returns.
            ClipActivity.jumpClipActivity(this, REQUEST_CLIP, media.path);
            return;
        }
        // A second tap on a picked item unpicks it.
        if (selects.contains(media)) {
            selects.remove(media);
        } else if (maxCount == 1) {
            selects.clear();
            selects.add(media);
        } else if (selects.size() < maxCount) {
            selects.add(media);
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        // Shows the picked count against the limit, e.g. 2 and 9, and disables the button while
        // nothing is picked.
        doneBtn.setText(getString(R.string.picker_done, selects.size(), maxCount));
        doneBtn.setEnabled(!selects.isEmpty());
    }

    private void returnSelects(List<Media> picked) {
        Intent intent = new Intent();
        // The list passed in is a fresh copy of picked.
        intent.putExtra("select_result", new ResultImgEntity(new ArrayList<>(picked), privateBox.isChecked()));
        // Sent as 200, not RESULT_OK, matching what callers compare with RESULT_CODE.
        setResult(RESULT_CODE, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop, or one without a data Uri, leaves the user in the picker.
        if (requestCode == REQUEST_CLIP && resultCode == RESULT_OK && data != null && data.getData() != null) {
            List<Media> clipped = new ArrayList<>();
            // The Uri's path part is returned as the file path of the cropped image.
            clipped.add(new Media(data.getData().getPath(), MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            returnSelects(clipped);
        }
    }

    private class MediaAdapter extends RecyclerView.Adapter<MediaHolder> {
        @NonNull
        @Override
        public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MediaHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picker_media, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
            Media media = medias.get(position);
            GlideUtils.loadImg(PickerActivity.this, media.path, holder.image, 0);
            holder.video.setVisibility(mode == SELECT_VIDEO ? View.VISIBLE : View.GONE);
            // Checkboxes are hidden in clip mode, where taps never select.
            holder.check.setVisibility(clip ? View.GONE : View.VISIBLE);
            // Recomputed on every bind because holders are reused for other items.
            holder.check.setChecked(selects.contains(media));
            // The listener captures this bind's item, so a reused holder reports the item it now
            // shows.
            holder.itemView.setOnClickListener(v -> onMediaClicked(media));
        }

        @Override
        public int getItemCount() {
            return medias.size();
        }
    }

    private static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView video;
        final CheckBox check;

        MediaHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.picker_item_image);
            video = itemView.findViewById(R.id.picker_item_video);
            check = itemView.findViewById(R.id.picker_item_check);
        }
    }
}
