/*
 * Reads the install referrer through the install referrer library, hands it to
 * ConfigLoader.handleReferrer and persists an "informed" flag so later launches skip the work.
 * getInstance lazily builds one instance. Its constructor starts the request only in the main app
 * process and only while the flag is unset, running it inline on the main thread or posting it
 * through ReferrerTaskRunner. The connection listener reconnects after disconnects and
 * SERVICE_UNAVAILABLE up to ten times, and closes the client once finished.
 */
package app.referrer;

import android.content.Context;
import android.os.Looper;
import android.os.RemoteException;

import app.boost.AppUtils;

import channel.ConfigLoader;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import utils.PreferenceLogger;

import executor.ReferrerTaskRunner;

public class InstallReferrerHelper {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile InstallReferrerHelper instance;
    private Context context;
    /**
     * Cached result of checkApiAvailable, which stays null until the first probe.
     */
    private static Boolean sIsSupported;

    private InstallReferrerHelper(Context context) {
        this.context = context.getApplicationContext();
        String currentProcess = AppUtils.getProcessName(this.context);
        // In any other process the constructor returns early, and since the instance is still
        // kept, later getInstance calls in that process never start a request.
        if (!this.context.getPackageName().equals(currentProcess)) {
            PreferenceLogger.logWarning("buychannelsdk", "[InstallReferrerAPI::init] not effective in non-Main Process!");
            return;
        }
        // The flag is checked only here, so within one process a request can start at most once,
        // from the single construction.
        if (this.isInformed()) {
            PreferenceLogger.logDebug("buychannelsdk", "[InstallReferrerAPI::init] referrer already informed before, ignored!");
            return;
        }
        this.runOnMainThread(new Runnable(){

            @Override
            public void run() {
                InstallReferrerHelper.this.requestReferrer();
            }
        });
    }

    private void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            ReferrerTaskRunner.getInstance().post(runnable);
        }
    }

    /**
     * Only the first caller's context is used, and contexts passed on later calls are ignored.
     */
    public static InstallReferrerHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (InstallReferrerHelper.class) {
                if (instance == null) {
                    instance = new InstallReferrerHelper(context);
                }
            }
        }
        return instance;
    }

    private void requestReferrer() {
        if (!InstallReferrerHelper.checkApiAvailable()) {
            PreferenceLogger.logWarning("buychannelsdk", "[InstallReferrerAPI::invoke] API library is not supported!");
            return;
        }
        PreferenceLogger.logDebug("buychannelsdk", "[InstallReferrerAPI::invoke] API library is supported! start using API...");
        final InstallReferrerClient client = InstallReferrerClient.newBuilder(this.context).build();
        client.startConnection(new InstallReferrerStateListener(){
            // retryCount counts reconnects, and finished means no more connections are wanted, so
            // the next retry call only closes the client.
            int retryCount = 0;
            boolean finished = false;

            // Reconnects until finished or out of retries, then closes the client.
            private boolean retry() {

                int RETRIES = 10;
                // With RETRIES at 10 there are up to ten reconnects after the first connection,
                // eleven attempts in all. After that, or once finished, the client is closed and
                // false is returned.
                if (!finished && retryCount < RETRIES) {
                    ++retryCount;
                    client.startConnection(this);
                    return true;
                }
                client.endConnection();
                return false;
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                this.retry();
            }

            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK: {
                        // A handleReferrer failure is only printed and the referrer is still
                        // marked informed. A RemoteException while reading the referrer skips the
                        // marking, so a later launch tries again.
                        try {
                            String referrer = client.getInstallReferrer().getInstallReferrer();
                            try {
                                ConfigLoader.handleReferrer(InstallReferrerHelper.this.context, referrer);
                            }
                            catch (Throwable e) {
                                e.printStackTrace();
                            }
                            InstallReferrerHelper.this.markInformed();
                        }
                        catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // Setting finished first makes retry close the connection instead of
                        // reconnecting.
                        this.finished = true;
                        this.retry();
                        break;
                    }
                    // Apart from a disconnect, this is the only case that reconnects, and each
                    // reconnect uses one of the ten retries.
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE: {
                        PreferenceLogger.logWarning("buychannelsdk", "[InstallReferrerAPI::invoke] Connection couldn't be established, SERVICE_UNAVAILABLE.");
                        this.retry();
                        break;
                    }
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED: {
                        PreferenceLogger.logWarning("buychannelsdk", "[InstallReferrerAPI::invoke] API not available on the current Play Store app.");
                        this.finished = true;
                        this.retry();
                        break;
                    }
                    // Any other response code ends the attempt without marking informed, so a
                    // later launch tries again.
                    default:
                        this.finished = true;
                        this.retry();
                        break;
                }
            }

        });
    }

    private boolean isInformed() {
        return this.context.getSharedPreferences("bc_IR_API", Context.MODE_PRIVATE).getBoolean("informed", false);
    }

    private static boolean checkApiAvailable() {
        if (sIsSupported == null) {
            try {
                // Constructing ReferrerDetails only probes whether the library classes are
                // present. Only NoClassDefFoundError is caught, and it means they are absent, so
                // the result is cached as false.
                new ReferrerDetails(null);
                sIsSupported = true;
            }
            catch (NoClassDefFoundError err) {
                sIsSupported = false;
            }
        }
        return sIsSupported;
    }

    private void markInformed() {
        // The flag makes isInformed return true on later constructions, which stops the request
        // from being started again.
        this.context.getSharedPreferences("bc_IR_API", Context.MODE_PRIVATE).edit().putBoolean("informed", true).apply();
    }

}
