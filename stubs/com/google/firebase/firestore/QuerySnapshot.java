// Stand-in for Firestore's QuerySnapshot: a query's documents, and the app's model objects filled from them.
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;

public class QuerySnapshot {
    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public int size() {
        return documents.size();
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }

    /**
     * Makes each object through the class's no-argument constructor, then sets each field (final ones too)
     * from the document field named by @PropertyName on the field, on its getter or setter, or else by the
     * field's own name. Missing document fields keep the constructor's value.
     */
    public <T> List<T> toObjects(Class<T> type) {
        List<T> list = new ArrayList<>();
        try {
            Constructor<T> make = type.getDeclaredConstructor();
            make.setAccessible(true);
            for (DocumentSnapshot d : documents) {
                T object = make.newInstance();
                for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass())
                    for (Field f : c.getDeclaredFields()) {
                        if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                        String key = key(c, f);
                        if (!d.data.has(key)) continue;
                        Object value = convert(d.get(key), f.getGenericType());
                        if (value == null && f.getType().isPrimitive()) continue;
                        // Private and final fields are written directly and setters are never
                        // called here; Firestore's mapper sets only public fields and setters.
                        f.setAccessible(true);
                        f.set(object, value);
                    }
                list.add(object);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot map to " + type.getName(), e);
        }
        return list;
    }

    private static String key(Class<?> c, Field f) {
        PropertyName name = f.getAnnotation(PropertyName.class);
        if (name != null) return name.value();
        String n = f.getName(), cap = Character.toUpperCase(n.charAt(0)) + n.substring(1);
        for (Method m : c.getDeclaredMethods())
            if ((name = m.getAnnotation(PropertyName.class)) != null
                    && List.of(n, "get" + cap, "is" + cap, "set" + cap).contains(m.getName())) return name.value();
        return n;
    }

    private static Object convert(Object value, Type type) {
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType p ? p.getRawType() : type instanceof Class ? type : Object.class);
        if (value instanceof Number n) {
            // The int case wraps silently; Firestore's mapper throws for a number outside the int
            // range.
            if (raw == int.class || raw == Integer.class) return n.intValue();
            if (raw == long.class || raw == Long.class) return n.longValue();
            if (raw == double.class || raw == Double.class) return n.doubleValue();
            if (raw == float.class || raw == Float.class) return n.floatValue();
        }
        // Parsing a string into a Date happens only in this stub; Firestore's mapper accepts only
        // timestamps or dates there.
        if (value instanceof String s && raw == Date.class) return Date.from(Instant.parse(s));
        if (value instanceof JSONArray a) {
            Type item = type instanceof ParameterizedType p ? p.getActualTypeArguments()[0] : Object.class;
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) items.add(convert(DocumentSnapshot.plain(a.opt(i)), item));
            return items;
        }
        return value;
    }
}
