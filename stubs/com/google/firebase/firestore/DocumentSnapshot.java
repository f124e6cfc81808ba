// Stand-in for Firestore's DocumentSnapshot: a document's id and its fields as read.
package com.google.firebase.firestore;

import java.util.Date;
import org.json.JSONObject;

public class DocumentSnapshot {
    private final String id;
    final JSONObject data;

    DocumentSnapshot(String id, JSONObject data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    /** The field's value; null when missing or null, a Date for a {"_seconds": n} timestamp. */
    Object get(String field) {
        return plain(data.opt(field));
    }

    static Object plain(Object value) {
        if (value instanceof JSONObject t && t.has("_seconds"))
            return new Date(t.optLong("_seconds") * 1000 + t.optLong("_nanoseconds") / 1_000_000);
        return value == JSONObject.NULL ? null : value;
    }
}
