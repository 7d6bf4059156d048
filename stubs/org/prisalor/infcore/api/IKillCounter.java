// Stand-in for InfCore's IKillCounter: an entity whose kills InfCore counts through its kill-count capability.
package org.prisalor.infcore.api;

import net.minecraft.world.entity.Entity;

import org.prisalor.infcore.core.capability.CapabilityRegistry;

public interface IKillCounter {
    default boolean killCounterEnabled() { return true; }

    default void onKilledEntity(Entity victim) {
        if (this instanceof Entity self) {
            self.getCapability(CapabilityRegistry.KILL_COUNT).ifPresent(counter -> counter.addKillCount(1));
        }
    }
}
