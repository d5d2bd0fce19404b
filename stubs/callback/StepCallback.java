// Stand-in for the bundled Kwai SDK internals (not in the first commit): tells the step runner a
// step is done.
package callback;

public interface StepCallback {
    void onComplete();

    void onResult(Object result);
}
