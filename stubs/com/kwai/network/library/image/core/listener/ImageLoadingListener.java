// Stand-in for the bundled image library of the Kwai SDK (not in the first commit): the load
// listener.
package com.kwai.network.library.image.core.listener;

import android.view.View;

import com.kwai.network.library.image.core.assist.FailReason;
import com.kwai.network.library.image.core.decode.DecodedImage;

import java.io.InputStream;

public interface ImageLoadingListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, DecodedImage loadedImage);

    void onLoadingCancelled(String imageUri, View view);

    boolean onDecode(String imageUri, InputStream inputStream, DecodedImage imageDecodingInfo);
}
