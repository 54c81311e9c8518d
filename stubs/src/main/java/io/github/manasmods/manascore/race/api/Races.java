// Stand-in for ManasCore's per-entity race storage.
package io.github.manasmods.manascore.race.api;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;

public class Races {
    LivingEntity owner;
    private ManasRaceInstance race;

    public LivingEntity getOwner() {
        return owner;
    }

    public Optional<ManasRaceInstance> getRace() {
        return Optional.ofNullable(race);
    }

    public void setRace(ManasRace race) {
        this.race = new ManasRaceInstance(race);
    }

    /** Evolves into one of the current race's next races; false when it is not one of them. */
    public boolean evolveRace(ManasRace next) {
        if (race == null || !(owner instanceof net.minecraft.world.entity.player.Player p) || !race.getNextEvolutions(p).contains(next)) {
            return false;
        }
        setRace(next);
        return true;
    }
}
