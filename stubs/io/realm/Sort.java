// Stand-in for Realm Java's Sort (io.realm): Realm's native core cannot load on a JVM, so the app's
// Realm store is an in-memory one (see Realm).
package io.realm;

public enum Sort {
    ASCENDING(true),
    DESCENDING(false);

    private final boolean value;

    Sort(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
