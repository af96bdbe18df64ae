/*
 * Pairs a view that receives one LocalEntity with a presenter that requests a page of it by size
 * and page number.
 */
package com.norvira.tika.ui.home.contact;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.tika.ui.home.entity.LocalEntity;

public interface HomeLocalContact {

    interface View extends BaseView {
        void onSuccess(LocalEntity entity);

    }

    interface NearPresenter extends BasePresenter<View> {
        void getList(int size, int page);
    }
}
