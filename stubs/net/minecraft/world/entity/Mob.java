// Stand-in for Minecraft's Mob: a creature that is undead (healed by harm) or not.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final boolean undead;

    public Mob(Level level, boolean undead) {
        super(level);
        this.undead = undead;
    }

    /**
     * Fixed per mob by the constructor in this stub, unlike Minecraft, where it follows the entity
     * type.
     */
    public boolean isInvertedHealAndHarm() {
        return undead;
    }
}
