// Stand-in for Minecraft's ClientLevel: the client's copy of the world, kept in step with the server level each tick.
package net.minecraft.client.multiplayer;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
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
            copy.m_6034_(source.m_20185_(), source.getY(), source.m_20189_());
            copy.setDeltaMovement(source.m_20184_());
            copy.yRot = source.yRot;
            if (source instanceof LivingEntity from && copy instanceof LivingEntity to) {
                to.f_20885_ = from.f_20885_;
                to.f_20883_ = from.f_20883_;
            }
            source.syncDataTo(copy, fresh);
            if (fresh) addFreshEntity(copy);
        }
        for (Entity copy : entities()) {
            if (!present.contains(copy.getId())) copy.m_142687_(Entity.RemovalReason.DISCARDED);
        }
    }

    public void tick() {
        for (Entity entity : entities()) {
            if (entity.isRemoved()) continue;
            entity.f_19797_++;
            entity.m_8119_();
        }
    }
}
