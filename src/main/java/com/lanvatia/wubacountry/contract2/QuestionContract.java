/*
 * Pairs a view interface with a presenter interface for a question screen. The presenter's load
 * methods request question lists, columns and statistics, and the matching view methods receive
 * the results. Every parameter is a String, including page and page size.
 */
package com.lanvatia.wubacountry.contract2;

import com.lanvatia.commlib.common.model.ModuleStatisticsBean;
import com.lanvatia.commlib.question.model.QuestionListBean;
import com.lanvatia.commlib.zone.model.ColumnBean;
import com.lanvatia.nflib.base.BasePresenter;
import com.lanvatia.nflib.base.BaseView;

import java.util.List;

public class QuestionContract {
    public interface QuestionView extends BaseView {
        void showColumns(List<ColumnBean> columnBeans);  //设置栏目

        /**
         * Receives the raw result code together with the JSON, so the implementer decides what a
         * failure looks like.
         */
        void showResult(int code, com.alibaba.fastjson.JSONObject object);  //基础数据

        void showModuleStatistics(ModuleStatisticsBean detail);  //模块统计数据

        void showQuestions(QuestionListBean questionListBean);  //问题列表
    }


    public interface QuestionPresenter extends BasePresenter {
        void loadQuestions(String cityCode, String status, String label, String page, String pagesize); //获取问题列表

        void loadColumns();  //获取栏目

        void loadStatistics(String rankcityCode, String key, String code); //获取基础统计数据

        void loadModuleStatistics(String cityCode, String moduleId); //获取模块统计数据

    }


}
