// Stand-in for the bundled Kwai SDK internals (not in the first commit): registers the image
// service and the image options provider.
package com.kwai.network.sdk.impl.init.process.task;

import android.content.Context;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.library.render.service.base.ImageLoaderService;
import com.kwai.network.sdk.api.KwaiInitMode;
import com.kwai.network.sdk.core.image.ImageOptionsProvider;
import com.kwai.network.sdk.impl.component.ImageServiceImpl;
import com.kwai.network.sdk.impl.init.InitMode;

import service.OptionsFactory;

@InitMode({KwaiInitMode.MAX, KwaiInitMode.SAFE})
public class ImageLoaderInitTask extends InitTask {

    @Override
    public int getCode() {
        return 1002012;
    }

    @Override
    public void init(Context context) {
        ServiceManager.register(ImageLoaderService.class, new ImageServiceImpl());
        ServiceManager.register(OptionsFactory.class, new ImageOptionsProvider());
    }

    @Override
    public String getName() {
        return "ImageLoaderInitTask";
    }
}
