// Stand-in for the bundled Kwai SDK internals (not in the first commit): the base of one init step.
package step;

import com.kwai.network.sdk.impl.init.InitSession;

import callback.StepCallback;

public abstract class BaseStep<S, I, O> {

    public abstract void execute(InitSession session, StepCallback callback);

    public void onError(Throwable throwable) {
    }

    public abstract String getName();
}
