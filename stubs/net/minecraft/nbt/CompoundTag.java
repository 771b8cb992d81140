// Stand-in for Minecraft's CompoundTag: typed values by key; a missing key reads as 0 or false, as in the game.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;
import java.util.Set;
import java.util.TreeMap;

public class CompoundTag {
    public static final Codec<CompoundTag> CODEC = new Codec<>() {
    };

    private final TreeMap<String, Object> tags = new TreeMap<>();

    public void putBoolean(String key, boolean value) {
        tags.put(key, value);
    }

    public void putFloat(String key, float value) {
        tags.put(key, value);
    }

    public void putInt(String key, int value) {
        tags.put(key, value);
    }

    public boolean getBoolean(String key) {
        // The game reads any nonzero number as true here; this stub needs a stored Boolean.
        return tags.get(key) instanceof Boolean b && b;
    }

    public float getFloat(String key) {
        return tags.get(key) instanceof Number n ? n.floatValue() : 0;
    }

    public int getInt(String key) {
        return tags.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
