// Stand-in for Forge's PacketDistributor: which connected players a server packet goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(none -> MinecraftServer.current().getPlayers());
    /**
     * Forge limits this to players tracking the entity; here only the entity itself and non-server
     * players are dropped.
     */
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(entity ->
            entity.m_9236_().m_6907_().stream().filter(p -> p != entity && p instanceof ServerPlayer)
                    .map(p -> (ServerPlayer) p).toList());

    private final Function<T, List<ServerPlayer>> players;

    private PacketDistributor(Function<T, List<ServerPlayer>> players) {
        this.players = players;
    }

    public PacketTarget with(Supplier<T> argument) { return new PacketTarget(() -> players.apply(argument.get())); }

    public PacketTarget noArg() { return new PacketTarget(() -> players.apply(null)); }

    public record PacketTarget(Supplier<List<ServerPlayer>> players) {}
}
