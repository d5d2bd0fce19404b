// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk, not served): a load answers on the main looper with a
// loaded ad whose view is a plain placeholder; show reports shown, then the end (countdown, close).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

import adstandin.AdStandIn;

/** A feed ad of one image mode with plain texts and no images; its video view is a placeholder. */
public class TTFeedAd implements TTNativeAd {
    private final Context context;
    private final int imageMode;
    private final TTAdDislike dislike = new TTAdDislike();
    private VideoAdListener videoAdListener;

    public TTFeedAd(Context context, int imageMode) {
        this.context = context;
        this.imageMode = imageMode;
    }

    public int getImageMode() {
        return imageMode;
    }

    @Override
    public String getTitle() {
        return "Pangle feed ad";
    }

    @Override
    public String getDescription() {
        return "Sponsored";
    }

    public String getSource() {
        return null;
    }

    public TTImage getIcon() {
        return null;
    }

    public String getButtonText() {
        return null;
    }

    /** 3: a landing page. */
    public int getInteractionType() {
        return 3;
    }

    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    public View getAdLogoView() {
        return new ImageView(context);
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return dislike;
    }

    /** Reports the impression once the ad's view is on screen. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           List<View> imageViews, View dislikeView, AdInteractionListener listener) {
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow(TTFeedAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoAdListener = listener;
    }

    public double getVideoDuration() {
        return 15.0;
    }

    public View getAdView() {
        return AdStandIn.placeholder(context, "Pangle video");
    }

    public interface VideoAdListener {
        void onVideoLoad(TTNativeAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTNativeAd ad);

        void onVideoAdPaused(TTNativeAd ad);

        void onVideoAdContinuePlay(TTNativeAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTNativeAd ad);
    }
}
