package org.dorlanor.stextras.utils;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.LivingEntity;

// "a.b" reads b inside compound a of the entity's saved data.
public final class EntityTagUtil {
    public static Optional<TagValue> getTagValue(LivingEntity entity, String key) {
        Tag tag = entity.saveWithoutId(new CompoundTag());
        for (String part : key.split("\\.")) {
            if (!(tag instanceof CompoundTag compound) || !compound.contains(part)) {
                return Optional.empty();
            }
            tag = compound.get(part);
        }
        return Optional.of(new TagValue(tag));
    }

    public record TagValue(Tag tag) {
        // Only strings read as text, so a number never matches a quest's tag filter.
        public Optional<String> asString() {
            return tag instanceof StringTag s ? Optional.of(s.getAsString()) : Optional.empty();
        }
    }
}
