/*
 * Runs one-time startup for the application object: a lazily created singleton initialises
 * download, messaging, storage, crash-reporting and link services, then subscribes to foreground
 * and background changes. onCreateInit must run first, because it stores the Application that
 * listenAppActivity hands to AppUtils, and the activity-query methods delegate to that AppUtils
 * instance. The static isAppForeground flag kept here is read by other classes, such as
 * CallService, to decide whether to post notifications.
 */
package com.norvira.tika.app;

import android.app.Activity;
import android.app.Application;

import com.norvira.baselib.utils.AppUtils;
import com.norvira.baselib.utils.BranchUtils;
import com.norvira.baselib.utils.BuglyUtils;
import com.norvira.baselib.utils.EventUtils;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.tika.ui.main.entity.ClearNotificationEvent;
import com.norvira.tika.utils.FileDownloadUtils;
import com.wp.wpim.data.GreenDaoUtil;
import com.wp.wpim.data.MessageHandler;
import com.wp.wpim.rongcloud.RongProxy;
import com.wp.wpim.utils.IMUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TikaApplicationProxy {

    private Application appContext;

    private static TikaApplicationProxy instance;

    public static boolean isAppForeground;

    private TikaApplicationProxy() {
    }


    public static TikaApplicationProxy getInstance() {
        if (instance == null) {
            synchronized (TikaApplicationProxy.class) {
                if (instance == null) {
                    instance = new TikaApplicationProxy();
                }
            }
        }
        return instance;
    }

    void onCreateInit(Application context) {

        // When IMUtil.isCurrentApp returns false nothing is initialised, not even
        // TikaApplication.spUtils.
        if (IMUtil.isCurrentApp(context)) {
            this.appContext = context;
            FileDownloadUtils.init(context);//初始化文件下载
            RongProxy.initRong(context); // RongCloud init
            MessageHandler.getInstance().init(context);// Message Handler init
            GreenDaoUtil.getInstance().init(context); // GreenDao init

            TikaApplication.spUtils =  SpUtils.getInstance(context);
            EventUtils.getInstance(context);

            BuglyUtils.init(context);
            initBranch(context);

            // Runs last because it needs appContext assigned above.
            listenAppActivity();
        }
    }


    private void initBranch(Application context) {
        BranchUtils.isDebug();
        BranchUtils.branchInit(context);
    }


    private void listenAppActivity() {
        AppUtils.init(appContext);
        AppUtils.get().addListener(new AppUtils.Listener() {
            @Override
            public void onBecameForeground() {

                // Clear all notification
                EventBus.getDefault().post(new ClearNotificationEvent());

                // The flag starts false and stays so until the first foreground callback, so
                // anything checking it earlier treats the app as backgrounded.
                isAppForeground = true;
            }

            @Override
            public void onBecameBackground() {
                isAppForeground = false;
            }
        });
    }


    public Activity getActivityTopOfTask(){
        return AppUtils.get().getActivityTopOfTask();
    }


    public ArrayList<Activity> getActivitySize(){
        return AppUtils.get().getActivitySize();
    }

    public void closeAllActivity(){
        AppUtils.get().closeAllActivity();
    }


}
