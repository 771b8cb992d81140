// Stand-in for Minecraft's MobEffects: the effects that the mod gives.
package net.minecraft.world.effect;

/**
 * Only seven of the game's many effects are defined here.
 */
public class MobEffects {
    public static final MobEffect POISON = new MobEffect("poison");
    public static final MobEffect WITHER = new MobEffect("wither");
    public static final MobEffect WEAKNESS = new MobEffect("weakness");
    public static final MobEffect DAMAGE_BOOST = new MobEffect("strength");
    public static final MobEffect DAMAGE_RESISTANCE = new MobEffect("resistance");
    public static final MobEffect REGENERATION = new MobEffect("regeneration");
    public static final MobEffect ABSORPTION = new MobEffect("absorption");
}
