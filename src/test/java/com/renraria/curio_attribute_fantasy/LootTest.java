/*
 * Rolls loot through the shipped loot modifier at every difficulty, 25 times each, and checks what
 * lands on the curio stack. It expects marker flags, exactly one difficulty flag, one to three
 * attributes within their scaled range, and one or two effect chances, with no other keys. A plain
 * item in the same drop must stay untagged.
 */
package com.renraria.curio_attribute_fantasy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renraria.curio_attribute_fantasy.evt.NewEvent;
import com.renraria.curio_attribute_fantasy.small.SmallCurioEvent;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.Map;
import java.util.Set;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import org.junit.jupiter.api.Test;

class LootTest {
    /** Each attribute's roll, before the difficulty scales its top and both ends are divided by 2.1. */
    private static final Map<String, float[]> ATTRIBUTES = Map.of(
            NewEvent.health_boost, new float[] {-0.2f, 0.6f}, NewEvent.strength, new float[] {-0.3f, 1f},
            NewEvent.heal, new float[] {-0.3f, 1f}, NewEvent.critical, new float[] {-0.5f, 1.6f},
            NewEvent.break_speed, new float[] {-0.66f, 2f}, NewEvent.movement_speed, new float[] {-0.5f, 1.6f},
            NewEvent.armor, new float[] {-0.6f, 1.2f});
    /**
     * These are the keys of the effect chances; their values are only counted, not checked.
     */
    private static final Set<String> CHANCES = Set.of(SmallCurioEvent.poison, SmallCurioEvent.attack, SmallCurioEvent.armor,
            SmallCurioEvent.absorb, SmallCurioEvent.regeneration, SmallCurioEvent.tick_regeneration, SmallCurioEvent.tick_resistance,
            SmallCurioEvent.tick_strength, SmallCurioEvent.bloodsucking, SmallCurioEvent.wither, SmallCurioEvent.weakness,
            SmallCurioEvent.poison_attack_boost, SmallCurioEvent.wither_attack_boost, SmallCurioEvent.weakness_attack_boost,
            SmallCurioEvent.undead_boost_damage);
    /**
     * The factor that stretches each attribute's top by difficulty; the bottom of the range is not
     * scaled.
     */
    private static final Map<Difficulty, Float> SCALE = Map.of(
            Difficulty.PEACEFUL, 1.2f, Difficulty.EASY, 1.4f, Difficulty.NORMAL, 1.7f, Difficulty.HARD, 2f);

    @Test
    void shippedModifierRollsCuriosByDifficultyAndLeavesOtherLoot() {
        // Starts the mod once, so its loot modifier serializer is registered before the manager is
        // used.
        Host.start();
        LootModifierManager modifiers = new LootModifierManager();
        for (Difficulty difficulty : Difficulty.values()) {
            // The rolls are random, so 25 rounds per difficulty give the bounds and counts many
            // chances to fail.
            for (int round = 0; round < 25; round++) {
                ItemStack curio = new ItemStack(new Host.Ring());
                ItemStack plain = new ItemStack(new Item("Stone"));
                modifiers.modifyLoot(ObjectArrayList.of(curio, plain), new LootContext(new ServerLevel(difficulty)));

                assertNull(plain.get(DataReg.tag));
                CompoundTag tag = curio.get(DataReg.tag);
                assertTrue(tag.getBoolean(NewEvent.has_attributes) && tag.getBoolean(SmallCurioEvent.has), tag.toString());
                for (Difficulty flag : Difficulty.values()) {
                    // Only the world's difficulty is flagged, under its enum name.
                    assertEquals(flag == difficulty, tag.getBoolean(flag.name()), tag.toString());
                }
                int attributes = 0;
                int chances = 0;
                for (String key : tag.getAllKeys()) {
                    if (ATTRIBUTES.containsKey(key)) {
                        attributes++;
                        float value = tag.getFloat(key);
                        float[] range = ATTRIBUTES.get(key);
                        // For example, break_speed on HARD must lie between -0.66/2.1, about
                        // -0.314, and 2*2/2.1, about 1.905.
                        assertTrue(value >= range[0] / 2.1f && value <= range[1] * SCALE.get(difficulty) / 2.1f, key + "=" + value);
                    } else if (CHANCES.contains(key)) {
                        chances++;
                    }
                }
                // The 3 covers the two marker flags and the difficulty flag, so any other key
                // makes this fail.
                assertEquals(tag.getAllKeys().size(), attributes + chances + 3, tag.toString());
                assertTrue(attributes >= 1 && attributes <= 3 && chances >= 1 && chances <= 2, tag.toString());
            }
        }
    }
}
