// Stand-in for Realm Java's @PrimaryKey (io.realm.annotations): copyToRealmOrUpdate and
// insertOrUpdate in the in-memory Realm replace the stored object with the same key.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
