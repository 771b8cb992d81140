// Stand-in for Minecraft's ItemStack: an item with its data components (NeoForge's Supplier forms of get and set),
// and the game's tooltip, which starts with the item's name and is handed to ItemTooltipEvent.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(new Item("Air"));

    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Supplier<? extends DataComponentType<? extends T>> type) {
        return (T) components.get(type.get());
    }

    public <T> void set(Supplier<? extends DataComponentType<? super T>> type, T value) {
        components.put(type.get(), value);
    }

    public List<Component> getTooltipLines(Player player) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.literal(item.getName()));
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines));
        return lines;
    }
}
