/*
 * Shows a village clinic dashboard. It has a collapsing header with the user's avatar, activity
 * score and fan count, a four-item menu grid, a row of column shortcuts, a task summary, the top
 * questions, and three ranking tabs built from merged module statistics. onCreateView inflates and
 * wires the views only once, but rebinds data on every call. bindData then runs loadStatistics,
 * which creates the shared presenter and starts the requests. After that, loadRankData and
 * initMenu run. Presenter results come back through the QuestionView callbacks
 * (showModuleStatistics, showQuestions, showColumns, showResult), which fill the views found in
 * initViews.
 */
package com.lanvatia.wubacountry.villagedoctor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.lanvatia.commlib.common.model.ConvenientOpration;
import com.lanvatia.commlib.common.model.ModuleStatisticsBean;
import com.lanvatia.commlib.common.view.fragment.StatisticsRankFragment;
import com.lanvatia.commlib.forum.route.ForumRouter;
import com.lanvatia.commlib.forum.view.adapter.QuestionListAdapter;
import com.lanvatia.commlib.question.model.QuestionListBean;
import com.lanvatia.commlib.user.api.UserApi;
import com.lanvatia.commlib.village.route.QuestionRouter;
import com.lanvatia.commlib.village.view.adapter.ConvenientOperationAdapter;
import com.lanvatia.commlib.village.view.adapter.GridMenuAdapter;
import com.lanvatia.commlib.zone.model.ColumnBean;
import com.lanvatia.nflib.api.SocialApi;
import com.lanvatia.nflib.base.BaseFragment;
import com.lanvatia.nflib.common.Constants;
import com.lanvatia.nflib.common.ResponseCallback;
import com.lanvatia.nflib.common.UserInfo;
import com.lanvatia.nflib.common.url.UrlBuilder;
import com.lanvatia.nflib.model.ItemBean;
import com.lanvatia.nflib.route.WebRouter;
import com.lanvatia.nflib.ui.adapter.TabPagerAdapter;
import com.lanvatia.nflib.utils.ImageUtils;
import com.lanvatia.nflib.utils.SPUtils;
import com.lanvatia.nflib.utils.StringUtils;
import com.lanvatia.nflib.widget.AppBarStateChangeListener;
import com.lanvatia.nflib.widget.HomeGridView;
import com.lanvatia.nflib.widget.WrapContentLinearLayoutManager;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.contract2.QuestionContract;
import com.lanvatia.wubacountry.presenter2.QuestionPresenterImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 每个部分使用同一个presenter
 */
public class VillageDoctorFragment extends BaseFragment implements QuestionContract.QuestionView,
        NestedScrollView.OnScrollChangeListener {

    /**
     * Created anew in each loadStatistics call, so loadRankData must run after it; the order in
     * bindData relies on this.
     */
    private QuestionPresenterImpl presenter;
    private View rootView;
    private NestedScrollView scrollView;
    private ImageView backgroundImage;
    private ImageView headImage;
    private HomeGridView partyGrid;
    private TextView activityIndexText;
    private TextView fansText;
    private TextView titleText;
    private RecyclerView contentList;
    private TabLayout rankTabs;
    private ViewPager tabPager;

    private TextView loadingText;

    private String userId;
    private String userAccount;
    private String areaCode;
    private String areaName;

    private List<ItemBean> menuItems = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    /**
     * Accumulates the publish, comment and praise entries from both module-statistics responses;
     * loadStatistics resets it to an empty bean before each round of requests.
     */
    private ModuleStatisticsBean statistics = new ModuleStatisticsBean();
    private String currentType = "0";
    /*提问列表*/
    private List<QuestionListBean.Question> questions = new ArrayList<>();
    /**
     * Built in bindData around the empty questions field; showQuestions later replaces its
     * contents through setData.
     */
    QuestionListAdapter questionAdapter;

    private RecyclerView operationList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The view tree is inflated and wired only on the first call, so tab titles and listeners
        // are not added twice when the fragment view is recreated.
        if (rootView == null) {
            rootView = View.inflate(getContext(), R.layout.frag_village_doctor, null);
            activity = getActivity();
            initViews();
        }
        // A view can have only one parent, so the cached root is detached from its previous
        // container before being returned again; otherwise adding it would throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every onCreateView, so user info, area preferences and all network requests are
        // refreshed each time the view is handed back.
        bindData();
        return rootView;
    }

    private void setupCollapsingHeader(View view) {
        final LinearLayout llLayout = view.findViewById(R.id.ll_head);
        final AppBarLayout appBarLayout = view.findViewById(R.id.app_bar);
        // Measuring with 0, 0 passes an unspecified size spec, giving the header's natural height
        // before layout has happened.
        llLayout.measure(0, 0);
        final float headHeight = llLayout.getMeasuredHeight();
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int offset) {
                // Fades the header in proportion to how far the app bar has scrolled: with a 200px
                // header, an offset of -50 gives alpha 1 - 50/200 = 0.75.
                float alpha = Math.abs(offset);
                if (alpha <= headHeight) {
                    llLayout.setAlpha(1 - (alpha / headHeight));
                } else {
                    // Once scrolled past the header height, no further alpha change is applied, so
                    // the state checks below are only reached inside that range.
                    return;
                }
                // While idle, the proportional alpha computed above stands; only the fully
                // expanded or collapsed states override it to 1 or 0.
                if (state == State.IDLE) {
                    return;
                }
                if (state == State.EXPANDED) {
                    //这里可以做头部展开的处理
                    llLayout.setAlpha(1);
                } else {
                    //这里做折叠时的处理
                    llLayout.setAlpha(0);
                }
            }
        });
    }

    private void bindData() {
        // The user and area values are read before the titleText check, so they are current even
        // if the views are not ready.
        userId = UserInfo.getUserId();
        userAccount = UserInfo.getAccount();
        areaCode = SPUtils.getInstance().getString("villagedoctor_area_code", "");
        areaName = SPUtils.getInstance().getString("villagedoctor_area_name", "");
        // Guards against being called before initViews has found the views.
        if (titleText == null) {
            return;
        }
        if (StringUtils.isEmpty(UserInfo.getAvatar())) {
            ImageUtils.loadResImage(R.mipmap.default_face_man, activity, headImage);
        } else {
            ImageUtils.loadImage(activity, UserInfo.getAvatar(), headImage);
        }
        // Header title is the stored area name followed by the word for clinic; an empty stored
        // name leaves just that suffix.
        titleText.setText(areaName + "卫生室");
        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contentList.setLayoutManager(linearLayoutManager);
        questionAdapter = new QuestionListAdapter(activity, questions);
        contentList.setAdapter(questionAdapter);
        questionAdapter.setOnItemClickListener(new QuestionListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                // Items passed to this listener are expected to be Question objects; the id is
                // used to open the detail screen.
                QuestionListBean.Question question = (QuestionListBean.Question) data;
                QuestionRouter.openQuestionDetail(activity, question.id);
            }
        });
        // loadStatistics must come first because it creates the presenter that loadRankData calls.
        loadStatistics();
        loadRankData();
        initMenu();
    }

    private void initMenu() {
        // Cleared first because bindData, and so this method, runs on every onCreateView.
        menuItems.clear();
        menuItems.add(new ItemBean("健康信息", "villiagedortor_jkxx", R.mipmap.icon_jkxx));
        menuItems.add(new ItemBean("工作汇报", "villiagedortor_gzhb", R.mipmap.icon_gzhb));
        menuItems.add(new ItemBean("卫生室首页", "villiagedortor_homepage", R.mipmap.icon_wsssy));
        menuItems.add(new ItemBean("卫计论坛", "villiagedortor_lt", R.mipmap.icon_wjlt));
        GridMenuAdapter adapter = new GridMenuAdapter(activity, menuItems, 4);
        partyGrid.setAdapter(adapter);
        partyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code is first mapped to an index, then the index to an action. The grid
                // order (health info, work report, homepage, forum) differs from the index order,
                // so both switches must be kept in step. An unknown code leaves -1 and does
                // nothing.
                String menuTag = menuItems.get(position).getCode();
                int checkIndex = -1;
                switch (menuTag) {
                    case "villiagedortor_jkxx":
                        checkIndex = 0;
                        break;
                    case "villiagedortor_homepage":
                        checkIndex = 1;
                        break;
                    case "villiagedortor_gzhb":
                        checkIndex = 2;
                        break;
                    case "villiagedortor_lt":
                        checkIndex = 3;
                        break;
                }
                switch (checkIndex) {
                    case 0:
                        WebRouter.openWeb(UrlBuilder.getHealthInfoUrl(Constants.APP_CODE, userAccount), "");
                        break;
                    case 1:
                        WebRouter.openWeb(UrlBuilder.getClinicHomeUrl(userAccount), "");
                        break;
                    case 2:
                        WebRouter.openWeb(UrlBuilder.getWorkReportUrl(Constants.APP_CODE, userAccount), "");
                        break;
                    case 3:
                        // The forum code here matches one of the module types accepted by
                        // isValidType.
                        ForumRouter.openForum(activity, "weijiluntan");
                        break;
                }
            }
        });
    }

    private void loadRankData() {
        // Results arrive asynchronously in showColumns, which fills the horizontal shortcut row.
        presenter.loadColumns();
    }

    private void initViews() {
        setupCollapsingHeader(rootView);
        backgroundImage = rootView.findViewById(R.id.iv_background);
        scrollView = rootView.findViewById(R.id.sv_nested);
        // The listener is this fragment, whose onScrollChange body is empty.
        scrollView.setOnScrollChangeListener(this);
        headImage = rootView.findViewById(R.id.iv_head);
        partyGrid = rootView.findViewById(R.id.gv_party);
        activityIndexText = rootView.findViewById(R.id.tv_activity_index);
        fansText = rootView.findViewById(R.id.tv_fans);
        titleText = rootView.findViewById(R.id.tv_title);
        rankTabs = rootView.findViewById(R.id.tab_rank);
        tabPager = rootView.findViewById(R.id.vp_tab);

        loadingText = rootView.findViewById(R.id.tv_loading);

        operationList = rootView.findViewById(R.id.rv_opration);
        contentList = rootView.findViewById(R.id.rv_list);
        // Both clicks route to onClick below, which switches on these two ids.
        rootView.findViewById(R.id.llayout_new_task).setOnClickListener(this);
        rootView.findViewById(R.id.ll_all).setOnClickListener(this);
        // Shortcut buttons from showColumns scroll horizontally.
        LinearLayoutManager operationLayoutManager = new LinearLayoutManager(activity);
        operationLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        operationList.setLayoutManager(operationLayoutManager);

        // The title order here (publish, comment, like) must match the fragment order built in
        // showStatistics, since both lists go to the same TabPagerAdapter.
        tabTitles.add("发布");
        tabTitles.add("评论");
        tabTitles.add("点赞");

        rankTabs.removeAllTabs();
        for (String title : tabTitles) {
            rankTabs.addTab(rankTabs.newTab().setText(title));
        }
    }

    private void showStatistics(ModuleStatisticsBean statistics) {
        /*按数量从多到少排序*/
        Collections.sort(statistics.commentlist, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                if (lhs instanceof ModuleStatisticsBean.Statistics && rhs instanceof ModuleStatisticsBean.Statistics) {
                    return ((ModuleStatisticsBean.Statistics) rhs).count - ((ModuleStatisticsBean.Statistics) lhs)
                            .count;
                } else {
                    throw new ClassCastException("Statistics");
                }
            }
        });
        Collections.sort(statistics.praiselist, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                if (lhs instanceof ModuleStatisticsBean.Statistics && rhs instanceof ModuleStatisticsBean.Statistics) {
                    return ((ModuleStatisticsBean.Statistics) rhs).count - ((ModuleStatisticsBean.Statistics) lhs)
                            .count;
                } else {
                    throw new ClassCastException("Statistics");
                }
            }
        });
        Collections.sort(statistics.publishlist, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                if (lhs instanceof ModuleStatisticsBean.Statistics && rhs instanceof ModuleStatisticsBean.Statistics) {
                    return ((ModuleStatisticsBean.Statistics) rhs).count - ((ModuleStatisticsBean.Statistics) lhs)
                            .count;
                } else {
                    throw new ClassCastException("Statistics");
                }
            }
        });
        // The loading placeholder is hidden as soon as any merged statistics are shown.
        loadingText.setVisibility(View.GONE);
        List<Fragment> fragments = new ArrayList<>();

        Bundle publishTab = new Bundle();
        // Type 1, 2 and 3 tag the publish, comment and praise lists for each
        // StatisticsRankFragment, matching the tab title order.
        publishTab.putInt("type", 1);
        publishTab.putParcelableArrayList("bean", statistics.publishlist);
        Bundle commentTab = new Bundle();
        commentTab.putInt("type", 2);
        commentTab.putParcelableArrayList("bean", statistics.commentlist);
        Bundle praiseTab = new Bundle();
        praiseTab.putInt("type", 3);
        praiseTab.putParcelableArrayList("bean", statistics.praiselist);

        Fragment publishTabFragment = new StatisticsRankFragment();
        publishTabFragment.setArguments(publishTab);
        Fragment commentTabFragment = new StatisticsRankFragment();
        commentTabFragment.setArguments(commentTab);
        Fragment praiseTabFragment = new StatisticsRankFragment();
        praiseTabFragment.setArguments(praiseTab);
        fragments.add(publishTabFragment);
        fragments.add(commentTabFragment);
        fragments.add(praiseTabFragment);

        // Setting the limit to the page count (3) keeps all ranking pages alive instead of
        // recreating them on swipe.
        tabPager.setOffscreenPageLimit(fragments.size());
        // A new adapter and new fragments are built on every call, so each merged response
        // replaces the tabs completely.
        TabPagerAdapter tabAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        tabPager.setAdapter(tabAdapter);
        rankTabs.setupWithViewPager(tabPager);
        rankTabs.setTabsFromPagerAdapter(tabAdapter);
    }

    /**
     * 是否为需要合并统计的模块类型
     *
     * @param type 统计来源类型
     */
    private boolean isValidType(String type) {
        // Only entries whose source type is one of these four codes are merged into the rankings;
        // anything else, including null, is dropped.
        if ("jiankanzhongxin".equals(type) || "weijigongzuohuibao".equals(type) || "question".equals(type) ||
                "weijiluntan".equals(type)) {
            return true;
        }
        return false;
    }

    public void loadStatistics() {
        // Reset here so the two responses below merge into a fresh accumulator rather than into
        // counts from an earlier view creation.
        statistics = new ModuleStatisticsBean();
        presenter = new QuestionPresenterImpl(this);
        // Two separate requests ("cms" and "friend") each answer through showModuleStatistics,
        // which merges them into statistics.
        presenter.loadModuleStatistics(areaCode, "cms");
        presenter.loadModuleStatistics(areaCode, "friend");
        /*提问*/
        presenter.loadQuestions(areaCode, "1", "10", "answernum", "yangshengbaojian");
        /*活跃指数*/
        UserApi.getActivityScore(UserInfo.getUserId(), new ResponseCallback() {
            @Override
            public void onResponse(int code, JSONObject result, String msg, int totalPage) {
                // A missing or empty score is shown as 0; any parsing error is only logged,
                // leaving the previous text.
                if (code == 0) {
                    try {
                        String index = result.getString("score");
                        if (StringUtils.isEmpty(index)) {
                            activityIndexText.setText("活跃指数：" + "0");
                        } else {
                            activityIndexText.setText("活跃指数：" + index);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        /*粉丝数*/
        SocialApi.getFansList(UserInfo.getUserId(), 1, 1, new ResponseCallback(true) {
            @Override
            public void onResponse(int code, JSONObject result, String msg, int totalPage) {
                // Any non-zero code or an empty result shows a fan count of 0.
                if (code == 0 && !result.isEmpty()) {
                    String fans = result.getString("total");
                    fansText.setText("粉丝：" + fans);
                } else {
                    fansText.setText("粉丝：0");
                }
            }
        });
    }

    @Override
    public void showColumns(List<ColumnBean> data) {
        // A null list leaves the shortcut row unchanged; an empty list installs an empty adapter.
        if (data == null) {
            return;
        }
        List<ConvenientOpration> dataList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Backgrounds alternate by index: even positions (0, 2, …) are orange, odd positions
            // are blue.
            if (i % 2 == 0)
                dataList.add(new ConvenientOpration(data.get(i).getTitle(), data.get(i).getUrl(), R.drawable
                        .corner20_orange_bg));
            else
                dataList.add(new ConvenientOpration(data.get(i).getTitle(), data.get(i).getUrl(), R.drawable
                        .corner20_blue_bg));
        }
        ConvenientOperationAdapter operationAdapter = new ConvenientOperationAdapter(activity, dataList);
        operationList.setAdapter(operationAdapter);
    }

    @Override
    public void showResult(int code, JSONObject result) {
        if (code == 0) {
            try {
                // Fills the task panel. The total count always goes into tv_content, and only the
                // first unfinished task's name and description are shown. When none are
                // unfinished, the detail block is hidden and the finished memo appears.
                View taskDetail = rootView.findViewById(R.id.ll_task_detail);
                TextView task_finish_memo = rootView.findViewById(R.id.tv_task_finish_memo);
                TextView task_ruleDescription = rootView.findViewById(R.id.tv_task_ruleDescription);
                TextView task_actionName = rootView.findViewById(R.id.tv_task_actionName);
                TextView tvcontent = rootView.findViewById(R.id.tv_content);
                TextView txtFinish = rootView.findViewById(R.id.txt_finish);
                tvcontent.setText("全部" + result.getString("total") + "项任务");
                JSONArray unFinishList = result.getJSONArray("unFinishList");
                if (unFinishList != null && unFinishList.size() > 0) {
                    taskDetail.setVisibility(View.VISIBLE);
                    JSONObject json = (JSONObject) unFinishList.get(0);

                    String actionName = json.getString("name");
                    String ruleDescription = json.getString("description");
                    task_actionName.setText(actionName);
                    task_ruleDescription.setText(ruleDescription);
                    task_finish_memo.setVisibility(View.GONE);
                } else {
                    task_finish_memo.setVisibility(View.VISIBLE);
                    taskDetail.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void showModuleStatistics(ModuleStatisticsBean result) {
        if (result != null) {
            // statistics is set to a new bean in loadStatistics, so normally the merge branch
            // runs. If it were null, the raw result would be stored without filtering or display.
            if (statistics == null) {
                statistics = result;
            } else {
                //合并数据
                for (ModuleStatisticsBean.Statistics statis : result.commentlist) {
                    if (isValidType(statis.type)) {
                        statistics.commentlist.add(statis);
                    }
                }
                for (ModuleStatisticsBean.Statistics statis : result.praiselist) {
                    if (isValidType(statis.type)) {
                        statistics.praiselist.add(statis);
                    }
                }
                for (ModuleStatisticsBean.Statistics statis : result.publishlist) {
                    if (isValidType(statis.type)) {
                        statistics.publishlist.add(statis);
                    }
                }
                showStatistics(statistics);
            }
        }
    }

    @Override
    public void showQuestions(QuestionListBean data) {
        if (data != null) {
            // The local list shadows the field. It keeps at most the first five non-null
            // questions, so null entries are skipped without using up one of the five slots.
            List<QuestionListBean.Question> questions = new ArrayList<>();
            for (QuestionListBean.Question q : data.list) {
                if (q != null)
                    questions.add(q);
                if (questions.size() == 5) {
                    break;
                }
            }
            questionAdapter.setData(questions);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the two click targets registered in initViews.
        switch (v.getId()) {
            case R.id.ll_all:
                QuestionRouter.openQuestionList(activity, "yangshengbaojian");
                break;
            case R.id.llayout_new_task:
                WebRouter.openWeb(UrlBuilder.getNewTaskUrl(UserInfo.getAccount()), "");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

    }
}
