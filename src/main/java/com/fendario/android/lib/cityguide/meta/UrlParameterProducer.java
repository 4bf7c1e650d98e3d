package com.fendario.android.lib.cityguide.meta;

/**
 * Something that turns itself into the query part of a request URL.
 */
public interface UrlParameterProducer {
    /**
     * The query string, starting with "?".
     */
    public String getUrlString();
}
