/*
 * Checks the chance-based curio effects: timed status effects on a server player, damage bonuses
 * by the target's state, effects put on a hit target, healing from hits, and defensive effects on
 * a hurt player. Chances are set to 100 and bonuses to fixed percents, so a single hit or tick
 * decides each outcome. Several cases also check that a mob wearer or a client-side player gets
 * none of it.
 */
package com.renraria.curio_attribute_fantasy;

import static com.renraria.curio_attribute_fantasy.Host.LEVEL;
import static com.renraria.curio_attribute_fantasy.Host.tag;
import static com.renraria.curio_attribute_fantasy.Host.wearing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renraria.curio_attribute_fantasy.small.SmallCurioEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import org.junit.jupiter.api.Test;

class CurioEffectsTest {
    /**
     * Posts a damage event with the attacker as the source entity and returns the amount left
     * after all handlers have run.
     */
    private static float hit(LivingEntity attacker, LivingEntity target, float amount) {
        return NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(target, new DamageSource(attacker), amount)).getAmount();
    }

    @Test
    void effectsComeOnceASecondOnTheServer() {
        Player player = wearing(new Player(LEVEL), tag(SmallCurioEvent.tick_regeneration, 100, SmallCurioEvent.tick_resistance, 100, SmallCurioEvent.tick_strength, 100));
        // Level(true) marks a client-side world, so this player must never get regeneration.
        Player client = wearing(new Player(new Level(true)), tag(SmallCurioEvent.tick_regeneration, 100));
        for (int tick = 0; tick < 20; tick++) {
            player.tick();
            client.tick();
            // There is no effect after the first tick, and all three effects are present from the
            // second tick up to the twentieth.
            boolean second = tick >= 1;
            assertEquals(second, player.hasEffect(MobEffects.REGENERATION), "tick " + tick);
            assertEquals(second, player.hasEffect(MobEffects.DAMAGE_RESISTANCE), "tick " + tick);
            assertEquals(second, player.hasEffect(MobEffects.DAMAGE_BOOST), "tick " + tick);
        }
        assertFalse(client.hasEffect(MobEffects.REGENERATION));
    }

    @Test
    void hitBonusesAddTheirPercent() {
        // Bonus values are percents of the damage: undead 5, poisoned 5, withered -4 and weakened
        // 10. Attack 100 makes the strength effect certain.
        Player player = wearing(new Player(LEVEL), tag(SmallCurioEvent.undead_boost_damage, 5, SmallCurioEvent.poison_attack_boost, 5,
                SmallCurioEvent.wither_attack_boost, -4, SmallCurioEvent.weakness_attack_boost, 10, SmallCurioEvent.attack, 100));
        Mob poisoned = new Mob(LEVEL, false);
        poisoned.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0));
        Mob withered = new Mob(LEVEL, false);
        withered.addEffect(new MobEffectInstance(MobEffects.WITHER, 100, 0));
        Mob weakened = new Mob(LEVEL, false);
        weakened.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 0));

        // A target in none of the listed states gets no bonus, so 10 stays 10.
        assertEquals(10, hit(player, new Mob(LEVEL, false), 10), 1e-4);
        // An undead target gives 10 plus 5%, which is 10.5. Below, withered gives 10 minus 4%,
        // which is 9.6, and weakened gives 10 plus 10%, which is 11.
        assertEquals(10.5, hit(player, new Mob(LEVEL, true), 10), 1e-4);
        assertEquals(10.5, hit(player, poisoned, 10), 1e-4);
        assertEquals(9.6, hit(player, withered, 10), 1e-4);
        assertEquals(11, hit(player, weakened, 10), 1e-4);
        assertTrue(player.hasEffect(MobEffects.DAMAGE_BOOST));
    }

    @Test
    void hitsPutEffectsOnTheTargetAndHealThePlayer() {
        Player player = wearing(new Player(LEVEL), tag(SmallCurioEvent.bloodsucking, 100, SmallCurioEvent.poison, 100,
                SmallCurioEvent.wither, 100, SmallCurioEvent.weakness, 100));
        // Starting from 10 health, one hit of 1 with bloodsucking at 100 leaves the player at 14.
        player.setHealth(10);
        Mob target = new Mob(LEVEL, false);
        hit(player, target, 1);
        assertEquals(14, player.getHealth(), 1e-4);
        assertTrue(target.hasEffect(MobEffects.POISON) && target.hasEffect(MobEffects.WITHER) && target.hasEffect(MobEffects.WEAKNESS));

        // The same poison chance on a mob wearer puts nothing on its target.
        Mob wearer = wearing(new Mob(LEVEL, false), tag(SmallCurioEvent.poison, 100));
        Mob other = new Mob(LEVEL, false);
        hit(wearer, other, 1);
        assertFalse(other.hasEffect(MobEffects.POISON));
    }

    @Test
    void aHurtPlayerGetsResistanceRegenerationAndAbsorption() {
        Player resisting = wearing(new Player(LEVEL), tag(SmallCurioEvent.armor, 100));
        Player absorbing = wearing(new Player(LEVEL), tag(SmallCurioEvent.absorb, 100, SmallCurioEvent.regeneration, 100));
        Mob mob = wearing(new Mob(LEVEL, false), tag(SmallCurioEvent.armor, 100, SmallCurioEvent.absorb, 100));
        // The mob hits each player, then a player hits the mob, so the mob is also hurt while it
        // wears armor and absorb.
        hit(mob, resisting, 1);
        hit(mob, absorbing, 1);
        hit(resisting, mob, 1);
        assertTrue(resisting.hasEffect(MobEffects.DAMAGE_RESISTANCE));
        // Armor alone gives resistance and no other effect, while absorb and regeneration each
        // give their own effect.
        assertFalse(resisting.hasEffect(MobEffects.REGENERATION) || resisting.hasEffect(MobEffects.ABSORPTION));
        assertTrue(absorbing.hasEffect(MobEffects.ABSORPTION) && absorbing.hasEffect(MobEffects.REGENERATION));
        // The mob's armor and absorb chances do nothing when it is hurt.
        assertFalse(mob.hasEffect(MobEffects.DAMAGE_RESISTANCE) || mob.hasEffect(MobEffects.ABSORPTION));
    }
}
