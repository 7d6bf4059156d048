package org.prisalor.godsick_neo.overworld.registry.entities.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;

/**
 * Central registry for entity attribute suppliers, renderer binding and
 * lightweight entity tracking.
 *
 * <h3>Responsibilities</h3>
 * <ul>
 *   <li>Stores the mapping of entity type → attribute supplier for
 *       {@link net.minecraftforge.event.entity.EntityAttributeCreationEvent}.</li>
 *   <li>Keeps an ordered list of entity types so the renderer registration event
 *       can iterate and bind renderers without re-scanning the registry.</li>
 *   <li>Tracks living entities in a weakly referenced set.</li>
 * </ul>
 */
public final class GSEntityManager {

    /**
     * Throwing here also blocks creation through reflection, which the private modifier alone
     * would not prevent.
     */
    private GSEntityManager() {
        throw new UnsupportedOperationException("Utility class cannot be instantiated");
    }

    // -------------------------------------------------------------------------
    // Attribute & render registries
    // -------------------------------------------------------------------------

    /**
     * Maps each registered entity type to its attribute supplier.
     * Read by {@link #createAttributes(EntityAttributeCreationEvent)}.
     */
    private static final Map<EntityType<? extends LivingEntity>, Supplier<AttributeSupplier.Builder>> ATTRIBUTE_SUPPLIERS =
            new LinkedHashMap<>();

    /**
     * Ordered list of entity types awaiting renderer binding.
     * Drained by {@link #consumeRenderTypes()}.
     */
    private static final List<EntityType<? extends LivingEntity>> RENDER_TYPES = new ArrayList<>();

    // -------------------------------------------------------------------------
    // Entity tracking
    // -------------------------------------------------------------------------

    /**
     * Tracked living entities.
     *
     * <p>Backed by a {@link WeakHashMap}, so the set does not keep entities alive
     * and entries are dropped once the entities are garbage-collected.
     */
    private static final Set<LivingEntity> TRACKED_ENTITIES =
            Collections.newSetFromMap(new WeakHashMap<>());

    // -------------------------------------------------------------------------
    // Registration
    // -------------------------------------------------------------------------

    /**
     * Registers an entity type together with its attribute supplier and queues
     * it for renderer binding.
     *
     * @param type          The entity type being registered
     * @param attrSupplier  A method reference or lambda returning the
     *                      {@link AttributeSupplier.Builder} for this entity
     * @param <T>           Entity class — must extend {@link LivingEntity}
     * @return The {@code type} unchanged, so it can be used inline
     */
    public static <T extends LivingEntity> EntityType<T> registerAll(
            EntityType<T> type,
            Supplier<AttributeSupplier.Builder> attrSupplier) {
        // The LinkedHashMap keeps registration order. Registering the same type again replaces its
        // supplier but keeps its first position.
        ATTRIBUTE_SUPPLIERS.put(type, attrSupplier);
        // There is no duplicate check here, so registering one type twice queues it twice for
        // renderer binding.
        RENDER_TYPES.add(type);
        return type;
    }

    /**
     * Builds every registered attribute supplier and attaches it to the
     * {@link net.minecraftforge.event.entity.EntityAttributeCreationEvent}.
     *
     * @param event The forwarded {@link EntityAttributeCreationEvent}
     */
    public static void createAttributes(EntityAttributeCreationEvent event) {
        // Only types registered before this event fires are included. Each supplier is invoked
        // once per call, so every call gets a freshly built builder.
        ATTRIBUTE_SUPPLIERS.forEach((type, supplier) ->
                event.put(type, supplier.get().m_22265_()));
    }

    /**
     * Returns a copy of all entity types awaiting renderer binding and clears
     * the pending list.
     *
     * @return Ordered list of entity types awaiting renderer binding
     */
    public static List<EntityType<? extends LivingEntity>> consumeRenderTypes() {
        // Copy before clearing, because returning RENDER_TYPES itself would hand back a list that
        // the next line empties. A second call returns an empty list until more types are
        // registered.
        List<EntityType<? extends LivingEntity>> types = new ArrayList<>(RENDER_TYPES);
        RENDER_TYPES.clear();
        return types;
    }

    // -------------------------------------------------------------------------
    // Entity tracking
    // -------------------------------------------------------------------------

    /**
     * Adds an entity to tracking.
     *
     * @param entity The entity to track
     */
    public static void register(LivingEntity entity) {
        // WeakHashMap matches entries by equals and hashCode, so adding an entity that is already
        // tracked leaves the set unchanged.
        TRACKED_ENTITIES.add(entity);
    }

    /**
     * Removes an entity from tracking.
     *
     * @param entity The entity being removed
     */
    public static void unregister(LivingEntity entity) {
        TRACKED_ENTITIES.remove(entity);
    }

    /**
     * Returns an unmodifiable view of all currently tracked entities.
     *
     * @return Unmodifiable set of tracked living entities
     */
    public static Set<LivingEntity> getAllTrackedEntities() {
        // This is a live view, not a snapshot. It reflects later register, unregister and garbage
        // collection. Iterating it while the set changes can throw
        // ConcurrentModificationException.
        return Collections.unmodifiableSet(TRACKED_ENTITIES);
    }

    /**
     * Clears all tracked entities. Registered attribute suppliers and pending
     * render types are kept.
     */
    public static void clearAll() {
        TRACKED_ENTITIES.clear();
    }
}
