package org.dorlanor.stextras.config;

import java.util.ArrayList;
import java.util.List;

public class STPrestigeConfig {
    // An event that matches a daily, weekly, required or race quest gives repeatable quests nothing.
    public boolean questPriority = true;
    public boolean questsUseSmallCaps = false;
    // A final race gets all its quests at once, not one by one as events match them.
    public boolean ImmediateRaceQuests = false;
    public List<Integer> soulGradeLevelThresholds = new ArrayList<>(List.of(1, 3, 6, 10, 15, 21));
    // Extra RE per completed race, as a fraction of the base reward.
    public double reBoostPerReset = 0.1;
}
