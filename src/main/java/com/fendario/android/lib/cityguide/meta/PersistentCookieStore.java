/*
 * Cookies sit in a concurrent map keyed by name, domain and path. Every change to the map ends in
 * save(), which rewrites this domain's preference file from the map. The constructor loads the
 * file by reading the joined key list, decoding each key's stored record and then dropping any
 * that have expired. Each record is a Base64 string of a data stream holding the string fields,
 * each behind a presence flag, then the expiry, version and secure flag.
 */
package com.fendario.android.lib.cityguide.meta;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * Cookie store of one cookie domain. Cookies with an expiry date are also kept in shared
 * preferences of their own per domain ("CookiePrefs_" + domain), so they outlive the process;
 * session cookies live in memory only. A cookie replaces the one with the same name, domain and
 * path.
 */
public class PersistentCookieStore implements CookieStore {

    private static final String COOKIE_PREFS = "CookiePrefs_";
    private static final String COOKIE_KEYS = "keys";
    private static final String COOKIE_PREFIX = "cookie_";
    /**
     * The keys of the stored cookies are joined with this separator into the single string under
     * COOKIE_KEYS.
     */
    private static final String KEY_SEPARATOR = "\n";

    private final Map<String, Cookie> mCookies = new ConcurrentHashMap<String, Cookie>();
    private final SharedPreferences mCookiePrefs;

    public PersistentCookieStore(Context context, String cookieDomain) {
        mCookiePrefs = context.getSharedPreferences(COOKIE_PREFS + cookieDomain, Context.MODE_PRIVATE);

        String keys = mCookiePrefs.getString(COOKIE_KEYS, null);
        if (keys != null) {
            for (String key : TextUtils.split(keys, KEY_SEPARATOR)) {
                Cookie cookie = decodeCookie(mCookiePrefs.getString(COOKIE_PREFIX + key, null));
                if (cookie != null) {
                    mCookies.put(key, cookie);
                }
            }
            // Cookies that expired since the last run are removed, and the file is rewritten so
            // they are not loaded again.
            clearExpired(new Date());
        }
    }

    @Override
    public synchronized void addCookie(Cookie cookie) {
        // Example: name "a", domain "d", path "/" gives "a|d|/". A null part becomes the text
        // "null", so two cookies that differ only there share a key.
        String key = cookie.getName() + "|" + cookie.getDomain() + "|" + cookie.getPath();
        // An already expired cookie removes the stored cookie with the same key instead of being
        // added.
        if (cookie.isExpired(new Date())) {
            mCookies.remove(key);
        } else {
            mCookies.put(key, cookie);
        }
        save();
    }

    @Override
    public synchronized void clear() {
        mCookies.clear();
        // Clearing the editor also removes the key list, so nothing is loaded next time.
        mCookiePrefs.edit().clear().commit();
    }

    @Override
    public synchronized boolean clearExpired(Date date) {
        boolean cleared = false;
        // A ConcurrentHashMap lets entries be removed while it is iterated, without a
        // ConcurrentModificationException.
        for (Map.Entry<String, Cookie> entry : mCookies.entrySet()) {
            if (entry.getValue().isExpired(date)) {
                mCookies.remove(entry.getKey());
                cleared = true;
            }
        }
        if (cleared) {
            save();
        }
        return cleared;
    }

    @Override
    public List<Cookie> getCookies() {
        // The result is a new list, so later changes to the store do not alter it.
        return new ArrayList<Cookie>(mCookies.values());
    }

    /**
     * Rewrites the stored cookies: those with an expiry date, under the list of their keys.
     */
    private void save() {
        SharedPreferences.Editor editor = mCookiePrefs.edit();
        // Starting from an empty editor drops the entries of cookies that have left the map or are
        // session-only. As a result, the key list written below names only keys that have a stored
        // value.
        editor.clear();
        List<String> keys = new ArrayList<String>();
        for (Map.Entry<String, Cookie> entry : mCookies.entrySet()) {
            // isPersistent is true when the cookie has an expiry date. A cookie that fails to
            // encode is left out, just like a session cookie.
            String encoded = entry.getValue().isPersistent() ? encodeCookie(entry.getValue()) : null;
            if (encoded != null) {
                keys.add(entry.getKey());
                editor.putString(COOKIE_PREFIX + entry.getKey(), encoded);
            }
        }
        editor.putString(COOKIE_KEYS, TextUtils.join(KEY_SEPARATOR, keys));
        editor.commit();
    }

    private static String encodeCookie(Cookie cookie) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            writeString(out, cookie.getName());
            writeString(out, cookie.getValue());
            writeString(out, cookie.getComment());
            writeString(out, cookie.getDomain());
            writeString(out, cookie.getPath());
            // -1 stands for "no expiry date", and decodeCookie turns it back into null.
            out.writeLong(cookie.getExpiryDate() != null ? cookie.getExpiryDate().getTime() : -1L);
            out.writeInt(cookie.getVersion());
            out.writeBoolean(cookie.isSecure());
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cookie decodeCookie(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)));
            // The fields are read in exactly the order encodeCookie writes them, so the two
            // methods must change together.
            BasicClientCookie cookie = new BasicClientCookie(readString(in), readString(in));
            cookie.setComment(readString(in));
            cookie.setDomain(readString(in));
            cookie.setPath(readString(in));
            long expiry = in.readLong();
            cookie.setExpiryDate(expiry != -1L ? new Date(expiry) : null);
            cookie.setVersion(in.readInt());
            cookie.setSecure(in.readBoolean());
            return cookie;
        } catch (Exception e) {
            // A value that cannot be read is dropped.
            e.printStackTrace();
            // The constructor skips a key whose value decodes to null.
            return null;
        }
    }

    private static void writeString(DataOutputStream out, String value) throws IOException {
        // writeUTF cannot take null, so a flag says whether a string follows. readString reads the
        // same flag.
        out.writeBoolean(value != null);
        if (value != null) {
            out.writeUTF(value);
        }
    }

    private static String readString(DataInputStream in) throws IOException {
        return in.readBoolean() ? in.readUTF() : null;
    }
}
