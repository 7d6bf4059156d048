// Stand-in for InfCore's CapabilityRegistry: the capabilities InfCore attaches.
package org.prisalor.infcore.core.capability;

import net.minecraftforge.common.capabilities.Capability;

public final class CapabilityRegistry {
    public static final Capability<KillCountCapability> KILL_COUNT = new Capability<>("infcore:kill_count");

    private CapabilityRegistry() {}
}
