/*
 * Turns a JSON string into an object of the given class with a new Gson instance.
 */
package com.telvolia.android.distribution.utils;

import com.google.gson.Gson;

public class GsonUtil {

    public static <T> T getEntity(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
