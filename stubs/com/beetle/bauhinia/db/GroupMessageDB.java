// Stand-in for the GoBelieve IMKit GroupMessageDB (com.beetle.bauhinia.db): the group message table,
// stored and queried in memory (MessageStore) instead of SQLite.
package com.beetle.bauhinia.db;

public class GroupMessageDB extends MessageStore {
    private static final GroupMessageDB instance = new GroupMessageDB();

    public static GroupMessageDB getInstance() {
        return instance;
    }

    private GroupMessageDB() {
    }
}
