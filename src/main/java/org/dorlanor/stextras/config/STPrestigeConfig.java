package org.dorlanor.stextras.config;

import java.util.ArrayList;
import java.util.List;

public class STPrestigeConfig {
    /** When an event matches a daily, weekly, required or race quest, repeatable quests get nothing from it. */
    public boolean questPriority = true;
    public boolean questsUseSmallCaps = false;
    /** Race quests are all assigned as soon as the player holds a final race, instead of one by one as events match. */
    public boolean ImmediateRaceQuests = false;
    public List<Integer> soulGradeLevelThresholds = new ArrayList<>(List.of(1, 3, 6, 10, 15, 21));
    /** Extra RE per completed race (reset), as a fraction of the base reward. */
    public double reBoostPerReset = 0.1;
}
