package com.lantaza.mingmfchangkge.ad.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.lantaza.mingmfchangkge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a layout_native_self view with a self-rendered native ad's texts and tells the SDK, through
 * the prepare info, which view shows what (the SDK draws the icon and main image into their views)
 * and which views take clicks.
 */
public class SelfRenderViewUtil {
    public static void bindSelfRenderView(Context context, ATNativeMaterial material, View selfRenderView, ATNativePrepareInfo nativePrepareInfo) {
        TextView titleView = selfRenderView.findViewById(R.id.native_ad_title);
        TextView descView = selfRenderView.findViewById(R.id.native_ad_desc);
        ImageView iconView = selfRenderView.findViewById(R.id.native_ad_image);
        ImageView mainImageView = selfRenderView.findViewById(R.id.native_ad_content_image_area);
        TextView ctaView = selfRenderView.findViewById(R.id.native_ad_install_btn);

        titleView.setText(material.getTitle());
        descView.setText(material.getDescriptionText());
        ctaView.setText(material.getCallToActionText());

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
}
