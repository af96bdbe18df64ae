/*
 * Runs the app's main screen. init wires each tab view to selectTab with its own index, opens tab
 * 0, sets up the chat notification channel, clears notifications and starts CallService. loadData
 * then asks the presenter for prices, the VIP list and the FCM token push, and connects RongProxy
 * with the stored token. The icon arrays and tabPages run parallel to tabIds, so a new tab needs
 * an entry at the same index in all four. A ClearNotificationEvent posted on EventBus clears
 * notifications again.
 */
package com.norvira.tika.ui.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.base.BaseFragment;
import com.norvira.baselib.utils.EventUtils;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplication;
import com.norvira.tika.service.CallService;
import com.norvira.tika.ui.fate.FateFragment;
import com.norvira.tika.ui.home.fragment.HomeFragment;
import com.norvira.tika.ui.home.fragment.HomeNearNewFragment;
import com.norvira.tika.ui.main.contract.MainContract;
import com.norvira.tika.ui.main.entity.ClearNotificationEvent;
import com.norvira.tika.ui.main.presenter.MainPresenter;
import com.norvira.tika.ui.me.fragment.MeFragment;
import com.norvira.tika.ui.message.fragment.ContactFragment;
import com.norvira.tika.utils.NotificationUtils;
import com.wp.wpim.rongcloud.RongProxy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页: the bottom tabs Near, For U, Fate, Chat and Me, each hosting its page.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View {

    /**
     * Index i in every array here stands for the same tab, because selectTab reads them all with
     * one index; an array shorter than tabIds would throw ArrayIndexOutOfBoundsException.
     */
    private final int[] tabIds = {R.id.main_tab_near, R.id.main_tab_foru, R.id.main_tab_fate, R.id.main_tab_chat, R.id.main_tab_me};
    private final int[] normalIcons = {R.mipmap.main_near_normal, R.mipmap.main_foru_normal, R.mipmap.main_fate_normal, R.mipmap.main_chat_normal, R.mipmap.main_tab_me};
    private final int[] pressIcons = {R.mipmap.main_near_press, R.mipmap.main_foru_press, R.mipmap.main_fate_press, R.mipmap.main_chat_press, R.mipmap.main_tab_me};

    /**
     * The page of each tab, in the order of tabIds.
     */
    private final Class<? extends BaseFragment>[] tabPages = new Class[]{HomeNearNewFragment.class, HomeFragment.class,
            FateFragment.class, ContactFragment.class, MeFragment.class};

    /**
     * The intent carries no extras, so the activity always starts on tab 0 through init.
     */
    public static void jumpMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Marks the activity for EventBus, which the @Subscribe method clearNotification needs in
        // order to receive events.
        setUseEventBus();
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        for (int i = 0; i < tabIds.length; i++) {
            // The lambda can only capture an effectively final local, so i is copied for each
            // listener.
            final int index = i;
            findViewById(tabIds[i]).setOnClickListener(v -> selectTab(index));
        }
        // Tab 0 (Near) is the start page: it gets its press icon and HomeNearNewFragment is loaded
        // into the container.
        selectTab(0);
        // Notification channels exist only from Android 8.0 (API 26), so older versions skip this
        // step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationUtils.createNotificationChannel(this, getString(R.string.chat_channelId),
                    getString(R.string.chat_channelname), NotificationManager.IMPORTANCE_HIGH);
        }
        NotificationUtils.clearNotification(this);
        startService(new Intent(this, CallService.class));
        EventUtils.setMainEvent();
    }

    @Override
    protected void loadData() {
        presenter.loadPrice();
        presenter.loadVipList();
        // The FCM token is read from the app's stored preferences and sent through the presenter;
        // RongProxy then connects with the token from SpUtils.
        presenter.pushFcmToken(TikaApplication.spUtils.getFcmToken());
        RongProxy.connectRong(SpUtils.getToken());
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabIds.length; i++) {
            ((ImageView) findViewById(tabIds[i])).setImageResource(i == index ? pressIcons[i] : normalIcons[i]);
        }
        // Only indexes 0, 1, 3 and 4 report a tab event; index 2 (Fate) matches no case and
        // reports nothing.
        switch (index) {
            case 0:
                EventUtils.setTabNear();
                break;
            case 1:
                EventUtils.setTabForu();
                break;
            case 3:
                EventUtils.setTabChat();
                break;
            case 4:
                EventUtils.setTabMe();
                break;
        }
        // Puts the page class for this index into main_container; for example, index 3 loads
        // ContactFragment.
        setCreateView(R.id.main_container, tabPages[index]);
    }

    /**
     * With the MAIN thread mode, the handler runs on the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearNotification(ClearNotificationEvent event) {
        NotificationUtils.clearNotification(this);
    }
}
