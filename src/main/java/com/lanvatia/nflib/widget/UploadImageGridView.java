/*
 * Four-column grid that shows picked images, uploads each one and offers an add cell while there
 * is room. Tapping the add cell opens the picture picker from the host activity. The host must
 * forward the picked media to uploadImages, which adds each image, starts its upload and counts it
 * in pending. Each upload callback marks the image done or removes it, refreshes the grid and
 * calls the finish listener when pending reaches zero. ImageAdapter owns the image list, which
 * every method here reads or changes.
 */
package com.lanvatia.nflib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanvatia.nflib.R;
import com.lanvatia.nflib.api.CommonApi;
import com.lanvatia.nflib.model.UploadImage;
import com.lanvatia.nflib.net.JsonCallback;
import com.lanvatia.nflib.utils.ImageLoader;
import com.lanvatia.nflib.utils.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片的网格：已有的图片和一个添加格。点添加格从所在页面打开图片选择（请求码 101，页面在
 * onActivityResult 里把选中的图片交给 uploadImages）；每张图片用 CommonApi.uploadImage 上传，
 * 上传中的格子标着“上传中”，全部传完后通知 OnUploadFinishListener。
 */
public class UploadImageGridView extends NoScrollGridView {
    private static final int REQUEST_PICTURE = 101;
    /**
     * Shared picker image engine; it holds no per-view state, so one static instance serves every
     * grid.
     */
    private static final ImageEngine GLIDE_ENGINE = new GlideEngine();

    public final ImageAdapter imageAdapter = new ImageAdapter();
    private int maxImages = 9;
    private String label = "";
    private boolean camera;
    private int pending;
    private OnUploadFinishListener finishListener;

    public UploadImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
        setAdapter(imageAdapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The add cell is always the position just past the last image. getCount includes
                // it only while the count is below maxImages, so it cannot be tapped when the grid
                // is full.
                if (position == imageAdapter.images.size()) {
                    // The view's context must be an Activity, because the picker result goes to
                    // that activity's onActivityResult.
                    PictureSelector.create((Activity) getContext())
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GLIDE_ENGINE)
                            .maxSelectNum(maxImages - imageAdapter.images.size())
                            .isCamera(camera)
                            .forResult(REQUEST_PICTURE);
                }
            }
        });
    }

    /**
     * 最多 maxImages 张；label 写在添加格上；camera 为 true 时选图页可以拍照。
     */
    public void init(int maxImages, String label, boolean camera) {
        this.maxImages = maxImages;
        this.label = label;
        this.camera = camera;
        // Redraws so the add cell shows the new label, and appears or disappears under the new
        // limit.
        imageAdapter.notifyDataSetChanged();
    }

    public void setUploadFinishListener(OnUploadFinishListener listener) {
        finishListener = listener;
    }

    /**
     * 显示已上传的图片：path 是它的 id，keys 依次是它们的地址。
     */
    public void setImages(List<UploadImage> images, List<String> keys) {
        for (int i = 0; i < images.size(); i++) {
            UploadImage image = images.get(i);
            // Each incoming path is moved into id and replaced with the matching entry of keys, so
            // keys needs at least as many entries as images. Their progress is left as it is, and
            // getImageIds counts them only if it is already 100.
            image.setId(image.getPath());
            image.setPath(keys.get(i));
        }
        imageAdapter.images.clear();
        imageAdapter.images.addAll(images);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * 加入选中的图片并逐张上传；上传失败的图片移除。
     */
    public void uploadImages(List<LocalMedia> medias) {
        for (LocalMedia media : medias) {
            final UploadImage image = new UploadImage();
            // The real path is preferred over the picker path when it is not empty; the same
            // string is used both to show the image and as the file that is uploaded.
            image.setPath(TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath());
            imageAdapter.images.add(image);
            // pending counts uploads not yet answered across every call, so a second batch started
            // before the first finishes delays onFinish until both are done.
            pending++;
            CommonApi.uploadImage(new File(image.getPath()), new JsonCallback() {
                @Override
                public void onResponse(int state, JSONObject data, String msg, int totalPage) {
                    // A zero state means success: the server id is stored and progress is set to
                    // 100, which clears the "上传中" overlay and makes getImageIds include the image.
                    if (state == 0) {
                        image.setId(data.getString("id"));
                        image.setProgress(100);
                    } else {
                        // A failed image is removed by identity from the list and its error
                        // message is shown, so the grid shrinks and the add cell may return.
                        imageAdapter.images.remove(image);
                        ToastUtil.show("图片上传失败：" + msg);
                    }
                    imageAdapter.notifyDataSetChanged();
                    // The count drops on failure too, so onFinish fires once every image has an
                    // answer. For example, three picks with one failure still give one onFinish
                    // after the third reply. The finish listener must be set before uploads start.
                    pending--;
                    if (pending == 0) {
                        finishListener.onFinish();
                    }
                }
            });
        }
        // Shows the new images straight away; each has progress below 100, so it draws with the
        // uploading overlay until its reply comes.
        imageAdapter.notifyDataSetChanged();
    }

    public interface OnUploadFinishListener {
        void onFinish();
    }

    public class ImageAdapter extends BaseAdapter {
        /**
         * Package-visible so the grid can add, remove and replace entries directly; each change is
         * followed by notifyDataSetChanged.
         */
        final List<UploadImage> images = new ArrayList<>();

        /**
         * 已上传完的图片的 id。
         */
        public List<String> getImageIds() {
            List<String> ids = new ArrayList<>();
            for (UploadImage image : images) {
                // Images still uploading, or without an id, are left out, so the result can be
                // shorter than the grid.
                if (image.getProgress() == 100 && !TextUtils.isEmpty(image.getId())) {
                    ids.add(image.getId());
                }
            }
            return ids;
        }

        @Override
        public int getCount() {
            // For example, with a maximum of 9, 3 images give 4 cells, and 9 images give 9 cells
            // with no add cell.
            return images.size() < maxImages ? images.size() + 1 : images.size();
        }

        @Override
        public Object getItem(int position) {
            // The add cell has no item and returns null.
            return position < images.size() ? images.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused, so both branches below set the image, text, text color
            // and background every time; otherwise an add cell could keep an old image overlay.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.nf_upload_image_item, parent, false);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_upload_image);
            TextView stateText = (TextView) convertView.findViewById(R.id.tv_upload_state);
            if (position == images.size()) {
                imageView.setImageDrawable(null);
                stateText.setText("+\n" + label);
                stateText.setTextColor(ContextCompat.getColor(getContext(), R.color.textgray));
                stateText.setBackgroundColor(Color.TRANSPARENT);
            } else {
                UploadImage image = images.get(position);
                ImageLoader.loadImage(getContext(), image.getPath(), imageView);
                boolean uploading = image.getProgress() < 100;
                stateText.setText(uploading ? "上传中" : "");
                stateText.setTextColor(Color.WHITE);
                // An image still uploading gets a semi-transparent black background behind the
                // white "上传中"; a finished one gets none.
                stateText.setBackgroundColor(uploading ? 0x80000000 : Color.TRANSPARENT);
            }
            return convertView;
        }
    }

    /**
     * 图片选择页用 Glide 加载图片。
     */
    private static class GlideEngine implements ImageEngine {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            ImageLoader.loadImage(context, url, imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                              OnImageCompleteCallback callback) {
            ImageLoader.loadImage(context, url, imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            ImageLoader.loadImage(context, url, imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            ImageLoader.loadImage(context, url, imageView);
        }
    }
}
