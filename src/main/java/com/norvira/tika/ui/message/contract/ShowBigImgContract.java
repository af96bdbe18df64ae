/*
 * Pairs a presenter that pays to reveal a private image by URL with a view that is told of success
 * or of VIP or balance failures.
 */
package com.norvira.tika.ui.message.contract;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;

public interface ShowBigImgContract {

    interface Presenter extends BasePresenter<View> {
        public void payPrivateImg(String url, long from, int source);
    }

    interface View extends BaseView {
        public void payPrivateImgSuccess();

        public void onVipError(String msg);

        public void onBalanceError(String msg);
    }
}
