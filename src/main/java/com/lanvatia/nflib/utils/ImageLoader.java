/*
 * Static wrappers that load a URL or resource id into an ImageView with Glide.
 */
package com.lanvatia.nflib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide）。ImageUtils 是它的另一个名字。
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Glide ties the request to the lifecycle of the given context.
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadResImage(int resId, Context context, ImageView imageView) {
        // Takes the resource id before the context, the opposite order to loadImage.
        Glide.with(context).load(resId).into(imageView);
    }
}
