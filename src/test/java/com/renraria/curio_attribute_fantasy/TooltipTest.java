/*
 * Checks which tooltip lines the mod adds to a tagged curio for each held key. Key state lives in
 * static fields of Screen, so each test sets it and releaseKeys clears it afterwards, which keeps
 * the tests independent of their order.
 */
package com.renraria.curio_attribute_fantasy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.renraria.curio_attribute_fantasy.evt.NewEvent;
import com.renraria.curio_attribute_fantasy.small.SmallCurioEvent;
import java.util.List;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TooltipTest {
    /**
     * Zero values such as health_boost and wither show no line, as the expected lists below prove.
     */
    private static final CompoundTag ROLLED = Host.tag(NewEvent.has_attributes, true, SmallCurioEvent.has, true, NewEvent.NORMAL, true,
            NewEvent.strength, 0.5f, NewEvent.heal, -0.14f, NewEvent.health_boost, 0f,
            SmallCurioEvent.poison, 5, SmallCurioEvent.wither_attack_boost, -3, SmallCurioEvent.wither, 0);

    @AfterEach
    void releaseKeys() {
        Screen.shiftDown = false;
        Screen.controlDown = false;
        Screen.altDown = false;
    }

    /** The lines after the item's name, which stays first, sorted: the handlers' order on the bus is not fixed. */
    private static List<String> tooltip(CompoundTag tag) {
        Host.start();
        ItemStack stack = new ItemStack(new Host.Ring());
        if (tag != null) {
            stack.set(DataReg.tag, tag);
        }
        List<String> lines = stack.getTooltipLines(null).stream().map(Component::getString).toList();
        assertEquals("Ring", lines.get(0));
        return lines.subList(1, lines.size()).stream().sorted().toList();
    }

    @Test
    void eachKeyShowsItsPart() {
        List<String> headers = List.of("Curio Attribute Fantasy", "Curio attributes", "Curio effects");
        // With no key held, only the three headers show.
        assertEquals(headers, tooltip(ROLLED));
        Screen.shiftDown = true;
        // Shift lists the attributes with their percent, Ctrl the rolled difficulty, and Alt the
        // effect chances.
        assertEquals(List.of("Curio Attribute Fantasy", "Curio attributes", "Curio effects", "Damage: 0.5%", "Healing: -0.14%"), tooltip(ROLLED));
        Screen.shiftDown = false;
        Screen.controlDown = true;
        assertEquals(List.of("Curio Attribute Fantasy", "Curio attributes", "Curio effects", "Normal difficulty"), tooltip(ROLLED));
        Screen.controlDown = false;
        Screen.altDown = true;
        assertEquals(List.of("Curio Attribute Fantasy", "Curio attributes", "Curio effects",
                "Damage to withered targets: -3%", "Poison on hit chance: 5%"), tooltip(ROLLED));
    }

    @Test
    void onlyTaggedAndMarkedStacksGetLines() {
        Screen.shiftDown = true;
        Screen.controlDown = true;
        Screen.altDown = true;
        assertEquals(List.of(), tooltip(null));
        // Without has_attributes and has, only the top header shows, even with every key held. A
        // stack with no tag gets no line at all.
        assertEquals(List.of("Curio Attribute Fantasy"), tooltip(Host.tag(NewEvent.strength, 0.5f, SmallCurioEvent.poison, 5)));
    }
}
