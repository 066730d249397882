/*
 * Checks library rules through the shared got field. Each request helper clears got, the callback
 * fills it, and answered() waits until it is non-null, so got must only be read after answered().
 * The tests cover how JsonCallback reports good, error, unparsable and failed replies as codes 0,
 * 1, -2 and -1. They also check that saveUserInfo spreads one user across UserManager, AppData and
 * UserSession and announces it only when asked. The rest cover area name splitting, code cutting
 * by level, and a CacheCallback that reuses its stored answer until it ages out.
 */
package com.lanvatia.wubacountry.library;

import com.alibaba.fastjson.JSONObject;
import com.lanvatia.commlib.user.api.UserApi;
import com.lanvatia.nflib.api.CmsApi;
import com.lanvatia.nflib.api.CommonApi;
import com.lanvatia.nflib.base.BaseApi;
import com.lanvatia.nflib.base.BaseApplication;
import com.lanvatia.nflib.common.CacheCallback;
import com.lanvatia.nflib.common.UserManager;
import com.lanvatia.nflib.config.ApiUrls;
import com.lanvatia.nflib.core.AppData;
import com.lanvatia.nflib.message.MessageDispatcher;
import com.lanvatia.nflib.model.ZiDian;
import com.lanvatia.nflib.net.JsonCallback;
import com.lanvatia.nflib.net.UserSession;
import com.lanvatia.wubacountry.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static com.lanvatia.nflib.utils.StringUtil.getLevelCode;
import static com.lanvatia.nflib.utils.StringUtil.splitAreaName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LibraryRulesTest extends AppTest {
    /**
     * Fields of the last answer in order, or null while none has arrived; answered() waits on that
     * null.
     */
    private List<Object> got;

    private JsonCallback json() {
        got = null;
        return new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject data, String msg, int totalPage) {
                got = Arrays.asList(code, data, msg, totalPage);
            }
        };
    }

    private void answered() {
        await(() -> got != null);
    }

    @Test
    public void callbacksSplitGoodErrorUnparsableAndFailedAnswers() {
        CmsApi.getInfoList("4306", "1", "2", json());
        answered();
        assertEquals(Arrays.asList(0, 2, "", 6), Arrays.asList(got.get(0),
                ((JSONObject) got.get(1)).getJSONArray("list").size(), got.get(2), got.get(3)));
        UserApi.login("nobody", json());
        answered();
        assertEquals(Arrays.asList(1, "账号不存在"), Arrays.asList(got.get(0), got.get(2)));
        // This page path is expected to give a reply that is not parsable JSON, which the callback
        // reports as code -2.
        BaseApi.request(ApiUrls.host + "web/page", new HashMap<>(), json());
        answered();
        assertEquals(-2, got.get(0));
        // Pointing the host at port 1 on the loopback address makes the request fail, so the
        // callback gets -1 and an empty JSONObject.
        ApiUrls.setHost("http://127.0.0.1:1/");
        UserApi.login("zhangsan", json());
        answered();
        assertEquals(Arrays.asList(-1, new JSONObject()), got.subList(0, 2));
    }

    @Test
    public void savedUserIsTheSessionUnderEveryNameSignInAnnounced() {
        int[] announced = {0};
        // The one-element array lets the lambda change the count, and the handler returns true
        // after counting.
        MessageDispatcher.getInstance().register(msg -> ++announced[0] > 0, BaseApplication.MSG_USER_CHANGED);
        BaseApplication.saveUserInfo(JSONObject.parseObject(
                "{userid:'u9',nickname:'九',areacode:'430621101201',verified:'1'}"), false);
        // Idling delivers anything that was posted, so a count still at zero shows that the false
        // flag announced nothing.
        ShadowLooper.idleMainLooper();
        assertEquals(0, announced[0]);
        assertTrue(UserManager.isLogin() && AppData.isVillage() && UserSession.isVerified());
        assertEquals("430621101201", UserSession.areaCode);
        // This record has no userid, so the earlier id u9 is kept. The nine-digit area code turns
        // isVillage false, and the true flag announces the change once.
        BaseApplication.saveUserInfo(JSONObject.parseObject("{nickname:'老九',areacode:'430621101'}"), true);
        ShadowLooper.idleMainLooper();
        assertEquals(1, announced[0]);
        assertEquals(Arrays.asList("u9", "老九", "430621101", false), Arrays.asList(
                UserManager.getUserId(), AppData.getUserName(), UserSession.areaCode, AppData.isVillage()));
    }

    @Test
    public void areaNamesSplitAndCodesCutByLevel() {
        assertEquals(Arrays.asList("湖南省", "岳阳市", "岳阳县", "黄沙街镇", "新开村"), splitAreaName("湖南省岳阳市岳阳县黄沙街镇新开村"));
        assertEquals(Arrays.asList("湖南省", "岳阳市", "岳阳楼区", "城陵矶街道"), splitAreaName("湖南省岳阳市岳阳楼区城陵矶街道"));
        assertEquals(Arrays.asList("清水村"), splitAreaName("清水村"));
        String village = "430621101201";
        // Level 2 keeps 4 digits, level 3 keeps 6 and level 4 keeps 9. A level whose digits are
        // zeros (430621000000 at level 4), or a code too short for the level (4306 at level 3),
        // gives an empty string.
        assertEquals(Arrays.asList("4306", "430621", "430621101", "430621", "", ""), Arrays.asList(getLevelCode(village, 2),
                getLevelCode(village, 3), getLevelCode(village, 4), getLevelCode("430621000000", 3),
                getLevelCode("430621000000", 4), getLevelCode("4306", 3)));
    }

    private String dictionary() {
        got = null;
        // With these arguments the stored answer is reused for about one second, as the test below
        // shows. got holds the first entry's name.
        CommonApi.getDictionary("service_center", new CacheCallback<ZiDian>(true, 1) {
            @Override
            public void onResult(int code, ZiDian data, String msg, int totalPage) {
                got = Arrays.asList(data.result.get(0).name);
            }
        });
        answered();
        return (String) got.get(0);
    }

    @Test
    public void cacheAnswersWithinItsAgeThenAsksAgain() throws Exception {
        assertEquals("0730-8888123", dictionary());
        // The served value changes here, but the next call must still return the cached number.
        serverData("$.dictionary.service_center[0].name", "0730-0000000");
        assertEquals("0730-8888123", dictionary());
        // Sleeping 1.1 s lets the cached entry age out, so the third call asks again and sees the
        // new value.
        Thread.sleep(1100);
        assertEquals("0730-0000000", dictionary());
    }
}
