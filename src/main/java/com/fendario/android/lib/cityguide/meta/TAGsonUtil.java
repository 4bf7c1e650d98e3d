package com.fendario.android.lib.cityguide.meta;

import com.fendario.google.mygson.annotations.SerializedName;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;

/**
 * The Gson that reads and writes the meta beans. A field annotated with the app's SerializedName
 * goes by that name in JSON, e.g. MetaHACData.hotels is read from "data"; other fields by their
 * own name.
 */
public class TAGsonUtil {

    private static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            SerializedName serializedName = field.getAnnotation(SerializedName.class);
            return serializedName != null ? serializedName.value() : field.getName();
        }
    }).create();

    public static Gson getGson() {
        return GSON;
    }

    public static String getJsonString(Object object) {
        return GSON.toJson(object);
    }
}
