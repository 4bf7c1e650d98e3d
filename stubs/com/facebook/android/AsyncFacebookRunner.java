// Stand-in for the Facebook SDK: runs Facebook calls off the main thread (log-out only).
package com.facebook.android;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {
    private final Facebook mFacebook;

    public interface RequestListener {
        void onComplete(String response, Object state);

        void onIOException(IOException e, Object state);

        void onFileNotFoundException(FileNotFoundException e, Object state);

        void onMalformedURLException(MalformedURLException e, Object state);

        void onFacebookError(FacebookError e, Object state);
    }

    public AsyncFacebookRunner(Facebook facebook) {
        mFacebook = facebook;
    }

    /** Forgets the session, then completes on a background thread. */
    public void logout(Context context, final RequestListener listener) {
        new Thread() {
            @Override
            public void run() {
                mFacebook.setAccessToken(null);
                mFacebook.setAccessExpiresIn(null);
                listener.onComplete("true", null);
            }
        }.start();
    }
}
