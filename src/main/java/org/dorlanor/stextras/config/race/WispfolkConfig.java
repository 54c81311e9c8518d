/*
 * Holds a list of dimension id strings (the End by default) and an opacSupport switch.
 */
package org.dorlanor.stextras.config.race;

import java.util.ArrayList;
import java.util.List;

public class WispfolkConfig {
    public List<String> blacklistedDimensions = new ArrayList<>(List.of("minecraft:the_end"));
    public boolean opacSupport = true;
}
