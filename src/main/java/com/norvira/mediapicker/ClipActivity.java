/*
 * Lets the user crop an image whose path arrives in the intent, and returns the crop to the caller
 * as a file Uri. jumpClipActivity starts it for a result, and init loads the image into the clip
 * view. Post writes the clipped bitmap as a JPEG under the clip images folder and finishes with
 * RESULT_OK and the Uri as data. Cancel and back both finish with result code 103. Views and
 * clicks are bound through ButterKnife.
 */
package com.norvira.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.utils.FileUtils;
import com.norvira.mediapicker.view.ClipViewLayout;
import com.norvira.tika.R;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

public class ClipActivity extends BaseActivity {
    @BindView(R.id.clip_clip_view)
    ClipViewLayout clipView;
    @BindView(R.id.clip_cancel_btn)
    TextView clipCancelBtn;
    @BindView(R.id.clip_post_btn)
    TextView clipPostBtn;

    public static void jumpClipActivity(Activity context, int requestCode, String path){
        Intent intent = new Intent(context,ClipActivity.class);
        // This key must match the one read back in init.
        intent.putExtra("image_path",path);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void init(Bundle savedInstanceState) {
        String path = getIntent().getStringExtra("image_path");
        clipView.setImageSrc(path);
    }

    @Override
    public void onBackPressed() {
        // Back gives the same result as the cancel button, so the caller sees one outcome for
        // both.
        setResult(103);
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void generateUriAndReturn() {
        Bitmap zoomedCropBitmap = clipView.clip();
        // A null bitmap leaves the screen open with no result set.
        if (zoomedCropBitmap == null) {
            Log.e("android", "zoomedCropBitmap == null");
            return;
        }
        // The current time in milliseconds names the file, so each crop gets a new name in the
        // same folder.
        Uri mSaveUri = Uri.fromFile(new File(FileUtils.getClipImagesPath(), new Date().getTime() + ".jpg"));
        if (mSaveUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = getContentResolver().openOutputStream(mSaveUri);
                if (outputStream != null) {
                    // JPEG at quality 90 out of 100.
                    zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            } catch (IOException ex) {
                // As when the crop fails, the screen stays open and no result is set.
                Log.e("android", "Cannot open file: " + mSaveUri, ex);
                return;
            } finally {
                // Closing runs on both success and failure; a close error is only printed, and the
                // result is still returned.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent();
            intent.setData(mSaveUri);
            // The caller reads the saved file's location from the result intent's data.
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @OnClick({R.id.clip_cancel_btn, R.id.clip_post_btn})
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clip_cancel_btn:
                setResult(103);
                finish();
                break;
            case R.id.clip_post_btn:
                generateUriAndReturn();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clip;
    }

    @Override
    protected void loadData() {

    }
}
