/*
 * Holds the mod's register of global loot modifier codecs. The mod constructor attaches it to the
 * mod bus, and DungeonLoot.codec returns the entry registered here.
 */
package com.renraria.curio_attribute_fantasy.lootat;

import com.mojang.serialization.MapCodec;
import com.renraria.curio_attribute_fantasy.CurioAttributeFantasy;

import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class LootReg {
    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> REGISTRY = DeferredRegister.create(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS, CurioAttributeFantasy.MODID);
    /**
     * Registers DungeonLoot's memoized codec supplier under the name dungeon. The entry is created
     * when the register fires on the mod bus.
     */
    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, ?> DUNGEON = REGISTRY.register("dungeon", DungeonLoot.CODEC);
}
