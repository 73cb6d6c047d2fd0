// Stand-in for Firebase Realtime Database's DatabaseReference: a path into the in-process tree of
// FirebaseDatabase. setValue stores an object's fields at the path (null removes them); a
// single-value listener is told at once what is stored there.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /**
     * Writes at once and returns nothing, whereas Firebase writes asynchronously and returns a
     * Task.
     */
    public void setValue(Object value) {
        synchronized (database) {
            JsonObject node = database.root;
            String[] keys = keys();
            for (int i = 0; i < keys.length - 1; i++) {
                JsonElement next = node.get(keys[i]);
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    node.add(keys[i], next);
                }
                node = next.getAsJsonObject();
            }
            String last = keys[keys.length - 1];
            if (value == null) {
                node.remove(last);
            } else {
                node.add(last, new Gson().toJsonTree(value));
            }
        }
    }

    /**
     * Calls onDataChange before returning and never calls onCancelled, whereas Firebase delivers
     * the result later on the main thread.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        JsonElement node;
        synchronized (database) {
            node = database.root;
            for (String key : keys()) {
                node = node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
                if (node == null) {
                    break;
                }
            }
            node = node == null ? null : node.deepCopy();
        }
        listener.onDataChange(new DataSnapshot(node));
    }

    private String[] keys() {
        return path.replaceAll("^/+|/+$", "").split("/+");
    }
}
