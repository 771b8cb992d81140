// Stand-in for Minecraft's Item: a kind of item, with its name. Another mod's curio is an Item that implements ICurioItem.
package net.minecraft.world.item;

public class Item {
    private final String name;

    public Item(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
