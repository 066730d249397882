/*
 * Presenter for the statistics screen. It sends requests through ColumnApi and DataApi and passes
 * successful results to the view given at construction. Columns load in two chained requests: a
 * configuration lookup finds the entry with one alias, then that entry's list is fetched. Basic
 * statistics reach the view with their code whatever the outcome. Village, module and activity
 * results reach it only on code 0. refreshData, start and onDestroy do nothing.
 */
package com.lanvatia.wubacountry.presenter2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.lanvatia.commlib.common.model.CunZhiStatisticsBean;
import com.lanvatia.commlib.common.model.ModuleStatisticsBean;
import com.lanvatia.commlib.zone.model.ColumnBean;
import com.lanvatia.nflib.api.ColumnApi;
import com.lanvatia.nflib.api.DataApi;
import com.lanvatia.nflib.model.ColumnlistBean;
import com.lanvatia.nflib.net.Defaults;
import com.lanvatia.nflib.net.JsonCallback;
import com.lanvatia.nflib.net.ObjectCallback;
import com.lanvatia.nflib.net.UrlConfig;
import com.lanvatia.nflib.utils.PreferenceUtil;
import com.lanvatia.wubacountry.contract2.StatisticsContract;

import java.util.List;

public class StatisticsPresenterImpl implements StatisticsContract.StatisticsPresenter {

    private StatisticsContract.StatisticsView view;

    public StatisticsPresenterImpl(StatisticsContract.StatisticsView view) {
        this.view = view;
    }

    //获取栏目
    @Override
    public void loadColumns() {
        // Same two-step flow as the question presenter but with a different alias. Either request
        // failing leaves the view without a showColumns call.
        ColumnApi.getColumnConfig(UrlConfig.CITY_COLUMN, "yicunshouye", new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject object, String message, int exceptionType) {
                if (code == 0) {
                    try {
                        // A null object or a bad field throws into the catch below. A null list
                        // just ends the callback.
                        List<ColumnlistBean> columnlistBeans = JSON.parseArray(object.getString("colomns"), ColumnlistBean.class);
                        if (columnlistBeans == null) {
                            return;
                        }
                        // only the first matching column is loaded
                        for (ColumnlistBean cityColumnBean : columnlistBeans) {
                            if ("bianmincaozuo".equals(cityColumnBean.getAlias())) {
                                // Uses the city code saved in preferences, falling back to
                                // Defaults.CITY_CODE, not a value passed in by the caller.
                                String cityCode = PreferenceUtil.getInstance().getString("citycode", Defaults.CITY_CODE);
                                ColumnApi.getColumnList(cityCode, cityColumnBean.getId(), "bianmincaozuo", UrlConfig.CITY_COLUMN, cityCode,
                                        new JsonCallback() {
                                            @Override
                                            public void onResponse(int code, JSONObject object, String message, int exceptionType) {
                                                if (code == 0) {
                                                    try {
                                                        List<ColumnBean> columnBeans = JSON.parseArray(object.getString("list"), ColumnBean.class);

                                                        if (view != null) {
                                                            view.showColumns(columnBeans);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();

                                                    }
                                                }
                                            }
                                        });
                                // Only the first entry with the matching alias starts a list
                                // request.
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    //获取基础统计数据
    @Override
    public void loadStatistics(String cityCode, String key, String code) {
        // The response code shadows this method's code parameter and goes to the view unfiltered.
        DataApi.getStatistics(cityCode, key, code, new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject object, String message, int exceptionType) {
                if (view != null) {
                    view.showResult(code, object);
                }
            }
        });
    }

    //获取村治统计数据
    @Override
    public void loadCunZhiStatistics(String cityCode) {
        // Non-zero codes produce no view call, so the view gets no signal that the request failed.
        DataApi.getCunZhiStatistics(cityCode, new ObjectCallback<CunZhiStatisticsBean>() {
            @Override
            public void onResult(int code, CunZhiStatisticsBean o, String message, int exceptionType) {
                if (code == 0) {
                    if (view != null) {
                        view.showCunZhiStatistics(o);
                    }
                }
            }
        });
    }

    //获取模块统计数据
    @Override
    public void loadModuleStatistics(String cityCode, String moduleId) {
        // Also catches exceptions thrown inside showModuleStatistics itself, not just failures
        // from the response.
        DataApi.getModuleStatistics(cityCode, moduleId, new ObjectCallback<ModuleStatisticsBean>() {
            @Override
            public void onResult(int code, ModuleStatisticsBean o, String message, int exceptionType) {
                try {
                    if (code == 0) {
                        if (view != null) {
                            view.showModuleStatistics(o);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void refreshData(String rankcityCode, String code) {
    }

    //获取活动
    @Override
    public void loadActivities(String cityCode, String ActivityID) {

        // On code 0 the view is notified with null activities and the online flag set to true. Any
        // other code produces no call.
        DataApi.getActivities(cityCode, ActivityID, new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject object, String message, int exceptionType) {
                if (code == 0) {
                    if (view != null) {
                        view.showActivities(null, true);
                    }
                }
            }
        });
    }


    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {

    }
}
