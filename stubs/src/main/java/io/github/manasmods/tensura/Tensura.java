// Stand-in for the Tensura mod as the host loads it.
package io.github.manasmods.tensura;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.magic.Magic;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.world.TensuraGameRules;

import java.util.Objects;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class Tensura {
    public static final ManasRace HUMAN = race("human", "enlightened_human");
    public static final ManasRace ENLIGHTENED_HUMAN = race("enlightened_human");
    public static final ManasRace GOBLIN = race("goblin", "hobgoblin");
    public static final ManasRace HOBGOBLIN = race("hobgoblin");
    public static final ManasSkill GREAT_SAGE = skill("great_sage", new Skill(Skill.SkillType.UNIQUE, 1000));
    public static final ManasSkill WATER_BLADE = skill("water_blade", new Magic(Magic.MagicType.ELEMENTAL, Magic.MagicSubtype.WATER));

    /** Touching this class registers everything above; the game rule is registered here too, before any server copies the rules. */
    public static void init() {
        Objects.requireNonNull(TensuraGameRules.RESET_PER_SKILL_LOCK);
    }

    private static ManasRace race(String name, String... evolutions) {
        ResourceLocation[] next = new ResourceLocation[evolutions.length];
        for (int i = 0; i < evolutions.length; i++) {
            next[i] = ResourceLocation.fromNamespaceAndPath("tensura", evolutions[i]);
        }
        return RaceAPI.getRaceRegistry().register(ResourceLocation.fromNamespaceAndPath("tensura", name), () -> new ManasRace(next)).get();
    }

    private static ManasSkill skill(String name, ManasSkill skill) {
        return SkillAPI.getSkillRegistry().register(ResourceLocation.fromNamespaceAndPath("tensura", name), () -> skill).get();
    }

    private Tensura() {
    }

    public static final Item MAGISTEEL_SPEAR = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("tensura", "magisteel_spear"), new Item());
}
