// Stand-in for the Facebook SDK (sign-in and sharing): no network; sign-in hands out a token made up here.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.UUID;

public class Facebook {
    private static final long EXPIRES_IN_SECONDS = 60 * 24 * 60 * 60;

    private final String mAppId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAccessToken;
    private String mAccessExpiresIn;

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    public Facebook(String appId) {
        mAppId = appId;
    }

    /** Signs in at once: the listener gets a new access token on the main thread. */
    public void authorize(Activity activity, String[] permissions, final DialogListener listener) {
        mAccessToken = "standin-" + mAppId + "-" + UUID.randomUUID();
        mAccessExpiresIn = String.valueOf(EXPIRES_IN_SECONDS);
        final Bundle values = new Bundle();
        values.putString("access_token", mAccessToken);
        values.putString("expires_in", mAccessExpiresIn);
        complete(listener, values);
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    /** Completes the dialog as if the user confirmed it; a feed post gets a new post id. */
    public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
        Bundle values = new Bundle();
        values.putString("post_id", newId());
        complete(listener, values);
    }

    public String request(String graphPath) throws MalformedURLException, IOException {
        return request(graphPath, new Bundle(), "GET");
    }

    /** Answers as the Graph API does for a read or a post: the object's id. */
    public String request(String graphPath, Bundle parameters, String httpMethod)
            throws MalformedURLException, IOException {
        String id = "POST".equals(httpMethod) ? newId() : userId();
        return "{\"id\":\"" + id + "\"}";
    }

    public void setAccessToken(String token) {
        mAccessToken = token;
    }

    public void setAccessExpiresIn(String expiresIn) {
        mAccessExpiresIn = expiresIn;
    }

    private String userId() {
        return String.valueOf(Math.abs((long) String.valueOf(mAccessToken).hashCode()));
    }

    private String newId() {
        return userId() + "_" + Math.abs(UUID.randomUUID().getLeastSignificantBits());
    }

    private void complete(final DialogListener listener, final Bundle values) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }
}
