// Stand-in for NeoForge's CriticalHitEvent: fired when a player's hit is critical; the multiplier can be changed.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

/**
 * Lacks NeoForge's target and critical-hit flag.
 */
public class CriticalHitEvent extends PlayerEvent {
    private float damageMultiplier;

    public CriticalHitEvent(Player player, float damageMultiplier) {
        super(player);
        this.damageMultiplier = damageMultiplier;
    }

    public float getDamageMultiplier() {
        return damageMultiplier;
    }

    public void setDamageMultiplier(float damageMultiplier) {
        this.damageMultiplier = damageMultiplier;
    }
}
