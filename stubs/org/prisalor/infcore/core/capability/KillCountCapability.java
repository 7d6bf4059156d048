// Stand-in for InfCore's KillCountCapability: how many entities its owner has killed.
package org.prisalor.infcore.core.capability;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

import org.prisalor.infcore.api.event.KillCountChangeEvent;

public class KillCountCapability implements ICapabilityProvider {
    private final Entity owner;
    private int killCount;

    public KillCountCapability(Entity owner) {
        this.owner = owner;
    }

    public void addKillCount(int amount) {
        int old = killCount;
        killCount += amount;
        MinecraftForge.EVENT_BUS.post(new KillCountChangeEvent(owner, old, killCount));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        return capability == CapabilityRegistry.KILL_COUNT ? LazyOptional.of((T) this) : LazyOptional.empty();
    }
}
