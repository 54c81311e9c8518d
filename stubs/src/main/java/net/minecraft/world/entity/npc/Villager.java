// Stand-in for Minecraft's Villager.
package net.minecraft.world.entity.npc;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    /** The profession's id, set from saved data as chunk loading and /summon do. */
    private String profession = "minecraft:none";

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        CompoundTag data = new CompoundTag();
        // Only the profession is saved, where the game's VillagerData also holds type and level.
        data.putString("profession", profession);
        tag.put("VillagerData", data);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("VillagerData", Tag.TAG_COMPOUND)) {
            profession = tag.getCompound("VillagerData").getString("profession");
        }
    }
}
