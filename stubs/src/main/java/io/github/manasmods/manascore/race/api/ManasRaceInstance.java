// Stand-in for ManasCore's ManasRaceInstance: a player's copy of a race.
package io.github.manasmods.manascore.race.api;

public class ManasRaceInstance {
    private final ManasRace race;

    public ManasRaceInstance(ManasRace race) {
        this.race = race;
    }

    public ManasRace getRace() {
        return race;
    }
}
