// Stand-in for Firebase's FirebaseFirestore: a local database of collections of JSON documents, loaded at
// first use from the file the system property "firestore.data" names, else from the sample firestore.json.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONException;
import org.json.JSONObject;

public final class FirebaseFirestore {
    private Map<String, Map<String, JSONObject>> collections;

    public static FirebaseFirestore getInstance() {
        return FirebaseApp.getInstance().get(FirebaseFirestore.class, app -> new FirebaseFirestore());
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(this, name);
    }

    /** The documents of a collection by id; a document is replaced, never changed, so snapshots keep their data. */
    synchronized Map<String, JSONObject> documents(String collection) throws JSONException {
        if (collections == null) {
            collections = new TreeMap<>();
            JSONObject data = FirebaseApp.readJson("firestore.data", "/firestore.json");
            for (Iterator<String> c = data.keys(); c.hasNext(); ) {
                String name = c.next();
                JSONObject docs = data.getJSONObject(name);
                Map<String, JSONObject> byId = new TreeMap<>();
                for (Iterator<String> d = docs.keys(); d.hasNext(); ) {
                    String id = d.next();
                    byId.put(id, docs.getJSONObject(id));
                }
                collections.put(name, byId);
            }
        }
        return collections.computeIfAbsent(collection, k -> new TreeMap<>());
    }
}
