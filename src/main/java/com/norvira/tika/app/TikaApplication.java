/*
 * Sets process-wide defaults for pull-to-refresh layouts when the class loads, then hands
 * application startup to TikaApplicationProxy, which also fills the static spUtils field that
 * other classes read.
 */
package com.norvira.tika.app;

import androidx.multidex.MultiDexApplication;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.tika.R;

public class TikaApplication extends MultiDexApplication {

    public static SpUtils spUtils;

    static {
        // A static initializer runs once on class load, before onCreate, so every
        // SmartRefreshLayout created afterwards gets this Material header and a classic footer
        // with icon size 20.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
            return new MaterialHeader(context);
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new ClassicsFooter(context).setDrawableSize(20);
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TikaApplicationProxy.getInstance().onCreateInit(this);
    }


}
