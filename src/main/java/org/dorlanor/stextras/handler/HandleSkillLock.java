/*
 * Intercepts skill removal for server players. If the skill is locked, its mastery is scaled down
 * by a percentage that depends on soul grade and on whether it was mastered, and the event is
 * interrupted with false instead of passed. Unlocked skills, and any non-server player, pass
 * through unchanged.
 */
package org.dorlanor.stextras.handler;

import dev.architectury.event.EventResult;

import io.github.manasmods.manascore.skill.api.SkillEvents;

import net.minecraft.server.level.ServerPlayer;

import org.dorlanor.stextras.storage.STExtarsStorage;

public class HandleSkillLock {

    public static void init() {
        TensuraListeners();
    }

    private static void TensuraListeners() {

        SkillEvents.REMOVE_SKILL.register((instance, player, event) -> {
            boolean skillLocked = false;
            if (player instanceof ServerPlayer sp) {
                skillLocked = STExtarsStorage.Player.isSkillLocked(sp, instance.getSkillId());

                if (skillLocked) {
                    int soulGrade = STExtarsStorage.Player.getSoulGradeLevel(sp);
                    int lossPercent = masteryLossPercent(soulGrade, instance.isMastered(sp));
                    double lossFactor = lossPercent / 100.0f;
                    double current = instance.getMastery();
                    double newMastery = current * (1.0 - lossFactor);
                    instance.setMastery(newMastery);

                }
            }
            if(skillLocked){return EventResult.interrupt(false);}
            else{ return EventResult.pass(); }
        });

    }

    /**
     * The grade is clamped to 0..6. An unmastered skill loses 100 - 15 × grade (grade 2 loses
     * 70%); a mastered one loses 75 - 10 × grade (grade 6 loses 15%). The result stays within
     * 0..100.
     */
    public static int masteryLossPercent(int soulGrade, boolean mastered) {

        soulGrade = Math.max(0, Math.min(soulGrade, 6));

        int loss = 100 - (soulGrade * 15);
        if (mastered) loss = 75 - (soulGrade * 10);

        return Math.max(0, Math.min(loss, 100));
    }


}
