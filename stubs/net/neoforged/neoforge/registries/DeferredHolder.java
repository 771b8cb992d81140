// Stand-in for NeoForge's DeferredHolder: a registry entry by id, which fails until its DeferredRegister is bound.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final Registry<R> registry;
    private final String id;

    DeferredHolder(Registry<R> registry, String id) {
        this.registry = registry;
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        R value = registry.get(id);
        if (value == null) {
            throw new IllegalStateException("Trying to access unbound value: " + id);
        }
        return (T) value;
    }
}
