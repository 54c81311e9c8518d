package org.dorlanor.stextras.config;

import java.util.ArrayList;
import java.util.List;

public class STPrestigeConfig {
    // Repeatables get nothing from an event that matched a daily, weekly, required or race quest.
    public boolean questPriority = true;
    public boolean questsUseSmallCaps = false;
    // A final race's quests all start at once, not as events match them.
    public boolean ImmediateRaceQuests = false;
    public List<Integer> soulGradeLevelThresholds = new ArrayList<>(List.of(1, 3, 6, 10, 15, 21));
    public double reBoostPerReset = 0.1;
}
