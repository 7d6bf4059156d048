// Stand-in for InfCore's EvolutionEntry: one rule of an evolution group, a source type and its weighted targets.
// The two flags are kept and written as given; nothing in the callers says what they mean.
package org.prisalor.infcore.core.evolution;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public record EvolutionEntry(String group, ResourceLocation source, boolean flagA, boolean flagB, List<Target> targets) {
    public record Target(ResourceLocation type, int weight) {}
}
