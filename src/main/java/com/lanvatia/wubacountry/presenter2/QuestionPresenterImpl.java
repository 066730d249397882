/*
 * Presenter for the question screen. It calls the network APIs and passes each callback result to
 * the view given at construction. Questions and statistics go through the view on both success and
 * failure. Columns take two chained requests: one fetches a column configuration and finds one
 * entry by alias, and the second loads that entry's column list. Failed column and
 * module-statistics requests are only logged or dropped.
 */
package com.lanvatia.wubacountry.presenter2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.lanvatia.commlib.common.model.ModuleStatisticsBean;
import com.lanvatia.commlib.qa.api.QuestionApi;
import com.lanvatia.commlib.question.model.QuestionListBean;
import com.lanvatia.commlib.zone.model.ColumnBean;
import com.lanvatia.nflib.api.ColumnApi;
import com.lanvatia.nflib.api.DataApi;
import com.lanvatia.nflib.model.ColumnlistBean;
import com.lanvatia.nflib.net.Defaults;
import com.lanvatia.nflib.net.JsonCallback;
import com.lanvatia.nflib.net.ObjectCallback;
import com.lanvatia.nflib.net.UrlConfig;
import com.lanvatia.nflib.utils.PreferenceUtil;
import com.lanvatia.nflib.utils.ToastUtil;
import com.lanvatia.wubacountry.contract2.QuestionContract;

import java.util.List;

public class QuestionPresenterImpl implements QuestionContract.QuestionPresenter {

    /**
     * Set only in the constructor. The null checks in each callback cover a null passed there.
     */
    private QuestionContract.QuestionView view;

    public QuestionPresenterImpl(QuestionContract.QuestionView view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    //获取问题列表
    @Override
    public void loadQuestions(String cityCode, String status, String label, String page, String pagesize) {
        // Code 0 means success. On any other code the server message is shown as a toast and the
        // view still gets a null list, so it always learns that the request ended.
        QuestionApi.getQuestionList(cityCode, status, label, page, pagesize, new ObjectCallback<QuestionListBean>(true) {
            @Override
            public void onResult(int code, QuestionListBean o, String message, int exceptionType) {
                if (code == 0) {
                    //success
                    if (view != null) {
                        view.showQuestions(o);
                    }
                } else {
                    ToastUtil.show(message);
                    if (view != null) {
                        view.showQuestions(null);
                    }
                }
            }
        });
    }

    //获取栏目
    @Override
    public void loadColumns() {
        // Step one of two: this configuration response must list the wanted column before the
        // second request can run.
        ColumnApi.getColumnConfig(UrlConfig.CITY_COLUMN, "yicunshouye", new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject object, String message, int exceptionType) {
                if (code == 0) {
                    try {
                        // A null object or a missing or unparsable field throws into the catch
                        // below. In that case the view is not called.
                        List<ColumnlistBean> columnlistBeans = JSON.parseArray(object.getString("colomns"), ColumnlistBean.class);
                        if (columnlistBeans == null) {
                            return;
                        }
                        // only the first matching column is loaded
                        for (ColumnlistBean cityColumnBean : columnlistBeans) {
                            if ("cunyitongyongpeizhi".equals(cityColumnBean.getAlias())) {
                                // Reads the saved city code and falls back to Defaults.CITY_CODE
                                // when none is stored. The same value fills both city-code
                                // arguments of the next call.
                                String cityCode = PreferenceUtil.getInstance().getString("citycode", Defaults.CITY_CODE);
                                ColumnApi.getColumnList(cityCode, cityColumnBean.getId(), "cunyitongyongpeizhi", UrlConfig.CITY_COLUMN, cityCode,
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
                                // Stops after the first match, so duplicate aliases do not start
                                // more than one list request.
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
    public void loadStatistics(String rankcityCode, String key, String code) {
        // Passes the code to the view whatever its value, so the view must check for success
        // itself. Inside the callback, code means the response code, not the method's parameter.
        DataApi.getStatistics(rankcityCode, key, code, new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject object, String message, int exceptionType) {
                if (view != null) {
                    view.showResult(code, object);
                }
            }
        });
    }

    //获取模块统计数据
    @Override
    public void loadModuleStatistics(String cityCode, String moduleId) {
        // Only code 0 reaches the view. Other codes are silently ignored, and exceptions thrown by
        // the view are caught and printed.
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
    public void onDestroy() {

    }
}
