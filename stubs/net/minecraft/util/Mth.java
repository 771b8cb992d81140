// Stand-in for Minecraft's Mth: random numbers in a range, both ends included for ints.
package net.minecraft.util;

public class Mth {
    public static float nextFloat(RandomSource random, float min, float max) {
        return min >= max ? min : random.nextFloat() * (max - min) + min;
    }

    public static int nextInt(RandomSource random, int min, int max) {
        return min >= max ? min : random.nextInt(max - min + 1) + min;
    }
}
