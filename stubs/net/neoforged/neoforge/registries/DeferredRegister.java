// Stand-in for NeoForge's DeferredRegister: collects a mod's entries and binds them into their registry
// when handed the mod bus (the game binds them a moment later, at its registry event).
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final Map<String, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(Registry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        entries.put(namespace + ":" + name, supplier);
        return new DeferredHolder<>(registry, namespace + ":" + name);
    }

    public void register(IEventBus modBus) {
        entries.forEach((id, supplier) -> registry.register(id, supplier.get()));
    }
}
