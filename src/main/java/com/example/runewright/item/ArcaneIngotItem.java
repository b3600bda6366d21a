/*
 * Plain item whose behaviour comes entirely from Item and the properties passed in.
 */
package com.example.runewright.item;

import net.minecraft.world.item.Item;

public class ArcaneIngotItem extends Item {
    public ArcaneIngotItem(Properties props) {
        super(props);
    }
}
