/*
 * Lets a user file the completion report for a service-center build activity, identified by the
 * "id" intent extra, with "type" choosing rebuild or new-build wording. onCreate binds the views,
 * then initData fixes the theme text, sets up the image grid and fetches the existing detail,
 * which fillForm writes back into the form. Picked images come back through onActivityResult and
 * are uploaded by the grid, whose finish listener closes the loading dialog. A tap on the submit
 * layout runs checkInput, which copies the id, uploaded image ids and content into the shared
 * detailActivities object; only when that passes does submitActivity send it.
 */
package com.lanvatia.wubacountry.yuenong.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvatia.commlib.service.api.ActivityService;
import com.lanvatia.commlib.zone.model.VillageFriend;
import com.lanvatia.nflib.base.BaseActivity;
import com.lanvatia.nflib.net.ResponseCallback;
import com.lanvatia.nflib.net.UserSession;
import com.lanvatia.nflib.net.url.WebUrls;
import com.lanvatia.nflib.model.DetailActivities;
import com.lanvatia.nflib.model.UploadImage;
import com.lanvatia.nflib.utils.StringUtils;
import com.lanvatia.nflib.utils.ToastUtils;
import com.lanvatia.nflib.widget.HeaderView;
import com.lanvatia.nflib.widget.UploadImageGridView;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.common.ActivityNavigator;


import java.util.ArrayList;
import java.util.List;

//新建/改建完成
public class ConvenientCenterFinishActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Raw "type" extra: only the exact value "expandbuild" picks rebuild wording, and any other
     * value, null included, gets new-build wording; it is also passed into the report URL after a
     * successful submit.
     */
    String activityType;
    /**
     * The "id" extra is used both to fetch the existing detail and as the id of the submitted
     * report.
     */
    String activityId;
    private HeaderView headerView;
    private EditText themeEdit;
    private EditText contentEdit;
    private UploadImageGridView imageGridView;
    private TextView submitView;
    private LinearLayout submitLayout;
    private VillageFriend villageFriend = new VillageFriend();
    /**
     * One request object kept for the whole screen; each passing checkInput overwrites its id,
     * attachments and content before a submit.
     */
    private DetailActivities detailActivities = new DetailActivities();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_convenient_center_finish);
        // initViews must run first, because initData writes into the views it looks up.
        initViews();
        initData();
    }

    private void initViews() {
        headerView = findViewById(R.id.headview);
        headerView.setLeftIcon(R.mipmap.title_back);
        headerView.setTitle("新建完成");
        headerView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        themeEdit = findViewById(R.id.et_activities_theme);
        contentEdit = findViewById(R.id.et_activities_content);
        imageGridView = findViewById(R.id.grid_view);

        submitView = findViewById(R.id.tv_submit);
        submitLayout = findViewById(R.id.ll_submit);
        submitLayout.setOnClickListener(this);
    }

    private void initData() {
        activityId = getIntent().getStringExtra("id");
        activityType = getIntent().getStringExtra("type");
        // The theme field is display-only: its text is built from the session area name and
        // checkInput never reads it, so it is not sent with the report.
        themeEdit.setEnabled(false);
        if ("expandbuild".equals(activityType)) {
            headerView.setTitle("改建完成");
            // The grid label follows the same type switch as the header title.
            imageGridView.init(9, "改建村民服务中心", false);
            themeEdit.setText(UserSession.getAreaName() + "便民服务中心改建工程");
        } else {
            imageGridView.init(9, "新建村民服务中心", false);
            themeEdit.setText(UserSession.getAreaName() + "便民服务中心新建工程");
        }
        // The loading dialog opened in onActivityResult is closed here once the grid reports that
        // its uploads are done.
        imageGridView.setUploadFinishListener(new UploadImageGridView.OnUploadFinishListener() {
            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
        // The detail is fetched after the defaults are set, so a report already stored on the
        // server refills the content and images.
        loadActivityDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 101 are treated as picker output.
        if (resultCode == RESULT_OK && requestCode == 101) {
            List<LocalMedia> selectList;
            selectList = PictureSelector.obtainMultipleResult(data);
            // With a null or empty selection no dialog is opened, so there is nothing for the
            // finish listener to close.
            if (null != selectList && selectList.size() > 0) {
                showLoadingDialog("正在上传图片");
                imageGridView.uploadImages(selectList);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_submit:
                // On a failed check the toast has already been shown and nothing is sent.
                if (checkInput()) {
                    submitActivity();
                }
                break;
        }
    }

    /**
     * 获取参数
     */
    private boolean checkInput() {
        // Checks run in order (content empty, content with emoji, no images), and the first
        // failure shows its toast and returns false.
        String content = contentEdit.getText().toString();

        if (StringUtils.isEmpty(content)) {
            ToastUtils.showToast("请填写500字以内的详细内容");
            return false;
        }
        if (StringUtils.containsEmoji(content)) {
            ToastUtils.showToast("详细内容不能包含表情");
            return false;
        }
        // The adapter's ids stand for uploaded images; a null or empty list means no photo has
        // been uploaded yet.
        List<String> imgList = imageGridView.imageAdapter.getImageIds();
        if (imgList == null || imgList.size() == 0) {
            ToastUtils.showToast("请上传照片");
            return false;
        }
        // Fields are copied only after every check passes, so a failed check leaves
        // detailActivities as it was.
        detailActivities.id = activityId;
        detailActivities.reportAttachid = imgList;
        detailActivities.reportContent = content;
        return true;
    }

    private void submitActivity() {
        showLoading();
        ActivityService.submitReport(detailActivities, new ResponseCallback<Object>() {
            @Override
            public void onResponse(int errCode, Object result, String msg, int totalPage) {
                dismissLoading();
                // errCode 0 means success: a web page is opened from the type, report id and user
                // id, and this screen closes; any other code shows the server message and keeps
                // the form for another try.
                if (errCode == 0) {
                    ToastUtils.showToast("发布成功");
                    ActivityNavigator.startPartyBuildWeb(mContext, WebUrls.buildReportUrl(activityType,detailActivities.id,UserSession.getUserId()),"");
                    finish();
                } else {
                    ToastUtils.showToast(msg);
                }
            }
        });
    }

    /**
     * 加载详情
     */
    private void loadActivityDetail() {
        ActivityService.getDetail(activityId, new ResponseCallback<DetailActivities>() {
            @Override
            public void onResponse(int errCode, DetailActivities result, String msg, int totalPage) {
                // On failure the form keeps the defaults from initData.
                if (errCode == 0) {
                    fillForm(result);
                } else {
                    ToastUtils.showToast(msg);
                }
            }
        });
    }

    private void fillForm(DetailActivities data) {
        // A null result leaves the form empty.
        if (data == null) {
            return;
        }
        if (!StringUtils.isEmpty(data.reportContent)) {
            contentEdit.setText(data.reportContent);
        }
        // Each stored attachment id becomes an UploadImage whose path is the id and whose progress
        // is 100, so the grid shows it as already uploaded.
        if (data.reportAttachid != null && data.reportAttachid.size() > 0) {
            List<UploadImage> images = new ArrayList<UploadImage>();
            for (String id : data.reportAttachid) {
                UploadImage image = new UploadImage();
                image.setPath(id);
                image.setProgress(100);
                images.add(image);
            }
            // The built images are shown only when reportAttachkey is also non-empty; otherwise
            // the list is dropped.
            if (data.reportAttachkey != null && data.reportAttachkey.size() > 0) {
                imageGridView.setImages(images,data.reportAttachkey);
            }

        }

    }

}
