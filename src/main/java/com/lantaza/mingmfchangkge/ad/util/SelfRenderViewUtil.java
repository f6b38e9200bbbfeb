package com.lantaza.mingmfchangkge.ad.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.lantaza.mingmfchangkge.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills a layout_native_self view with a self-rendered native ad and tells the SDK, through the
 * prepare info, which view shows what and which views take clicks.
 */
public class SelfRenderViewUtil {
    private static final String TAG = "SelfRenderViewUtil";

    public static void bindSelfRenderView(Context context, ATNativeMaterial material, View selfRenderView, ATNativePrepareInfo nativePrepareInfo) {
        TextView titleView = selfRenderView.findViewById(R.id.native_ad_title);
        TextView descView = selfRenderView.findViewById(R.id.native_ad_desc);
        ImageView iconView = selfRenderView.findViewById(R.id.native_ad_image);
        ImageView mainImageView = selfRenderView.findViewById(R.id.native_ad_content_image_area);
        TextView ctaView = selfRenderView.findViewById(R.id.native_ad_install_btn);

        titleView.setText(material.getTitle());
        descView.setText(material.getDescriptionText());
        ctaView.setText(material.getCallToActionText());
        loadImage(iconView, material.getIconImageUrl());
        loadImage(mainImageView, material.getMainImageUrl());

        nativePrepareInfo.setParentView(selfRenderView);
        nativePrepareInfo.setTitleView(titleView);
        nativePrepareInfo.setDescView(descView);
        nativePrepareInfo.setIconView(iconView);
        nativePrepareInfo.setMainImageView(mainImageView);
        nativePrepareInfo.setCtaView(ctaView);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(titleView);
        clickViews.add(descView);
        clickViews.add(iconView);
        clickViews.add(mainImageView);
        clickViews.add(ctaView);
        nativePrepareInfo.setClickViewList(clickViews);
    }

    /**
     * Downloads the image off the main thread and shows it; an ad without this image leaves the
     * view empty.
     */
    private static void loadImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                imageView.post(() -> imageView.setImageBitmap(bitmap));
            } catch (IOException e) {
                Log.e(TAG, "load image failed: " + url, e);
            }
        }).start();
    }
}
