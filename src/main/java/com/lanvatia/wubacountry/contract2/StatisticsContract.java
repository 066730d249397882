/*
 * Pairs a view interface with a presenter interface for a statistics screen. Each presenter load
 * method has a matching view show method for columns, basic and module statistics, village
 * statistics and activities. Every parameter is a String, and results arrive as beans or raw JSON
 * with a result code.
 */
package com.lanvatia.wubacountry.contract2;

import com.lanvatia.commlib.common.model.CunZhiStatisticsBean;
import com.lanvatia.commlib.common.model.ModuleStatisticsBean;
import com.lanvatia.commlib.zone.model.ColumnBean;
import com.lanvatia.nflib.base.BasePresenter;
import com.lanvatia.nflib.base.BaseView;
import com.lanvatia.nflib.model.DetailActivities;

import java.util.List;

public class StatisticsContract {

    public interface StatisticsView extends BaseView {
        void showColumns(List<ColumnBean> columnBeans);  //设置栏目

        void showResult(int code, com.alibaba.fastjson.JSONObject object);  //基础数据

        void showModuleStatistics(ModuleStatisticsBean detail);  //模块统计数据

        /**
         * The boolean tells the view whether the activities came from the network, as named.
         */
        void showActivities(DetailActivities activities, boolean isonline);  //活动

        void showCunZhiStatistics(CunZhiStatisticsBean cunZhiStatisticsBean);  //村治统计数据
    }


    public interface StatisticsPresenter extends BasePresenter {
        void loadColumns();  //获取栏目

        void loadStatistics(String cityCode, String key, String code); //获取基础统计数据

        void loadCunZhiStatistics(String cityCode); //获取村治统计数据

        void loadModuleStatistics(String cityCode, String moduleId); //获取模块统计数据

        /**
         * Takes the same ranking city code and code that loadStatistics pairs with a key. No show
         * method is tied to it.
         */
        void refreshData(String rankcityCode, String code);

        void loadActivities(String cityCode, String activityID);  //获取活动

    }
}
