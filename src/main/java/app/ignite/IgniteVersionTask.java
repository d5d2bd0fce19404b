/*
 * Runnable that, when the component is connected, reads the ignite service's version JSON and
 * parses it into an AuthResult stored on the component. It then posts the given callback to the
 * main thread handler.
 */
package app.ignite;

import auth.AuthResult;

import metrics.MetricsEvent;
import metrics.MetricsReporter;

import org.json.JSONObject;

import logging.LogFormatter;

import parsing.VersionParser;

import threading.MainThreadExecutor;

public class IgniteVersionTask implements Runnable {

    public final IgniteAuthenticationComponent component;
    public final Runnable callback;

    public IgniteVersionTask(IgniteAuthenticationComponent component, Runnable authenticateAction) {
        this.component = component;
        this.callback = authenticateAction;
    }

    @Override
    public void run() {
        // The result is stored before the callback is posted, so the callback can read
        // component.authResult. A disconnected component gets an empty, false result without the
        // service being queried.
        component.authResult = component.isConnected() ? getAuthResult() : new AuthResult("", false);

        MainThreadExecutor.handler.post(callback);
    }

    /**
     * Resolves the version reported by the ignite service.
     * @return parsed AuthResult, or an empty result if the version could not be resolved
     */
    private AuthResult getAuthResult() {
        final String TAG = "IgniteAuthenticationComponent";

        try {
            String version = component.igniteService.version();
            JSONObject versionJson = new JSONObject(version);
            return VersionParser.parse(versionJson);
        } catch (Exception e) {
            MetricsReporter.report(MetricsEvent.ONE_DT_GENERAL_ERROR, e);
            LogFormatter.logWarning("%s: resolveIgniteServiceVersion : unable to resolve version : %s", TAG, e.toString());
        }

        return new AuthResult("", false);
    }
}
