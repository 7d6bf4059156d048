// Stand-in for Minecraft's ServerPlayer: a player on the server, with a permission level; death respawns it at the spawn point.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final int permissionLevel;
    /** True while a client is connected through the local loopback. */
    public boolean connected;

    public ServerPlayer(ServerLevel level, String name, int permissionLevel) {
        super(level, name);
        this.permissionLevel = permissionLevel;
    }

    @Override
    protected void onDeathDone() {
        revive();
        m_21153_(m_21233_());
        m_6034_(0, 64, 0);
        ServerLevel.LOGGER.info("{} respawned at the spawn point", m_7755_().getString());
    }
}
