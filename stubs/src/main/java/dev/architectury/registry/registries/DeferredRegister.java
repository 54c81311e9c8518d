// Stand-in for Architectury's DeferredRegister: entries collected first, put in their registry by register().
package dev.architectury.registry.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DeferredRegister<T> {
    private final String modId;
    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private Registrar<T> registrar;

    private DeferredRegister(String modId, ResourceKey<Registry<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    /** The supplier's value is looked up by id, so get() before register() fails as it does in the game. */
    public <R extends T> RegistrySupplier<R> register(String name, Supplier<? extends R> supplier) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(modId, name);
        entries.put(id, supplier);
        return new RegistrySupplier<>() {
            @Override
            public ResourceLocation getId() {
                return id;
            }

            @Override
            public boolean isPresent() {
                return registrar != null && registrar.contains(id);
            }

            @Override
            @SuppressWarnings("unchecked")
            public R get() {
                if (!isPresent()) {
                    throw new NullPointerException("Registry Object not present: " + id);
                }
                return (R) registrar.get(id);
            }
        };
    }

    public void register() {
        registrar = RegistrarManager.get(modId).get(key);
        entries.forEach((id, supplier) -> registrar.register(id, supplier::get));
    }
}
