/*
 * Stand-in for xUtils 2's RequestParams: the headers and form fields of one request.
 */
package com.lidroid.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> bodyParams = new LinkedHashMap<>();

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /** A null value is left out of the body. */
    public void addBodyParameter(String name, String value) {
        if (value != null) {
            bodyParams.put(name, value);
        }
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }
}
