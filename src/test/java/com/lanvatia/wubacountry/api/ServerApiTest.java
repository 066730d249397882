package com.lanvatia.wubacountry.api;

import com.lanvatia.nflib.common.DataCallback;
import com.lanvatia.nflib.net.ResponseCallback;
import com.lanvatia.wubacountry.AppTest;
import com.lanvatia.wubacountry.yuenong.model.ConstructionBeans;
import com.lanvatia.wubacountry.zone.api.ZoneApi;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The construction lists through ZoneApi and the stand-in server: paging, the area filter, errors.
 */
public class ServerApiTest extends AppTest {

    private static class Answer {
        int code = Integer.MIN_VALUE;
        ConstructionBeans beans;
        String msg;
    }

    /**
     * The counties of 岳阳市, two rows a page.
     */
    private static Answer statistics(String areaCode, String page) {
        final Answer answer = new Answer();
        ZoneApi.getStatistics(areaCode, "2", "build", "", page, "2", new DataCallback<ConstructionBeans>() {
            @Override
            public void onResult(int code, ConstructionBeans beans, String msg, int totalPage) {
                answer.code = code;
                answer.beans = beans;
                answer.msg = msg;
            }
        });
        await(() -> answer.code != Integer.MIN_VALUE);
        return answer;
    }

    @Test
    public void pagesCarryTotalPageAndTheRestOfTheRows() {
        ConstructionBeans first = statistics("4306", "1").beans;
        ConstructionBeans second = statistics("4306", "2").beans;
        assertEquals(2, first.totalpage);
        assertEquals("430602", first.list.get(0).areacode);
        assertEquals(3, first.list.get(1).totalcount);
        assertEquals(1, second.list.size());
        assertEquals("430623", second.list.get(0).areacode);
        assertEquals(6, second.amountcount);
        assertEquals(3, second.finishcount);
    }

    @Test
    public void villageListKeepsToTheAreaAndType() {
        final Answer answer = new Answer();
        ZoneApi.getVillageList("430623", "expandbuild", "1", "20", new ResponseCallback<ConstructionBeans>() {
            @Override
            public void onResponse(int code, ConstructionBeans beans, String msg, int totalPage) {
                answer.code = code;
                answer.beans = beans;
                answer.msg = msg;
            }
        });
        await(() -> answer.code != Integer.MIN_VALUE);
        assertEquals(answer.msg, 0, answer.code);
        assertEquals(1, answer.beans.list.size());
        assertEquals("430623101202", answer.beans.list.get(0).areacode);
        assertEquals(1, answer.beans.amountcount);
    }

    @Test
    public void missingAreaAnswersWithItsMessage() {
        Answer answer = statistics("", "1");
        assertEquals(1, answer.code);
        assertEquals("缺少参数 areacode", answer.msg);
        assertNull(answer.beans);
    }
}
