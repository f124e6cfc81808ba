// Stand-in for Firebase's FirebaseApp: one app start, holding the context and that start's service instances.
package com.google.firebase;

import android.content.Context;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import org.json.JSONObject;

public final class FirebaseApp {
    private static FirebaseApp current;
    private final Context context;
    private final Map<Class<?>, Object> services = new HashMap<>();

    private FirebaseApp(Context context) {
        this.context = context;
    }

    /** Starts afresh: the services got from now on (signed-in user, accounts, database, config) are new. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        return current = new FirebaseApp(context);
    }

    public static synchronized FirebaseApp getInstance() {
        if (current == null) throw new IllegalStateException("FirebaseApp.initializeApp(context) was not called");
        return current;
    }

    public Context getApplicationContext() {
        return context;
    }

    /** The stand-in's service of this type for this app start, made at first use. */
    public synchronized <T> T get(Class<T> type, Function<FirebaseApp, T> make) {
        Object service = services.get(type);
        if (service == null) services.put(type, service = make.apply(this));
        return type.cast(service);
    }

    /** Reads the JSON file the system property names, else the class-path resource. */
    public static JSONObject readJson(String property, String resource) {
        String path = System.getProperty(property);
        try (InputStream in = path != null ? new FileInputStream(path) : FirebaseApp.class.getResourceAsStream(resource)) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + (path != null ? path : resource), e);
        }
    }
}
