/*
 * Edits the signed-in user's profile: it requests the user by the id stored in
 * TikaApplication.spUtils, fills the form in onSuccess, lets the user pick a birthday, languages,
 * interests and a voice signature, and saves through the presenter. Child screens report back
 * through onActivityResult under request codes 1101 (languages), 1102 (interests) and 1003 (voice
 * recording). Saving a new local recording runs a chain of callbacks: uploadVoice, then
 * onUploadSuccess calls updateSave, onSaveSuccess calls doUpdate, and onUpdateSuccess closes the
 * screen; without a new recording doUpdate runs at once. infoEntity, interestsEntities,
 * languagesEntities, voicePath and voiceTime carry state between these steps.
 */
package com.norvira.tika.ui.me.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvenor.builder.TimePickerBuilder;
import com.pelvenor.listener.OnTimeSelectListener;
import com.pelvenor.view.TimePickerView;
import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.entity.ImageEntity;
import com.norvira.baselib.entity.UserEntity;
import com.norvira.baselib.utils.EventUtils;
import com.norvira.baselib.utils.IPermissionListener;
import com.norvira.baselib.utils.Urls;
import com.norvira.baselib.utils.VideoVoiceUtils;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplication;
import com.norvira.tika.ui.me.adapter.InterestAdapter;
import com.norvira.tika.ui.me.contract.UpdateInfoContract;
import com.norvira.tika.ui.me.entity.InterestsEntity;
import com.norvira.tika.ui.me.entity.LanguagesEntity;
import com.norvira.tika.ui.me.entity.UpdateEntity;
import com.norvira.tika.ui.me.entity.UpdateInfoEntity;
import com.norvira.tika.ui.me.presenter.UpdateInfoPresenter;
import com.norvira.tika.utils.FlowLayoutManager;
import com.wp.realtime.Util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UpdateInfoActivity extends BaseActivity<UpdateInfoPresenter> implements UpdateInfoContract.View {

    @BindView(R.id.edit_nick_name)
    EditText tvName;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_nick_length)
    TextView nameSize;
    @BindView(R.id.tv_desc_length)
    TextView descSize;
    @BindView(R.id.edit_desc)
    EditText etDesc;
    @BindView(R.id.tv_location_update)
    TextView tvLocation;
    @BindView(R.id.tv_languages_update)
    TextView tvLang;
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;
    @BindView(R.id.recycler_interests)
    RecyclerView recyclerInterests;
    @BindView(R.id.ll_voice_show)
    LinearLayout llVoiceShow;
    @BindView(R.id.iv_voice_play)
    ImageView ivVoicePlay;
    @BindView(R.id.tv_voice_time)
    TextView tvVoiceTime;
    /**
     * Interests shown by the adapter; it is handed to the adapter in init and afterwards only
     * cleared, filled and followed by notifyDataSetChanged, never replaced.
     */
    private List<InterestsEntity> interestsEntities;

    /**
     * Birthday picker, built in init by initCustomTimePicker; onViewClicked checks it for null
     * before showing it.
     */
    TimePickerView pvCustomTime;
    /**
     * Languages returned by the language picker; stays null until that screen returns, and
     * doUpdate uses the null case to fall back to the profile's languages.
     */
    List<LanguagesEntity> languagesEntities;
    public static void launch(Context mContext) {
        Intent intent = new Intent(mContext, UpdateInfoActivity.class);
        mContext.startActivity(intent);
    }

    private InterestAdapter interestAdapter;
    /**
     * Profile from the latest onSuccess; while it is null the voice-signature button does nothing
     * even after permission is granted.
     */
    UserEntity infoEntity;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Because the counters come from text watchers, any later setText, including those in
        // onSuccess, refreshes them too.
        initListener();
        interestsEntities = new ArrayList<>();
        interestAdapter = new InterestAdapter(this, interestsEntities);
        // Tapping any interest chip opens the full interest picker with the current list; the
        // clicked position is not used.
        interestAdapter.setOnItemClicked(position -> {
            InterestsActivity.launch(this, interestsEntities, 1102);
        });
        interestAdapter.setCheckEnabled(false);
        recyclerInterests.setLayoutManager(new FlowLayoutManager());
        recyclerInterests.setAdapter(interestAdapter);

        initCustomTimePicker();

    }

    @Override
    protected void loadData() {
        // The stored id is read as a Long with 0 as default, so with no stored id the request is
        // made for user "0".
        long userId = (long) TikaApplication.spUtils.get("id", 0L);
        presenter.getUserInfo(userId + "");
    }


    @OnClick({R.id.iv_back, R.id.tv_birth, R.id.tv_interest_update, R.id.tv_voice_desc, R.id.tv_languages_update, R.id.tv_save, R.id.tv_interest_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_birth:
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.tv_languages_update:
                // Passes the current selection, which may still be null, and expects the result
                // under request code 1101.
                SelectLangActivity.launch(this, languagesEntities, 1101);
                break;
            case R.id.tv_interest_update:
                InterestsActivity.launch(this, interestsEntities, 1102);
                break;
            case R.id.tv_voice_desc:
                // Both permissions must be granted before the recorder opens; it receives the
                // current voice signature and answers under request code 1003 with result code
                // 200.
                String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermission(new IPermissionListener() {
                    @Override
                    public void onGranted() {
                        if (infoEntity != null) {
                            TranscribeActivity.jumpTranscribeActivity(UpdateInfoActivity.this,
                                    infoEntity.getVoiceSign(), 1003);
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                }, permissions);
                break;
            case R.id.tv_interest_more:
                InterestsActivity.launch(this, interestsEntities, 1102);
                break;
            case R.id.tv_save:
                // A local recording is uploaded first; the profile update follows once it is saved
                if (voicePath != null && !TextUtils.isEmpty(voicePath) && !voicePath.contains("http")) {
                    // The same 4 is passed to updateSave and set as the voice signature's type in
                    // onUploadSuccess.
                    presenter.uploadVoice(voicePath, 4);
                } else {
                    // With no new local recording, the voice signature is left as is and only the
                    // profile fields are sent.
                    doUpdate();
                }
                break;
        }
    }


    public void initListener() {
        tvName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the length against 20, e.g. "Tom" gives "3/20"; this watcher only counts
                // and does not cut the text.
                int size = s.length();
                nameSize.setText(size + "/20");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int size = s.length();
                // Same counter for the description, measured against 140.
                descSize.setText(size + "/140");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onSuccess(UserEntity userEntity) {
        // Kept for the voice-signature button, onUploadSuccess and the language fallback in
        // doUpdate.
        infoEntity = userEntity;
        tvName.setText(userEntity.getNickname());
        tvLocation.setText(userEntity.getCity());
        tvBirth.setText(userEntity.getBirthday());
        etDesc.setText(userEntity.getSign());
        // Places the cursor after the loaded nickname.
        tvName.setSelection(tvName.getText().length());
        // Sex 0 selects female; every other value selects male.
        if (userEntity.getSex() == 0) {
            rbFemale.setChecked(true);
            rbMale.setChecked(false);
        } else {
            rbFemale.setChecked(false);
            rbMale.setChecked(true);
        }
        ImageEntity imageEntity = userEntity.getVoiceSign();
        // voicePath takes the profile's path here, so tv_save re-uploads it only if that path
        // lacks "http"; voiceTime is not set from the profile.
        if (imageEntity != null && imageEntity.getFilePath() != null) {
            voicePath = imageEntity.getFilePath();
            llVoiceShow.setVisibility(View.VISIBLE);
            tvVoiceTime.setText(imageEntity.getTime() + "s");
        } else {
            llVoiceShow.setVisibility(View.GONE);
        }

        // Joins the profile's language entries as they are, e.g. ["a", "b"] becomes "a,b", whereas
        // setTvLang shows English names after a pick.
        List<String> langTika = userEntity.getLangTika();
        if (langTika != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < langTika.size(); i++) {
                builder.append(langTika.get(i) + ",");
            }
            String str = builder.toString();
            // Trims the trailing comma; an empty list leaves "" and the substring is skipped.
            if (str.length() > 0) {
                str = str.substring(0, str.length() - 1);
            }
            tvLang.setText(str);
        }
        List<String> interests = userEntity.getInterests();
        if (interests != null) {
            // Entities built here get type 100 and a name but no id, which is why doUpdate checks
            // for "null"; they are appended to the adapter's list.
            for (int i = 0; i < interests.size(); i++) {
                InterestsEntity entity = new InterestsEntity();
                entity.setType(100);
                entity.setName(interests.get(i));
                interestsEntities.add(entity);
            }
            interestAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onUpdateSuccess() {
        // showErrorMsg is used here just to display the success text.
        showErrorMsg(getResources().getString(R.string.update_success));
        EventUtils.setUpdateUserInfo();
        finish();
    }

    @Override
    public void onUploadSuccess(UpdateEntity entity) {
        // Sends the uploaded file's server path and voiceTime to updateSave; doUpdate runs only
        // when onSaveSuccess follows.
        presenter.updateSave(entity.getFilePath(), voiceTime, 4);
        // Keeps the local profile in step with the upload so a later recording starts from it: an
        // existing voice signature gets Urls.BASE_URL prepended to the path, while a new
        // ImageEntity keeps the bare path with type 4.
        if (infoEntity != null && infoEntity.getVoiceSign() != null) {
            infoEntity.getVoiceSign().setFilePath(Urls.BASE_URL + entity.getFilePath());
            infoEntity.getVoiceSign().setTime(voiceTime);
        } else {
            ImageEntity imageEntity = new ImageEntity();
            imageEntity.setTime(voiceTime);
            imageEntity.setFilePath(entity.getFilePath());
            imageEntity.setType(4);
            infoEntity.setVoiceSign(imageEntity);
        }

    }

    @Override
    public void onSaveSuccess() {
        doUpdate();
    }

    public void doUpdate() {
        // Gathers the nickname, birthday text, description, a comma list of language codes and a
        // comma list of interest ids.
        String nick = tvName.getText().toString();
        String birth = tvBirth.getText().toString();
        long userId = (long) TikaApplication.spUtils.get("id", 0L);
        StringBuilder l = new StringBuilder();
        // Picker results take priority and the profile's languages are used only when the picker
        // has not returned; e.g. codes a and b give "a,b", and neither source gives "".
        if (languagesEntities != null) {
            for (int i = 0; i < languagesEntities.size(); i++) {
                l.append(languagesEntities.get(i).getCode() + ",");
            }
        } else if (infoEntity != null && infoEntity.getLangTika() != null) {
            // the picker was not opened: keep the profile's languages (codes)
            for (String code : infoEntity.getLangTika()) {
                l.append(code + ",");
            }
        }
        String langTika = l.toString();
        if (l.toString().length() > 0) {
            langTika = l.toString().substring(0, l.toString().length() - 1);
        }
        StringBuilder s = new StringBuilder();
        // Joins interest ids, e.g. ids 3 and 7 give "3,7"; an entity without an id adds "null", so
        // a profile-loaded list such as "null,null" leaves interests out of the update.
        for (int i = 0; i < interestsEntities.size(); i++) {
            s.append(interestsEntities.get(i).getId() + ",");
        }
        String inters = s.toString();
        if (s.toString().length() > 0) {
            inters = s.toString().substring(0, s.toString().length() - 1);
        }
        // Interests loaded from the profile carry no id, so they are left out of the update
        if (inters.contains("null")) {
            presenter.update(userId + "", new UpdateInfoEntity(nick, birth, etDesc.getText().toString(), langTika));
        } else {
            // An empty interest list gives "", which contains no "null" and so is sent here as an
            // empty string.
            presenter.update(userId + "", new UpdateInfoEntity(nick, birth, etDesc.getText().toString(), langTika, inters));
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pickers answer with RESULT_OK while the recorder answers with result code 200; any
        // other result, such as a cancel, changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1101:
                    // A missing "lang" extra gives null, which clears tvLang and makes doUpdate
                    // fall back to the profile's languages.
                    languagesEntities = (List<LanguagesEntity>) data.getSerializableExtra("lang");
                    setTvLang(languagesEntities);
                    break;
                case 1102:
                    List<InterestsEntity> list = (List<InterestsEntity>) data.getSerializableExtra("data");
                    // A missing list keeps the current interests; a returned list replaces them in
                    // place in the list the adapter was given.
                    if (list != null) {
                        interestsEntities.clear();
                        interestsEntities.addAll(list);
                    }
                    interestAdapter.notifyDataSetChanged();
                    break;
            }
        } else if (resultCode == 200) {

            switch (requestCode) {
                case 1003:
                    // Stores the recording's local path and its duration from VideoVoiceUtils;
                    // tv_save uploads it first unless the path contains "http".
                    voicePath = data.getStringExtra("voice_path");
                    voiceTime = VideoVoiceUtils.getLocalVideoDuration(voicePath);
                    llVoiceShow.setVisibility(View.VISIBLE);
                    tvVoiceTime.setText(voiceTime + "s");
                    break;
            }
        }

    }

    /**
     * Shows English names comma-joined, e.g. two languages give "A,B"; null clears the text.
     */
    public void setTvLang(List<LanguagesEntity> languagesEntities) {
        if (languagesEntities != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < languagesEntities.size(); i++) {
                builder.append(languagesEntities.get(i).getEnglishName() + ",");
            }
            String str = builder.toString();
            if (str.length() > 0) {
                str = str.substring(0, str.length() - 1);
            }
            tvLang.setText(str);
        } else tvLang.setText("");
    }

    private void initCustomTimePicker() {
        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance();
        // The start and end dates are computed but not passed to the picker
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // A selected date is written to tvBirth as yyyy-MM-dd, the text that doUpdate later sends
        // as the birthday.
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                pvCustomTime.dismiss();
                tvBirth.setText(TimeUtil.convertTime("yyyy-MM-dd", date.getTime()));
            }
        })
                .setDate(calendar)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    customLayout(v);
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setLineSpacingMultiplier(3.0f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .isCenterLabel(false)
                .setDividerColor(0x1a000000)
                .build();


    }


    private void customLayout(View v) {
        // Both ids must exist in R.layout.pickerview_custom_time; otherwise findViewById returns
        // null and setting the listeners throws.
        final Button tvSubmit = v.findViewById(R.id.tv_finish);
        final ImageView ivCancel = v.findViewById(R.id.iv_del);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvCustomTime.returnData();
                pvCustomTime.dismiss();
            }
        });
        ivCancel.setOnClickListener(v1 -> {
            pvCustomTime.dismiss();
        });

    }


    /**
     * Duration of the last recording from getLocalVideoDuration, shown with an "s" suffix and sent
     * with the upload; 0 until a recording returns.
     */
    int voiceTime;
    /**
     * Either the profile's voice path or a local path from the recorder; the "http" test in
     * onViewClicked tells which one needs uploading.
     */
    String voicePath;
}
