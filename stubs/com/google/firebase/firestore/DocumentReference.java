// Stand-in for Firestore's DocumentReference: updates a field of an existing document.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;
import org.json.JSONObject;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collection, id;

    DocumentReference(FirebaseFirestore firestore, String collection, String id) {
        this.firestore = firestore;
        this.collection = collection;
        this.id = id;
    }

    /** Fails when the document does not exist, as Firestore's update does. */
    public Task<Void> update(String field, Object value) {
        try {
            synchronized (firestore) {
                Map<String, JSONObject> docs = firestore.documents(collection);
                JSONObject doc = docs.get(id);
                if (doc == null) throw new IllegalStateException("No document to update: " + collection + "/" + id);
                doc = new JSONObject(doc.toString());
                // A dotted name stays one literal key here; Firestore's update reads "a.b" as
                // field b inside map a.
                doc.put(field, value == null ? JSONObject.NULL : value);
                docs.put(id, doc);
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
