// Stand-in for Architectury's RegistrarManager.
package dev.architectury.registry.registries;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistrarManager {
    private static final Map<ResourceLocation, Registry<?>> MOD_REGISTRIES = new HashMap<>();

    public static RegistrarManager get(String modId) {
        // The mod id is ignored here, unlike Architectury, whose registrars belong to the mod
        // named by this id.
        return new RegistrarManager();
    }

    @SuppressWarnings("unchecked")
    public <T> Registrar<T> get(ResourceKey<Registry<T>> key) {
        Registry<T> registry = (Registry<T>) BuiltInRegistries.ALL.stream()
                .filter(r -> r.key().location().equals(key.location())).findFirst()
                .orElseGet(() -> MOD_REGISTRIES.computeIfAbsent(key.location(), k -> new Registry<>(key, null)));
        return new Registrar<>() {
            @Override
            public ResourceLocation getId(T value) {
                return registry.getKey(value);
            }

            @Override
            public T get(ResourceLocation id) {
                return registry.get(id);
            }

            @Override
            public boolean contains(ResourceLocation id) {
                return registry.containsKey(id);
            }

            @Override
            public <E extends T> RegistrySupplier<E> register(ResourceLocation id, Supplier<E> supplier) {
                // The value is built and registered at once; Architectury on NeoForge waits for
                // the registry event.
                Registry.register(registry, id, supplier.get());
                return supplier(this, id);
            }
        };
    }

    /** Looks the entry up by id each time, so it can be handed out before the entry is registered. */
    static <E> RegistrySupplier<E> supplier(Registrar<? super E> registrar, ResourceLocation id) {
        return new RegistrySupplier<>() {
            @Override
            public boolean isPresent() {
                return registrar.contains(id);
            }

            @Override
            @SuppressWarnings("unchecked")
            public E get() {
                if (!isPresent()) {
                    throw new NullPointerException("Registry Object not present: " + id);
                }
                return (E) registrar.get(id);
            }
        };
    }
}
