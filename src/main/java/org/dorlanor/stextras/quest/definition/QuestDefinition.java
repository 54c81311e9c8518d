package org.dorlanor.stextras.quest.definition;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.MobCategory;

public class QuestDefinition {
    public ResourceLocation id;
    public String name;
    public QuestCategory category;
    public QuestObjectiveType creator;
    // Empty or minecraft:any matches every id.
    public List<ResourceLocation> types = new ArrayList<>();
    public MobCategory mobCategory;
    // "key:value" filters on the target's saved data, all of which must match.
    public List<String> tags = new ArrayList<>();
    public int amount;
    public ResourceLocation race;
    public QuestRarity rarity;
    public Rewards rewards;
    // Crop stage bounds; a negative bound is open.
    public int minStage = -1;
    public int maxStage = -1;

    public boolean noAmountRequired() {
        return amount <= 0;
    }

    public boolean hasStageConstraint() {
        return minStage >= 0 || maxStage >= 0;
    }

    public static class Rewards {
        public Integer re;
        public Integer xp;

        public boolean isEmpty() {
            return (re == null || re <= 0) && (xp == null || xp <= 0);
        }
    }
}
