// Stand-in for Forge's Capability: a named kind of data or behaviour that can be attached to an entity.
package net.minecraftforge.common.capabilities;

public record Capability<T>(String name) {}
