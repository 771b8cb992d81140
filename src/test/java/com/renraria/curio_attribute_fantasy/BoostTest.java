/*
 * Checks the percentage boosts that a worn curio's tag applies through the event bus. Healing,
 * damage dealt, the critical multiplier and mining speed each change by their value in percent,
 * and only when a player is the wearer or attacker. Host.wearing starts the mod and dresses each
 * entity before any event is posted.
 */
package com.renraria.curio_attribute_fantasy;

import static com.renraria.curio_attribute_fantasy.Host.LEVEL;
import static com.renraria.curio_attribute_fantasy.Host.tag;
import static com.renraria.curio_attribute_fantasy.Host.wearing;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.renraria.curio_attribute_fantasy.evt.NewEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

class BoostTest {
    /**
     * Float results such as 1.5 times 0.8 are not exact, so they are compared within this margin.
     */
    private static final float EPSILON = 1e-4f;

    @Test
    void wornCurioBoostsHealDamageCriticalAndMining() {
        // Each value is a percent: heal 50 turns 4 into 6, strength 50 turns 10 into 15, critical
        // -20 turns 1.5 into 1.2, and break_speed 100 turns 1 into 2.
        Player player = wearing(new Player(LEVEL), tag(NewEvent.heal, 50f, NewEvent.strength, 50f, NewEvent.critical, -20f, NewEvent.break_speed, 100f));
        assertEquals(6, NeoForge.EVENT_BUS.post(new LivingHealEvent(player, 4)).getAmount(), EPSILON);
        assertEquals(15, NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(new Mob(LEVEL, false), new DamageSource(player), 10)).getAmount(), EPSILON);
        assertEquals(1.2f, NeoForge.EVENT_BUS.post(new CriticalHitEvent(player, 1.5f)).getDamageMultiplier(), EPSILON);
        assertEquals(2, NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(player, 1)).getNewSpeed(), EPSILON);
    }

    @Test
    void onlyAPlayersCurioBoosts() {
        Mob mob = wearing(new Mob(LEVEL, false), tag(NewEvent.heal, 50f, NewEvent.strength, 50f));
        Player player = wearing(new Player(LEVEL), tag(NewEvent.heal, 50f, NewEvent.strength, 50f));
        assertEquals(4, NeoForge.EVENT_BUS.post(new LivingHealEvent(mob, 4)).getAmount(), EPSILON);
        // The player's own strength does not apply when it is the one hit. The mob attacker's tag
        // gives nothing, and a source with no entity also leaves 10.
        assertEquals(10, NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(player, new DamageSource(mob), 10)).getAmount(), EPSILON);
        assertEquals(10, NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(player, new DamageSource(null), 10)).getAmount(), EPSILON);
    }
}
