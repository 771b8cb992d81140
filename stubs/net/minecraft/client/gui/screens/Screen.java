// Stand-in for Minecraft's Screen: whether Shift, Ctrl or Alt is held, from a key state that the host sets.
package net.minecraft.client.gui.screens;

public class Screen {
    public static boolean shiftDown;
    public static boolean controlDown;
    public static boolean altDown;

    public static boolean hasShiftDown() {
        return shiftDown;
    }

    public static boolean hasControlDown() {
        return controlDown;
    }

    public static boolean hasAltDown() {
        return altDown;
    }
}
