/*
 * Exercises the two service-centre form activities, create and finish, under Robolectric on top of
 * AppTest. Each test signs in, opens a form with "id" and "type" extras, fills views directly or
 * through faked picker and gallery results, then submits and reads the newest toast. A successful
 * submit is checked twice: the activity finishes, and saved() reads the server's activity list
 * back through DataApi to compare the stored fields. Every picker or gallery click takes its own
 * started-for-result intent off the shadow queue, so each one must be answered before the next
 * click.
 */
package com.lanvatia.wubacountry.forms;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvatia.commlib.zone.model.VillageFriend;
import com.lanvatia.nflib.api.DataApi;
import com.lanvatia.nflib.core.AppConfig;
import com.lanvatia.nflib.model.UploadImage;
import com.lanvatia.nflib.net.JsonCallback;
import com.lanvatia.nflib.widget.UploadImageGridView;
import com.lanvatia.wubacountry.AppTest;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.partymember.view.activity.PartyBuildMainWebActivity;
import com.lanvatia.wubacountry.yuenong.view.activity.ConvenientCenterCreateActivity;
import com.lanvatia.wubacountry.yuenong.view.activity.ConvenientCenterFinishActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServiceCentreFormsTest extends AppTest {
    /**
     * Both forms build the theme text as this prefix plus a fixed suffix chosen by the "type"
     * extra, so assertions compare against AREA plus that suffix.
     */
    private static final String AREA = "湖南省岳阳市岳阳县荣家湾镇清水村";

    @Before
    public void signInZhangsan() {
        signIn("zhangsan");
    }

    /**
     * Casting to TextView covers EditText fields and the plain start-time label alike. Writing the
     * label this way skips the date dialog, as the refusal test does.
     */
    private static void set(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static String submit(Activity a) {
        a.findViewById(R.id.ll_submit).performClick();
        // If the click shows no toast, this returns an older toast. Tests expecting an
        // asynchronous success therefore await isFinishing instead of trusting this value.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Clicks the member view and checks that it asked for request 1001 with the current selection
     * as a VillageFriend under "tempSelect". It then answers that same request with a new
     * VillageFriend holding one ItemBean per id. With no ids the answer is an empty list, which
     * the create form's first check refuses.
     */
    private static void pickMembers(Activity a, String... ids) {
        a.findViewById(R.id.tv_party_modify).performClick();
        IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1001, picker.requestCode);
        assertTrue(picker.intent.getSerializableExtra("tempSelect") instanceof VillageFriend);
        VillageFriend picked = new VillageFriend();
        for (String id : ids) {
            VillageFriend.ItemBean bean = new VillageFriend.ItemBean();
            bean.id = id;
            bean.name = "李四";
            picked.list.add(bean);
        }
        // The original request intent is passed back so Robolectric can match it to request code
        // 1001 when delivering onActivityResult.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("tempSelect", picked));
    }

    /** The server's copy of the activities in the user's village. */
    private static JSONArray saved() {
        // A one-element array lets the anonymous callback store the list. If the response has no
        // "list" array, the slot stays null and the await below never succeeds.
        final JSONArray[] list = {null};
        DataApi.getActivities("430621101201", "", new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject data, String msg, int totalPage) {
                list[0] = data.getJSONArray("list");
            }
        });
        await(() -> list[0] != null);
        return list[0];
    }

    @Test
    public void createPublishesTheProjectWithPickedMembersDateAndUploadedImages() throws Exception {
        ConvenientCenterCreateActivity a = open(ConvenientCenterCreateActivity.class, "type", "newbuild");
        assertEquals(AREA + "便民服务中心新建工程", text(a, R.id.et_activities_theme));
        assertFalse(a.findViewById(R.id.et_activities_theme).isEnabled());
        // The form starts with one member already selected. Picking u2 replaces that selection
        // instead of adding to it, so the count still reads one and the grid's first item is u2.
        assertEquals("已选1人", text(a, R.id.tv_select_partymembers));
        pickMembers(a, "u2");
        assertEquals("已选1人", text(a, R.id.tv_select_partymembers));
        assertEquals("u2", ((VillageFriend.ItemBean) ((GridView) a.findViewById(R.id.grid_party_select)).getAdapter().getItem(0)).id);

        a.findViewById(R.id.txt_activities_begin_time).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March. The label shows 2024-03-07, and
        // the server later stores it as 2024-03-07 00:00:00.
        dialog.updateDate(2024, 2, 7);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's callback is posted, so the looper must run before the label is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("2024-03-07", text(a, R.id.txt_activities_begin_time));
        set(a, R.id.et_activities_content, "主体开工");
        submit(a); // refused (no image yet): the retry below must not repeat the members

        final UploadImageGridView grid = a.findViewById(R.id.grid_view);
        // Clicking position 0 of the empty upload grid opens the gallery for request 101.
        grid.performItemClick(null, 0, 0);
        IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(101, gallery.requestCode);
        File file = File.createTempFile("photo", ".png");
        // The chosen file needs real bytes on disk. The upload runs asynchronously, so the test
        // waits until the adapter has recorded one image id.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        await(() -> grid.imageAdapter.getImageIds().size() == 1);
        // The adapter reports one more cell than there are uploaded images: one image gives a
        // count of 2.
        assertEquals(2, grid.getAdapter().getCount());

        submit(a);
        await(() -> a.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JSONArray list = saved();
        // The newly published project is taken to be the last element of the server's list.
        JSONObject project = list.getJSONObject(list.size() - 1);
        assertEquals(AREA + "便民服务中心新建工程", project.getString("subject"));
        assertEquals("2024-03-07 00:00:00", project.getString("starttime"));
        assertEquals("主体开工", project.getString("content"));
        assertEquals(grid.imageAdapter.getImageIds(), project.getJSONArray("attachid"));
        // joinMemberIds holds u2 only once, even though the form was submitted twice.
        assertEquals(Collections.singletonList("u2"), project.getJSONArray("joinMemberIds"));
    }

    @Test
    public void createWithAnIdFillsTheSavedProjectAndItsSignUps() {
        // With an "id" extra, the form loads saved project a1. The test waits only for the member
        // count and expects the date, content and images to be filled by then.
        final ConvenientCenterCreateActivity a = open(ConvenientCenterCreateActivity.class, "id", "a1", "type", "newbuild");
        await(() -> "已选2人".equals(text(a, R.id.tv_select_partymembers)));
        assertEquals("2024-03-01", text(a, R.id.txt_activities_begin_time));
        assertEquals("主体完工，室内布置中", text(a, R.id.et_activities_content));
        UploadImageGridView grid = a.findViewById(R.id.grid_view);
        assertEquals(Collections.singletonList("p1"), grid.imageAdapter.getImageIds());
        // The image path is built from the server's files location and ends with the image id.
        assertTrue(((UploadImage) grid.imageAdapter.getItem(0)).getPath().endsWith("files/p1"));
        assertEquals(2, ((GridView) a.findViewById(R.id.grid_party_select)).getAdapter().getCount());
    }

    @Test
    public void createRefusesEachMissingFieldInOrder() {
        // The "expandbuild" type changes both the header and the theme suffix, as the next two
        // assertions show.
        ConvenientCenterCreateActivity a = open(ConvenientCenterCreateActivity.class, "type", "expandbuild");
        assertEquals("改建", text(a, R.id.txt_header_title));
        assertEquals(AREA + "便民服务中心改建工程", text(a, R.id.et_activities_theme));
        // Each step fixes only the field just refused. This proves the checks run in a fixed
        // order: members, theme, start time, content, images.
        pickMembers(a);
        assertEquals("请选择项目负责人", submit(a));
        pickMembers(a, "u1");
        set(a, R.id.et_activities_theme, "");
        assertEquals("请输入主题名称", submit(a));
        set(a, R.id.et_activities_theme, "工程");
        assertEquals("请选择项目开始时间", submit(a));
        set(a, R.id.txt_activities_begin_time, "2024-03-07");
        assertEquals("请输入详细内容", submit(a));
        set(a, R.id.et_activities_content, "内容");
        assertEquals("请上传项目有关图片", submit(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void finishFillsTheSavedReportSendsItAndOpensTheReportPage() {
        // The theme is asserted before any wait, so it is set synchronously. The saved report
        // content arrives later, which is why the test awaits it.
        final ConvenientCenterFinishActivity a = open(ConvenientCenterFinishActivity.class, "id", "a1", "type", "newbuild");
        assertEquals(AREA + "便民服务中心新建工程", text(a, R.id.et_activities_theme));
        assertFalse(a.findViewById(R.id.et_activities_theme).isEnabled());
        await(() -> "已投入使用".equals(text(a, R.id.et_activities_content)));
        UploadImageGridView grid = a.findViewById(R.id.grid_view);
        assertEquals(Collections.singletonList("p2"), grid.imageAdapter.getImageIds());
        set(a, R.id.et_activities_content, "验收完成");
        submit(a);
        await(() -> a.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // After success, the report page opens with a URL built from the type, the id and the
        // signed-in user's id, u1.
        assertEquals(AppConfig.webHost + "activity/report.html?type=newbuild&id=a1&userid=u1",
                next(PartyBuildMainWebActivity.class).getStringExtra("url"));
        // The submitted text is stored as reportContent on the first element of the saved list.
        assertEquals("验收完成", saved().getJSONObject(0).getString("reportContent"));
    }

    @Test
    public void finishRefusesEmptyContentEmojiAndNoImage() {
        // Project a3 comes with no saved content or images, so the first submit is refused for
        // empty content.
        final ConvenientCenterFinishActivity a = open(ConvenientCenterFinishActivity.class, "id", "a3", "type", "expandbuild");
        assertEquals("改建完成", text(a, R.id.txt_header_title));
        assertEquals(AREA + "便民服务中心改建工程", text(a, R.id.et_activities_theme));
        assertEquals("请填写500字以内的详细内容", submit(a));
        set(a, R.id.et_activities_content, "完工\uD83D\uDE00");
        assertEquals("详细内容不能包含表情", submit(a));
        set(a, R.id.et_activities_content, "完工");
        assertEquals("请上传照片", submit(a));
        assertFalse(a.isFinishing());
    }
}
