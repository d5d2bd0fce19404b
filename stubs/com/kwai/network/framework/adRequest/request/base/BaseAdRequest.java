// Stand-in for the bundled Kwai SDK's base HTTP request model (SDK internal, not served).
package com.kwai.network.framework.adRequest.request.base;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import service.AdRequestService;

public class BaseAdRequest implements AdRequestService.HttpRequest {
    public String url;
    public Map<String, Object> params = new LinkedHashMap<>();
    public Map<String, String> headers = new HashMap<>();
    public Map<String, String> queryParams = new LinkedHashMap<>();
    public List<String> hosts = new ArrayList<>();

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The same map as {@link #params}, under the name the ad request code uses. */
    public Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    @Override
    public List<String> getHosts() {
        return hosts;
    }

    /** The JSON body built from the params. */
    @Override
    public String getContent() {
        return new JSONObject(params).toString();
    }
}
