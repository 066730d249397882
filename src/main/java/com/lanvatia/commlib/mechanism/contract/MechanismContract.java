/*
 * Callbacks through which MechanismPresenter reports the user's roles. Each comes from its own
 * request, so they arrive separately and in no fixed order.
 */
package com.lanvatia.commlib.mechanism.contract;

import com.lanvatia.commlib.news.model.TopNews;
import com.lanvatia.nflib.base.BaseView;
import com.lanvatia.nflib.model.MechanismBean;

import java.util.List;

public class MechanismContract {
    public interface MechanismView extends BaseView {
        void onMechanismsLoaded(List<MechanismBean> mechanisms);  //管理机构

        /**
         * Receives null when the request fails.
         */
        void onTopNewsLoaded(TopNews topNews);  //头条作者

        /**
         * The area code the user manages as web master, or empty.
         */
        void onWebMasterLoaded(String userTownCode);  //站长
    }
}
