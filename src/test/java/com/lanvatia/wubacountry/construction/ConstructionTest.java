package com.lanvatia.wubacountry.construction;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvatia.commlib.activities.api.ActivityService;
import com.lanvatia.nflib.account.UserInfo;
import com.lanvatia.nflib.core.AppConfig;
import com.lanvatia.nflib.model.DetailActivities;
import com.lanvatia.nflib.net.JsonCallback;
import com.lanvatia.nflib.utils.PreferenceUtil;
import com.lanvatia.wubacountry.AppTest;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.adapter.CityConstructionAdapter;
import com.lanvatia.wubacountry.adapter.ConstructingAdapter;
import com.lanvatia.wubacountry.adapter.ReconstructionAdapter;
import com.lanvatia.wubacountry.partymember.view.activity.PartyBuildMainWebActivity;
import com.lanvatia.wubacountry.yuenong.model.ConstructionBeans;
import com.lanvatia.wubacountry.yuenong.view.activity.ConstructingActivity;
import com.lanvatia.wubacountry.yuenong.view.activity.CountryConstructionActivity;
import com.lanvatia.wubacountry.yuenong.view.activity.ReconstructionActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The construction progress lists, each started by intent as a signed-in user, and their rows.
 */
public class ConstructionTest extends AppTest {
    static final int[] ROW = {R.id.tv_district, R.id.tv_total, R.id.tv_upload, R.id.tv_finished, R.id.tv_finished_percent};

    @Before
    public void signInZhangsan() {
        signIn("zhangsan");
    }

    static ListView list(Activity screen, int rows) {
        ListView list = screen.findViewById(R.id.list);
        await(() -> list.getCount() == rows);
        return list;
    }

    static String row(Adapter adapter, int position, int... ids) {
        View row = adapter.getView(position, null, null);
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(texts.length() > 0 ? " " : "").append(text(row, id));
        }
        return texts.toString();
    }

    static List<ConstructionBeans.ConstructionBean> beans(String json) {
        return JSON.parseArray(json, ConstructionBeans.ConstructionBean.class);
    }

    static TwinklingRefreshLayout refresh(Activity screen) {
        return screen.findViewById(R.id.refresh_layout);
    }

    static void noMore(Activity screen) {
        ShadowToast.reset();
        refresh(screen).startLoadMore();
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Publishes new-build projects at the user's village.
     */
    static void publish(int count) {
        final int[] left = {count};
        for (int i = 0; i < count; i++) {
            DetailActivities project = new DetailActivities();
            project.subject = "工程" + i;
            project.type = "newbuild";
            project.userid = UserInfo.getUserId();
            ActivityService.publish(project, new JsonCallback() {
                @Override
                public void onResponse(int code, JSONObject data, String msg, int totalPage) {
                    left[0]--;
                }
            });
        }
        await(() -> left[0] == 0);
    }

    @Test
    public void constructingListsDistrictsAndDrillsDownToATown() {
        PreferenceUtil.getInstance().putString("citycode", "4306");
        Activity screen = open(ConstructingActivity.class);
        ListView list = list(screen, 3);
        assertEquals("建设进度", text(screen, R.id.txt_header_title));
        assertEquals("岳阳县 5 3 1 20%", row(list.getAdapter(), 1, ROW));
        list.performItemClick(null, 1, 0);
        await(() -> "荣家湾镇".equals(row(list.getAdapter(), 0, R.id.tv_district)));
        assertEquals(2, list.getCount());
        list.performItemClick(null, 0, 0);
        Intent next = next(CountryConstructionActivity.class);
        assertEquals("荣家湾镇", next.getStringExtra("areaname"));
        assertEquals("430621101", next.getStringExtra("areacode"));
    }

    @Test
    public void countryConstructionShowsVillagesAndOpensTheirActivity() {
        Activity screen = open(CountryConstructionActivity.class, "areaname", "荣家湾镇", "areacode", "430621101");
        ListView list = list(screen, 3);
        assertEquals("荣家湾镇建设进度", text(screen, R.id.txt_header_title));
        assertEquals("已上传：2 已完成：1", text(screen, R.id.tv_statics));
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(AppConfig.webHost + "activity/detail.html?type=newbuild&id=a1&areacode=430621101201",
                next(PartyBuildMainWebActivity.class).getStringExtra("url"));
    }

    @Test
    public void reconstructionFiltersByThePickedCity() {
        Activity screen = open(ReconstructionActivity.class, "activetype", "expandbuild");
        await(() -> "总计改建：0 已完成：0".equals(text(screen, R.id.tv_statics)));
        assertEquals("改建", text(screen, R.id.txt_header_title));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_layout).getVisibility());
        screen.findViewById(R.id.ll_select).performClick();
        ListView cities = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        await(() -> cities.getCount() == 1);
        cities.performItemClick(null, 0, 0);
        ListView list = list(screen, 2);
        assertEquals("湖南省岳阳市", text(screen, R.id.tv_name));
        assertEquals("总计改建：2 已完成：1", text(screen, R.id.tv_statics));
        assertEquals(View.GONE, screen.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("杨林村", row(list.getAdapter(), 0, R.id.txt_country));
    }

    @Test
    public void listsLoadMoreUntilTheLastPageAndRefreshFromPageOne() {
        PreferenceUtil.getInstance().putString("citycode", "4306");
        Activity districts = open(ConstructingActivity.class);
        Activity villages = open(CountryConstructionActivity.class, "areaname", "荣家湾镇", "areacode", "430621101");
        ListView counties = list(districts, 3);
        list(villages, 3);
        publish(21);
        refresh(districts).startRefresh();
        refresh(villages).startRefresh();
        await(() -> "24".equals(row(counties.getAdapter(), 1, R.id.tv_upload)));
        await(() -> "已上传：23 已完成：1".equals(text(villages, R.id.tv_statics)));
        list(districts, 3);
        list(villages, 3);
        noMore(districts);
        noMore(villages);
        PreferenceUtil.getInstance().remove("citycode");
        Activity projects = open(ReconstructionActivity.class, "activetype", "newbuild");
        list(projects, 20);
        refresh(projects).startLoadMore();
        list(projects, 22);
        assertEquals("总计改建：22 已完成：1", text(projects, R.id.tv_statics));
        noMore(projects);
        refresh(projects).startRefresh();
        list(projects, 20);
    }

    @Test
    public void emptyAndErrorAnswersReachTheScreens() {
        open(ConstructingActivity.class);
        await(() -> "缺少参数 areacode".equals(ShadowToast.getTextOfLatestToast()));
        open(CountryConstructionActivity.class, "areaname", "", "areacode", "9999");
        await(() -> "地区不存在 9999".equals(ShadowToast.getTextOfLatestToast()));
        PreferenceUtil.getInstance().putString("citycode", "8888");
        open(ReconstructionActivity.class, "activetype", "newbuild");
        await(() -> "地区不存在 8888".equals(ShadowToast.getTextOfLatestToast()));
        PreferenceUtil.getInstance().putString("citycode", "430621101201");
        Activity empty = open(ConstructingActivity.class);
        await(() -> empty.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void constructingRowsShowTheLevelNameAndFinishedPercent() {
        ConstructingAdapter adapter = new ConstructingAdapter(Robolectric.setupActivity(Activity.class));
        adapter.setItems(beans("[{areaname:'湖南省岳阳市岳阳县',regiontype:3,totalcount:4,overcount:2,villagecount:3},"
                + "{areaname:'荣家湾',regiontype:4}]"));
        assertEquals("岳阳县 3 4 2 66%", row(adapter, 0, ROW));
        assertEquals("荣家湾 0 0 0 未进行", row(adapter, 1, ROW));
    }

    @Test
    public void cityConstructionRowsShowTheUploadState() {
        CityConstructionAdapter adapter = new CityConstructionAdapter(Robolectric.setupActivity(Activity.class));
        adapter.setItems(beans("[{areaname:'湖南省岳阳市岳阳县荣家湾镇清水村'},{areaname:'杨林',totalcount:2,overcount:1},"
                + "{areaname:'麻塘村',totalcount:2,overcount:2}]"));
        assertEquals("清水村 未上传", row(adapter, 0, R.id.txt_country, R.id.txt_detail_address));
        assertEquals("杨林 进行中", row(adapter, 1, R.id.txt_country, R.id.txt_detail_address));
        assertEquals("麻塘村 已完成", row(adapter, 2, R.id.txt_country, R.id.txt_detail_address));
    }

    @Test
    public void reconstructionRowsShowStateAndAddressAndOpenTheScreensType() {
        ReconstructionAdapter adapter = new ReconstructionAdapter(Robolectric.setupActivity(Activity.class), "expandbuild");
        adapter.setItems(beans("[{areaname:'湖南省岳阳市岳阳县荣家湾镇杨林村',overtype:'0',activetype:'newbuild',activesubjectid:'a2'},"
                + "{areaname:'杨林'}]"));
        assertEquals("杨林村 进行中 岳阳县荣家湾镇", row(adapter, 0, R.id.txt_country, R.id.txt_status, R.id.txt_detail_address));
        assertEquals("杨林 已完成 杨林", row(adapter, 1, R.id.txt_country, R.id.txt_status, R.id.txt_detail_address));
        adapter.getView(0, null, null).performClick();
        assertEquals(AppConfig.webHost + "activity/detail.html?type=expandbuild&id=a2&areacode=430621101201",
                next(PartyBuildMainWebActivity.class).getStringExtra("url"));
    }
}
