// Stand-in for the Firebase Realtime Database, a server no registry here serves. It keeps every
// value written in memory, under its path, as the plain data (maps, lists, strings, numbers) the
// server would store.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();
    final Map<String, Object> values = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
