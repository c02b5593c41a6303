// Stand-in for the GoBelieve IMKit PeerMessageDB (com.beetle.bauhinia.db): the one-to-one message table,
// stored and queried in memory (MessageStore) instead of SQLite.
package com.beetle.bauhinia.db;

public class PeerMessageDB extends MessageStore {
    private static final PeerMessageDB instance = new PeerMessageDB();

    public static PeerMessageDB getInstance() {
        return instance;
    }

    private PeerMessageDB() {
    }
}
