// Stand-in for Realm Java's RealmQuery (io.realm): conditions on named fields, evaluated over the
// in-memory table of the class (see Realm); fields are read by name through reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private String sortField;
    private Sort sortOrder = Sort.ASCENDING;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private RealmQuery<E> where(String field, Predicate<Object> test) {
        conditions.add(o -> test.test(read(o, field)));
        return this;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return where(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return where(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return where(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return where(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Double value) {
        return where(field, v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        return where(field, v -> !same(v, value));
    }

    /**
     * Tests the toString of a field of any type, where Realm accepts contains only on String
     * fields.
     */
    public RealmQuery<E> contains(String field, String value) {
        return where(field, v -> v != null && value != null && v.toString().contains(value));
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String field, Sort order) {
        this.sortField = field;
        this.sortOrder = order;
        return this;
    }

    /**
     * Returns a snapshot list that later writes leave unchanged, unlike Realm's live,
     * auto-updating results.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        List<Object> table = realm.table(clazz);
        synchronized (table) {
            outer:
            for (Object o : table) {
                for (Predicate<Object> c : conditions) {
                    if (!c.test(o)) {
                        continue outer;
                    }
                }
                found.add(clazz.cast(o));
            }
        }
        RealmResults<E> results = new RealmResults<>(realm, found);
        return sortField == null ? results : results.sort(sortField, sortOrder);
    }

    public RealmResults<E> findAllSorted(String field, Sort order) {
        return sort(field, order).findAll();
    }

    public RealmResults<E> findAllSorted(String field) {
        return findAllSorted(field, Sort.ASCENDING);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    public long count() {
        return findAll().size();
    }

    /** The value of the named field (or of its getter) on a stored object. */
    static Object read(Object object, String field) {
        // A getter is the fallback, and an unknown name throws only when a stored object is
        // tested, so on an empty table it goes unreported; Realm rejects an unknown field when the
        // query is built.
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(field);
                return read(object, f);
            } catch (NoSuchFieldException ignored) {
            }
        }
        String suffix = Character.toUpperCase(field.charAt(0)) + field.substring(1);
        for (String name : new String[]{"get" + suffix, "is" + suffix}) {
            try {
                return object.getClass().getMethod(name).invoke(object);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        throw new IllegalArgumentException("no field '" + field + "' in " + object.getClass().getName());
    }

    static Object read(Object object, Field f) {
        try {
            f.setAccessible(true);
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T> Comparator<T> comparator(String field, Sort order) {
        Comparator<T> c = (a, b) -> {
            Object x = read(a, field);
            Object y = read(b, field);
            if (x == null || y == null) {
                return x == null ? (y == null ? 0 : -1) : 1;
            }
            return ((Comparable) x).compareTo(y);
        };
        return order == Sort.DESCENDING ? c.reversed() : c;
    }
}
