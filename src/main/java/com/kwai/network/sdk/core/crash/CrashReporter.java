/*
 * Exposes crash handling as a CrashService. flushReports sends one launch event, recordException
 * hands throwables to CrashCollectorHelper.collectException, and ServiceAvailability decides
 * whether the service is available.
 */
package com.kwai.network.sdk.core.crash;

import checker.ServiceAvailability;

import common.Base64Decoder;

import com.kwai.network.library.crash.report.ReportEvent;
import com.kwai.network.library.log.api.Logger;

import service.CrashService;

import java.util.ArrayList;

public class CrashReporter implements CrashService {

    @Override
    public void flushReports() {
        try {
            // Sized for the single launch event it holds.
            ArrayList<ReportEvent> reports = new ArrayList<>(1);
            reports.add(Base64Decoder.buildLaunchEvent());
            Base64Decoder.reportEvents(reports, null);
        } catch (Throwable throwable) {
            // Any throwable from building or sending the event is only logged as a warning, so
            // flushReports never throws.
            Logger.warn("KwaiSdkLaunch", "" + throwable);
        }
    }

    @Override
    public void recordException(Throwable throwable) {
        CrashCollectorHelper.collectException(throwable);
    }

    @Override
    public boolean isAvailable() {
        return ServiceAvailability.isAvailable(this);
    }

}
