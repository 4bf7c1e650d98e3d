package com.fendario.android.lib.cityguide.meta;

import com.google.gson.Gson;

/**
 * The Gson that reads and writes the meta beans. A field annotated with SerializedName goes by
 * that name in JSON, e.g. MetaHACData.hotels is read from "data"; other fields by their own name.
 */
public class TAGsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String getJsonString(Object object) {
        return GSON.toJson(object);
    }
}
