// Stand-in for Minecraft's tag loading: reads the tag JSON files of all packs and answers membership.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import standin.Resources;

/**
 * Tags come from {@code data/<ns>/tags/<registry>/<path>.json} of every pack, merged in pack order (vanilla,
 * then the mod): each file adds its {@code values}, or first drops what earlier packs gave when it says {@code
 * "replace": true}.
 */
public final class TagLoader {
    /** Resolved tags per folder ("tags/block"), loaded on first use. */
    private static final Map<String, Map<Identifier, Set<Identifier>>> RESOLVED = new HashMap<>();
    /** Raw (unresolved) values per folder. */
    private static final Map<String, Map<Identifier, List<String>>> RAW = new HashMap<>();

    private TagLoader() {}

    /** Whether the entry with that id is in the tag. */
    public static boolean isIn(TagKey<?> tag, Identifier entryId) {
        return entryId != null && entries(tag).contains(entryId);
    }

    /** All entry ids of the tag (nested tags resolved); empty when no pack defines it. */
    public static synchronized Set<Identifier> entries(TagKey<?> tag) {
        String folder = "tags/" + tag.registry().location().getPath();
        Map<Identifier, Set<Identifier>> resolved = RESOLVED.computeIfAbsent(folder, f -> new HashMap<>());
        Set<Identifier> result = resolved.get(tag.location());
        if (result == null) {
            result = Collections.unmodifiableSet(resolve(folder, tag.location(), new HashSet<>()));
            resolved.put(tag.location(), result);
        }
        return result;
    }

    private static Set<Identifier> resolve(String folder, Identifier tagId, Set<Identifier> visiting) {
        Set<Identifier> out = new LinkedHashSet<>();
        if (!visiting.add(tagId)) return out; // a cycle adds nothing more
        for (String value : raw(folder).getOrDefault(tagId, List.of())) {
            if (value.startsWith("#")) {
                out.addAll(resolve(folder, Identifier.parse(value.substring(1)), visiting));
            } else {
                out.add(Identifier.parse(value));
            }
        }
        visiting.remove(tagId);
        return out;
    }

    private static Map<Identifier, List<String>> raw(String folder) {
        return RAW.computeIfAbsent(folder, f -> {
            Map<Identifier, List<String>> tags = new HashMap<>();
            for (Map.Entry<String, List<JsonElement>> file : Resources.json("data", f).entrySet()) {
                List<String> values = new ArrayList<>();
                for (JsonElement element : file.getValue()) {
                    JsonObject json = element.getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) values.clear();
                    if (!json.has("values")) continue;
                    for (JsonElement value : json.getAsJsonArray("values")) {
                        values.add(value.isJsonObject()
                                ? value.getAsJsonObject().get("id").getAsString()
                                : value.getAsString());
                    }
                }
                tags.put(Identifier.parse(file.getKey()), values);
            }
            return tags;
        });
    }
}
