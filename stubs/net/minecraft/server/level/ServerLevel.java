// Stand-in for Minecraft's ServerLevel: a server-side world with its difficulty.
package net.minecraft.server.level;

import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final Difficulty difficulty;

    public ServerLevel(Difficulty difficulty) {
        super(false);
        this.difficulty = difficulty;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }
}
