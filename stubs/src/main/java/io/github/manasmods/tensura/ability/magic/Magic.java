// Stand-in for Tensura's Magic.
package io.github.manasmods.tensura.ability.magic;

import io.github.manasmods.manascore.skill.api.ManasSkill;

import java.util.List;

public class Magic extends ManasSkill {
    private final MagicType type;
    private final List<MagicSubtype> subtypes;

    public Magic(MagicType type, MagicSubtype... subtypes) {
        this.type = type;
        this.subtypes = List.of(subtypes);
    }

    public MagicType getType() {
        return type;
    }

    public List<MagicSubtype> getSubtypes() {
        return subtypes;
    }

    public enum MagicType {
        ELEMENTAL, SPIRITUAL, SUMMONING, HOLY
    }

    public enum MagicSubtype {
        FIRE, WATER, WIND, EARTH, SPACE, LIGHT, DARKNESS
    }
}
