// Stand-in for Mojang's authlib GameProfile: a player's id and name.
package com.mojang.authlib;

import java.util.UUID;

/** The identity of a player; no sign-in service stands behind it. */
public class GameProfile {
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The player's UUID. */
    public UUID getId() {
        return id;
    }

    /** The player's name. */
    public String getName() {
        return name;
    }
}
