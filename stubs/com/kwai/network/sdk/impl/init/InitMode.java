// Stand-in for the bundled Kwai SDK internals (not in the first commit): marks the init modes an
// init task runs in.
package com.kwai.network.sdk.impl.init;

import com.kwai.network.sdk.api.KwaiInitMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InitMode {
    KwaiInitMode[] value();
}
