/*
 * Registers RewardAdServiceImpl as the IKwaiRewardAdService through ServiceManager, in both MAX
 * and SAFE modes.
 */
package com.kwai.network.sdk.impl.init.process.task;

import android.content.Context;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.sdk.api.KwaiInitMode;
import com.kwai.network.sdk.impl.component.RewardAdServiceImpl;
import com.kwai.network.sdk.impl.init.InitMode;
import com.kwai.network.sdk.loader.business.reward.service.IKwaiRewardAdService;

@InitMode({KwaiInitMode.MAX, KwaiInitMode.SAFE})
public final class RewardInitTask extends InitTask {

    @Override
    public int getCode() {
        return 1003001;
    }

    @Override
    public String getName() {
        return "RewardInitTask";
    }

    @Override
    public String getErrorMessage(Throwable t) {
        // The message means reward initialization failed; a null t gives a null detail, which is
        // replaced by an empty string.
        String errorMsg = "激励始化失败。t = ";
        String detail = t != null ? t.toString() : null;
        return errorMsg + (detail != null ? detail : "");
    }

    @Override
    public void init(Context context) {
        ServiceManager.register(IKwaiRewardAdService.class, new RewardAdServiceImpl());
    }
}
