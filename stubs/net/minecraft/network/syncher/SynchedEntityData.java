// Stand-in for Minecraft's SynchedEntityData: an entity's values that the server keeps in step with clients.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Entity owner;
    private final Map<Integer, Item<?>> items = new LinkedHashMap<>();

    public SynchedEntityData(Entity owner) {
        this.owner = owner;
    }

    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        // Ids come from one counter shared by every entity class, whereas the real method numbers
        // them per class hierarchy, continuing from the parent class's ids, and caps them.
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (items.putIfAbsent(key.id(), new Item<>(key, value)) != null) {
            throw new IllegalArgumentException("Duplicate id value for " + key.id());
        }
    }

    @SuppressWarnings("unchecked")
    private <T> Item<T> item(EntityDataAccessor<T> key) {
        Item<T> item = (Item<T>) items.get(key.id());
        if (item == null) throw new IllegalArgumentException("Unknown data accessor " + key.id() + " for " + owner);
        return item;
    }

    public <T> T m_135370_(EntityDataAccessor<T> key) {
        return item(key).value;
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        Item<T> item = item(key);
        if (!Objects.equals(item.value, value)) {
            item.value = value;
            item.dirty = true;
            owner.m_7350_(key);
        }
    }

    /** The values changed since the last call (all of them when everything is asked for), copied for the other side. */
    public List<Runnable> packFor(SynchedEntityData target, boolean everything) {
        List<Runnable> changes = new ArrayList<>();
        for (Item<?> item : items.values()) {
            if (everything || item.dirty) changes.add(item.copyTo(target));
            item.dirty = false;
        }
        return changes;
    }

    private static final class Item<T> {
        final EntityDataAccessor<T> key;
        T value;
        boolean dirty;

        Item(EntityDataAccessor<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        Runnable copyTo(SynchedEntityData target) {
            T copy = key.serializer().copy(value);
            return () -> target.m_135381_(key, copy);
        }
    }
}
