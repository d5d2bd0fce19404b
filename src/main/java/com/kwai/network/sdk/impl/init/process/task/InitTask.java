/*
 * Base type for a unit of init work run by BaseInitProcess; each task gives a failure code, a
 * failure message and the work itself.
 */
package com.kwai.network.sdk.impl.init.process.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public abstract class InitTask {

    public abstract int getCode();

    public String getErrorMessage(@Nullable Throwable throwable) {
        // With no throwable or an empty toString, the message is the name followed by " error".
        // Otherwise it is the name, a space and the throwable's text.
        if (throwable == null || TextUtils.isEmpty(throwable.toString())) {
            return getName() + " error";
        }
        return getName() + " " + throwable.toString();
    }

    public abstract void init(Context context);

    public abstract String getName();
}
