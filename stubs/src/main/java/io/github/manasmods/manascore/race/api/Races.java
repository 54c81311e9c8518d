// Stand-in for ManasCore's Races.
package io.github.manasmods.manascore.race.api;

import java.util.Optional;

public interface Races {
    Optional<ManasRaceInstance> getRace();

    boolean setRace(ManasRaceInstance instance, boolean evolution, boolean teleportToSpawn);

    default boolean evolveRace(ManasRace race) {
        return setRace(race.createDefaultInstance(), true, false);
    }
}
