package org.dorlanor.stextras.config.race;

import java.util.ArrayList;
import java.util.List;

public class WispfolkConfig {
    // Dimensions where Wisp Mode never phases through blocks.
    public List<String> blacklistedDimensions = new ArrayList<>(List.of("minecraft:the_end"));
    // No phasing into chunks others claimed with Open Parties and Claims.
    public boolean opacSupport = true;
}
