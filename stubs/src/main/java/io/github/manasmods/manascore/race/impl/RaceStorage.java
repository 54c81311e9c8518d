// Stand-in for ManasCore's per-entity race storage.
package io.github.manasmods.manascore.race.impl;

import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.Races;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class RaceStorage implements Races {
    private final LivingEntity owner;
    private ManasRaceInstance race;

    public RaceStorage(LivingEntity owner) {
        this.owner = owner;
    }

    public LivingEntity getOwner() {
        return owner;
    }

    @Override
    public Optional<ManasRaceInstance> getRace() {
        return Optional.ofNullable(race);
    }

    /** Every change of race ends here; an evolution must be into one of the current race's next races. */
    @Override
    public boolean setRace(ManasRaceInstance instance, boolean evolution, boolean teleportToSpawn) {
        if (evolution && (race == null || !(owner instanceof Player p) || !race.getNextEvolutions(p).contains(instance.getRace()))) {
            return false;
        }
        race = instance;
        return true;
    }
}
