/*
 * Checks what starting the mod binds: its data component and loot modifier serializer under their
 * ids, its tooltip handler, and a mod id that matches the one declared in neoforge.mods.toml.
 */
package com.renraria.curio_attribute_fantasy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renraria.curio_attribute_fantasy.lootat.DungeonLoot;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startBindsRegistriesAndHandlers() throws IOException {
        Host.start();
        // Uses assertSame rather than equals because the supplier must give the very instance the
        // registry holds.
        assertSame(DataReg.tag.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.get("curio_attribute_fantasy:tag"));
        assertSame(DungeonLoot.CODEC.get(), NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get("curio_attribute_fantasy:dungeon"));

        ItemStack stack = new ItemStack(new Host.Ring());
        stack.set(DataReg.tag, new CompoundTag());
        // An empty tag carries no marker flags, so only the top header follows the item name. A
        // null player is accepted.
        assertEquals(List.of("Ring", "Curio Attribute Fantasy"), stack.getTooltipLines(null).stream().map(Component::getString).toList());

        try (InputStream toml = getClass().getResourceAsStream("/META-INF/neoforge.mods.toml")) {
            String mods = new String(toml.readAllBytes(), StandardCharsets.UTF_8);
            // The id in the Mod annotation must appear as modId in the TOML file on the test
            // classpath.
            assertTrue(mods.contains("modId=\"" + CurioAttributeFantasy.class.getAnnotation(Mod.class).value() + "\""));
        }
    }
}
