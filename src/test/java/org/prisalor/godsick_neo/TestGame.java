package org.prisalor.godsick_neo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.GameType;

import org.prisalor.godsick_neo.overworld.registry.savedata.impl.GSStageData;

/** The game stand-in booted once per test JVM, as the start command boots it, with helpers to drive it. */
public final class TestGame {
    public static final Path DIR = Path.of("test-game");
    public static final MinecraftServer SERVER;

    static {
        try (Stream<Path> old = Files.exists(DIR) ? Files.walk(DIR) : Stream.empty()) {
            old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        SERVER = Main.start(DIR);
    }

    private TestGame() {}

    public static ServerLevel level() { return SERVER.overworld(); }

    public static ServerPlayer player() { return Minecraft.m_91087_().serverPlayer; }

    public static GSStageData stage() { return GSStageData.get(level()); }

    /** Runs a command as a source with that permission level; returns every message it got. */
    public static List<String> run(int permission, String command) {
        List<String> out = new ArrayList<>();
        SERVER.runCommand(command, new CommandSourceStack(level(), player(), permission, c -> out.add(c.getString())));
        return out;
    }

    public static List<String> run(String command) { return run(4, command); }

    public static void tick(int n) {
        for (int i = 0; i < n; i++) SERVER.tick();
    }

    /** Removes every entity but the player, who stands at the origin in the given mode; stage points back to 0. */
    public static void reset(GameType mode) {
        level().entities().stream().filter(e -> e != player()).forEach(Entity::discard);
        player().gameMode = mode;
        player().m_21153_(player().m_21233_());
        player().m_6034_(0, 64, 0);
        stage().setPoints(0);
        tick(1);
    }

    public static <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T entity = type.create(level());
        entity.m_6034_(x, 64, z);
        level().addFreshEntity(entity);
        return entity;
    }

    public static Entity clientCopy(Entity entity) {
        return Minecraft.m_91087_().f_91073_.m_6815_(entity.getId());
    }
}
