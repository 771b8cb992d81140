/*
 * Gives curio items percentage-based combat and regeneration effects, read from a CompoundTag
 * stored in the DataReg.tag data component under the string keys declared at the end. The tooltip
 * handler shows a summary line for tagged items and, while Alt is held, one line per nonzero
 * value. A server-side player tick rolls the tick_* chances once every 20 ticks. The damage
 * handlers scale outgoing player damage, roll on-hit effects on the target or the attacker, and
 * roll defensive effects on a damaged player. Every handler walks every Curios slot on its own, so
 * each equipped stack applies its values independently.
 */
package com.renraria.curio_attribute_fantasy.small;

import com.renraria.curio_attribute_fantasy.DataReg;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Holds no state apart from the key constants, and each roll builds its own random source. Because
 * the handlers are instance methods, an instance of this class has to be registered on the event
 * bus for them to be called.
 */
public class SmallCurioEvent {

    /**
     * Edits the tooltip of any stack that carries the component. It inserts lines just below the
     * item name and leaves the rest of the vanilla tooltip in place.
     */
    @SubscribeEvent
    public void addTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        // Stacks without the component give null here, and the handler leaves their tooltip
        // untouched.
        CompoundTag tag = stack.get(DataReg.tag);

        if (tag == null) return;

        // getBoolean gives false for a missing key, so a tag without the flag adds nothing at all,
        // not even the summary line.
        if (tag.getBoolean(has)) {
            // Screen.hasAltDown reads the client keyboard state, so the detailed lines appear only
            // while Alt is held and vanish when it is released.
            if (Screen.hasAltDown()) {


                // getInt gives 0 for a missing key, so an absent key and an explicit zero both
                // hide the line. The value is only tested against zero, so a negative value is
                // still listed.
                if (stack.get(DataReg.tag).getInt(poison) != 0) {

                    // Every line is inserted at index 1, directly under the name. Each insert
                    // pushes the earlier ones down, so on screen the lines appear in reverse code
                    // order. For example, with poison and attack both set, attack sits above
                    // poison.
                    event.getToolTip().add(
                            1,
                            Component.translatable("curio_attribute_fantasy.curio.poison")
                                    .withStyle(Style.EMPTY
                                            .withColor(TextColor.fromRgb(0xFF7CCD7C)))
                                    .append(Component.translatable("curio_attribute_fantasy.curio.probability")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFF90EE90))))
                                    .append(Component.literal(tag.getInt(poison) + "%")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFF90EE90))))


                            );
                }
                // The three pieces of each line are a translated label, the shared probability
                // suffix and the raw number followed by "%". Here all three share one colour.
                if (stack.get(DataReg.tag).getInt(attack) != 0) {

                    event.getToolTip().add(
                            1,
                            Component.translatable("curio_attribute_fantasy.curio.attack")
                                    .withStyle(Style.EMPTY
                                            .withColor(TextColor.fromRgb(0xFFFF6A6A)))
                                    .append(Component.translatable("curio_attribute_fantasy.curio.probability")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFFFF6A6A))))
                                    .append(Component.literal(tag.getInt(attack) + "%")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFFFF6A6A))))


                    );
                }
                if (stack.get(DataReg.tag).getInt(armor) != 0) {

                    event.getToolTip().add(
                            1,
                            Component.translatable("curio_attribute_fantasy.curio.armor")
                                    .withStyle(Style.EMPTY
                                            .withColor(TextColor.fromRgb(0xFF8B658B)))
                                    .append(Component.translatable("curio_attribute_fantasy.curio.probability")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFF8B658B))))
                                    .append(Component.literal(tag.getInt(armor) + "%")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFF8B658B))))


                    );
                }
                if (stack.get(DataReg.tag).getInt(absorb) != 0) {

                    event.getToolTip().add(
                            1,
                            Component.translatable("curio_attribute_fantasy.curio.absorb")
                                    .withStyle(Style.EMPTY
                                            .withColor(TextColor.fromRgb(0xFFDAA520)))
                                    .append(Component.translatable("curio_attribute_fantasy.curio.probability")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFFDAA520))))
                                    .append(Component.literal(tag.getInt(absorb) + "%")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFFDAA520))))


                    );
                }
                if (stack.get(DataReg.tag).getInt(regeneration) != 0) {

                    event.getToolTip().add(
                            1,
                            Component.translatable("curio_attribute_fantasy.curio.regeneration")
                                    .withStyle(Style.EMPTY
                                            .withColor(TextColor.fromRgb(0xFFCD5555)))
                                    .append(Component.translatable("curio_attribute_fantasy.curio.probability")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFFCD5555))))
                                    .append(Component.literal(tag.getInt(regeneration) + "%")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFFCD5555))))


                    );
                }
                // The three tick_* values are shown with the same probability suffix as the on-hit
                // chances. They are rolled only in tick, not in the damage handlers.
                if (stack.get(DataReg.tag).getInt(tick_regeneration) != 0) {

                    event.getToolTip().add(
                            1,
                            Component.translatable("curio_attribute_fantasy.curio.tick_regeneration")
                                    .withStyle(Style.EMPTY
                                            .withColor(TextColor.fromRgb(0xFFCD5555)))
                                    .append(Component.translatable("curio_attribute_fantasy.curio.probability")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFFCD5555))))
                                    .append(Component.literal(tag.getInt(tick_regeneration) + "%")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFFCD5555))))


                    );
                }
                if (stack.get(DataReg.tag).getInt(tick_resistance) != 0) {

                    event.getToolTip().add(
                            1,
                            Component.translatable("curio_attribute_fantasy.curio.tick_resistance")
                                    .withStyle(Style.EMPTY
                                            .withColor(TextColor.fromRgb(0xFF8B658B)))
                                    .append(Component.translatable("curio_attribute_fantasy.curio.probability")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFF8B658B))))
                                    .append(Component.literal(tag.getInt(tick_resistance) + "%")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFF8B658B))))


                    );
                }
                if (stack.get(DataReg.tag).getInt(tick_strength) != 0) {

                    event.getToolTip().add(
                            1,
                            Component.translatable("curio_attribute_fantasy.curio.tick_strength")
                                    .withStyle(Style.EMPTY
                                            .withColor(TextColor.fromRgb(0xFFCD5555)))
                                    .append(Component.translatable("curio_attribute_fantasy.curio.probability")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFFCD5555))))
                                    .append(Component.literal(tag.getInt(tick_strength) + "%")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFFCD5555))))


                    );
                }
                // This is shown as a chance. The heal it triggers in hit is a flat amount, not a
                // percentage of damage.
                if (stack.get(DataReg.tag).getInt(bloodsucking) != 0) {

                    event.getToolTip().add(
                            1,
                            Component.translatable("curio_attribute_fantasy.curio.bloodsucking")
                                    .withStyle(Style.EMPTY
                                            .withColor(TextColor.fromRgb(0xFF8B658B)))
                                    .append(Component.translatable("curio_attribute_fantasy.curio.probability")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFF8B658B))))
                                    .append(Component.literal(tag.getInt(bloodsucking) + "%")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFF8B658B))))


                    );
                }
                if (stack.get(DataReg.tag).getInt(wither) != 0) {

                    event.getToolTip().add(
                            1,
                            Component.translatable("curio_attribute_fantasy.curio.wither")
                                    .withStyle(Style.EMPTY
                                            .withColor(TextColor.fromRgb(0xFF8B8682)))
                                    .append(Component.translatable("curio_attribute_fantasy.curio.probability")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFF8B8682))))
                                    .append(Component.literal(tag.getInt(wither) + "%")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFF8B8682))))


                    );
                }
                if (stack.get(DataReg.tag).getInt(weakness) != 0) {

                    event.getToolTip().add(
                            1,
                            Component.translatable("curio_attribute_fantasy.curio.weakness")
                                    .withStyle(Style.EMPTY
                                            .withColor(TextColor.fromRgb(0xFF5F9EA0)))
                                    .append(Component.translatable("curio_attribute_fantasy.curio.probability")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFF5F9EA0))))
                                    .append(Component.literal(tag.getInt(weakness) + "%")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFF5F9EA0))))


                    );
                }
                // This line and the next three use the attack_boost suffix instead of probability.
                // These values are percentage damage multipliers applied in attack, not chances.
                if (stack.get(DataReg.tag).getInt(poison_attack_boost) != 0) {

                    event.getToolTip().add(
                            1,
                            Component.translatable("curio_attribute_fantasy.curio.poison_attack_boost")
                                    .withStyle(Style.EMPTY
                                            .withColor(TextColor.fromRgb(0xFF5F9EA0)))
                                    .append(Component.translatable("curio_attribute_fantasy.curio.attack_boost")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFF5F9EA0))))
                                    .append(Component.literal(tag.getInt(poison_attack_boost) + "%")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFF5F9EA0))))


                    );
                }
                if (stack.get(DataReg.tag).getInt(wither_attack_boost) != 0) {

                    event.getToolTip().add(
                            1,
                            Component.translatable("curio_attribute_fantasy.curio.wither_attack_boost")
                                    .withStyle(Style.EMPTY
                                            .withColor(TextColor.fromRgb(0xFF5F9EA0)))
                                    .append(Component.translatable("curio_attribute_fantasy.curio.attack_boost")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFF5F9EA0))))
                                    .append(Component.literal(tag.getInt(wither_attack_boost) + "%")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFF5F9EA0))))


                    );
                }
                if (stack.get(DataReg.tag).getInt(weakness_attack_boost) != 0) {

                    event.getToolTip().add(
                            1,
                            Component.translatable("curio_attribute_fantasy.curio.weakness_attack_boost")
                                    .withStyle(Style.EMPTY
                                            .withColor(TextColor.fromRgb(0xFF5F9EA0)))
                                    .append(Component.translatable("curio_attribute_fantasy.curio.attack_boost")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFF5F9EA0))))
                                    .append(Component.literal(tag.getInt(weakness_attack_boost) + "%")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFF5F9EA0))))


                    );
                }
                // The label key uses the die_mob name, matching the string stored under
                // undead_boost_damage, not the field name.
                if (stack.get(DataReg.tag).getInt(undead_boost_damage) != 0) {

                    event.getToolTip().add(
                            1,
                            Component.translatable("curio_attribute_fantasy.curio.die_mob_boost_damage")
                                    .withStyle(Style.EMPTY
                                            .withColor(TextColor.fromRgb(0xFFDDA0DD)))
                                    .append(Component.translatable("curio_attribute_fantasy.curio.attack_boost")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFFDDA0DD))))
                                    .append(Component.literal(tag.getInt(undead_boost_damage) + "%")
                                            .withStyle(Style.EMPTY
                                                    .withColor(TextColor.fromRgb(0xFFDDA0DD))))


                    );
                }


            }
            // It is added after the detail lines, so it lands at index 1 and sits above all of
            // them. It shows whenever the flag is set, with or without Alt.
            event.getToolTip().add(
                    1,
                    Component.translatable("curio_attribute_fantasy.curio.all")
                            .withStyle(ChatFormatting.GOLD)

            );


        }
    }

    /**
     * Fires before each tick of every player. It carries out the three periodic rolls in separate
     * passes over the Curios inventory, in the order regeneration, resistance, strength.
     */
    @SubscribeEvent
    public void tick(PlayerTickEvent.Pre event) {
        if (event.getEntity() instanceof Player player) {
            // The effects are applied only on the logical server. Skipping the client stops a
            // second, unsynchronised roll there.
            if (!player.level().isClientSide) {
                // With the modulo at 1, the rolls happen at tickCount 1, 21, 41 and so on, which
                // is once per 20 ticks or about once a second at normal tick rate.
                if (player.tickCount % 20 == 1) {
                    // getCuriosInventory gives an Optional, so an entity without a Curios
                    // inventory simply gets no effects.
                    CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                        var curios = handler.getCurios();
                        for (var entry : curios.entrySet()) {
                            ICurioStacksHandler stacksHandler = entry.getValue();
                            IDynamicStackHandler stackHandler = stacksHandler.getStacks();
                            // The bound comes from the stacks handler's slot count, while the
                            // stacks themselves are read from its dynamic handler. Both describe
                            // the same slot group.
                            for (int i = 0; i < stacksHandler.getSlots(); i++) {
                                ItemStack stack = stackHandler.getStackInSlot(i);

                                // Skips empty slots and items with no curio data before any key is
                                // read.
                                if (stack.get(DataReg.tag) == null) continue;


                                // The key's value is its percentage chance. Zero or missing means
                                // the stack takes no part in this roll.
                                if (stack.get(DataReg.tag).getInt(tick_regeneration) != 0) {
                                    int chance = stack.get(DataReg.tag).getInt(tick_regeneration);


                                    // Mth.nextInt includes both bounds, so x is uniform over 1 to
                                    // 100. The test x <= chance then succeeds chance times in 100;
                                    // for example, chance 30 succeeds when x is 1 to 30. A value
                                    // of 100 or more always succeeds, and a negative value never
                                    // does.
                                    int x = Mth.nextInt(RandomSource.create(), 1, 100);
                                    if (x <= chance) {

                                        player.addEffect(new MobEffectInstance(MobEffects.REGENERATION,
                                                100, 0));
                                    }
                                }
                            }
                        }
                    });

                    // Same walk as the pass above, repeated for the resistance key. Each pass
                    // rereads the inventory and rolls separately.
                    CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                        var curios = handler.getCurios();
                        for (var entry : curios.entrySet()) {
                            ICurioStacksHandler stacksHandler = entry.getValue();
                            IDynamicStackHandler stackHandler = stacksHandler.getStacks();
                            for (int i = 0; i < stacksHandler.getSlots(); i++) {
                                ItemStack stack = stackHandler.getStackInSlot(i);

                                if (stack.get(DataReg.tag) == null) continue;


                                if (stack.get(DataReg.tag).getInt(tick_resistance) != 0) {
                                    int chance = stack.get(DataReg.tag).getInt(tick_resistance);


                                    int x = Mth.nextInt(RandomSource.create(), 1, 100);
                                    if (x <= chance) {

                                        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE,
                                                100, 0));
                                    }
                                }
                            }
                        }
                    });
                    // Third pass, for the strength key.
                    CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                        var curios = handler.getCurios();
                        for (var entry : curios.entrySet()) {
                            ICurioStacksHandler stacksHandler = entry.getValue();
                            IDynamicStackHandler stackHandler = stacksHandler.getStacks();
                            for (int i = 0; i < stacksHandler.getSlots(); i++) {
                                ItemStack stack = stackHandler.getStackInSlot(i);

                                if (stack.get(DataReg.tag) == null) continue;


                                if (stack.get(DataReg.tag).getInt(tick_strength) != 0) {
                                    int chance = stack.get(DataReg.tag).getInt(tick_strength);


                                    int x = Mth.nextInt(RandomSource.create(), 1, 100);
                                    if (x <= chance) {

                                        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST,
                                                100, 0));
                                    }
                                }
                            }
                        }
                    });

                }


            }


        }
    }

    /**
     * Runs when a player is the damage source, and it changes event.getAmount before the damage is
     * applied. The multiplier passes run in the order undead, poison, weakness, wither, each
     * scaling what the previous pass left. A final pass may give the attacking player Strength.
     */
    @SubscribeEvent
    public void attack(LivingIncomingDamageEvent event) {
        // getEntity on the source is the entity credited with the damage. For a projectile this is
        // the shooter, so ranged hits from a player also qualify.
        if (event.getSource().getEntity() instanceof Player player) {
            // Every stack with a nonzero undead value multiplies again, so two stacks at 50 turn
            // 10 damage into 10 × 1.5 × 1.5 = 22.5.
            CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                var curios = handler.getCurios();
                for (var entry : curios.entrySet()) {
                    ICurioStacksHandler stacksHandler = entry.getValue();
                    IDynamicStackHandler stackHandler = stacksHandler.getStacks();
                    for (int i = 0; i < stacksHandler.getSlots(); i++) {
                        ItemStack stack = stackHandler.getStackInSlot(i);

                        if (stack.get(DataReg.tag) == null) continue;


                        if (stack.get(DataReg.tag).getInt(undead_boost_damage) != 0) {
                            int boost = stack.get(DataReg.tag).getInt(undead_boost_damage);
                            LivingEntity entity = event.getEntity();

                            // Only Mob targets can qualify, so other players are never boosted by
                            // this key.
                            if (entity instanceof Mob mob) {
                                // True for mobs that are hurt by healing and healed by harming,
                                // which in vanilla are the undead.
                                if (mob.isInvertedHealAndHarm()) {
                                    // boost/100f is float division, so a boost of 50 gives a
                                    // factor of 1.5. With amount 8 the result is 12. A negative
                                    // boost lowers the damage.
                                    event.setAmount(event.getAmount() * (1+boost/100f));
                                }

                            }
                        }
                    }
                }
            });
            // Multiplies only when the target already has Poison. Hit listens to the same event
            // and may add Poison in the same hit, so whether that new Poison counts here depends
            // on the order in which the bus calls the two listeners.
            CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                var curios = handler.getCurios();
                for (var entry : curios.entrySet()) {
                    ICurioStacksHandler stacksHandler = entry.getValue();
                    IDynamicStackHandler stackHandler = stacksHandler.getStacks();
                    for (int i = 0; i < stacksHandler.getSlots(); i++) {
                        ItemStack stack = stackHandler.getStackInSlot(i);

                        if (stack.get(DataReg.tag) == null) continue;


                        if (stack.get(DataReg.tag).getInt(poison_attack_boost) != 0) {
                            int boost = stack.get(DataReg.tag).getInt(poison_attack_boost);

                            if (event.getEntity().hasEffect(MobEffects.POISON)) {
                                // Builds on whatever the undead pass left. For example, 10 damage
                                // on a poisoned zombie with undead 50 and poison 20 ends as 10 ×
                                // 1.5 × 1.2 = 18.
                                event.setAmount(event.getAmount() * (1+boost/100f));
                            }
                        }
                    }
                }
            });
            CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                var curios = handler.getCurios();
                for (var entry : curios.entrySet()) {
                    ICurioStacksHandler stacksHandler = entry.getValue();
                    IDynamicStackHandler stackHandler = stacksHandler.getStacks();
                    for (int i = 0; i < stacksHandler.getSlots(); i++) {
                        ItemStack stack = stackHandler.getStackInSlot(i);

                        if (stack.get(DataReg.tag) == null) continue;


                        if (stack.get(DataReg.tag).getInt(weakness_attack_boost) != 0) {
                            int boost = stack.get(DataReg.tag).getInt(weakness_attack_boost);

                            if (event.getEntity().hasEffect(MobEffects.WEAKNESS)) {
                                event.setAmount(event.getAmount() * (1+boost/100f));
                            }
                        }
                    }
                }
            });
            // Same pattern for Wither on the target. It runs after the weakness pass, so all
            // matching multipliers stack in that order.
            CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                var curios = handler.getCurios();
                for (var entry : curios.entrySet()) {
                    ICurioStacksHandler stacksHandler = entry.getValue();
                    IDynamicStackHandler stackHandler = stacksHandler.getStacks();
                    for (int i = 0; i < stacksHandler.getSlots(); i++) {
                        ItemStack stack = stackHandler.getStackInSlot(i);

                        if (stack.get(DataReg.tag) == null) continue;


                        if (stack.get(DataReg.tag).getInt(wither_attack_boost) != 0) {
                            int boost = stack.get(DataReg.tag).getInt(wither_attack_boost);

                            if (event.getEntity().hasEffect(MobEffects.WITHER)) {
                                event.setAmount(event.getAmount() * (1+boost/100f));
                            }
                        }
                    }
                }
            });
            CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                var curios = handler.getCurios();
                for (var entry : curios.entrySet()) {
                    ICurioStacksHandler stacksHandler = entry.getValue();
                    IDynamicStackHandler stackHandler = stacksHandler.getStacks();
                    for (int i = 0; i < stacksHandler.getSlots(); i++) {
                        ItemStack stack = stackHandler.getStackInSlot(i);

                        if (stack.get(DataReg.tag) == null) continue;


                        // This is a chance, not a multiplier. A success gives the attacking
                        // player, not the target, a Strength buff.
                        if (stack.get(DataReg.tag).getInt(attack) != 0) {
                            int chance = stack.get(DataReg.tag).getInt(attack);


                            int x = Mth.nextInt(RandomSource.create(), 1, 100);
                            if (x <= chance) {

                                player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST,
                                        200, 0));
                            }
                        }
                    }
                }
            });


        }
    }

    /**
     * Also listens for damage dealt by a player, but only rolls side effects and never changes the
     * amount. Lifesteal comes first, then Poison, Wither and Weakness on the damaged entity.
     */
    @SubscribeEvent
    public void hit(LivingIncomingDamageEvent event) {
        // A player attacking a player also qualifies, so the target may be another player.
        if (event.getSource().getEntity() instanceof Player player) {

            CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                var curios = handler.getCurios();
                for (var entry : curios.entrySet()) {
                    ICurioStacksHandler stacksHandler = entry.getValue();
                    IDynamicStackHandler stackHandler = stacksHandler.getStacks();
                    for (int i = 0; i < stacksHandler.getSlots(); i++) {
                        ItemStack stack = stackHandler.getStackInSlot(i);

                        if (stack.get(DataReg.tag) == null) continue;


                        // Each stack with this key rolls on its own, so several successes in one
                        // hit heal several times.
                        if (stack.get(DataReg.tag).getInt(bloodsucking) != 0) {
                            int chance = stack.get(DataReg.tag).getInt(bloodsucking);


                            int x = Mth.nextInt(RandomSource.create(), 1, 100);
                            if (x <= chance) {

                                // A flat 4 health, two hearts, whatever the damage dealt. heal
                                // does not go above maximum health.
                                player.heal(4f);
                            }
                        }
                    }
                }
            });
            // Effects from this pass and the next two go on event.getEntity(), the entity being
            // damaged, not on the player.
            CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                var curios = handler.getCurios();
                for (var entry : curios.entrySet()) {
                    ICurioStacksHandler stacksHandler = entry.getValue();
                    IDynamicStackHandler stackHandler = stacksHandler.getStacks();
                    for (int i = 0; i < stacksHandler.getSlots(); i++) {
                        ItemStack stack = stackHandler.getStackInSlot(i);

                        if (stack.get(DataReg.tag) == null) continue;


                        if (stack.get(DataReg.tag).getInt(poison) != 0) {
                            int chance = stack.get(DataReg.tag).getInt(poison);


                            int x = Mth.nextInt(RandomSource.create(), 1, 100);
                            if (x <= chance) {

                                // Amplifier 1 means Poison II, lasting 200 ticks.
                                event.getEntity().addEffect(new MobEffectInstance(MobEffects.POISON,
                                        200, 1));
                            }
                        }
                    }
                }
            });
            CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                var curios = handler.getCurios();
                for (var entry : curios.entrySet()) {
                    ICurioStacksHandler stacksHandler = entry.getValue();
                    IDynamicStackHandler stackHandler = stacksHandler.getStacks();
                    for (int i = 0; i < stacksHandler.getSlots(); i++) {
                        ItemStack stack = stackHandler.getStackInSlot(i);

                        if (stack.get(DataReg.tag) == null) continue;


                        if (stack.get(DataReg.tag).getInt(wither) != 0) {
                            int chance = stack.get(DataReg.tag).getInt(wither);


                            int x = Mth.nextInt(RandomSource.create(), 1, 100);
                            if (x <= chance) {

                                // Wither II for 100 ticks, half as long as the Poison above.
                                event.getEntity().addEffect(new MobEffectInstance(MobEffects.WITHER,
                                        100, 1));
                            }
                        }
                    }
                }
            });
            CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                var curios = handler.getCurios();
                for (var entry : curios.entrySet()) {
                    ICurioStacksHandler stacksHandler = entry.getValue();
                    IDynamicStackHandler stackHandler = stacksHandler.getStacks();
                    for (int i = 0; i < stacksHandler.getSlots(); i++) {
                        ItemStack stack = stackHandler.getStackInSlot(i);

                        if (stack.get(DataReg.tag) == null) continue;


                        if (stack.get(DataReg.tag).getInt(weakness) != 0) {
                            int chance = stack.get(DataReg.tag).getInt(weakness);


                            int x = Mth.nextInt(RandomSource.create(), 1, 100);
                            if (x <= chance) {

                                event.getEntity().addEffect(new MobEffectInstance(MobEffects.WEAKNESS,
                                        200, 0));
                            }
                        }
                    }
                }
            });


        }
    }

    /**
     * Runs when the player is the one taking damage, whatever the source, including environmental
     * damage with no attacker.
     */
    @SubscribeEvent
    public void armor(LivingIncomingDamageEvent event) {
        // This checks the damaged entity, not the source as in attack and hit, so these keys act
        // on defence.
        if (event.getEntity() instanceof Player player) {
            CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                var curios = handler.getCurios();
                for (var entry : curios.entrySet()) {
                    ICurioStacksHandler stacksHandler = entry.getValue();
                    IDynamicStackHandler stackHandler = stacksHandler.getStacks();
                    for (int i = 0; i < stacksHandler.getSlots(); i++) {
                        ItemStack stack = stackHandler.getStackInSlot(i);

                        if (stack.get(DataReg.tag) == null) continue;


                        if (stack.get(DataReg.tag).getInt(armor) != 0) {
                            int chance = stack.get(DataReg.tag).getInt(armor);


                            int x = Mth.nextInt(RandomSource.create(), 1, 100);
                            if (x <= chance) {

                                // Resistance II for 200 ticks, added while the damage is still
                                // incoming.
                                player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE,
                                        200, 1));
                            }
                        }
                    }
                }
            });


        }
    }

    /**
     * Handles two defensive keys when the player takes damage: first the regeneration key, then
     * the absorb key, each in its own pass over the slots.
     */
    @SubscribeEvent
    public void absorb(LivingIncomingDamageEvent event) {
        // Only player victims are checked, so curios on other entities do nothing here.
        if (event.getEntity() instanceof Player player) {
            CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                var curios = handler.getCurios();
                for (var entry : curios.entrySet()) {
                    ICurioStacksHandler stacksHandler = entry.getValue();
                    IDynamicStackHandler stackHandler = stacksHandler.getStacks();
                    for (int i = 0; i < stacksHandler.getSlots(); i++) {
                        ItemStack stack = stackHandler.getStackInSlot(i);

                        if (stack.get(DataReg.tag) == null) continue;

                        // The key is regeneration, not tick_regeneration. This is the on-damage
                        // roll, separate from the periodic roll in tick.
                        if (stack.get(DataReg.tag).getInt(regeneration) != 0) {
                            int chance = stack.get(DataReg.tag).getInt(regeneration);


                            int x = Mth.nextInt(RandomSource.create(), 1, 100);
                            if (x <= chance) {

                                // Regeneration II for 100 ticks, one level above the periodic roll
                                // in tick.
                                player.addEffect(new MobEffectInstance(MobEffects.REGENERATION,
                                        100, 1));
                            }
                        }
                    }
                }
            });
            CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                var curios = handler.getCurios();
                for (var entry : curios.entrySet()) {
                    ICurioStacksHandler stacksHandler = entry.getValue();
                    IDynamicStackHandler stackHandler = stacksHandler.getStacks();
                    for (int i = 0; i < stacksHandler.getSlots(); i++) {
                        ItemStack stack = stackHandler.getStackInSlot(i);

                        if (stack.get(DataReg.tag) == null) continue;


                        // Each stack rolls independently. Absorption II from a later success
                        // replaces an earlier one with a shorter remaining time rather than adding
                        // to it.
                        if (stack.get(DataReg.tag).getInt(absorb) != 0) {
                            int chance = stack.get(DataReg.tag).getInt(absorb);


                            int x = Mth.nextInt(RandomSource.create(), 1, 100);
                            if (x <= chance) {
                                // Absorption II for 100 ticks gives temporary extra health that
                                // the next hits use up first.
                                player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION,
                                        100, 1));
                            }
                        }
                    }
                }
            });


        }
    }

    /**
     * The values below are the keys inside the component's CompoundTag. Items already saved with
     * the data store these strings, so changing a value makes that data unreadable under the new
     * key. This key holds a boolean flag that is read only by addTooltip.
     */
    public static final String has = "hasCurio";
    /**
     * This and the next six hold integer percentage chances rolled as x <= value, with x from 1 to
     * 100.
     */
    public static final String poison = "poisonCurio";
    public static final String attack = "attackBoost";
    public static final String bloodsucking = "bloodsucking";
    public static final String wither = "wither";
    public static final String weakness = "weakness";
    public static final String armor = "armorBoost";
    public static final String absorb = "absorbHealth";
    public static final String regeneration = "regenerationHealth";
    /**
     * The three tick_* keys are rolled only in tick, once every 20 ticks, not when damage is
     * dealt.
     */
    public static final String tick_regeneration = "tick_regenerationTick";
    public static final String tick_resistance = "tick_resistanceTick";
    public static final String tick_strength = "tick_strengthTick";
    /**
     * The three *_attack_boost keys are percentage damage multipliers, applied only when the
     * target already has the matching effect.
     */
    public static final String poison_attack_boost = "poison_attack_boost";
    public static final String wither_attack_boost = "wither_attack_boost";
    public static final String weakness_attack_boost = "weakness_attack_boost";
    /**
     * The field name and the stored string differ; the tag itself uses the die_mob form, which the
     * tooltip label key also uses.
     */
    public static final String undead_boost_damage = "die_mob_boost_damage";

}
