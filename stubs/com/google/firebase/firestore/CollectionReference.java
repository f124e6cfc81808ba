// Stand-in for Firestore's CollectionReference: a query over a whole collection, and its documents by id.
package com.google.firebase.firestore;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String name) {
        super(firestore, name);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(firestore, name, id);
    }
}
