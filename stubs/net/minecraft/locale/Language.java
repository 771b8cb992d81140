// Stand-in for Minecraft's Language: English texts from the en_us.json of every mod on the classpath that a
// META-INF/neoforge.mods.toml declares; a key with no text shows as itself, as in the game.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Language {
    /**
     * Finds only double-quoted modId values, though TOML also allows single-quoted ones.
     */
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static Language instance;
    private final Map<String, String> texts = new HashMap<>();

    private Language() {
        ClassLoader loader = Language.class.getClassLoader();
        try {
            for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                String mods;
                try (InputStream in = toml.openStream()) {
                    mods = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                for (String table : mods.split("\\[\\[")) {
                    Matcher modId = MOD_ID.matcher(table);
                    if (table.startsWith("mods]]") && modId.find()) {
                        // The game reads lang files of every resource namespace; here only
                        // declared modIds.
                        URL lang = loader.getResource("assets/" + modId.group(1) + "/lang/en_us.json");
                        if (lang != null) {
                            try (var reader = new InputStreamReader(lang.openStream(), StandardCharsets.UTF_8)) {
                                JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                        .forEach(e -> texts.put(e.getKey(), e.getValue().getAsString()));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return texts.getOrDefault(key, key);
    }
}
