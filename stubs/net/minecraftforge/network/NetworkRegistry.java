// Stand-in for Forge's NetworkRegistry: makes channels and checks at login that both sides accept each channel's version.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private static final List<SimpleChannel> CHANNELS = new ArrayList<>();

    private NetworkRegistry() {}

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
                                                 Predicate<String> clientAcceptedVersions,
                                                 Predicate<String> serverAcceptedVersions) {
        SimpleChannel channel = new SimpleChannel(name, version, clientAcceptedVersions, serverAcceptedVersions);
        CHANNELS.add(channel);
        return channel;
    }

    /** The channels that refuse a client of this same build; a login is refused when there is any. */
    public static List<ResourceLocation> refusedChannels() {
        return CHANNELS.stream().filter(c -> !c.acceptsPeerOfSameVersion()).map(SimpleChannel::getName).toList();
    }
}
