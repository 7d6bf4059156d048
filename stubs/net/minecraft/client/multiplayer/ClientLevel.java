// Stand-in for Minecraft's ClientLevel: the client's copy of the world, kept in step with the server level each tick.
package net.minecraft.client.multiplayer;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    /** Receives what the server level tracks: new entities, their moves and changed synched values, and removals. */
    public void syncFrom(Level server) {
        gameTime = server.m_46467_();
        Set<Integer> present = new HashSet<>();
        for (Entity source : server.entities()) {
            present.add(source.getId());
            Entity copy = m_6815_(source.getId());
            boolean fresh = copy == null;
            if (fresh) {
                copy = source.getType().create(this);
                copy.setId(source.getId());
            }
            copy.copyPosition(source);
            copy.setDeltaMovement(source.m_20184_());
            source.syncDataTo(copy, fresh);
            if (fresh) addFreshEntity(copy);
        }
        for (Entity copy : entities()) {
            if (!present.contains(copy.getId())) copy.m_142687_(Entity.RemovalReason.DISCARDED);
        }
    }

    public void tick() {
        tickEntities();
    }
}
