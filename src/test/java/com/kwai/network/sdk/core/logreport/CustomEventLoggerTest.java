/*
 * Checks how CustomEventLogger routes reported events to the log endpoints through a fake
 * AdRequestService registered with ServiceManager. The fake records each request in sent and
 * answers at once, with success or failure chosen by serverDown, so every send and its callback
 * finish inside the report call. APM events are held in ApmLogCacheHolder until ten have built up,
 * while error events go out on each report. An event whose send fails stays in its cache holder.
 * Both static caches are cleared before each test so size counts start from zero.
 */
package com.kwai.network.sdk.core.logreport;

import static org.junit.Assert.assertEquals;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.framework.adRequest.request.base.BaseAdRequest;
import com.kwai.network.framework.adRequest.url.AdUrlConfig;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import service.AdRequestService;

@RunWith(RobolectricTestRunner.class)
public class CustomEventLoggerTest {

    /** The log server: records each request and answers at once. */
    private final List<BaseAdRequest> sent = new ArrayList<>();
    /**
     * When true, the fake answers every request through onFailure with a 500 result; tests set it
     * before reporting.
     */
    private boolean serverDown;
    private final CustomEventLogger logger = new CustomEventLogger();

    @Before
    public void setUp() {
        ApmLogCacheHolder.cache.clear();
        ErrorLogCacheHolder.cache.clear();
        // The cast to BaseAdRequest is what lets the tests read url and params from the recorded
        // requests.
        ServiceManager.register(AdRequestService.class, new AdRequestService() {
            @Override
            public <T> void sendRequest(HttpRequest request, HttpResponse<T> response) {
                sent.add((BaseAdRequest) request);
                if (serverDown) {
                    response.onFailure(request, new Exception("down"), new Response.HttpResult(500, "down"));
                } else {
                    response.onSuccess(request, null, new Response.HttpResult(200, "ok"));
                }
            }
        });
    }

    @After
    public void tearDown() {
        // Unregistering keeps this fake, and its reference to this test's sent list, from
        // answering requests in later tests.
        ServiceManager.register(AdRequestService.class, null);
    }

    @Test
    public void apmEventsAreSentInBatchesOfTen() throws Exception {
        for (int i = 0; i < 9; i++) {
            logger.report("ad_client_apm_log", "{\"n\":" + i + "}");
        }
        // Nine APM events are one short of the batch size of ten, so nothing has been sent yet.
        assertEquals(0, sent.size());

        logger.report("ad_client_apm_log", "{\"n\":9}");

        assertEquals(1, sent.size());
        assertEquals(AdUrlConfig.apmLogUrl, sent.get(0).url);
        JSONArray eventList = (JSONArray) sent.get(0).params.get("eventList");
        // One request carries all ten events in report order, and each item pairs custom_stat_key
        // with the raw value string.
        assertEquals(10, eventList.length());
        assertEquals("ad_client_apm_log", eventList.getJSONObject(0).getString("custom_stat_key"));
        assertEquals("{\"n\":0}", eventList.getJSONObject(0).getString("custom_stat_value"));
        assertEquals(0, ApmLogCacheHolder.cache.size2());
    }

    @Test
    public void failedBatchIsRequeuedAndOtherKeysAreIgnored() {
        serverDown = true;
        // A key that is neither the APM nor the error key neither sends nor counts toward the
        // batch, so only the tenth APM event triggers the one send.
        logger.report("ad_client_other_log", "x");
        for (int i = 0; i < 10; i++) {
            logger.report("ad_client_apm_log", "v" + i);
        }
        assertEquals(1, sent.size());
        // The failed batch of ten is put back into the cache rather than dropped.
        assertEquals(10, ApmLogCacheHolder.cache.size2());
    }

    @Test
    public void failedErrorEventWaitsForTheNextSuccessfulSend() throws Exception {
        serverDown = true;
        logger.report("ad_client_error_log", "first");
        assertEquals(1, ErrorLogCacheHolder.cache.size2());

        serverDown = false;
        logger.report("ad_client_error_log", "second");

        // Trace: "first" fails as sent[0] and is cached; "second" succeeds as sent[1]; that
        // success then flushes the cached "first" to the error URL as sent[2].
        assertEquals(3, sent.size());
        assertEquals("second", ((JSONArray) sent.get(1).params.get("eventList")).getJSONObject(0)
                .getString("custom_stat_value"));
        assertEquals(AdUrlConfig.errorLogUrl, sent.get(2).url);
        assertEquals("first", ((JSONArray) sent.get(2).params.get("eventList")).getJSONObject(0)
                .getString("custom_stat_value"));
        assertEquals(0, ErrorLogCacheHolder.cache.size2());
    }

    @Test
    public void withoutANetworkServiceTheEventsStayQueued() {
        // With no service registered, nothing can be sent and the event stays in the error cache.
        ServiceManager.register(AdRequestService.class, null);
        logger.report("ad_client_error_log", "lost?");
        assertEquals(1, ErrorLogCacheHolder.cache.size2());
    }
}
