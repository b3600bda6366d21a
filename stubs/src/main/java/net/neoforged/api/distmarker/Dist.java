// Stand-in for NeoForge's Dist: the two sides a class may be loaded on.
package net.neoforged.api.distmarker;

/** The physical side; the stand-in runs both in one process. */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
