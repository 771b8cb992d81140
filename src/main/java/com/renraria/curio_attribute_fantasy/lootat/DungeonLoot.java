/*
 * Global loot modifier that rolls random attributes onto curio items in generated loot, plus
 * static handlers that scale player heal, damage, critical and mining values from worn curios.
 * doApply stores percentage floats under NewEvent's keys and integers under SmallCurioEvent's keys
 * in the item's data component compound. It also stores a flag for the world difficulty. The
 * static handlers, called from NewEvent, walk every curio slot of the player. For each stack, they
 * multiply the event value by one plus the stored percentage divided by 100.
 */
package com.renraria.curio_attribute_fantasy.lootat;

import com.google.common.base.Suppliers;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.renraria.curio_attribute_fantasy.DataReg;
import com.renraria.curio_attribute_fantasy.evt.NewEvent;
import com.renraria.curio_attribute_fantasy.small.SmallCurioEvent;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.jetbrains.annotations.NotNull;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class DungeonLoot extends LootModifier {
    /**
     * Memoized, so the record codec is built once. It decodes only the standard loot conditions.
     * LootReg registers this supplier.
     */
    public static final Supplier<MapCodec<DungeonLoot>> CODEC = Suppliers.memoize(() -> RecordCodecBuilder.mapCodec(inst -> codecStart(inst).apply(inst, DungeonLoot::new)));

    /**
     * Instances come from the codec, which passes in the decoded loot conditions.
     */
    protected DungeonLoot(LootItemCondition[] conditionsIn) {
        super(conditionsIn);
    }

    @NotNull
    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        // Returns the codec held by LootReg, so that entry must be registered before this is
        // called.
        return LootReg.DUNGEON.get();
    }

    /**
     * Does nothing when the stack has no data component, which is why doApply creates one first.
     * Writes into the compound returned by get and sets NewEvent.has_attributes, so the tooltip
     * will list the value.
     */
    public void addTags(ItemStack stack, String key, float value) {
        if (stack.get(DataReg.tag) != null) {
            stack.get(DataReg.tag).putFloat(key, value);
            stack.get(DataReg.tag).putBoolean(NewEvent.has_attributes, true);
        }
    }


    /**
     * Same pattern as addTags, but stores an integer and sets SmallCurioEvent's marker key.
     */
    public void addCurio(ItemStack stack, String key, int value) {
        if (stack.get(DataReg.tag) != null) {
            stack.get(DataReg.tag).putInt(key, value);
            stack.get(DataReg.tag).putBoolean(SmallCurioEvent.has, true);
        }

    }

    @NotNull
    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // Non-curio stacks pass through unchanged. The same list is modified in place and
        // returned.
        for (final ItemStack itemStack : generatedLoot) {
            ServerLevel serverLevel = context.getLevel();
            if (itemStack.getItem() instanceof ICurioItem) {
                // addTags and addCurio need the compound to exist. An existing compound is reused,
                // so keys that are not overwritten here keep their values.
                if (itemStack.get(DataReg.tag) == null) {
                    itemStack.set(DataReg.tag, new CompoundTag());
                }

                // Exactly one branch below matches, giving 1.2, 1.4, 1.7 or 2.0 for peaceful
                // through hard. levelScale divides every bound, and difficulty multiplies only the
                // upper bounds.
                float difficultyScale = 1.0F;
                float levelScale = 2.1f;
                if (serverLevel.getDifficulty() == Difficulty.PEACEFUL) {
                    difficultyScale *= 1.2F;
                }
                if (serverLevel.getDifficulty() == Difficulty.EASY) {
                    difficultyScale *= 1.4F;
                }
                if (serverLevel.getDifficulty() == Difficulty.NORMAL) {
                    difficultyScale *= 1.7F;
                }
                if (serverLevel.getDifficulty() == Difficulty.HARD) {
                    difficultyScale *= 2.0F;
                }
                // Mth.nextFloat returns the minimum plus a uniform share of the span. Example on
                // normal: strength lies between -0.3/2.1 ≈ -0.143 and 1.7/2.1 ≈ 0.810. The attack
                // handler divides this by 100, so damage changes by at most about 0.81 percent.
                float strengthLvl = Mth.nextFloat(RandomSource.create(), -0.3f / levelScale, 1f * difficultyScale / levelScale);
                float healthBoostLvl = Mth.nextFloat(RandomSource.create(), -0.2f / levelScale, 0.6f * difficultyScale / levelScale);
                float healLvl = Mth.nextFloat(RandomSource.create(), -0.3f / levelScale, 1f * difficultyScale / levelScale);
                float criticalLvl = Mth.nextFloat(RandomSource.create(), -0.5f / levelScale, 1.6f * difficultyScale / levelScale);
                float breakSpeedLvl = Mth.nextFloat(RandomSource.create(), -0.66f / levelScale, 2f * difficultyScale / levelScale);

                float movementSpeedLvl = Mth.nextFloat(RandomSource.create(), -0.5f / levelScale, 1.6f * difficultyScale / levelScale);
                float armorLvl = Mth.nextFloat(RandomSource.create(), -0.6f / levelScale, 1.2f * difficultyScale / levelScale);

                // tags and levels are parallel lists. Index k in one list names the key for index
                // k in the other, so their order must stay matched.
                List<String> tags = new ArrayList<>(List.of(
                        NewEvent.health_boost,
                        NewEvent.strength,
                        NewEvent.heal,
                        NewEvent.critical,
                        NewEvent.break_speed,
                        NewEvent.movement_speed,
                        NewEvent.armor
                ));
                List<Float> levels = new ArrayList<>(List.of(
                        healthBoostLvl,
                        strengthLvl,
                        healLvl,
                        criticalLvl,
                        breakSpeedLvl,
                        movementSpeedLvl,
                        armorLvl
                ));

                // Each of the three passes picks a random index r, and only tags.get(r) with
                // levels.get(r) is written, however often the inner loops run. An index may be
                // picked again. For example, picks 1, 4, 1 set only strength and break speed, so
                // one to three attributes end up stored.
                for (int a = 0; a < 3; a++) {
                    int r = new Random().nextInt(tags.size());
                    for (int i = 0; i < tags.size(); i++) {
                        for (int j = 0; j < levels.size(); j++) {
                            addTags(itemStack, tags.get(r), levels.get(r));
                        }
                    }
                }


                // Mth.nextInt bounds are inclusive: poison rolls 1 to 10, and each tick value is 1
                // or 2. The attack boost values below may come out negative or zero.
                int poisonProbability = Mth.nextInt(RandomSource.create(), 1, 10);
                int attackProbability = Mth.nextInt(RandomSource.create(), 1, 8);
                int armorProbability = Mth.nextInt(RandomSource.create(), 1, 6);
                int absorbProbability = Mth.nextInt(RandomSource.create(), 1, 4);
                int regenerationProbability = Mth.nextInt(RandomSource.create(), 1, 10);
                int tick_regenerationProbability = Mth.nextInt(RandomSource.create(), 1, 2);
                int tick_resistanceProbability = Mth.nextInt(RandomSource.create(), 1, 2);
                int tick_strengthProbability = Mth.nextInt(RandomSource.create(), 1, 2);
                int bloodsuckingProbability = Mth.nextInt(RandomSource.create(), 3, 5);
                int witherProbability = Mth.nextInt(RandomSource.create(), 1, 7);
                int weaknessProbability = Mth.nextInt(RandomSource.create(), 2, 8);

                int poison_attack_boost = Mth.nextInt(RandomSource.create(), -2, 6);
                int wither_attack_boost = Mth.nextInt(RandomSource.create(), -4, 12);
                int weakness_attack_boost = Mth.nextInt(RandomSource.create(), 1, 8);
                int undead_boost_damage = Mth.nextInt(RandomSource.create(), 2, 10);

                // Parallel to curioValues in the same way as tags and levels, so the order must
                // match.
                List<String> curioTags = new ArrayList<>(List.of(
                        SmallCurioEvent.poison,
                        SmallCurioEvent.attack,
                        SmallCurioEvent.armor,
                        SmallCurioEvent.absorb,
                        SmallCurioEvent.regeneration,
                        SmallCurioEvent.tick_regeneration,
                        SmallCurioEvent.tick_resistance,
                        SmallCurioEvent.tick_strength,
                        SmallCurioEvent.bloodsucking,
                        SmallCurioEvent.wither,
                        SmallCurioEvent.weakness,
                        SmallCurioEvent.poison_attack_boost,
                        SmallCurioEvent.wither_attack_boost,
                        SmallCurioEvent.weakness_attack_boost,
                        SmallCurioEvent.undead_boost_damage


                ));
                List<Integer> curioValues = new ArrayList<>(List.of(
                        poisonProbability,
                        attackProbability,
                        armorProbability,
                        absorbProbability,
                        regenerationProbability,
                        tick_regenerationProbability,
                        tick_resistanceProbability,
                        tick_strengthProbability,
                        bloodsuckingProbability,
                        witherProbability,
                        weaknessProbability,
                        poison_attack_boost,
                        wither_attack_boost,
                        weakness_attack_boost,
                        undead_boost_damage
                ));

                // Two passes picking among fifteen keys, so one or two integer values are stored.
                // A second pick of the same key writes the same value again.
                for (int a = 0; a < 2; a++) {
                    int c = new Random().nextInt(curioTags.size());
                    for (int i = 0; i < curioTags.size(); i++) {
                        for (int j = 0; j < curioValues.size(); j++) {
                            addCurio(itemStack, curioTags.get(c), curioValues.get(c));

                        }
                    }
                }


                // Records the roll difficulty for difficultyTooltip. The null checks always pass
                // here, because the compound was set above if it was missing.
                if (serverLevel.getDifficulty() == Difficulty.PEACEFUL && itemStack.get(DataReg.tag) != null) {
                    itemStack.get(DataReg.tag).putBoolean(NewEvent.PEACEFUL, true);
                }
                if (serverLevel.getDifficulty() == Difficulty.EASY && itemStack.get(DataReg.tag) != null) {
                    itemStack.get(DataReg.tag).putBoolean(NewEvent.EASY, true);
                }
                if (serverLevel.getDifficulty() == Difficulty.NORMAL && itemStack.get(DataReg.tag) != null) {
                    itemStack.get(DataReg.tag).putBoolean(NewEvent.NORMAL, true);
                }
                if (serverLevel.getDifficulty() == Difficulty.HARD && itemStack.get(DataReg.tag) != null) {
                    itemStack.get(DataReg.tag).putBoolean(NewEvent.HARD, true);
                }
            }
        }
        return generatedLoot;
    }

    /**
     * Scales healing, for players only. The method visits every slot of every curio type reported
     * by the Curios API. Stacks without the component, or with a zero or missing value, leave the
     * amount unchanged. Effects compound: heal values of 50 and 20 give 1.5 × 1.2 = 1.8 times the
     * amount, and -10 gives 0.9.
     */
    public static void heal(LivingHealEvent event) {
        if (event.getEntity() instanceof Player player) {
            CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                for (Map.Entry<String, ICurioStacksHandler> entry : handler.getCurios().entrySet()) {
                    ICurioStacksHandler stacksHandler = entry.getValue();
                    IDynamicStackHandler stackHandler = stacksHandler.getStacks();

                    for (int i = 0; i < stacksHandler.getSlots(); i++) {
                        ItemStack stack = stackHandler.getStackInSlot(i);
                        if (stack.get(DataReg.tag) != null) {
                            float boost = stack.get(DataReg.tag).getFloat(NewEvent.heal);
                            boost = boost / 100;
                            if (boost != 0) {
                                event.setAmount(event.getAmount() * (1f + boost));
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Same slot walk as heal, applied to the new mining speed, so later handlers see the scaled
     * value. A break speed of 20 turns 4.0 into 4.8.
     */
    public static void breakSpeed(PlayerEvent.BreakSpeed event) {
        if (event.getEntity() instanceof Player player) {
            CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                for (Map.Entry<String, ICurioStacksHandler> entry : handler.getCurios().entrySet()) {
                    ICurioStacksHandler stacksHandler = entry.getValue();
                    IDynamicStackHandler stackHandler = stacksHandler.getStacks();

                    for (int i = 0; i < stacksHandler.getSlots(); i++) {
                        ItemStack stack = stackHandler.getStackInSlot(i);
                        if (stack.get(DataReg.tag) != null) {
                            float boost = stack.get(DataReg.tag).getFloat(NewEvent.break_speed);
                            boost = boost / 100;
                            if (boost != 0) {
                                event.setNewSpeed(event.getNewSpeed() * (1f + boost));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Same slot walk, applied to the critical damage multiplier. A multiplier of 1.5 with a
     * critical value of 10 becomes 1.65.
     */
    public static void criticalHit(CriticalHitEvent event) {
        if (event.getEntity() instanceof Player player) {
            CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                for (Map.Entry<String, ICurioStacksHandler> entry : handler.getCurios().entrySet()) {
                    ICurioStacksHandler stacksHandler = entry.getValue();
                    IDynamicStackHandler stackHandler = stacksHandler.getStacks();

                    for (int i = 0; i < stacksHandler.getSlots(); i++) {
                        ItemStack stack = stackHandler.getStackInSlot(i);
                        if (stack.get(DataReg.tag) != null) {
                            float boost = stack.get(DataReg.tag).getFloat(NewEvent.critical);

                            boost = boost / 100;
                            if (boost != 0) {
                                event.setDamageMultiplier(event.getDamageMultiplier() * (1f + boost));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Checks the damage source's entity, so it is the attacking player's curios, not the victim's,
     * that scale the incoming damage. Damage with no entity or a non-player entity is left as is.
     * A strength of 25 turns 8 damage into 10.
     */
    public static void attack(LivingIncomingDamageEvent event) {
        if (event.getSource().getEntity() instanceof Player player) {
            CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                for (Map.Entry<String, ICurioStacksHandler> entry : handler.getCurios().entrySet()) {
                    ICurioStacksHandler stacksHandler = entry.getValue();
                    IDynamicStackHandler stackHandler = stacksHandler.getStacks();

                    for (int i = 0; i < stacksHandler.getSlots(); i++) {
                        ItemStack stack = stackHandler.getStackInSlot(i);
                        if (stack.get(DataReg.tag) != null) {
                            float boost = stack.get(DataReg.tag).getFloat(NewEvent.strength);
                            boost = boost / 100;
                            if (boost != 0) {
                                event.setAmount(event.getAmount() * (1f + boost));
                            }
                        }
                    }
                }
            });
        }

    }

}
