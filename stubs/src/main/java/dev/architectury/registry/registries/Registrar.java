// Stand-in for Architectury's Registrar.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public interface Registrar<T> {
    ResourceLocation getId(T value);

    T get(ResourceLocation id);

    boolean contains(ResourceLocation id);

    <E extends T> RegistrySupplier<E> register(ResourceLocation id, Supplier<E> supplier);
}
