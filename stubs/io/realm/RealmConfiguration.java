// Stand-in for Realm's io.realm.RealmConfiguration (in-memory Realm replacement, see stubs/io/realm/Realm.java).
package io.realm;

import android.content.Context;

/**
 * Names a store. Stores with the same name share their data for the life of the process.
 */
public class RealmConfiguration {
    final String name;
    /**
     * Never compared: configurations with the same name share one store whatever their versions,
     * while real Realm throws when differing configurations open one file.
     */
    final long schemaVersion;

    private RealmConfiguration(Builder builder) {
        this.name = builder.name;
        this.schemaVersion = builder.schemaVersion;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("A non-null Context must be provided");
            }
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        /**
         * Nothing is kept across processes, so there is never an old schema to migrate.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
