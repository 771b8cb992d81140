// Stand-in for Minecraft's Registry: entries by their "namespace:path" id; an id is bound once, as in the game.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

public class Registry<T> {
    private final Map<String, T> entries = new HashMap<>();

    public void register(String id, T value) {
        if (entries.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
    }

    public T get(String id) {
        return entries.get(id);
    }
}
