// Stand-in for the game's screen and speakers: everything the mod shows the player is one stdout line.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * One printed line per thing the player would see or hear. Tests may add a sink to read the lines
 * of the running game.
 */
public final class Out {
    private static final List<Consumer<String>> SINKS = new ArrayList<>();

    private Out() {}

    /** Prints one line, e.g. {@code [chat] Position 1 set}. */
    public static synchronized void line(String text) {
        System.out.println(text);
        System.out.flush();
        for (Consumer<String> sink : SINKS) {
            sink.accept(text);
        }
    }

    /** Adds a reader of every later line. */
    public static synchronized void addSink(Consumer<String> sink) {
        SINKS.add(sink);
    }

    /** Removes a reader added by {@link #addSink}. */
    public static synchronized void removeSink(Consumer<String> sink) {
        SINKS.remove(sink);
    }
}
