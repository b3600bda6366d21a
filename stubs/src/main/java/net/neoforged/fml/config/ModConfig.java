// Stand-in for FML's ModConfig: a mod's config spec with its type and file name.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** One registered config of a mod; its file is config/&lt;modid&gt;-&lt;type&gt;.toml. */
public final class ModConfig {
    /** When and where a config applies. */
    public enum Type {
        COMMON,
        CLIENT,
        SERVER;

        /** The file name part, e.g. "common". */
        public String extension() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    private final Type type;
    private final ModConfigSpec spec;
    private final String modId;

    public ModConfig(Type type, ModConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public ModConfigSpec getSpec() {
        return spec;
    }

    /** The file name, e.g. "runewright-common.toml". */
    public String getFileName() {
        return modId + "-" + type.extension() + ".toml";
    }
}
