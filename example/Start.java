// The start: plays the host (the game with NeoForge and Curios, stood in for by stubs/) and runs each part of the mod: loot rolling, tooltips, boosts and curio effects.
// Run: mvn -B -q compile exec:java -Dexec.args=HARD   (PEACEFUL, EASY, NORMAL or HARD)
import com.renraria.curio_attribute_fantasy.CurioAttributeFantasy;
import com.renraria.curio_attribute_fantasy.DataReg;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * Runs once from main and keeps no state of its own. Every printed value comes from handlers that
 * the mod hangs on NeoForge.EVENT_BUS, so the order of the steps below matters.
 */
public class Start {
    /** A curio, as another mod would add one. */
    static class Ring extends Item implements ICurioItem {
        Ring() {
            super("Ring of Fortune");
        }
    }

    public static void main(String[] args) {
        // Must come first, because loot rolling, tooltips and every boost below rely on what this
        // constructor registers; StartTest shows that it binds the data component and the loot
        // modifier serializer.
        new CurioAttributeFantasy(BusBuilder.builder().build(), new ModContainer());

        // With no argument the difficulty is NORMAL. valueOf is case-sensitive and throws
        // IllegalArgumentException on any other name, so "hard" fails.
        ServerLevel level = new ServerLevel(Difficulty.valueOf(args.length > 0 ? args[0] : "NORMAL"));
        ItemStack ring = new ItemStack(new Ring());
        ItemStack stone = new ItemStack(new Item("Stone"));
        // Rolls the ring's tag from the world's difficulty. The stone is not a curio, so it stays
        // untagged and prints null below.
        new LootModifierManager().modifyLoot(ObjectArrayList.of(ring, stone), new LootContext(level));
        System.out.println("Loot generated at " + level.getDifficulty() + ":");
        for (ItemStack stack : new ItemStack[] {ring, stone}) {
            System.out.println("  " + stack.getItem().getName() + ": " + stack.get(DataReg.tag));
        }

        Player player = new Player(level);
        // The same ring stack goes into the first ring slot, so its rolled tag drives every
        // tooltip, boost and effect below. orElseThrow fails if the player has no curios
        // inventory.
        CuriosApi.getCuriosInventory(player).orElseThrow().getCurios().get("ring").getStacks().setStackInSlot(0, ring);

        for (String keys : new String[] {"no key", "Shift", "Ctrl", "Alt"}) {
            // Each round sets exactly one flag, or none for "no key", since each name matches at
            // most one. The flags are static and are read by every tooltip call.
            Screen.shiftDown = keys.equals("Shift");
            Screen.controlDown = keys.equals("Ctrl");
            Screen.altDown = keys.equals("Alt");
            System.out.println("Tooltip, " + keys + " held:");
            // As TooltipTest checks, Shift adds the attribute lines, Ctrl the difficulty and Alt
            // the effect chances, while the headers show in every round.
            ring.getTooltipLines(player).forEach(line -> System.out.println("  " + line.getString()));
        }

        // This mob is undead, so an undead damage bonus on the ring applies when the player hits
        // it.
        Mob zombie = new Mob(level, true);
        // Results vary between runs because the tag was rolled at random with one to three
        // attributes; a boost the ring lacks leaves its number unchanged.
        System.out.println("Heal: 4 -> " + NeoForge.EVENT_BUS.post(new LivingHealEvent(player, 4)).getAmount());
        System.out.println("Player hits the undead mob: 6 -> "
                + NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(zombie, new DamageSource(player), 6)).getAmount());
        System.out.println("Critical multiplier: 1.5 -> " + NeoForge.EVENT_BUS.post(new CriticalHitEvent(player, 1.5f)).getDamageMultiplier());
        System.out.println("Mining speed: 1 -> " + NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(player, 1)).getNewSpeed());
        // Here the player is the target, so only its defensive chances, such as resistance or
        // absorption, can fire.
        System.out.println("The mob hits the player: 3 -> "
                + NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(player, new DamageSource(zombie), 3)).getAmount());
        // Twenty ticks make one second. If the ring rolled a timed effect, CurioEffectsTest shows
        // that it lands from the second tick on.
        for (int tick = 0; tick < 20; tick++) {
            player.tick();
        }
        System.out.println("After one second, the player has " + player.getActiveEffects() + ", the mob has " + zombie.getActiveEffects());
    }
}
