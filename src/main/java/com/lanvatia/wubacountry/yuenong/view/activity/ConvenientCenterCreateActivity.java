/*
 * Builds the form for a service-center construction project, as a new build or, when the intent
 * type is "expandbuild", as a rebuild, and publishes it as an activity. onCreate binds the
 * widgets, and initData reads the intent id and type, sets the fixed subject and texts, and then
 * either loads an existing activity into the form or preselects the current user as the only
 * member. The member picker (request 1001) replaces selectedFriends and the image picker (request
 * 101) hands files to imageGrid for upload. On submit, validateForm copies the inputs into the
 * shared activity object, and submit publishes it and closes the screen on success.
 */
package com.lanvatia.wubacountry.yuenong.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvatia.commlib.activities.api.ActivityService;
import com.lanvatia.commlib.activities.route.FriendPickerNavigator;
import com.lanvatia.commlib.activities.view.adapter.MemberAdapter;
import com.lanvatia.commlib.party.model.SignRecord;
import com.lanvatia.commlib.zone.model.VillageFriend;
import com.lanvatia.nflib.base.BaseActivity;
import com.lanvatia.nflib.common.DataCallback;
import com.lanvatia.nflib.common.JsonCallback;
import com.lanvatia.nflib.common.UserInfo;
import com.lanvatia.nflib.model.DetailActivities;
import com.lanvatia.nflib.model.UploadImage;
import com.lanvatia.nflib.utils.DateUtil;
import com.lanvatia.nflib.utils.StringUtil;
import com.lanvatia.nflib.utils.ToastUtil;
import com.lanvatia.nflib.widget.DateSelectDialog;
import com.lanvatia.nflib.widget.HeaderView;
import com.lanvatia.nflib.widget.NoScrollGridView;
import com.lanvatia.nflib.widget.UploadImageGridView;
import com.lanvatia.wubacountry.R;


import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 简述：新建/改建便民服务中心
 */
public class ConvenientCenterCreateActivity extends BaseActivity implements View.OnClickListener {
    private String activityId;
    /**
     * Filled field by field in validateForm and sent whole by submit; its id comes from the intent
     * in initData.
     */
    private DetailActivities activity = new DetailActivities();// 活动详情
    private HeaderView header;// 标题栏
    private UploadImageGridView imageGrid;//活动图片
    private TextView submitText;//提交按钮
    private TextView selectedText;//已选成员
    private NoScrollGridView memberGrid;//已选成员列表
    private TextView modifyButton;//添加、修改成员按钮
    private TextView detailButton;
    private LinearLayout submitLayout;
    private EditText themeEdit;//主题
    private TextView beginTimeText;//开始时间文本框
    private EditText contentEdit;//内容
    private TextView tipsText;//操作说明
    private MemberAdapter memberAdapter;
    /**
     * Backs the member grid and becomes the activity's member ids; a picker result replaces the
     * whole object.
     */
    private VillageFriend selectedFriends = new VillageFriend();
    private String activityType;

    /**
     * 校验表单，判断是否可以提交
     */
    private boolean validateForm() {
        // The checks run in order (members, subject, start time, content, images), and the first
        // failure shows a toast and returns false; fields copied before that failure stay on
        // activity.
        if (selectedFriends.list.size() == 0) {
            ToastUtil.toast("请选择项目负责人");
            return false;
        }
        // Rebuilt on every attempt, so pressing submit again after a failed check adds no
        // duplicate ids.
        activity.joinMemberIds.clear();
        for (int i = 0; i < selectedFriends.list.size(); i++) {
            activity.joinMemberIds.add(selectedFriends.list.get(i).id);
        }
        String subject = themeEdit.getText().toString();
        if (StringUtil.isEmpty(subject)) {
            ToastUtil.toast("请输入主题名称");
            return false;
        }
        activity.subject = subject;
        String startTime = beginTimeText.getText().toString();
        if (StringUtil.isEmpty(startTime)) {
            ToastUtil.toast("请选择项目开始时间");
            return false;
        }
        // The picker yields year-MM-dd, so month 3 and day 5 become "-03-05" followed by "
        // 00:00:00".
        activity.starttime = startTime + " 00:00:00";
        String content = contentEdit.getText().toString();
        if (StringUtil.isEmpty(content)) {
            ToastUtil.toast("请输入详细内容");
            return false;
        }
        activity.content = content;
        // The ids come from images already uploaded through the grid, and at least one is
        // required.
        activity.attachid = imageGrid.imageAdapter.getImageIds();
        if (activity.attachid == null || activity.attachid.size() == 0) {
            ToastUtil.toast("请上传项目有关图片");
            return false;
        }
        // endtime, ruleValue, signUp and orgId are fixed values, not form input.
        activity.endtime = "2025-01-01 00:00:00";
        activity.ruleValue = "0";
        activity.address = UserInfo.getAreaName();
        activity.signUp = "0";
        // Stored as a string, so three selected members give "3".
        activity.signUpNum = selectedFriends.list.size() + "";
        activity.userid = UserInfo.getUserId();
        activity.type = activityType;
        activity.orgId = "0";
        return true;
    }

    /**
     * 提交修改
     */
    private void submit() {
        showLoadingDialog("加载中");
        // On success the screen closes; on failure the error is shown and the form stays open so
        // the user can submit again.
        ActivityService.publish(activity, new DataCallback<Object>() {
            @Override
            public void onResult(int state, Object d, String errormsg, int errcode) {
                dismissLoading();
                if (state == 0) {
                    ToastUtil.toast("发布成功");
                    ConvenientCenterCreateActivity.this.finish();
                } else {
                    ToastUtil.toast(errormsg);
                }
            }
        });
    }

    /**
     * 填充活动详情到表单
     *
     * @param d
     */
    private void fillForm(DetailActivities d) {
        // The subject is not filled here, because initData has already set it from the area name
        // and disabled editing.
        beginTimeText.setText(DateUtil.formatDate(d.starttime));
        if (!StringUtil.isEmpty(d.content)) {
            contentEdit.setText(d.content);
        }
        if (d.attachid != null && d.attachid.size() > 0) {
            List<UploadImage> list = new ArrayList<>();
            for (String path : d.attachid) {
                UploadImage image = new UploadImage();
                image.setPath(path);
                image.setProgress(100);
                list.add(image);
            }
            // Existing paths are added with progress 100, but the grid is filled only when the
            // attachment keys are present as well.
            if (d.attachkey != null && d.attachkey.size() > 0) {
                imageGrid.setImages(list, d.attachkey);
            }
        }
        // Fetches the first page of up to 20 sign records and adds each as a selected member; in
        // edit mode the list starts empty because initData preselects the current user only when
        // no id is given.
        ActivityService.getSignRecords(activityId, "", "1", "20", new JsonCallback() {
            @Override
            public void onResponse(int state, JSONObject result, String errormsg, int errcode) {
                if (state == 0) {
                    for (SignRecord signRecord : JSON.parseArray(result.getString("list"), SignRecord.class)) {
                        VillageFriend.ItemBean bean = new VillageFriend.ItemBean();
                        bean.id = signRecord.userid;
                        bean.isSelect = true;
                        bean.headimg = signRecord.headimg;
                        bean.name = signRecord.nickname;
                        selectedFriends.list.add(bean);
                    }
                    refreshSelectedCount();
                } else {
                    ToastUtil.toast(errormsg);
                }
            }
        });
    }

    /**
     * 初始化
     */
    private void initViews() {
        header = findViewById(R.id.headview);
        header.setLeftIcon(R.mipmap.title_back);
        header.setTitle("新建");
        header.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        selectedText = findViewById(R.id.tv_select_partymembers);
        modifyButton = findViewById(R.id.tv_party_modify);
        detailButton = findViewById(R.id.tv_party_detail);
        memberGrid = findViewById(R.id.grid_party_select);
        themeEdit = findViewById(R.id.et_activities_theme);
        beginTimeText = findViewById(R.id.txt_activities_begin_time);
        contentEdit = findViewById(R.id.et_activities_content);
        imageGrid = findViewById(R.id.grid_view);
        submitText = findViewById(R.id.tv_submit);
        submitLayout = findViewById(R.id.ll_submit);
        tipsText = findViewById(R.id.tv_tips);
        submitLayout.setOnClickListener(this);
        modifyButton.setOnClickListener(this);
        beginTimeText.setOnClickListener(this);
    }

    /**
     * 显示日期选择框
     */
    private void showDatePicker() {
        DateSelectDialog picker = new DateSelectDialog(this);
        picker.setOnDateSelectedListener(new DateSelectDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // The "00" pattern pads month and day to two digits, for example 3 becomes "03".
                DecimalFormat df2 = new DecimalFormat("00");
                String date = year + "-" + df2.format(month) + "-" + df2.format(day);
                beginTimeText.setText(date);
            }
        });
        picker.show();
    }

    /**
     * 刷新已选成员列表
     */
    private void refreshSelectedCount() {
        String selectCount = "已选";
        if (selectedFriends != null) {
            // Gives a label like "已选3人" for three members.
            selectCount += selectedFriends.list.size() + "人";
        }
        selectedText.setText(selectCount);
        selectedText.setVisibility(View.VISIBLE);
        // The adapter is given the current list each time, because a picker result replaces
        // selectedFriends and the adapter would otherwise keep showing the old list.
        memberAdapter.setItems(selectedFriends.list);
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化
     */
    private void initData() {
        activityId = getIntent().getStringExtra("id");
        activityType = getIntent().getStringExtra("type");
        activity.id = activityId;
        memberAdapter = new MemberAdapter(this, selectedFriends.list);
        memberGrid.setAdapter(memberAdapter);
        // The subject is generated from the area name and cannot be edited.
        themeEdit.setEnabled(false);
        // Only the exact value "expandbuild" selects the rebuild texts; any other type, including
        // a missing one, uses the new-build texts.
        if ("expandbuild".equals(activityType)) {
            header.setTitle("改建");
            imageGrid.init(9, "改建村民服务中心", false);
            themeEdit.setText(UserInfo.getAreaName() + "便民服务中心改建工程");
            contentEdit.setHint("请输入500字以内的平台建设的实时进度及项目总体介绍");
            tipsText.setText("说明:项目过程中请及时准确上传平台建设的实时图片及有关资料，投入使用后请在便民专干首页点击“新建（改建）完成”按钮进行项目总结。");
        } else {
            imageGrid.init(9, "新建村民服务中心", false);
            themeEdit.setText(UserInfo.getAreaName() + "便民服务中心新建工程");
            contentEdit.setHint("请输入500字以内的平台建设的最新动态");
            tipsText.setText("说明:项目完成后上传的资料至少应包括1张平台建设的整体照片、2至3张室内布局照片、1张悬挂“四块牌子”的整体照片、500字以内的项目总结，为下步平台建设现场验收做准备。");
        }
        // Closes the loading dialog that onActivityResult opens before the upload starts.
        imageGrid.setUploadFinishListener(new UploadImageGridView.OnUploadFinishListener() {
            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
        // A non-empty id means an existing activity is being edited, and its details fill the form
        // once they arrive.
        if (!StringUtil.isEmpty(activityId)) {
            ActivityService.getDetail(activityId, new DataCallback<DetailActivities>() {
                @Override
                public void onResult(int state, DetailActivities data, String errormsg, int errcode) {
                    if (state == 0) {
                        fillForm(data);
                    } else {
                        ToastUtil.toast(errormsg);
                    }
                }
            });
        } else {
            // A new project starts with the current user as the only selected member.
            VillageFriend.ItemBean bean = new VillageFriend.ItemBean();
            bean.id = UserInfo.getUserId();
            bean.isSelect = true;
            bean.headimg = UserInfo.getHeadImg();
            bean.name = UserInfo.getUserName();
            selectedFriends.list.add(bean);
            refreshSelectedCount();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Request 101 returns media chosen through PictureSelector; nothing is uploaded when
            // the selection is empty.
            if (requestCode == 101) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    showLoadingDialog("正在上传图片");
                    imageGrid.uploadImages(selectList);
                }
            } else if (requestCode == 1001) {
                // 1001 matches the request code passed to FriendPickerNavigator in onClick; the
                // returned "tempSelect" object replaces the current selection.
                selectedFriends = (VillageFriend) data.getSerializableExtra("tempSelect");
                refreshSelectedCount();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_party_modify:
                FriendPickerNavigator.selectFriends(this, 1001, selectedFriends);
                break;
            case R.id.ll_submit:
                // Publishes only after every check passes and activity has been filled.
                if (validateForm()) {
                    submit();
                }
                break;
            case R.id.txt_activities_begin_time:
                showDatePicker();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_convenient_center_create);
        // initViews must come before initData, because initData uses the widgets it binds.
        initViews();
        initData();
    }
}
