// Stand-in for the ThinkingData SDK's config (cn.thinkingdata.android, not served): app id, receiver URL and mode.
package cn.thinkingdata.android;

import android.content.Context;

public class TDConfig {
    public enum ModeEnum { NORMAL, DEBUG, DEBUG_ONLY }

    final Context context;
    final String appId;
    final String serverUrl;
    ModeEnum mode = ModeEnum.NORMAL;

    private TDConfig(Context context, String appId, String serverUrl) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    /**
     * This stub always builds a new config, while the real SDK reuses one per app id.
     */
    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(context, appId, serverUrl);
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }

    public ModeEnum getMode() {
        return mode;
    }
}
