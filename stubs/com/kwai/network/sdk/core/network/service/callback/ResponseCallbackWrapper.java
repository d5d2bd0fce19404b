// Stand-in for the bundled Kwai SDK internals (not in the first commit): hands a transport answer
// on to the caller's callback on the main thread, keeping the class the answer is parsed into.
package com.kwai.network.sdk.core.network.service.callback;

import android.os.Handler;
import android.os.Looper;

import service.AdRequestService;

public class ResponseCallbackWrapper<T> extends AdRequestService.ResponseCallback<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public final AdRequestService.HttpResponse<T> callback;

    public ResponseCallbackWrapper(AdRequestService.HttpResponse<T> callback) {
        super(callback instanceof AdRequestService.ResponseCallback
                ? ((AdRequestService.ResponseCallback<?>) callback).getResponseClass() : String.class);
        this.callback = callback;
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    @Override
    public void onSuccess(AdRequestService.HttpRequest request, T data, AdRequestService.Response.HttpResult result) {
        if (callback != null) {
            onMain(() -> callback.onSuccess(request, data, result));
        }
    }

    @Override
    public void onFailure(AdRequestService.HttpRequest request, Exception exception,
            AdRequestService.Response.HttpResult result) {
        if (callback != null) {
            onMain(() -> callback.onFailure(request, exception, result));
        }
    }
}
