// Stand-in for Realm's io.realm.RealmObject (in-memory Realm replacement, see stubs/io/realm/Realm.java).
package io.realm;

/**
 * Base class of the stored models. The in-memory store reads and writes their fields by name.
 */
public abstract class RealmObject {
}
