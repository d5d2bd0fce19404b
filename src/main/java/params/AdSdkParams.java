package params;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import ad.api.AdSource;
import ad.banner.AdConfig;
import ad.config.AdSizeConfig;
import ad.nativeview.AdSizes;
import ad.sdk.api.AdSdkListener;
import ad.sdk.api.AdViewCallback;
import ad.util.AdExtra;
import app.ads.AdHolder;
import app.ads.AdValueInfo;

/**
 * One ad request: who asks (activity, listener), for which module (position) and scene, and which source is
 * being loaded. The ad layer names it under eight packages; they are all this class.
 * <p>
 * {@link #getListener()} is a dispatcher: the requester's listener plus every listener that
 * {@link #addCallback} joined to this request later (a module already loading or cached fans its callbacks out
 * to every requester). A request hears only the ad it was handed, and nothing once that ad closed or the request
 * failed: the pool ads it joined but did not win stay cached and may be shown later for another request.
 */
public class AdSdkParams {
    private final WeakReference<Activity> activityRef;
    private final AdSdkListener requester;
    private final List<AdSdkListener> callbacks = new ArrayList<>();
    private final Dispatcher dispatcher = new Dispatcher();
    private int moduleId;
    private int entrance;
    private AdSource adSlot = new AdSource();
    private int retryCount;
    private String requestId = UUID.randomUUID().toString();
    private long requestTime;
    private AdSizeConfig adSizeConfig;
    private AdConfig bannerConfig;
    private AdViewCallback viewCallback;

    public AdSdkParams(Activity activity, AdSdkListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.requester = listener;
        // The requester's AdExtra flag (AdHelper.isEnabledExtra) stays readable through the dispatcher.
        dispatcher.enabled = listener instanceof AdExtra && ((AdExtra) listener).enabled;
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public WeakReference<Activity> getActivityRef() {
        return activityRef;
    }

    public WeakReference<Activity> activityRef() {
        return activityRef;
    }

    public AdSdkListener getListener() {
        return dispatcher;
    }

    /**
     * Joins another requester's listener to this request; the same listener is joined once. The ad is then shown
     * for the joined request, so its events report that request's scene, position and AdExtra flag; a preload (scene 100) shows
     * nothing and leaves them.
     */
    public synchronized void addCallback(AdSdkListener listener, int entrance, int moduleId) {
        if (listener == null || listener == dispatcher || listener == requester || callbacks.contains(listener)) return;
        callbacks.add(listener);
        if (entrance != 100) {
            this.entrance = entrance;
            this.moduleId = moduleId;
            dispatcher.enabled = listener instanceof AdExtra && ((AdExtra) listener).enabled;
        }
    }

    private synchronized List<AdSdkListener> targets() {
        List<AdSdkListener> all = new ArrayList<>();
        if (requester != null) all.add(requester);
        all.addAll(callbacks);
        return all;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public int getAdPosition() {
        return moduleId;
    }

    public void setAdPosition(int adPosition) {
        this.moduleId = adPosition;
    }

    /** The scene that asks for the ad (100 = preload). */
    public int getEntrance() {
        return entrance;
    }

    public void setEntrance(int entrance) {
        this.entrance = entrance;
    }

    public void setScene(int scene) {
        this.entrance = scene;
    }

    public int getAdType() {
        return entrance;
    }

    public AdSource getAdSlot() {
        return adSlot;
    }

    public void setAdSlot(AdSource adSlot) {
        this.adSlot = adSlot;
    }

    public AdSource getAdConfig() {
        return adSlot;
    }

    public AdSource getConfig() {
        return adSlot;
    }

    public AdSource config() {
        return adSlot;
    }

    public AdSource adUnit() {
        return adSlot;
    }

    public AdSource getAdBean() {
        return adSlot;
    }

    public AdSource adBean() {
        return adSlot;
    }

    public AdSource admobAdConfig() {
        return adSlot;
    }

    public AdSource applovinAdConfig() {
        return adSlot;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getRequestTime() {
        return requestTime;
    }

    /** Marks the start of a network request: its time and a fresh request id. */
    public void prepare() {
        requestTime = System.currentTimeMillis();
        requestId = UUID.randomUUID().toString();
    }

    public void markRequest() {
        prepare();
    }

    /** Fills the express-ad size that the Pangle banner reads from AdSizes. */
    public void prepareSize() {
        AdSizes.Companion.setWidth(AdSizes.Companion.getLargeSize());
        AdSizes.Companion.setHeight(AdSizes.Companion.getSmallSize());
    }

    public AdSizeConfig getAdSizeConfig() {
        return adSizeConfig;
    }

    public void setAdSizeConfig(AdSizeConfig adSizeConfig) {
        this.adSizeConfig = adSizeConfig;
    }

    public AdConfig getBannerConfig() {
        return bannerConfig;
    }

    public void setBannerConfig(AdConfig bannerConfig) {
        this.bannerConfig = bannerConfig;
    }

    public AdViewCallback getViewCallback() {
        return viewCallback;
    }

    public void setViewCallback(AdViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    /**
     * Hands each event the ad layer reports on this request to every joined listener: only those of the ad the
     * request was handed (its first onAdInfoFinish), shown, reward and close once each (a listener joined to both a
     * module and its source hears them twice otherwise), none after the close or a failure.
     */
    private final class Dispatcher extends AdExtra {
        private AdHolder ad;
        private volatile boolean ended;
        private final Set<String> told = new HashSet<>();

        Dispatcher() {
            super(false);
        }

        private synchronized boolean pass(AdHolder holder, String once) {
            if (ended || (holder != null && ad != null && holder != ad)) return false;
            return once == null || told.add(once);
        }

        @Override
        public boolean onAdInfoFinish(AdHolder holder) {
            synchronized (this) {
                if (ad == null && !ended) ad = holder;
            }
            if (!pass(holder, "loaded")) return false;
            boolean result = false;
            boolean first = true;
            for (AdSdkListener l : targets()) {
                boolean r = l.onAdInfoFinish(holder);
                if (first) result = r;
                first = false;
            }
            return result;
        }

        @Override
        public void onAdFail(int code, String msg) {
            if (!pass(null, null)) return;
            ended = true;
            for (AdSdkListener l : targets()) l.onAdFail(code, msg);
        }

        @Override
        public void onRevenue(AdValueInfo value, AdHolder holder) {
            if (!pass(holder, null)) return;
            for (AdSdkListener l : targets()) l.onRevenue(value, holder);
        }

        @Override
        public void onAdVisibility(boolean visible, AdHolder holder) {
            if (!pass(holder, null)) return;
            for (AdSdkListener l : targets()) l.onAdVisibility(visible, holder);
        }

        @Override
        public void onAdShow(AdHolder holder) {
            if (!pass(holder, "show")) return;
            for (AdSdkListener l : targets()) l.onAdShow(holder);
        }

        @Override
        public void onAdDisplay(AdHolder holder) {
            if (!pass(holder, "display")) return;
            for (AdSdkListener l : targets()) l.onAdDisplay(holder);
        }

        @Override
        public void onAdClick(AdHolder holder) {
            if (!pass(holder, null)) return;
            for (AdSdkListener l : targets()) l.onAdClick(holder);
        }

        @Override
        public void onAdClose(AdHolder holder) {
            if (!pass(holder, "close")) return;
            ended = true;
            for (AdSdkListener l : targets()) l.onAdClose(holder);
        }

        @Override
        public void onAdComplete() {
            if (!pass(null, null)) return;
            for (AdSdkListener l : targets()) l.onAdComplete();
        }

        @Override
        public void onShowFailed() {
            if (!pass(null, null)) return;
            for (AdSdkListener l : targets()) l.onShowFailed();
        }

        @Override
        public void onAdRewarded(boolean rewarded, AdHolder holder) {
            if (!pass(holder, "reward")) return;
            for (AdSdkListener l : targets()) l.onAdRewarded(rewarded, holder);
        }
    }
}
