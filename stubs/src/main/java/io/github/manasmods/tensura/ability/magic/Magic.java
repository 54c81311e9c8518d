// Stand-in for Tensura's Magic: a spell of one magic type and its subtypes (elements).
package io.github.manasmods.tensura.ability.magic;

import io.github.manasmods.manascore.skill.api.ManasSkill;

import java.util.Set;

public class Magic extends ManasSkill {
    private final MagicType type;
    private final Set<MagicSubtype> subtypes;

    public Magic(MagicType type, Set<MagicSubtype> subtypes, double maxMastery) {
        super(maxMastery);
        this.type = type;
        this.subtypes = Set.copyOf(subtypes);
    }

    public MagicType getType() {
        return type;
    }

    public Set<MagicSubtype> getSubtypes() {
        return subtypes;
    }

    public enum MagicType {
        ELEMENTAL, SPIRITUAL, HOLY, SUMMONING
    }

    public enum MagicSubtype {
        FIRE, WATER, WIND, EARTH, SPACE, LIGHT, DARKNESS
    }
}
