package com.lanvatia.wubacountry.home.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.lanvatia.commlib.common.model.BannerBean;
import com.lanvatia.commlib.common.model.BaseTitleGridBean;
import com.lanvatia.commlib.common.model.HomeConvenienceCenterModel;
import com.lanvatia.commlib.common.model.IndexBeatyPhoto;
import com.lanvatia.commlib.common.model.VillageHomeItemModel;
import com.lanvatia.commlib.home.view.contract.HomeContract;
import com.lanvatia.nflib.api.CmsApi;
import com.lanvatia.nflib.api.ColumnApi;
import com.lanvatia.nflib.api.CommonApi;
import com.lanvatia.nflib.model.ColumnlistBean;
import com.lanvatia.nflib.net.Defaults;
import com.lanvatia.nflib.net.JsonCallback;
import com.lanvatia.nflib.net.UrlConfig;
import com.lanvatia.nflib.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 首页：每个栏目的数据写进 getItemList() 里它那一项，资讯分页接在栏目之后；每个结果都经一个重绘的
 * HomeView 回调告知页面。
 */
public class HomePresenter {
    /**
     * Server names of the sections 1001 to 1008, in code order.
     */
    private static final List<String> SECTIONS = Arrays.asList("banner", "poll", "grid", "partycenter",
            "convenience", "beautyphoto", "asset", "maty");
    private static final int PAGE_SIZE = 10;

    private final HomeContract.HomeView view;
    private final List<VillageHomeItemModel> itemList = new ArrayList<>();
    /**
     * Pages of the feed shown so far; 0 makes the next page start the feed again.
     */
    private int page;
    private int totalPage;

    public HomePresenter(HomeContract.HomeView view) {
        this.view = view;
    }

    public List<VillageHomeItemModel> getItemList() {
        return itemList;
    }

    private static String cityCode() {
        return PreferenceUtil.getInstance().getString("citycode", Defaults.CITY_CODE);
    }

    private VillageHomeItemModel section(int type) {
        for (VillageHomeItemModel item : itemList) {
            if (item.getType() == type) {
                return item;
            }
        }
        return null;
    }

    private void failed(int code) {
        if (code == JsonCallback.ERROR_NETWORK) {
            view.onNetworkError();
        } else {
            view.onLoadError();
        }
    }

    /**
     * Parses the answer's "list" into T; a failed request is reported and goes no further.
     */
    private abstract class ListCallback<T> extends JsonCallback {
        private final Class<T> type;

        ListCallback(Class<T> type) {
            this.type = type;
        }

        abstract void onList(List<T> list);

        @Override
        public void onResponse(int code, JSONObject data, String msg, int totalPage) {
            if (code != 0) {
                failed(code);
                return;
            }
            onList(JSON.parseArray(data.getString("list"), type));
        }
    }

    private void requestSection(final int type) {
        CommonApi.getHomeSection(cityCode(), SECTIONS.get(type - 1001), "", new ListCallback<BaseTitleGridBean>(BaseTitleGridBean.class) {
            @Override
            void onList(List<BaseTitleGridBean> list) {
                section(type).items = list;
                view.onDataRefreshed();
            }
        });
    }

    /**
     * Only loadData asks for banners, so this is also where a refresh starts the feed again.
     */
    public void requestBanners() {
        page = 0;
        CommonApi.getHomeSection(cityCode(), "banner", "", new ListCallback<BannerBean>(BannerBean.class) {
            @Override
            void onList(List<BannerBean> list) {
                section(1001).items = list;
                view.showBanners(list);
            }
        });
    }

    public void requestGridItems() {
        CommonApi.getHomeSection(cityCode(), "grid", "", new ListCallback<BaseTitleGridBean>(BaseTitleGridBean.class) {
            @Override
            void onList(List<BaseTitleGridBean> list) {
                section(1003).items = list;
                view.showGridItems(list);
                view.onGridUpdated();
            }
        });
    }

    /**
     * The latest count items, shown under the section of that code.
     */
    public void requestLatestItems(String count, final int type) {
        CommonApi.getHomeSection(cityCode(), "latest", count, new ListCallback<BaseTitleGridBean>(BaseTitleGridBean.class) {
            @Override
            void onList(List<BaseTitleGridBean> list) {
                section(type).latest = list;
                view.onDataRefreshed();
            }
        });
    }

    /**
     * The page's modules name the sections; the ones with no request of their own (poll, party
     * centre, maty) are loaded from here.
     */
    public void requestPageModules(String pageCode) {
        ColumnApi.getColumnConfig(UrlConfig.CITY_COLUMN, pageCode, new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject data, String msg, int totalPage) {
                if (code != 0) {
                    failed(code);
                    return;
                }
                for (ColumnlistBean column : JSON.parseArray(data.getString("colomns"), ColumnlistBean.class)) {
                    int type = 1001 + SECTIONS.indexOf(column.getAlias());
                    if (type > 1000) {
                        section(type).title = column.name;
                        if (type == 1002 || type == 1004 || type == 1008) {
                            requestSection(type);
                        }
                    }
                }
                view.onHomeDataUpdated();
            }
        });
    }

    public void requestConvenienceCenter() {
        CommonApi.getHomeSection(cityCode(), "convenience", "", new ListCallback<BaseTitleGridBean>(BaseTitleGridBean.class) {
            @Override
            void onList(List<BaseTitleGridBean> list) {
                HomeConvenienceCenterModel center = new HomeConvenienceCenterModel();
                center.list = list;
                section(1005).items = list;
                view.showConvenienceCenter(center);
                view.onDataRefreshed();
            }
        });
    }

    public void requestBeautyPhotos() {
        CommonApi.getHomeSection(cityCode(), "beautyphoto", "", new ListCallback<IndexBeatyPhoto>(IndexBeatyPhoto.class) {
            @Override
            void onList(List<IndexBeatyPhoto> list) {
                section(1006).items = list;
                view.showBeautyPhotos(list);
                view.onDataRefreshed();
            }
        });
    }

    public void requestAssets() {
        requestSection(1007);
    }

    /**
     * Appends the next feed page after the sections; the first page replaces the feed shown.
     */
    public void requestNextPage() {
        if (page > 0 && page >= totalPage) {
            view.onNoMoreData();
            view.onRefreshComplete();
            return;
        }
        final int next = page + 1;
        CmsApi.getInfoList(cityCode(), String.valueOf(next), String.valueOf(PAGE_SIZE), new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject data, String msg, int total) {
                if (code != 0) {
                    failed(code);
                } else {
                    List<BaseTitleGridBean> list = JSON.parseArray(data.getString("list"), BaseTitleGridBean.class);
                    if (next == 1) {
                        Iterator<VillageHomeItemModel> it = itemList.iterator();
                        while (it.hasNext()) {
                            if (it.next().getType() == VillageHomeItemModel.TYPE_INFO) {
                                it.remove();
                            }
                        }
                    }
                    for (BaseTitleGridBean info : list) {
                        VillageHomeItemModel item = new VillageHomeItemModel(VillageHomeItemModel.TYPE_INFO);
                        item.items = Collections.singletonList(info);
                        itemList.add(item);
                    }
                    page = next;
                    totalPage = total;
                    if (next == 1 && list.isEmpty()) {
                        view.onEmpty();
                    }
                    if (page >= totalPage) {
                        view.onNoMoreData();
                    }
                }
                view.onRefreshComplete();
            }
        });
    }
}
