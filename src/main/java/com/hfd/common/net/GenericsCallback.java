package com.hfd.common.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * Callback of HttpBuiler, used as an anonymous subclass such as new GenericsCallback<PublicData>(..)
 * {...}; the response body is parsed into that type argument. Both methods run on the main thread.
 */
public abstract class GenericsCallback<T> {
    private final JsonGenericsSerializator mGenericsSerializator;

    public GenericsCallback(JsonGenericsSerializator serializator) {
        mGenericsSerializator = serializator;
    }

    /**
     * Parses the body into T, read from the subclass' generic superclass.
     */
    public T parseNetworkResponse(String body) {
        Type entityType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return mGenericsSerializator.transform(body, entityType);
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
