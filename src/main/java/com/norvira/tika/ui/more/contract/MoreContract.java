/*
 * Declares what the block-and-report screen needs: the presenter checks block status, blocks a
 * user, and validates and sends reports. The view receives each outcome through its own callback.
 */
package com.norvira.tika.ui.more.contract;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;

import java.util.List;

public interface MoreContract {
    interface View extends BaseView {

        void showReportPopup();

        void dismissReportPopup();

        void loadShieldResult(boolean status);

        void onShieldSuccess();

        void onReportSuccess();

    }

    interface Presenter extends BasePresenter<View> {

        void shield(long shieldUserId, int type);

        void report(long reportUserId, String content, List<String> elements);

        void loadShieldStatus(long shieldUserId);

        boolean checkoutReport(List<String> elements, String content);

    }
}
