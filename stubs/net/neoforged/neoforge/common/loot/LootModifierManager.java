// Stand-in for NeoForge's LootModifierManager and its loot hook: loads the global loot modifiers that the
// data packs on the classpath list in data/neoforge/loot_modifiers/global_loot_modifiers.json, each built
// through the codec that its "type" names, and runs them over generated loot.
package net.neoforged.neoforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class LootModifierManager {
    private final List<IGlobalLootModifier> modifiers = new ArrayList<>();

    public LootModifierManager() {
        ClassLoader loader = LootModifierManager.class.getClassLoader();
        try {
            for (URL list : Collections.list(loader.getResources("data/neoforge/loot_modifiers/global_loot_modifiers.json"))) {
                // The game honours a "replace": true in a list, dropping entries read before it;
                // this stub ignores that field.
                for (JsonElement entry : read(list).getAsJsonArray("entries")) {
                    // An entry without a colon leaves no id[1] here; the game reads it as a
                    // minecraft: id.
                    String[] id = entry.getAsString().split(":", 2);
                    URL file = loader.getResource("data/" + id[0] + "/loot_modifiers/" + id[1] + ".json");
                    if (file == null) {
                        throw new IllegalStateException("Missing loot modifier " + entry.getAsString());
                    }
                    JsonObject json = read(file);
                    String type = json.get("type").getAsString();
                    var codec = NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(type);
                    if (codec == null) {
                        throw new IllegalStateException("Unknown loot modifier type " + type);
                    }
                    modifiers.add(codec.decode(json));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public ObjectArrayList<ItemStack> modifyLoot(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (IGlobalLootModifier modifier : modifiers) {
            generatedLoot = modifier.apply(generatedLoot, context);
        }
        return generatedLoot;
    }

    private static JsonObject read(URL url) throws IOException {
        try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
