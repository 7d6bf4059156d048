// Stand-in for Minecraft's client entry point: loads the mods and runs a windowless singleplayer game whose commands are read from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;

public final class Main {
    private Main() {}

    /** Loads the mods, starts the integrated server in gameDir/saves/world and logs the local player Dev in. */
    public static MinecraftServer start(Path gameDir) {
        FMLPaths.setGameDir(gameDir);
        ModLoader.loadMods();
        ModLoader.setup();
        Minecraft client = new Minecraft();
        client.registerRenderers();
        MinecraftServer server = new MinecraftServer(FMLPaths.GAMEDIR.get().resolve("saves/world"));
        server.start();
        client.joinWorld(server.login("Dev", 4, GameType.CREATIVE));
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "debug");
        System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        // Only a --gameDir given as the first argument is read, and the rest are ignored, whereas
        // the real client parses its many options in any order.
        Path gameDir = Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "run");
        MinecraftServer server = start(gameDir);
        ServerPlayer player = Minecraft.m_91087_().serverPlayer;
        CommandSourceStack source = new CommandSourceStack(server.overworld(), player, player.permissionLevel,
                message -> System.out.println(message.getString().replaceAll("§.", "")));
        System.out.println("Type commands (e.g. gs stage, summon godsick_neo:inf_cow 2 64 0, tick 20, stop).");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (server.isRunning() && (line = in.readLine()) != null) {
            if (!line.isBlank()) server.runCommand(line.trim(), source);
        }
        server.save();
        System.out.println("Saved the world to " + gameDir.resolve("saves/world"));
    }
}
