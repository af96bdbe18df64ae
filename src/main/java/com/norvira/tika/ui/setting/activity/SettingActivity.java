/*
 * Shows the settings screen, with a back button, an entry to the password screen and a hidden
 * developer panel. The panel appears after COUNTS taps on show_dev_layout within DURATION
 * milliseconds, tracked in the mHits ring of timestamps. Inside the panel, an id typed into et
 * opens either a profile or a chat, after checking that it parses as a long. logout clears
 * preferences, logs out of RongProxy, closes all activities and opens the guidance screen.
 */
package com.norvira.tika.ui.setting.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.utils.EventUtils;
import com.norvira.baselib.utils.FileUtils;
import com.norvira.baselib.utils.IPermissionListener;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplication;
import com.norvira.tika.app.TikaApplicationProxy;
import com.norvira.tika.factory.ContactFactory;
import com.norvira.tika.ui.TestActivity;
import com.norvira.tika.ui.guidance.activity.GuidanceActivity;
import com.norvira.tika.ui.homepager.activity.HomePagerActivity;
import com.norvira.tika.ui.message.activity.MessageChatActivity;
import com.wp.wpim.rongcloud.RongProxy;

import java.util.List;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.return_btn)
    ImageView titleReturnBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.dev_layout)
    LinearLayout devLayout;
    @BindView(R.id.et)
    EditText et;
    /**
     * Tap count and time window for revealing the panel; mHits keeps one uptime stamp per tap.
     */
    private int COUNTS = 7;
    private long[] mHits = new long[COUNTS];
    private long DURATION = 2000;

    public static void jumpSettingActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        EventUtils.setSettingEvent();
        titleReturnBtn.setVisibility(View.VISIBLE);
        titleTv.setText(getResources().getString(R.string.setting));
        // The panel is hidden on every start; only the tap sequence shows it.
        devLayout.setVisibility(View.GONE);
        findViewById(R.id.show_dev_layout).setOnClickListener(v -> {
            continuousClick(COUNTS, DURATION);
        });
    }

    @OnClick({R.id.return_btn, R.id.setting_pwd_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_btn:
                finish();
                break;
            case R.id.setting_pwd_btn:
                ChangePwdActivity.jumpChangePwdActivity(SettingActivity.this);
                break;
        }
    }
    /**
     * Each tap shifts the stamps left and writes the current uptime last. The panel shows when the
     * oldest stamp is no older than time. Taps at 0, 300 … 1800 ms leave mHits[0]=0 ≥ 1800−2000,
     * which passes. Unfilled slots stay 0, which fails once uptime exceeds time.
     */
    private void continuousClick(int count, long time) {
        System.arraycopy(mHits, 1, mHits, 0, mHits.length-1);
        //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间小于
        //DURATION，即连续7次点击
        mHits[mHits.length-1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis()-time)) {
            // A fresh zeroed array means a new full sequence is needed to trigger again.
            mHits = new long[count];//重新初始化数组
            devLayout.setVisibility(View.VISIBLE);
            Toast.makeText(this, "哎呀！恭喜你发现彩蛋。。。", Toast.LENGTH_LONG).show();
        }
    }
    public void jumpTestActivity(View view){
        TestActivity.jumpTestActivity(this);

    }


    public void jumpOtherSpaceActivity(View view){
        String otherId = et.getText().toString().trim();
        if (otherId.isEmpty()){
            Toast.makeText(this, "请输入对方id", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only checks the format; the trimmed string itself is passed on. Non-digits or values
        // beyond the long range throw and show the error toast.
        try {
            Long.parseLong(otherId);
        }catch (Exception e){
            Toast.makeText(this, "输入对方id有误", Toast.LENGTH_SHORT).show();
            return;
        }
        HomePagerActivity.launch(this, otherId);
    }


    public void jumpMessageChatActivity(View view){
        String otherId = et.getText().toString().trim();
        if (otherId.isEmpty()){
            Toast.makeText(this, "请输入对方id", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Long.parseLong(otherId);
        }catch (Exception e){
            Toast.makeText(this, "输入对方id有误", Toast.LENGTH_SHORT).show();
            return;
        }
        // Parses the id again to build a contact, with the other arguments fixed.
        MessageChatActivity.jumpMessageChatActivity(this, ContactFactory.createContact(Long.parseLong(otherId), "message", "", 1,""));
    }

    public void logout(View view){

        // Deleting the user file happens only in onGranted. The steps below run as soon as
        // requestPermission returns, without waiting for the result.
        requestPermission(new IPermissionListener() {
            @Override
            public void onGranted() {
                FileUtils.deleteUserFile();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Preferences are cleared, then RongProxy logs out, then all activities close before the
        // guidance screen opens.
        TikaApplication.spUtils.clear();
        RongProxy.rongLogout();
        TikaApplicationProxy.getInstance().closeAllActivity();
        GuidanceActivity.jumpGuidanceActivity(this);
    }
}
