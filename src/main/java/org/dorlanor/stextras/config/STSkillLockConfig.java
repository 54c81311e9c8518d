/*
 * Plain config holder with two public defaults, registered with ConfigRegistry when the mod
 * starts.
 */
package org.dorlanor.stextras.config;

public class STSkillLockConfig {
    public double getNeededEPToUnlockSkill = 100000;
    public int getSoulGradeCostToUnlockSkill = 1;
}
