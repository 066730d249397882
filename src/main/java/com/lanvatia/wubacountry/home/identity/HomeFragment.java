/*
 * Home screen fragment that lists a fixed set of sections in one refreshable RecyclerView. The
 * presenter holds the item list and fetches each section. The adapter is handed the presenter's
 * item list, and the view calls notifyDataSetChanged whenever the presenter reports an update. A
 * pull-down reruns every request, load-more asks only for the next page, and a RouterHostEvent on
 * EventBus also triggers a refresh.
 */
package com.lanvatia.wubacountry.home.identity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanvatia.commlib.common.model.BannerBean;
import com.lanvatia.commlib.common.model.BaseTitleGridBean;
import com.lanvatia.commlib.common.model.HomeConvenienceCenterModel;
import com.lanvatia.commlib.common.model.IndexBeatyPhoto;
import com.lanvatia.commlib.common.model.VillageHomeItemModel;
import com.lanvatia.commlib.home.navigation.HomeNavigator;
import com.lanvatia.commlib.home.view.contract.HomeContract;
import com.lanvatia.commlib.widget.LogoHeadrView;
import com.lanvatia.nflib.base.BaseActivity;
import com.lanvatia.nflib.base.BaseFragment;
import com.lanvatia.nflib.helper.StatHelper;
import com.lanvatia.nflib.model.FriendListBean;
import com.lanvatia.nflib.model.eventbean.RouterHostEvent;
import com.lanvatia.nflib.utils.EventBusHelper;
import com.lanvatia.nflib.widget.NFRcyclerView;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.home.presenter.HomePresenter;
import com.lanvatia.wubacountry.home.view.adapter.HomeAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements HomeContract.HomeView {

    /**
     * Kept across view recreation so the inflated layout and its state are reused rather than
     * rebuilt.
     */
    private View rootView;
    private NFRcyclerView recyclerView;
    /**
     * Created in initViews; it must exist before the adapter is built and before any request is
     * made.
     */
    private HomePresenter presenter;


    private HomeAdapter adapter;


    @Override
    public void onRequestDone() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onNoMoreData() {

    }

    @Override
    public void showToast(String msg){

    }

    /**
     * Ends both the pull-down and the load-more indicators, since either one may have started the
     * request, then redraws.
     */
    @Override
    public void onRefreshComplete() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String s){

    }

    @Override
    public void setRefreshEnabled(boolean b) {

    }

    @Override
    public void setLoadMoreEnabled(boolean b) {

    }

    @Override
    public void onAuthFailed() {
    }

    @Override
    public void showBanners(List<BannerBean> bannerInfos){
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onSearchResult() {


    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void showConvenienceCenter(HomeConvenienceCenterModel convenienceCenterModel) {

    }

    @Override
    public void showGridItems(List<BaseTitleGridBean> moduleItems) {

    }

    @Override
    public void onExtraInfoLoaded(String money, String idcardAddress, String trainNumber) {

    }

    @Override
    public void onGridUpdated() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBannerClicked() {

    }

    @Override
    public void onCityChanged() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDataRefreshed() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showBeautyPhotos(List<IndexBeatyPhoto> beatyPhotos) {

    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public HomeFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life and paired with unregister in onDestroy;
        // without that pairing, EventBus would keep a reference to the fragment.
        EventBusHelper.register(this);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated and wired only on the first call; later calls reuse the cached view and skip
        // initViews, so the presenter and adapter are not created again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.normal_index_layout, null);
            initViews(rootView);
        }
        // A cached view may still be attached to its old container, and a view that has a parent
        // cannot be added again, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onListUpdated() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHomeDataUpdated() {
        adapter.notifyDataSetChanged();
    }

    protected void initViews(View rootView) {
        // Order matters: the listeners use presenter, the adapter needs the filled item list, and
        // loadData runs last.
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-down reloads every section, not just the list.
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Load-more fetches only the next page of the list.
                presenter.requestNextPage();
            }
        });
        LogoHeadrView headView = rootView.findViewById(R.id.head_view);
        headView.setSearchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the statistics event before opening search.
                StatHelper.onEvent("yiyang_home_search");
                HomeNavigator.openSearch(getContext());
            }
        });
        presenter = new HomePresenter(this);

        VillageHomeItemModel bannerModel = new VillageHomeItemModel(1001);
        VillageHomeItemModel pollModel = new VillageHomeItemModel(1002);
        VillageHomeItemModel gridModel = new VillageHomeItemModel(1003);
        VillageHomeItemModel partyCenter = new VillageHomeItemModel(1004);
        VillageHomeItemModel convenienceCenter = new VillageHomeItemModel(1005);
        VillageHomeItemModel beautyPhoto = new VillageHomeItemModel(1006);
        VillageHomeItemModel asset = new VillageHomeItemModel(1007);
        VillageHomeItemModel maty = new VillageHomeItemModel(1008);
        presenter.getItemList().add(bannerModel);
        presenter.getItemList().add(pollModel);
        presenter.getItemList().add(gridModel);
        presenter.getItemList().add(partyCenter);
        presenter.getItemList().add(convenienceCenter);
        presenter.getItemList().add(beautyPhoto);
        // maty (1008) is added before asset (1007), so positions 0 to 5 hold 1001 to 1006,
        // position 6 holds 1008 and position 7 holds 1007.
        presenter.getItemList().add(maty);
        presenter.getItemList().add(asset);


        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        adapter = new HomeAdapter((BaseActivity) getActivity(), presenter.getItemList());

        recyclerView.setAdapter(adapter);

        // The initial load runs as soon as the views are built.
        loadData();
    }

    /**
     * Delivered on the main thread because it touches the view; it asks the list to refresh
     * whenever a RouterHostEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshByRouter(RouterHostEvent loginEvent) {
        recyclerView.refresh();
    }

    protected void loadData() {
        // Each request is issued in turn, and this method does not wait for any of them.
        presenter.requestBanners();

        presenter.requestGridItems();

        presenter.requestLatestItems("3", 1001);

        presenter.requestPageModules("homepage");

        presenter.requestConvenienceCenter();

        presenter.requestBeautyPhotos();

        presenter.requestAssets();

        // Ends with the first page of the list, the same call that load-more uses.
        presenter.requestNextPage();
    }

    @Override
    public void showFriendPage(List<FriendListBean> bean, int type) {

    }

    @Override
    public void showFriendList(List<FriendListBean> bean) {

    }


}
