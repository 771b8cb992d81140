/*
 * Reads the compound held in the item data component to build tooltips, and forwards heal, damage,
 * critical and mining events to DungeonLoot's static handlers. The string constants are the
 * compound keys that DungeonLoot writes when it rolls loot, so both classes must use the same
 * names. Two tooltip handlers run on every tooltip event. One lists the rolled percentage
 * attributes while Shift is held, and the other lists the roll difficulty while Control is held.
 * Each adds its header line whenever its compound check passes, whatever key is down.
 */
package com.renraria.curio_attribute_fantasy.evt;

import com.renraria.curio_attribute_fantasy.DataReg;
import com.renraria.curio_attribute_fantasy.lootat.DungeonLoot;

import java.text.DecimalFormat;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class NewEvent {
    /**
     * Boolean key that DungeonLoot.addTags sets whenever it writes an attribute value. Without it,
     * curseTooltip adds nothing at all.
     */
    public static final String has_attributes = "MAX_at_curio";
    /**
     * The float keys from here to armor hold each attribute as a percentage. A missing key reads
     * as 0 and is treated as not rolled.
     */
    public static final String health_boost = "meet";

    public static final String strength = "die";
    public static final String heal = "doctor";
    public static final String critical = "cell_cell";

    public static final String break_speed = "chromosome";
    public static final String movement_speed = "bone";
    public static final String armor = "die_body";
    /**
     * Boolean keys, one per Difficulty. DungeonLoot sets only the one that matches the level's
     * difficulty at roll time.
     */
    public static final String PEACEFUL = "PEACEFUL";
    public static final String EASY = "EASY";
    public static final String NORMAL = "NORMAL";
    public static final String HARD = "HARD";

    @SubscribeEvent
    public void curseTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        // Keeps at most two decimal places, e.g. 1.2345 is printed as 1.23.
        DecimalFormat df = new DecimalFormat("#.##");
        CompoundTag tag = stack.get(DataReg.tag);
        // getBoolean returns false for a missing key, so a stack that carries the component but
        // has no rolled attributes gets no lines from this handler.
        if (tag != null && tag.getBoolean(has_attributes)) {
            if (Screen.hasShiftDown()) {
                // Zero means the attribute was not rolled, because getFloat gives 0 for a missing
                // key. Only non-zero attributes get a line.
                if (tag.getFloat(health_boost) != 0) {
                    addControlAndTooltip(event, "curio_attribute_fantasy.curse.name.meet", "attribute.name.curio_attribute_fantasy.health_boost", tag.getFloat(health_boost), df);
                }
                if (tag.getFloat(strength) != 0) {
                    addControlAndTooltip(event, "curio_attribute_fantasy.curse.name.die", "attribute.name.curio_attribute_fantasy.strength", tag.getFloat(strength), df);
                }

                if (tag.getFloat(heal) != 0) {
                    addControlAndTooltip(event, "curio_attribute_fantasy.curse.name.doctor", "attribute.name.curio_attribute_fantasy.heal", tag.getFloat(heal), df);
                }
                if (tag.getFloat(critical) != 0) {
                    addControlAndTooltip(event, "curio_attribute_fantasy.curse.name.cell_cell", "attribute.name.curio_attribute_fantasy.cit", tag.getFloat(critical), df);
                }
                if (tag.getFloat(break_speed) != 0) {
                    addControlAndTooltip(event, "curio_attribute_fantasy.curse.name.chromosome", "attribute.name.curio_attribute_fantasy.block_break_speed", tag.getFloat(break_speed), df);
                }
                if (tag.getFloat(movement_speed) != 0) {
                    addControlAndTooltip(event, "curio_attribute_fantasy.curse.name.bone", "attribute.name.curio_attribute_fantasy.movement_speed", tag.getFloat(movement_speed), df);
                }
                if (tag.getFloat(armor) != 0) {
                    addControlAndTooltip(event, "curio_attribute_fantasy.curse.name.die_body", "attribute.name.curio_attribute_fantasy.generic.armor", tag.getFloat(armor), df);
                }
            }
            // Inserted at index 1 after the attribute lines, so this header sits directly under
            // the item name and above them.
            event.getToolTip().add(1, Component.translatable("curio_attribute_fantasy.curio.name.all").withStyle(ChatFormatting.GOLD));
        }
    }

    /**
     * Each call inserts at index 1, just below the item name, and pushes earlier insertions down.
     * The lines therefore appear in reverse call order: armor first, health boost last. The stored
     * value is printed as is, followed by a percent sign.
     */
    private void addControlAndTooltip(ItemTooltipEvent event, String key, String attributeKey, float value, DecimalFormat df) {
        event.getToolTip().add(1, Component.translatable(attributeKey).withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xffeee9bf)))
                .append(Component.literal(df.format(value))).append("%").withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xffffe4c4))));
    }

    @SubscribeEvent
    public void difficultyTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        // Runs for any stack that carries the component, even one with no difficulty flag, so such
        // a stack still gets the header line below.
        if (stack.get(DataReg.tag) != null) {
            if (Screen.hasControlDown()) {
                // A rolled stack has exactly one flag set, so at most one difficulty line appears.
                // It is inserted before the header, so it ends up below it.
                if (stack.get(DataReg.tag).getBoolean(PEACEFUL)) {
                    event.getToolTip().add(1,
                            Component.translatable("curio_attribute_fantasy.difficulty.name.peaceful")
                                    .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xffcd853f)))
                                    .append(Component.translatable("curio_attribute_fantasy.difficulty.name.all")
                                            .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xffdeb887)))));
                }
                if (stack.get(DataReg.tag).getBoolean(EASY)) {
                    event.getToolTip().add(1,
                            Component.translatable("curio_attribute_fantasy.difficulty.name.easy")
                                    .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xffcd853f)))
                                    .append(Component.translatable("curio_attribute_fantasy.difficulty.name.all")
                                            .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xffdeb887)))));
                }
                if (stack.get(DataReg.tag).getBoolean(NORMAL)) {
                    event.getToolTip().add(1,
                            Component.translatable("curio_attribute_fantasy.difficulty.name.normal")
                                    .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xffcd853f)))
                                    .append(Component.translatable("curio_attribute_fantasy.difficulty.name.all")
                                            .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xffdeb887)))));
                }
                if (stack.get(DataReg.tag).getBoolean(HARD)) {
                    event.getToolTip().add(1,
                            Component.translatable("curio_attribute_fantasy.difficulty.name.hard")
                                    .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xffcd853f)))
                                    .append(Component.translatable("curio_attribute_fantasy.difficulty.name.all")
                                            .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xffdeb887)))));
                }
            }
            event.getToolTip().add(1, Component.translatable("curio_attribute_fantasy.name").withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xffcd853f))));
        }
    }

    /**
     * The four combat handlers delegate to DungeonLoot, which scales the event values using the
     * curios the player has equipped.
     */
    @SubscribeEvent
    public void heal(LivingHealEvent event) {
        DungeonLoot.heal(event);
    }

    @SubscribeEvent
    public void attack(LivingIncomingDamageEvent event) {
        DungeonLoot.attack(event);
    }

    @SubscribeEvent
    public void criticalHit(CriticalHitEvent event) {
        DungeonLoot.criticalHit(event);
    }

    @SubscribeEvent
    public void breakSpeed(PlayerEvent.BreakSpeed event) {
        DungeonLoot.breakSpeed(event);
    }

}
