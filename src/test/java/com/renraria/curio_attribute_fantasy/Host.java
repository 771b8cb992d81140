package com.renraria.curio_attribute_fantasy;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/** Plays the game for the tests: starts the mod once, as NeoForge does, and dresses entities in curios. */
final class Host {
    static final ServerLevel LEVEL = new ServerLevel(Difficulty.NORMAL);
    private static boolean started;

    /** A curio, as another mod would add one. */
    static class Ring extends Item implements ICurioItem {
        Ring() {
            super("Ring");
        }
    }

    /**
     * Guarded so the mod is built once per JVM: a second build would register the same ids again,
     * and Registry throws on a duplicate.
     */
    static synchronized void start() {
        if (!started) {
            new CurioAttributeFantasy(BusBuilder.builder().build(), new ModContainer());
            started = true;
        }
    }

    /** A tag of key, value pairs: Float values as floats, Integer values as ints, Boolean values as flags. */
    static CompoundTag tag(Object... pairs) {
        CompoundTag tag = new CompoundTag();
        // Pairs must alternate key and value: an odd count throws ArrayIndexOutOfBoundsException,
        // and a non-String key throws ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            switch (pairs[i + 1]) {
                case Float f -> tag.putFloat(key, f);
                case Integer n -> tag.putInt(key, n);
                case Boolean b -> tag.putBoolean(key, b);
                // A Double such as 0.5 without f lands here; a null value throws
                // NullPointerException instead.
                default -> throw new IllegalArgumentException(key);
            }
        }
        return tag;
    }

    /** Puts an untagged stack in the first ring slot and a curio with this tag in the necklace slot. */
    static <E extends LivingEntity> E wearing(E entity, CompoundTag tag) {
        start();
        ItemStack curio = new ItemStack(new Ring());
        curio.set(DataReg.tag, tag);
        // orElseThrow fails if the entity has no curios inventory.
        ICuriosItemHandler curios = CuriosApi.getCuriosInventory(entity).orElseThrow();
        // The untagged ring sits beside the tagged curio in every test, so the handlers meet a
        // stack without the tag too.
        curios.getCurios().get("ring").getStacks().setStackInSlot(0, new ItemStack(new Ring()));
        curios.getCurios().get("necklace").getStacks().setStackInSlot(0, curio);
        return entity;
    }
}
