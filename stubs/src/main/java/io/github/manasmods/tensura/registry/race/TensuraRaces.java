// Stand-in for Tensura's race registrations: three lines of evolution.
package io.github.manasmods.tensura.registry.race;

import dev.architectury.registry.registries.Registrar;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.RaceAPI;

import net.minecraft.resources.ResourceLocation;

public final class TensuraRaces {
    public static final ManasRace HUMAN = new ManasRace(id("enlightened_human"));
    public static final ManasRace ENLIGHTENED_HUMAN = new ManasRace();
    public static final ManasRace GOBLIN = new ManasRace(id("hobgoblin"));
    public static final ManasRace HOBGOBLIN = new ManasRace();
    public static final ManasRace SLIME = new ManasRace(id("metal_slime"), id("demon_slime"));
    public static final ManasRace METAL_SLIME = new ManasRace();
    public static final ManasRace DEMON_SLIME = new ManasRace();

    public static void register() {
        Registrar<ManasRace> r = RaceAPI.getRaceRegistry();
        r.register(id("human"), () -> HUMAN);
        r.register(id("enlightened_human"), () -> ENLIGHTENED_HUMAN);
        r.register(id("goblin"), () -> GOBLIN);
        r.register(id("hobgoblin"), () -> HOBGOBLIN);
        r.register(id("slime"), () -> SLIME);
        r.register(id("metal_slime"), () -> METAL_SLIME);
        r.register(id("demon_slime"), () -> DEMON_SLIME);
    }

    private static ResourceLocation id(String name) {
        return ResourceLocation.fromNamespaceAndPath("tensura", name);
    }
}
