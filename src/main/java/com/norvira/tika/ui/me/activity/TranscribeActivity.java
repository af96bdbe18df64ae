/*
 * Records a short voice clip, lets the user play it back, and returns the file path to the caller.
 * The CircleButtonView's status callbacks drive the flow: onStart begins a 31-second countdown and
 * AMRUtils recording, and onStop or the end of the countdown stops recording and shows the delete
 * and confirm buttons. onPlay and onPause control playback. canDismiss, isTranscribe, path and
 * recordTimer are shared state that save resets. The confirm button, or the save choice in the
 * back dialog, sets result 200 with "voice_path"; leaving through the dialog, or tapping the view
 * bound as view while allowed, sets result 500.
 */
package com.norvira.tika.ui.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.entity.ImageEntity;
import com.norvira.baselib.utils.DialogUtils;
import com.norvira.baselib.utils.FileUtils;
import com.norvira.tika.R;
import com.norvira.tika.utils.AMRUtils;
import com.norvira.tika.utils.PlayVoiceUtils;
import com.norvira.tika.view.circleview.CircleButtonView;
import com.norvira.tika.view.mediaplayer.LeesAudioPlayer;

public class TranscribeActivity extends BaseActivity {

    @BindView(R.id.voice_popup_time_tv)
    TextView voicePopupTimeTv;
    @BindView(R.id.voice_popup_transcribe_view)
    CircleButtonView voicePopupTranscribeView;
    @BindView(R.id.voice_popup_delete_btn)
    ImageView voicePopupDeleteBtn;
    @BindView(R.id.voice_popup_status_tv)
    TextView voicePopupStatusTv;
    @BindView(R.id.voice_popup_right_btn)
    ImageView voicePopupRightBtn;
    @BindView(R.id.view)
    View view;
    private CountDownTimer recordTimer;
    /**
     * Set to false when recording starts and set back to true only by save, so after a recording
     * begins, taps on view do nothing until then.
     */
    private boolean canDismiss = true;
    /**
     * True from the start of recording until delete or save; together with path and playback it
     * decides whether back asks to save.
     */
    private boolean isTranscribe;
    private long isShowMask = 0;
    /**
     * Recorded file path: set when recording stops, cleared to an empty string by delete, and
     * returned to the caller as "voice_path".
     */
    private String path;
    private ImageEntity entity;

    public static void jumpTranscribeActivity(Activity context, ImageEntity data, int requestCode) {

        Intent intent = new Intent(context, TranscribeActivity.class);
        intent.putExtra("data", data);

        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.transcribe_voice_popup_layout;
    }



    @Override
    protected void init(Bundle savedInstanceState) {

        // Shared player instance; its end listener stops the button's animation and is cleared in
        // onDestroy.
        final LeesAudioPlayer player = LeesAudioPlayer.getInstance();



        entity = (ImageEntity) getIntent().getSerializableExtra("data");

        voicePopupTranscribeView.setOnStatusChangeListener(new CircleButtonView.OnButtonStatusChangeListener() {
            @Override
            public void onStart() {

                canDismiss = false;
                isTranscribe = true;
                // Recording is limited to about 30 seconds
                recordTimer = new CountDownTimer(31000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (isShowMask == 0) {
                            isShowMask++;
                        }

                        // Elapsed whole seconds: with 31000 ms in total and 28500 ms left, (31000
                        // - 28500) / 1000 gives 2, so the label reads "2s".
                        long second = (31000 - millisUntilFinished) / 1000;

                        voicePopupTimeTv.setText(second + "s");
                    }

                    @Override
                    public void onFinish() {

                        // Reached only if the user never stops, so recording ends by itself when
                        // the countdown runs out.
                        stopRecording();
                        voicePopupStatusTv.setText(getResources().getString(R.string.voice_play));
                    }

                }.start();

                // Starts recording into the voice file path; stopRecording later reads the
                // resulting path back from AMRUtils.
                AMRUtils.newInstance(FileUtils.getVoiceFilePath()).start();
                voicePopupStatusTv.setText(getResources().getString(R.string.voice_record));
            }

            @Override
            public void onStop() {
                isShowMask = 0;
                // Cancels the countdown first, so its onFinish does not stop the recording a
                // second time.
                recordTimer.cancel();
                stopRecording();
                voicePopupStatusTv.setText(getResources().getString(R.string.voice_play));
            }

            @Override
            public void onFinish() {

                // The button's own finish also stops recording and shows the delete and confirm
                // buttons, but leaves the status text unchanged.
                stopRecording();
            }

            @Override
            public void onPlay() {

                PlayVoiceUtils.play(AMRUtils.getAudioFilePath());
                voicePopupStatusTv.setText(getResources().getString(R.string.voice_play));
            }

            @Override
            public void onPause() {
                if (PlayVoiceUtils.isPlaying()) {
                    PlayVoiceUtils.stop();
                }
            }
        });

        player.setOnEndListener(()->{
            voicePopupTranscribeView.stopAnime();
        });

    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.voice_popup_delete_btn, R.id.voice_popup_right_btn, R.id.view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.voice_popup_delete_btn:
                // Undoes everything a recording set up (file, buttons, playback, time label,
                // circle button and isTranscribe) but leaves canDismiss as it was.
                AMRUtils.delete();
                voicePopupDeleteBtn.setVisibility(View.GONE);
                voicePopupRightBtn.setVisibility(View.GONE);
                if (PlayVoiceUtils.isPlaying()) {
                    PlayVoiceUtils.stop();
                }
                voicePopupTimeTv.setText("0s");
                voicePopupTranscribeView.reset();
                path = "";
                isTranscribe = false;
                voicePopupStatusTv.setText(getResources().getString(R.string.voice_record));
                break;

            case R.id.voice_popup_right_btn:

                if (PlayVoiceUtils.isPlaying()) {
                    PlayVoiceUtils.stop();
                }
                // save stops any recording still running and cancels the timer, so path holds the
                // finished file before it is returned.
                save();

                Intent intent = new Intent();
                intent.putExtra("voice_path", path);
                setResult(200, intent);

                finish();
                break;
            case R.id.view:
                // Only before any recording has started, or after save; otherwise the tap is
                // ignored.
                if (canDismiss){
                    setResult(500);
                    finish();
                }
                break;
        }
    }

    /**
     * Called from the button's stop and finish callbacks and when the countdown ends; it reveals
     * the delete and confirm buttons and stores the finished file path.
     */
    public void stopRecording() {
        AMRUtils.stop();
        voicePopupDeleteBtn.setVisibility(View.VISIBLE);
        voicePopupRightBtn.setVisibility(View.VISIBLE);
        path = AMRUtils.getAudioFilePath();
    }

    @Override
    public void onBackPressed() {

        // Leaves directly only when nothing is playing, no path is stored and no recording is in
        // progress; any one of these opens the save-or-leave dialog instead.
        if (!PlayVoiceUtils.isPlaying() && TextUtils.isEmpty(path) && !isTranscribe) {
            super.onBackPressed();
        } else {
            DialogUtils.createDialog(this, getString(R.string.save_voice_title), getString(R.string.save_voice_content), getString(R.string.save), getString(R.string.leave), new DialogUtils.OnClickListener() {
                @Override
                public void onRightClick() {
                    if (PlayVoiceUtils.isPlaying()) {
                        PlayVoiceUtils.stop();
                    }
                    save();

                    Intent intent = new Intent();
                    intent.putExtra("voice_path", path);
                    setResult(200, intent);
                    DialogUtils.dismiss();
                    finish();
                }

                @Override
                public void onCancelClick() {
                    // Stops the recorder and the timer before leaving.
                    save();
                    setResult(500);
                    DialogUtils.dismiss();
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared player outlives this screen; its end listener holds the screen's views.
        LeesAudioPlayer.getInstance().setOnEndListener(null);
    }

    private void save() {

        // The recorder is stopped only if it is still running, so a recording that has already
        // stopped keeps its stored path.
        if (AMRUtils.isRecording()) {
            AMRUtils.stop();
            // As stopRecording does: the finished file is the one returned.
            path = AMRUtils.getAudioFilePath();
        }

        if (recordTimer != null)
            recordTimer.cancel();
        // Resetting the flags lets taps on view close the screen again and stops back from
        // treating a recording as in progress.
        canDismiss = true;
        isTranscribe = false;
    }
}
