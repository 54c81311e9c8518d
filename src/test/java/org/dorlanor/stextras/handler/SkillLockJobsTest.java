package org.dorlanor.stextras.handler;

import static org.junit.jupiter.api.Assertions.*;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.api.Skills;
import io.github.manasmods.tensura.Tensura;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.dorlanor.stextras.client.screen.skilllock.STSkillLockRules;
import org.dorlanor.stextras.client.screen.skilllock.STSkillLockTooltips;
import org.dorlanor.stextras.config.STSkillLockConfig;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.junit.jupiter.api.Test;

import standin.Host;

class SkillLockJobsTest {
    record Existence(double getEP, double getMagicule) implements IExistence {
    }

    @Test
    void j2_lockedSkillSurvivesRemoval() {
        Host.start();
        ServerPlayer p = Host.join("J2");
        ISTExtrasPlayer data = (ISTExtrasPlayer) p;
        Skills skills = SkillAPI.getSkillsFrom(p);
        ManasSkillInstance sage = new ManasSkillInstance(Tensura.GREAT_SAGE);
        skills.learnSkill(sage);
        skills.learnSkill(new ManasSkillInstance(Tensura.WATER_BLADE));
        data.addLockedSkill(sage.getSkillId());

        sage.setMastery(200);
        data.setSoulGrade(3); // level 2
        assertFalse(skills.forgetSkill(Tensura.GREAT_SAGE));
        assertEquals(60, sage.getMastery(), 1e-4);
        sage.setMastery(1000);
        data.setSoulGrade(21); // level 6
        assertFalse(skills.forgetSkill(Tensura.GREAT_SAGE));
        assertEquals(850, sage.getMastery(), 1e-4);
        assertTrue(skills.forgetSkill(Tensura.WATER_BLADE));
    }

    @Test
    void j22_lockScreenFollowsSyncedData() {
        Host.start();
        ServerPlayer p = Host.join("J22");
        ISTExtrasPlayer data = (ISTExtrasPlayer) p;
        STSkillLockConfig config = ConfigRegistry.getConfig(STSkillLockConfig.class);
        ManasSkillInstance sage = new ManasSkillInstance(Tensura.GREAT_SAGE);
        ManasSkillInstance blade = new ManasSkillInstance(Tensura.WATER_BLADE);

        for (int slots = 0; slots < 4; slots++) {
            data.setSoulGrade(new int[] {0, 1, 6, 21}[slots]); // levels 0, 1, 3, 6
            data.clearLockedSkills();
            ServerHooks.syncAllToClient(p);
            for (int i = 0; STSkillLockRules.canLockSkill() && i < 9; i++) {
                data.addLockedSkill(ResourceLocation.parse("t:s" + i));
                ServerHooks.syncAllToClient(p);
            }
            assertEquals(slots, data.getLockedSkills().size());
        }

        data.setSoulGrade(1);
        data.clearLockedSkills();
        data.addAdminLockedSkill(sage.getSkillId());
        ServerHooks.syncAllToClient(p);
        assertTrue(STSkillLockRules.canLockSelectedSkill(blade));
        blade.setTemporarySkill(true);
        assertFalse(STSkillLockRules.canLockSelectedSkill(blade));
        assertEquals("Temporary skills cannot be locked.", STSkillLockTooltips.lockDisabledReason(blade).getString());

        assertFalse(STSkillLockRules.canUnlockSelectedSkill(sage, new Existence(1e6, 1e6), config));
        assertEquals("Locked by an admin.", STSkillLockTooltips.unlockFailureReason(sage, new Existence(1e6, 1e6), config).getString());

        data.addLockedSkill(blade.getSkillId());
        data.setSoulGrade(0);
        ServerHooks.syncAllToClient(p);
        // Defaults: grade 1, 100000 EP.
        assertEquals(List.of("Soul Grade Cost: 1", "EP Needed: 100,000", "Needs soul grade 1."),
                STSkillLockTooltips.unlockTooltip(blade, new Existence(60000, 60000), config).stream().filter(c -> ChatFormatting.RED.getColor().equals(c.getStyle().color())).map(Component::getString).toList());
    }
}
