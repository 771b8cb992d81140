// Stand-in for Minecraft's Entity: its level and the ticks it has lived.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Entity {
    public int tickCount;
    private final Level level;

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }
}
