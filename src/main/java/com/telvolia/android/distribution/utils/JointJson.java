/*
 * Assembles a JSON-RPC 2.0 request as a JSON string from a method name, a list of string
 * parameters and an id.
 */
package com.telvolia.android.distribution.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Builds the JSON-RPC request that the server's root address takes.
 */
public class JointJson {

    /**
     * Each parameter is added to params as a JSON string in list order, so even numeric values
     * arrive quoted. An empty list gives an empty array. The id is also written as a string, and
     * params must not be null because it is iterated.
     */
    public static String getJson(List<String> params, String id, String method) {
        JsonArray array = new JsonArray();
        for (String param : params) {
            array.add(param);
        }
        JsonObject json = new JsonObject();
        json.addProperty("jsonrpc", "2.0");
        json.addProperty("method", method);
        json.add("params", array);
        json.addProperty("id", id);
        return json.toString();
    }
}
