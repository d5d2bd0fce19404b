// Stand-in for the bundled Kwai SDK internals (not in the first commit): hears each collected
// crash.
package listener;

public interface CrashListener {
    void onCrash(int crashType, String content);
}
