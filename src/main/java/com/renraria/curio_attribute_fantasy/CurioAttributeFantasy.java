/*
 * Mod entry point. The constructor registers the tooltip and combat handlers on the game event
 * bus. It attaches the data component register and the loot modifier register to the mod bus, so
 * their entries are created while the mod loads.
 */
package com.renraria.curio_attribute_fantasy;

import com.renraria.curio_attribute_fantasy.evt.NewEvent;
import com.renraria.curio_attribute_fantasy.lootat.LootReg;
import com.renraria.curio_attribute_fantasy.small.SmallCurioEvent;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

@Mod(CurioAttributeFantasy.MODID)
public class CurioAttributeFantasy {

    public static final String MODID = "curio_attribute_fantasy";

    public CurioAttributeFantasy(IEventBus modEventBus, ModContainer modContainer) {
        NeoForge.EVENT_BUS.register(new NewEvent());
        NeoForge.EVENT_BUS.register(new SmallCurioEvent());
        DataReg.REGISTRY.register(modEventBus);
        LootReg.REGISTRY.register(modEventBus);
    }
}
