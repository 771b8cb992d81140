// Stand-in for NeoForge's FML ModContainer: the loader hands one to the mod's constructor; nothing here reads it.
package net.neoforged.fml;

public class ModContainer {
}
