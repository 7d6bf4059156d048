// Stand-in for Forge's ICapabilityProvider: answers the capabilities it holds.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

@FunctionalInterface
public interface ICapabilityProvider {
    <T> LazyOptional<T> getCapability(Capability<T> capability);
}
