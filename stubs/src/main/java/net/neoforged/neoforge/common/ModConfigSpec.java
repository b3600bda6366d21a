// Stand-in for NeoForge's ModConfigSpec: typed config values with defaults, ranges and comments, kept in TOML.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A mod's config: the values defined through the {@link Builder}, in definition order. Values can be
 * read only after {@link #load(Path)}; a value missing from the file or out of its range takes its
 * default, and the file is written back with every value, its comment and its range.
 */
public final class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = Collections.unmodifiableList(values);
    }

    /** Reads the file (when it exists), corrects what is missing or invalid, and writes it back. */
    public void load(Path file) {
        CommentedConfig config = CommentedConfig.inMemory();
        try {
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    config = new TomlParser().parse(reader);
                }
            }
            for (ConfigValue<?> value : values) {
                value.loadFrom(config);
                config.set(value.key, value.current);
                config.setComment(value.key, value.fileComment());
            }
            Files.createDirectories(file.toAbsolutePath().getParent());
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                new TomlWriter().write(config, writer);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Defines the values of a spec, each with the comment given just before it. */
    public static final class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String pendingComment = "";

        /** The comment of the next value defined. */
        public Builder comment(String comment) {
            this.pendingComment = comment;
            return this;
        }

        /** An int value that must lie in [min, max]. */
        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            IntValue value = new IntValue(key, takeComment(), defaultValue, min, max);
            values.add(value);
            return value;
        }

        /** A boolean value. */
        public BooleanValue define(String key, boolean defaultValue) {
            BooleanValue value = new BooleanValue(key, takeComment(), defaultValue);
            values.add(value);
            return value;
        }

        /** The finished spec. */
        public ModConfigSpec build() {
            return new ModConfigSpec(new ArrayList<>(values));
        }

        private String takeComment() {
            String comment = pendingComment;
            pendingComment = "";
            return comment;
        }
    }

    /** One value of the config. */
    public abstract static class ConfigValue<T> {
        final String key;
        final String comment;
        final T defaultValue;
        T current;

        ConfigValue(String key, String comment, T defaultValue) {
            this.key = key;
            this.comment = comment;
            this.defaultValue = defaultValue;
        }

        /** The loaded value; throws before the config is loaded, as the game does. */
        public T get() {
            if (current == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + key);
            }
            return current;
        }

        abstract void loadFrom(CommentedConfig config);

        String fileComment() {
            return " " + comment + "\n Default: " + defaultValue;
        }
    }

    /** An int value with a range. */
    public static final class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(String key, String comment, int defaultValue, int min, int max) {
            super(key, comment, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        void loadFrom(CommentedConfig config) {
            Object raw = config.get(key);
            // A value that is no whole number, or lies outside the range, falls back to the default.
            if (raw instanceof Number number && number.longValue() >= min && number.longValue() <= max
                    && number.doubleValue() == number.longValue()) {
                current = number.intValue();
            } else {
                current = defaultValue;
            }
        }

        @Override
        String fileComment() {
            return super.fileComment() + "\n Range: " + min + " ~ " + max;
        }
    }

    /** A boolean value. */
    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String key, String comment, boolean defaultValue) {
            super(key, comment, defaultValue);
        }

        @Override
        void loadFrom(CommentedConfig config) {
            Object raw = config.get(key);
            current = raw instanceof Boolean b ? b : defaultValue;
        }
    }
}
