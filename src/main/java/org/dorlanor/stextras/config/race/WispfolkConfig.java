package org.dorlanor.stextras.config.race;

import java.util.ArrayList;
import java.util.List;

public class WispfolkConfig {
    /** Dimension ids ("namespace:path") where Wisp Mode never phases through blocks. */
    public List<String> blacklistedDimensions = new ArrayList<>(List.of("minecraft:the_end"));
    /** Keeps phasing out of chunks claimed by someone else when Open Parties and Claims is loaded. */
    public boolean opacSupport = true;
}
