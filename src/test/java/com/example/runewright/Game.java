package com.example.runewright;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import standin.Launcher;
import standin.Out;

/**
 * Plays commands through the launcher, as a player would type them. The game boots once per JVM (its
 * registries and the mod's statics are global); {@link #fork} starts a separate game where a system
 * property or a config file must be in place before the mod loads.
 */
public final class Game {
    private static boolean booted;

    private Game() {}

    /** Plays the commands in this JVM's game and returns every line printed meanwhile. */
    public static synchronized List<String> play(String... commands) {
        if (!booted) {
            try {
                Launcher.boot(Files.createTempDirectory("runewright-game"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            booted = true;
        }
        List<String> lines = new ArrayList<>();
        Consumer<String> sink = lines::add;
        Out.addSink(sink);
        try {
            for (String command : commands) {
                lines.add("> " + command);
                Launcher.exec(command);
            }
        } finally {
            Out.removeSink(sink);
        }
        return lines;
    }

    /** A fresh player: logs out (dropping history and selection) and in again with an empty inventory. */
    public static List<String> freshPlayer(String... commands) {
        List<String> all = new ArrayList<>(play("logout", "login", "mode survival"));
        Launcher.player().getInventory().clearContent();
        all.addAll(play(commands));
        return all;
    }

    /**
     * Starts the launcher in a child process in its own game directory, with the given config file
     * lines (null for none) and JVM options, feeds it the commands and returns its output lines.
     */
    public static List<String> fork(Path dir, List<String> jvmOptions, String... commands) {
        try {
            List<String> command = new ArrayList<>(List.of(
                    Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                    "-cp", System.getProperty("java.class.path")));
            command.addAll(jvmOptions);
            command.add("standin.Launcher");
            Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
            process.getOutputStream().write((String.join("\n", commands) + "\n").getBytes(StandardCharsets.UTF_8));
            process.getOutputStream().close();
            byte[] output = process.getInputStream().readAllBytes();
            if (!process.waitFor(5, TimeUnit.MINUTES)) {
                process.destroyForcibly();
            }
            return List.of(new String(output, StandardCharsets.UTF_8).split("\\R"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
