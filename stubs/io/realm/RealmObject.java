// Stand-in for Realm Java's RealmObject (io.realm), the base of the app's stored objects. Objects
// are stored as they are, in memory (see Realm).
package io.realm;

public abstract class RealmObject {
}
