/*
 * Keeps one parsed JSON configuration in a static field. It is read from a raw resource either on
 * the first lookup or on an explicit fetch. Both methods synchronize on the class, so a lookup
 * never sees a half-read config, and two first lookups at once parse the file only once.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig;

import android.content.Context;

import com.melnovio.cleaner.clean.boost.security.optimizer.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's configuration. It ships with the app as res/raw/config.json (no config server is
 * named anywhere), so fetching it means reading that resource.
 */
public final class RemoteConfigLoader {
    /**
     * Null until a parse succeeds. A later fetch that fails leaves the previous value in place.
     */
    private static JSONObject config;

    public static synchronized void fetchConfig(Context context) {
        InputStream in = context.getResources().openRawResource(R.raw.config);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, and copying in 4096-byte chunks handles a
            // resource of any length.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Assigned only after a full, successful parse. An IOException or malformed JSON is
            // printed and config keeps its old value.
            config = new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The object stored under key, or null when there is none. Loads the config on first use.
     */
    public static synchronized JSONObject getConfigObject(Context context, String key) {
        if (config == null) {
            fetchConfig(context);
        }
        // Still null if the load failed, so every later lookup tries to read the resource again.
        // optJSONObject also returns null when the key holds something that is not an object.
        return config == null ? null : config.optJSONObject(key);
    }
}
