// Stand-in for the bundled Kwai SDK internals (not in the first commit): the download service,
// handing on to the network library's one.
package com.kwai.network.sdk.impl.component;

import com.kwai.network.library.adnet.DownloadServiceHolder;

import service.DownloadService;

public class DownloadServiceImpl implements DownloadService {
    @Override
    public void download(String url, String path) {
        DownloadService service = DownloadServiceHolder.INSTANCE.getDownloadService();
        if (service != null) {
            service.download(url, path);
        }
    }
}
