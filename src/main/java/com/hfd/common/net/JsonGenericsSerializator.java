package com.hfd.common.net;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns a JSON response body into the callback's type with Gson.
 */
public class JsonGenericsSerializator {
    private final Gson mGson = new Gson();

    public <T> T transform(String response, Type type) {
        return mGson.fromJson(response, type);
    }
}
