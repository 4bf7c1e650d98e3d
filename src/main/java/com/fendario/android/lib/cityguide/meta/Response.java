package com.fendario.android.lib.cityguide.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a meta price poll: the objects found so far and the error that ended the poll, if any.
 */
public class Response {

    private final List<Object> objects = new ArrayList<Object>();

    private ErrorType error;

    /**
     * Never null; callers replace the content in place.
     */
    public List<Object> getObjects() {
        return objects;
    }

    public void setError(ErrorType error) {
        this.error = error;
    }
}
