// Stand-in for ManasCore's race storage: a player's current race.
package io.github.manasmods.manascore.race.api;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public final class Races {
    private final Player owner;
    private final Map<UUID, ManasRaceInstance> storage;

    Races(Player owner, Map<UUID, ManasRaceInstance> storage) {
        this.owner = owner;
        this.storage = storage;
    }

    public Optional<ManasRaceInstance> getRace() {
        return Optional.ofNullable(storage.get(owner.getUUID()));
    }

    public void setRace(ManasRace race) {
        storage.put(owner.getUUID(), new ManasRaceInstance(race));
    }

    /** Evolves into one of the current race's next evolutions; false (race kept) for any other race. One exit for TAIL hooks. */
    public boolean evolveRace(ManasRace next) {
        boolean allowed = getRace().map(current -> current.getRace().getNextEvolutions(owner).contains(next)).orElse(false);
        if (allowed) {
            setRace(next);
        }
        return allowed;
    }
}
