/*
 * Declares every callback a home page view must implement. These cover loading and error states,
 * refresh and load-more switches, and one show method per home section, such as banners, grid,
 * convenience center and beauty photos. Code driving the home page reaches the view only through
 * these methods. Adding a section therefore means adding a method here and implementing it in
 * every view.
 */
package com.lanvatia.commlib.home.view.contract;

import com.lanvatia.commlib.common.model.BannerBean;
import com.lanvatia.commlib.common.model.BaseTitleGridBean;
import com.lanvatia.commlib.common.model.HomeConvenienceCenterModel;
import com.lanvatia.commlib.common.model.IndexBeatyPhoto;
import com.lanvatia.nflib.base.BaseView;
import com.lanvatia.nflib.model.FriendListBean;

import java.util.List;

public class HomeContract {
    public interface HomeView extends BaseView {
        void showLoading();

        void hideLoading();

        void showToast(String msg);

        void showMessage(String s);

        void onRequestDone();

        void onLoadError();

        void onNetworkError();

        void onEmpty();

        void onAuthFailed();

        /**
         * Ends the list's refresh and load-more states and redraws; sent after every page request.
         */
        void onRefreshComplete();

        void onNoMoreData();

        void setRefreshEnabled(boolean b);

        void setLoadMoreEnabled(boolean b);

        void showBanners(List<BannerBean> bannerInfos);  //轮播图

        void showGridItems(List<BaseTitleGridBean> moduleItems);  //宫格

        void onGridUpdated();

        void showConvenienceCenter(HomeConvenienceCenterModel convenienceCenterModel);  //便民服务中心

        void showBeautyPhotos(List<IndexBeatyPhoto> beatyPhotos);  //美丽乡村

        void onExtraInfoLoaded(String money, String idcardAddress, String trainNumber);

        void onBannerClicked();

        void onCityChanged();

        void onSearchResult();

        void onDataRefreshed();  //栏目数据变了

        void onListUpdated();

        void onHomeDataUpdated();  //首页配置变了

        void showFriendPage(List<FriendListBean> bean, int type);

        void showFriendList(List<FriendListBean> bean);
    }
}
