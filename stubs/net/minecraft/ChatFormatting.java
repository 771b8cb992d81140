// Stand-in for Minecraft's ChatFormatting: the text colours that the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GOLD(0xFFAA00);

    public final int color;

    ChatFormatting(int color) {
        this.color = color;
    }
}
