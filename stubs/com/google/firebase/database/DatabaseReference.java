// Stand-in for a Firebase Realtime Database location (see FirebaseDatabase).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Stores a copy of the value, taken now, so later changes to the object are not seen.
     */
    public Task<Void> setValue(Object value) {
        try {
            Object data = toData(value);
            synchronized (database.values) {
                database.values.put(path, data);
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /**
     * What is stored under this path; the stand-in's own read, for tests.
     */
    public Object getValue() {
        synchronized (database.values) {
            return database.values.get(path);
        }
    }

    /**
     * An object becomes a map of its getters (getX and isX give "x"), a list a list of such data.
     */
    private static Object toData(Object value) throws Exception {
        if (value == null || value instanceof String || value instanceof Number
                || value instanceof Boolean) {
            return value;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(toData(item));
            }
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        for (Method method : value.getClass().getMethods()) {
            String name = method.getName();
            int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
            if (prefix == 0 || name.length() == prefix || method.getParameterTypes().length != 0
                    || method.getDeclaringClass() == Object.class) {
                continue;
            }
            String key = Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
            map.put(key, toData(method.invoke(value)));
        }
        return map;
    }
}
