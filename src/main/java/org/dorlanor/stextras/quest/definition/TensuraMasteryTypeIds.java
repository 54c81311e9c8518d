/*
 * Builds ids in the stextras namespace for Tensura skill types, battlewill, magic types and each
 * subtype of a given magic. The enum constant's name gets "_skill" or "_magic" appended, and the
 * path is lower-cased with the root locale, so a skill type named FOO gives stextras:foo_skill.
 */
package org.dorlanor.stextras.quest.definition;

import io.github.manasmods.tensura.ability.magic.Magic;
import io.github.manasmods.tensura.ability.skill.Skill;

import java.util.List;
import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

public final class TensuraMasteryTypeIds {
    public static ResourceLocation skillTypeId(Skill.SkillType type) {
        return id(type.name() + "_skill");
    }

    public static ResourceLocation battlewillId() {
        return id("battlewill");
    }

    public static ResourceLocation magicTypeId(Magic.MagicType type) {
        return id(type.name() + "_magic");
    }

    public static List<ResourceLocation> magicSubtypeIds(Magic magic) {
        return magic.getSubtypes().stream().map(subtype -> id(subtype.name() + "_magic")).toList();
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("stextras", path.toLowerCase(Locale.ROOT));
    }
}
