// Stand-in for the game's language manager: English texts from assets/*/lang/en_us.json of both packs.
package standin.data;

import com.google.gson.JsonElement;
import standin.Resources;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Translation keys to English text (the mod's pack wins on a clash) and the argument filling of translated text. */
public final class Lang {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?[sd]");
    private static Map<String, String> texts;

    private Lang() {}

    /** The English text of a key, or the key itself when no lang file has it (as the game shows it). */
    public static String translate(String key) {
        return texts().getOrDefault(key, key);
    }

    /** Whether some lang file has the key. */
    public static boolean has(String key) {
        return texts().containsKey(key);
    }

    /** Fills {@code %s} with the next argument and {@code %2$s} with a numbered one; a missing one stays as written. */
    public static String format(String pattern, Object[] args) {
        int[] next = {0};
        return ARG.matcher(pattern).replaceAll(m -> {
            int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next[0]++;
            return Matcher.quoteReplacement(i < args.length ? String.valueOf(args[i]) : m.group());
        });
    }

    private static synchronized Map<String, String> texts() {
        if (texts == null) {
            texts = new HashMap<>();
            // Vanilla pack files come first in each list, so the mod's entries are put last and win.
            for (Map.Entry<String, List<JsonElement>> file : Resources.json("assets", "lang").entrySet()) {
                if (!file.getKey().endsWith(":en_us")) continue;
                for (JsonElement json : file.getValue()) {
                    json.getAsJsonObject().entrySet().forEach(e -> texts.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        }
        return texts;
    }
}
