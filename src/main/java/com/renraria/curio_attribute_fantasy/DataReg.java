/*
 * Registers one persistent item data component that holds a CompoundTag. The loot modifier stores
 * rolled attribute values in it, and the combat handlers and tooltips read them back.
 */
package com.renraria.curio_attribute_fantasy;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class DataReg {
    public static final DeferredRegister<DataComponentType<?>> REGISTRY = DeferredRegister.create(BuiltInRegistries.DATA_COMPONENT_TYPE, CurioAttributeFantasy.MODID);
    /**
     * Persistent with CompoundTag.CODEC, so the compound is saved along with the item stack and
     * survives reloads.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<CompoundTag>> tag = DataReg.REGISTRY.register("tag", () -> DataComponentType.<CompoundTag>builder().persistent(CompoundTag.CODEC).build());
}
