// Stand-in for Tensura's reincarnation menu: its static setRace, which gives the player the chosen race.
package io.github.manasmods.tensura.menu;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.registry.skill.TensuraSkills;
import io.github.manasmods.tensura.storage.ep.IExistence;

import net.minecraft.world.entity.player.Player;

public class ReincarnationMenu {
    /** resetEP empties EP and magicule; grantUnique teaches the unique skill (Great Sage here). One exit for TAIL hooks. */
    public static void setRace(Player player, ManasRace race, boolean resetEP, boolean grantUnique) {
        RaceAPI.getRaceFrom(player).setRace(race);
        if (resetEP) {
            IExistence.get(player).setEP(0);
            IExistence.get(player).setMagicule(0);
        }
        if (grantUnique) {
            SkillAPI.getSkillsFrom(player).learnSkill(TensuraSkills.GREAT_SAGE);
        }
    }
}
