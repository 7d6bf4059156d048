// Stand-in for Minecraft's integrated server: one overworld, its players, the command dispatcher with the game's own commands, ticking and saving.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

public class MinecraftServer {
    private static MinecraftServer current;
    private final ServerLevel overworld;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private boolean running = true;

    public MinecraftServer(Path worldFolder) {
        current = this;
        this.overworld = new ServerLevel(Level.OVERWORLD, worldFolder);
    }

    public static MinecraftServer current() { return current; }

    public ServerLevel overworld() { return overworld; }

    public List<ServerPlayer> getPlayers() { return players; }

    public boolean isRunning() { return running; }

    public void start() {
        registerGameCommands();
        // ServerStartingEvent is posted before RegisterCommandsEvent here, whereas the real server
        // registers commands while loading its resources, before it starts.
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public ServerPlayer login(String name, int permissionLevel, GameType gameMode) {
        List<ResourceLocation> refused = NetworkRegistry.refusedChannels();
        // A refused channel throws here, whereas the real server disconnects the client with a
        // message naming the mismatched channels.
        if (!refused.isEmpty()) throw new IllegalStateException("Login refused: channel versions not accepted " + refused);
        ServerPlayer player = new ServerPlayer(overworld, name, permissionLevel);
        player.gameMode = gameMode;
        // Players always appear at this fixed point, whereas the real server places them at the
        // world spawn or at their saved position.
        player.m_6034_(0.5, 64, 0.5);
        player.connected = true;
        players.add(player);
        overworld.addFreshEntity(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** One game tick: the server level, then the local client. */
    public void tick() {
        // Ticks run only when the tick command asks for them, whereas the real server ticks twenty
        // times a second on its own thread.
        overworld.tick();
        Minecraft client = Minecraft.m_91087_();
        // The client ticks right after the server, in step with it, whereas the real integrated
        // server and client run on separate threads.
        if (client != null) client.tick(overworld);
    }

    public void save() {
        // Only the level's saved data is written, whereas the real server also saves chunks,
        // players and the level data file.
        overworld.m_8895_().save();
    }

    /** Runs a command line as the source; a refused command is reported to the source with its reason. */
    public void runCommand(String line, CommandSourceStack source) {
        try {
            dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        }
    }

    private void registerGameCommands() {
        ArgumentType<ResourceLocation> entityId = ResourceLocation::new;
        // Coordinates are plain numbers here, whereas the real summon command also accepts
        // relative ~ and local ^ forms.
        ArgumentType<Double> coordinate = token -> {
            try {
                return Double.parseDouble(token);
            } catch (NumberFormatException e) {
                throw new CommandSyntaxException("Expected a coordinate, found '" + token + "'");
            }
        };
        dispatcher.register(Commands.m_82127_("summon").requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("entity", entityId)
                        .executes(c -> summon(c, c.getSource().getEntity().m_20185_(),
                                c.getSource().getEntity().getY(), c.getSource().getEntity().m_20189_()))
                        .then(Commands.m_82129_("x", coordinate).then(Commands.m_82129_("y", coordinate)
                                .then(Commands.m_82129_("z", coordinate).executes(c -> summon(c,
                                        c.getArgument("x", Double.class), c.getArgument("y", Double.class),
                                        c.getArgument("z", Double.class))))))));
        LiteralArgumentBuilder<CommandSourceStack> gamemode = Commands.m_82127_("gamemode").requires(s -> s.m_6761_(2));
        for (GameType mode : GameType.values()) {
            String name = mode.name().toLowerCase(Locale.ROOT);
            gamemode.then(Commands.m_82127_(name).executes(c -> {
                ((Player) c.getSource().getEntity()).gameMode = mode;
                c.getSource().m_288197_(() -> Component.m_237113_("Set own game mode to " + name), true);
                return 1;
            }));
        }
        dispatcher.register(gamemode);
        dispatcher.register(Commands.m_82127_("tick").requires(s -> s.m_6761_(2))
                .executes(c -> ticks(c, 1))
                .then(Commands.m_82129_("count", IntegerArgumentType.integer(1))
                        .executes(c -> ticks(c, IntegerArgumentType.getInteger(c, "count")))));
        dispatcher.register(Commands.m_82127_("stop").requires(s -> s.m_6761_(4)).executes(c -> {
            running = false;
            c.getSource().m_288197_(() -> Component.m_237113_("Stopping the server"), true);
            return 1;
        }));
    }

    private int summon(CommandContext<CommandSourceStack> context, double x, double y, double z) {
        ResourceLocation id = context.getArgument("entity", ResourceLocation.class);
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.get(id);
        if (type == null || type == EntityType.PLAYER) {
            context.getSource().m_81352_(Component.m_237113_("Unable to summon entity: unknown entity " + id));
            return 0;
        }
        Entity entity = type.create(context.getSource().m_81372_());
        entity.m_6034_(x, y, z);
        context.getSource().m_81372_().addFreshEntity(entity);
        context.getSource().m_288197_(() -> Component.m_237113_("Summoned new " + id + " #" + entity.getId()), true);
        return 1;
    }

    private int ticks(CommandContext<CommandSourceStack> context, int count) {
        for (int i = 0; i < count; i++) tick();
        context.getSource().m_288197_(() -> Component.m_237113_("Ran " + count + " game tick(s)"), true);
        return 1;
    }
}
