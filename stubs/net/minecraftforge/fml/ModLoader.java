// Stand-in for Forge's ModLoader: finds the mods on the class path, joins their subscribers to the buses, constructs them and posts the loading events.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    private static boolean loaded;

    private ModLoader() {}

    /** Finds, constructs and registers every mod, then gives entity types their attributes; once per run. */
    public static void loadMods() {
        if (loaded) return;
        loaded = true;
        List<Class<?>> classes = new ArrayList<>();
        for (Path root : rootsHolding("META-INF/mods.toml")) {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace('/', '.').replace(".class", "");
                    classes.add(Class.forName(name, false, loader()));
                }
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Could not scan mod classes in " + root, e);
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // A subscriber class whose dist list lacks Dist.CLIENT is skipped, so this stub always
            // loads as a client. Forge instead registers the classes that name the dist it is
            // actually running on.
            if (subscriber == null || !List.of(subscriber.value()).contains(Dist.CLIENT)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus(subscriber.modid()) : MinecraftForge.EVENT_BUS)
                    .register(type);
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) continue;
            FMLJavaModLoadingContext.setCurrent(modBus(mod.value()));
            try {
                type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not construct mod " + mod.value(), e);
            }
        }
        Registry.all().forEach(registry -> postToModBuses(new RegisterEvent(registry)));
        postToModBuses(new EntityAttributeCreationEvent());
    }

    public static void setup() {
        runSetup(new FMLCommonSetupEvent());
        runSetup(new FMLClientSetupEvent());
    }

    public static void postToModBuses(Event event) {
        MOD_BUSES.values().forEach(bus -> bus.post(event));
    }

    /**
     * Each mod bus gets the event in turn on the calling thread, and the queued work runs right
     * after. Forge dispatches these setup events to mods in parallel and runs the enqueued work on
     * the main thread afterwards.
     */
    private static void runSetup(ParallelDispatchEvent event) {
        postToModBuses(event);
        event.runQueuedWork();
    }

    private static IEventBus modBus(String modid) {
        return MOD_BUSES.computeIfAbsent(modid, id -> IEventBus.create());
    }

    public static ClassLoader loader() {
        return Thread.currentThread().getContextClassLoader();
    }

    /** The class path roots (folders or jars) that hold the given resource. */
    public static List<Path> rootsHolding(String resource) {
        List<Path> roots = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader().getResources(resource))) {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    try {
                        FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException ignored) {
                        // opened by an earlier call
                    }
                }
                Path path = Path.of(uri);
                for (String ignored : resource.split("/")) path = path.getParent() == null ? path.getRoot() : path.getParent();
                roots.add(path);
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not list class path roots holding " + resource, e);
        }
        return roots;
    }
}
