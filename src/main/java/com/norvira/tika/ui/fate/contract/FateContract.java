/*
 * Pairs the presenter and the view for the recommendation list. The presenter is asked to load
 * count entries of a given type, taking count first, unlike the service. The view receives the
 * resulting MatchEntity list through onSuccess.
 */
package com.norvira.tika.ui.fate.contract;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.tika.ui.fate.entity.MatchEntity;

import java.util.List;

public interface FateContract {

    /**
     * Presenter
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 推荐好友列表
         *
         * @param count 刷新的个数
         * @param type 类型
         */
        void loadRecommendList(int count, int type);
    }

    /**
     * View
     */
    interface View extends BaseView {

        void onSuccess(List<MatchEntity> list);

    }
}
