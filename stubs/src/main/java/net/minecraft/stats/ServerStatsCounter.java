// Stand-in for Minecraft's ServerStatsCounter.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class ServerStatsCounter {
    private final Map<Stat<?>, Integer> values = new HashMap<>();

    public int getValue(Stat<?> stat) {
        return values.getOrDefault(stat, 0);
    }

    public <T> int getValue(StatType<T> type, T value) {
        return getValue(type.get(value));
    }

    public void increment(Stat<?> stat, int amount) {
        // Sums without a cap, where the game clamps the total at Integer.MAX_VALUE.
        values.merge(stat, amount, Integer::sum);
    }
}
