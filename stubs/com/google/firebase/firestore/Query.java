// Stand-in for Firestore's Query: filters, ordering, an inclusive start cursor and a limit, run on the local database.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import org.json.JSONArray;
import org.json.JSONObject;

public class Query implements Cloneable {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String name;
    private Predicate<DocumentSnapshot> filter = d -> true;
    private Comparator<DocumentSnapshot> order = (a, b) -> 0;
    private DocumentSnapshot start;
    private long limit = Long.MAX_VALUE;

    Query(FirebaseFirestore firestore, String name) {
        this.firestore = firestore;
        this.name = name;
    }

    /** A null value matches a missing or null field. */
    public Query whereEqualTo(String field, Object value) {
        // Firestore leaves out documents lacking the field even for a null value; this stub counts
        // them as matches.
        return where(d -> same(d.get(field), value));
    }

    public Query whereArrayContains(String field, Object value) {
        return where(d -> {
            if (!(d.get(field) instanceof JSONArray array)) return false;
            for (int i = 0; i < array.length(); i++) if (same(DocumentSnapshot.plain(array.opt(i)), value)) return true;
            return false;
        });
    }

    /** Documents without the field are left out, as in Firestore. */
    public Query orderBy(String field, Direction direction) {
        Comparator<DocumentSnapshot> by = (a, b) -> compare(a.get(field), b.get(field));
        Query q = where(d -> d.data.has(field));
        q.order = order.thenComparing(direction == Direction.DESCENDING ? by.reversed() : by);
        return q;
    }

    /** Starts at the given document's place in this query's order, that document included. */
    public Query startAt(DocumentSnapshot snapshot) {
        Query q = copy();
        q.start = Objects.requireNonNull(snapshot, "snapshot");
        return q;
    }

    public Query limit(long limit) {
        Query q = copy();
        q.limit = limit;
        return q;
    }

    public Task<QuerySnapshot> get() {
        return get(Source.DEFAULT);
    }

    public Task<QuerySnapshot> get(Source source) {
        // The source is ignored: CACHE, SERVER and DEFAULT all read the same local data.
        try {
            Comparator<DocumentSnapshot> sort = order.thenComparing(DocumentSnapshot::getId);
            List<DocumentSnapshot> docs = new ArrayList<>();
            for (Map.Entry<String, JSONObject> e : firestore.documents(name).entrySet()) {
                DocumentSnapshot d = new DocumentSnapshot(e.getKey(), e.getValue());
                if (filter.test(d) && (start == null || sort.compare(d, start) >= 0)) docs.add(d);
            }
            docs.sort(sort);
            return Tasks.forResult(new QuerySnapshot(docs.subList(0, (int) Math.min(limit, docs.size()))));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    private Query where(Predicate<DocumentSnapshot> test) {
        Query q = copy();
        q.filter = filter.and(test);
        return q;
    }

    private Query copy() {
        try {
            return (Query) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean same(Object a, Object b) {
        return a instanceof Number x && b instanceof Number y ? x.doubleValue() == y.doubleValue() : Objects.equals(a, b);
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a instanceof Number x && b instanceof Number y) return Double.compare(x.doubleValue(), y.doubleValue());
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        // Mixed types sort by Java class name here, not by Firestore's type order; a Date thus
        // follows a String, though Firestore puts timestamps first.
        if (a.getClass() != b.getClass() || !(a instanceof Comparable)) return a.getClass().getName().compareTo(b.getClass().getName());
        return ((Comparable<Object>) a).compareTo(b);
    }
}
