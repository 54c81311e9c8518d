// Stand-in for Tensura's skill registrations: a few skills, spells and a battlewill.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.Registrar;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.battlewill.Battlewill;
import io.github.manasmods.tensura.ability.magic.Magic;
import io.github.manasmods.tensura.ability.magic.Magic.MagicSubtype;
import io.github.manasmods.tensura.ability.skill.Skill;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class TensuraSkills {
    public static final Skill GREAT_SAGE = new Skill(Skill.SkillType.UNIQUE, 1000);
    public static final Skill MAGIC_SENSE = new Skill(Skill.SkillType.EXTRA, 200);
    public static final Skill POISON_RESISTANCE = new Skill(Skill.SkillType.RESISTANCE, 100);
    public static final Magic FIRE_BOLT = new Magic(Magic.MagicType.ELEMENTAL, Set.of(MagicSubtype.FIRE), 100);
    public static final Magic BLACK_LIGHTNING = new Magic(Magic.MagicType.ELEMENTAL, Set.of(MagicSubtype.WIND, MagicSubtype.DARKNESS), 200);
    public static final Battlewill AURA_SWORD = new Battlewill(100);

    public static void register() {
        Registrar<ManasSkill> r = SkillAPI.getSkillRegistry();
        r.register(id("great_sage"), () -> GREAT_SAGE);
        r.register(id("magic_sense"), () -> MAGIC_SENSE);
        r.register(id("poison_resistance"), () -> POISON_RESISTANCE);
        r.register(id("fire_bolt"), () -> FIRE_BOLT);
        r.register(id("black_lightning"), () -> BLACK_LIGHTNING);
        r.register(id("aura_sword"), () -> AURA_SWORD);
    }

    private static ResourceLocation id(String name) {
        return ResourceLocation.fromNamespaceAndPath("tensura", name);
    }
}
