// Stand-in for Minecraft's LivingEntity: health, healed through LivingHealEvent as in the game, and active effects.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;

public class LivingEntity extends Entity {
    private static final float MAX_HEALTH = 20;
    private float health = MAX_HEALTH;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();

    public LivingEntity(Level level) {
        super(level);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(MAX_HEALTH, health));
    }

    public void heal(float amount) {
        // The game ignores a non-positive event amount and a dead entity; this stub adds the
        // amount regardless.
        setHealth(health + NeoForge.EVENT_BUS.post(new LivingHealEvent(this, amount)).getAmount());
    }

    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.effect(), effect);
        return true;
    }

    public boolean hasEffect(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }
}
