/*
 * Fills the static JsonHolderRegistry.holders table with one holder object per model class, keyed
 * by the Class object, so that code reading that table can find the holder for a class. The keys
 * are model classes from the crash, log upload, ad common, switch config, data monitor and custom
 * logger packages. The context argument is not read. getCode, getName and getErrorMessage give the
 * fixed identity and failure text this task reports as an InitTask.
 */
package com.kwai.network.sdk.impl.init.process.task;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.network.framework.adCommon.model.AdTrackInfo;
import com.kwai.network.framework.adCommon.model.KNAdInfo;
import com.kwai.network.framework.adCommon.model.KNData;
import com.kwai.network.framework.adCommon.model.KNPackInfo;
import com.kwai.network.library.base.core.json.JsonHolderRegistry;
import com.kwai.network.library.crash.CrashUploadRateConfig;
import com.kwai.network.library.crash.config.BlockConfig;
import com.kwai.network.library.crash.config.FeatureConfig;
import com.kwai.network.library.crash.config.MonitorConfig;
import com.kwai.network.library.crash.model.CrashRation;
import com.kwai.network.library.crash.model.ExceptionRemoteConfig;
import com.kwai.network.library.crash.model.message.AnrReason;
import com.kwai.network.library.customLogger.intenal.CustomEventRation;
import com.kwai.network.library.datamonitor.bean.CheckPointRuleMap;
import com.kwai.network.library.datamonitor.bean.DataCheckRuleMap;
import com.kwai.network.library.datamonitor.bean.ReportCheckDataRule;
import com.kwai.network.library.datamonitor.bean.VersionRule;
import com.kwai.network.library.log.obiwan.obiwan.upload.model.LogEndResponse;
import com.kwai.network.library.log.obiwan.obiwan.upload.model.LogPrepareResponse;
import com.kwai.network.library.log.obiwan.obiwan.upload.model.LogStartResponse;
import com.kwai.network.library.log.obiwan.obiwan.upload.model.LogUploadTokenResponse;
import com.kwai.network.library.log.obiwan.obiwan.upload.model.StartExtra;
import com.kwai.network.library.log.obiwan.obiwan.upload.retrieve.azeroth.ObiwanConfig;
import com.kwai.network.library.switchconfig.model.AllianceSwitchModel;
import com.kwai.network.sdk.api.KwaiInitMode;
import com.kwai.network.sdk.core.json.holder.SwitchItemWrapHolder;
import com.kwai.network.sdk.core.json.holder.ObiwanConfigTaskHolder;
import com.kwai.network.sdk.core.json.holder.VersionRuleHolder;
import com.kwai.network.sdk.core.json.holder.KNPackInfoVideoInfoHolder;
import com.kwai.network.sdk.core.json.holder.LogEndResponseHolder;
import com.kwai.network.sdk.core.json.holder.LogPrepareResponseHolder;
import com.kwai.network.sdk.core.json.holder.LogStartResponseHolder;
import com.kwai.network.sdk.core.json.holder.LogUploadTokenResponseHolder;
import com.kwai.network.sdk.core.json.holder.MonitorConfigHolder;
import com.kwai.network.sdk.core.json.holder.ObiwanConfigHolder;
import com.kwai.network.sdk.core.json.holder.ReportCheckDataRuleHolder;
import com.kwai.network.sdk.core.json.holder.StartExtraHolder;
import com.kwai.network.sdk.core.json.holder.SwitchItemJsonConverter;
import com.kwai.network.sdk.core.json.holder.FeatureConfigHolder;
import com.kwai.network.sdk.core.json.holder.CrashRationHolder;
import com.kwai.network.sdk.core.json.holder.CrashUploadRateConfigHolder;
import com.kwai.network.sdk.core.json.holder.BlockConfigHolder;
import com.kwai.network.sdk.core.json.holder.AnrReasonHolder;
import com.kwai.network.sdk.core.json.holder.ExceptionRemoteConfigHolder;
import com.kwai.network.sdk.core.json.holder.ObiwanConfigLogConfigHolder;
import com.kwai.network.sdk.core.json.holder.AdTrackUrlHolder;
import com.kwai.network.sdk.core.json.holder.KNPackInfoHolder;
import com.kwai.network.sdk.core.json.holder.KNDataHolder;
import com.kwai.network.sdk.core.json.holder.AdTrackInfoHolder;
import com.kwai.network.sdk.core.json.holder.KNAdInfoHolder;
import com.kwai.network.sdk.core.json.holder.VideoInfoCdnHolder;
import com.kwai.network.sdk.core.json.holder.AllianceSwitchModelHolder;
import com.kwai.network.sdk.core.json.holder.DataCheckRuleMapHolder;
import com.kwai.network.sdk.core.json.holder.CheckPointRuleMapHolder;
import com.kwai.network.sdk.core.json.holder.CustomEventRationHolder;
import com.kwai.network.sdk.impl.init.InitMode;

/**
 * Carries both MAX and SAFE, as do KSwitchInitTask and RewardInitTask, while MediaCacheInitTask
 * and MediaPlayerInitTask carry only MAX and RecoverTask only SAFE.
 */
@InitMode({KwaiInitMode.MAX, KwaiInitMode.SAFE})
public class JsonInitTask extends InitTask {

    // Returns a fixed numeric code for this task; each task shown here returns a different one, so
    // the code tells them apart.
    @Override
    public int getCode() {
        return 1002007;
    }

    @Override
    public String getName() {
        return "JsonInitTask";
    }

    // Appends t's toString to a fixed Chinese message meaning that JSON initialization failed; a
    // null t yields the message followed by nothing.
    @Override
    public String getErrorMessage(@Nullable Throwable t) {
        return "json初始化失败。t = " + (t != null ? t.toString() : "");
    }

    // The puts write into a static table rather than a field of this task, so the entries stay
    // visible to other code after init returns.
    @Override
    public void init(@NonNull Context context) {
        // Registers the JSON holder used to (de)serialize each model class
        JsonHolderRegistry.holders.put(FeatureConfig.class,
                new FeatureConfigHolder());
        // This and the next five keys, together with FeatureConfig above, come from the crash
        // library: monitor, block and remote exception config, upload rates, crash ratios and ANR
        // reasons.
        JsonHolderRegistry.holders.put(CrashRation.class,
                new CrashRationHolder());
        JsonHolderRegistry.holders.put(MonitorConfig.class,
                new MonitorConfigHolder());
        JsonHolderRegistry.holders.put(CrashUploadRateConfig.class,
                new CrashUploadRateConfigHolder());
        JsonHolderRegistry.holders.put(BlockConfig.class,
                new BlockConfigHolder());
        JsonHolderRegistry.holders.put(AnrReason.class,
                new AnrReasonHolder());
        JsonHolderRegistry.holders.put(ExceptionRemoteConfig.class,
                new ExceptionRemoteConfigHolder());
        JsonHolderRegistry.holders.put(LogEndResponse.class,
                new LogEndResponseHolder());
        JsonHolderRegistry.holders.put(ObiwanConfig.class,
                new ObiwanConfigHolder());
        // Nested classes get their own keys: ObiwanConfig, ObiwanConfig.Task and
        // ObiwanConfig.LogConfig are three separate entries, each with its own holder, so a new
        // nested model type needs its own put here.
        JsonHolderRegistry.holders.put(ObiwanConfig.Task.class,
                new ObiwanConfigTaskHolder());
        JsonHolderRegistry.holders.put(LogPrepareResponse.class,
                new LogPrepareResponseHolder());
        JsonHolderRegistry.holders.put(LogStartResponse.class,
                new LogStartResponseHolder());
        JsonHolderRegistry.holders.put(LogUploadTokenResponse.class,
                new LogUploadTokenResponseHolder());
        JsonHolderRegistry.holders.put(ObiwanConfig.LogConfig.class,
                new ObiwanConfigLogConfigHolder());
        JsonHolderRegistry.holders.put(StartExtra.class,
                new StartExtraHolder());
        // The same holds for the ad models: KNPackInfo, KNPackInfo.VideoInfo and
        // KNPackInfo.VideoInfo.CDN are registered separately, as are AdTrackInfo and
        // AdTrackInfo.AdTrackUrl.
        JsonHolderRegistry.holders.put(KNPackInfo.VideoInfo.class,
                new KNPackInfoVideoInfoHolder());
        JsonHolderRegistry.holders.put(AdTrackInfo.AdTrackUrl.class,
                new AdTrackUrlHolder());
        JsonHolderRegistry.holders.put(KNPackInfo.class,
                new KNPackInfoHolder());
        JsonHolderRegistry.holders.put(KNData.class,
                new KNDataHolder());
        JsonHolderRegistry.holders.put(AdTrackInfo.class,
                new AdTrackInfoHolder());
        JsonHolderRegistry.holders.put(KNAdInfo.class,
                new KNAdInfoHolder());
        JsonHolderRegistry.holders.put(KNPackInfo.VideoInfo.CDN.class,
                new VideoInfoCdnHolder());
        // AllianceSwitchModel and its nested SwitchItemModel and SwitchItemWrap are the types
        // KSwitchInitTask builds when restoring switch items from shared preferences;
        // SwitchItemModel's value is a SwitchItemJsonConverter, the one value here not named as a
        // holder.
        JsonHolderRegistry.holders.put(AllianceSwitchModel.class,
                new AllianceSwitchModelHolder());
        JsonHolderRegistry.holders.put(AllianceSwitchModel.SwitchItemModel.class,
                new SwitchItemJsonConverter());
        JsonHolderRegistry.holders.put(AllianceSwitchModel.SwitchItemWrap.class,
                new SwitchItemWrapHolder());
        // The data-monitor rules ReportCheckDataRule, DataCheckRuleMap, CheckPointRuleMap and
        // VersionRule each get a holder.
        JsonHolderRegistry.holders.put(ReportCheckDataRule.class,
                new ReportCheckDataRuleHolder());
        JsonHolderRegistry.holders.put(DataCheckRuleMap.class,
                new DataCheckRuleMapHolder());
        JsonHolderRegistry.holders.put(CheckPointRuleMap.class,
                new CheckPointRuleMapHolder());
        JsonHolderRegistry.holders.put(VersionRule.class,
                new VersionRuleHolder());
        // CustomEventRation is the last entry; a new model class needs a put with its own holder
        // alongside these.
        JsonHolderRegistry.holders.put(CustomEventRation.class,
                new CustomEventRationHolder());

    }
}
