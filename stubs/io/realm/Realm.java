// Stand-in for Realm (io.realm.Realm): an in-memory object store, kept per configuration name for the
// life of the process. The served Realm needs its Android native library, which cannot load on a JVM.
package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.PrimaryKey;

/**
 * Objects are stored as copies: copyToRealm and copyToRealmOrUpdate store a field-by-field copy and
 * return it, and queries return the stored objects themselves.
 */
public class Realm {
    private static final Map<String, Map<Class<?>, List<Object>>> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    /**
     * One store for each configuration name. All reads and writes synchronize on it.
     */
    final Map<Class<?>, List<Object>> store;
    private boolean closed;

    private Realm(Map<Class<?>, List<Object>> store) {
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        Map<Class<?>, List<Object>> store = STORES.get(defaultConfiguration.name);
        if (store == null) {
            store = new HashMap<>();
            STORES.put(defaultConfiguration.name, store);
        }
        return new Realm(store);
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Does nothing, and no write checks that a transaction is open; real Realm throws
     * IllegalStateException when data is changed outside a transaction.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    /**
     * Runs the transaction at once on the calling thread; the callers take no callback, so for
     * them the only difference from a background run is that the data is there sooner.
     */
    public void executeTransactionAsync(Transaction transaction) {
        executeTransaction(transaction);
    }

    public void close() {
        // Only sets the flag, so this instance still reads and writes afterwards, while real Realm
        // throws IllegalStateException on a closed instance.
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (store) {
            store.remove(clazz);
        }
    }

    public <E> E copyToRealm(E object) {
        E copy = copyOf(object);
        synchronized (store) {
            // A second object with an existing @PrimaryKey value is simply added beside it, while
            // real Realm throws RealmPrimaryKeyConstraintException.
            listOf(object.getClass()).add(copy);
        }
        return copy;
    }

    /**
     * Stores a copy in place of the stored object with the same @PrimaryKey value, or adds it.
     */
    public <E> E copyToRealmOrUpdate(E object) {
        Field key = primaryKey(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        Object keyValue = get(key, object);
        E copy = copyOf(object);
        synchronized (store) {
            List<Object> list = listOf(object.getClass());
            for (int i = 0; i < list.size(); i++) {
                if (RealmQuery.same(get(key, list.get(i)), keyValue)) {
                    list.set(i, copy);
                    return copy;
                }
            }
            list.add(copy);
        }
        return copy;
    }

    /**
     * The stored objects of one class, in insertion order. Callers hold the store lock.
     */
    List<Object> listOf(Class<?> clazz) {
        List<Object> list = store.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            store.put(clazz, list);
        }
        return list;
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getName());
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copyOf(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Field f : fields(object.getClass())) {
                if (!Modifier.isFinal(f.getModifiers())) {
                    // Field values are copied by reference, so linked objects and lists stay
                    // shared with the argument; real Realm copies the whole object graph into the
                    // store.
                    f.set(copy, f.get(object));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }
}
