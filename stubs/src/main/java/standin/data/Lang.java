// Stand-in for the game's language manager: English texts from assets/*/lang/en_us.json of both packs.
package standin.data;

import com.google.gson.JsonElement;
import net.minecraft.network.chat.Component;
import standin.Resources;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Translation keys to English text, read once from every {@code en_us.json} (vanilla pack first, so the
 * mod's pack wins on a clash), and the argument filling that translated components use.
 */
public final class Lang {
    private static volatile Map<String, String> texts;

    private Lang() {}

    /** The English text of a key, or the key itself when no lang file has it (as the game shows it). */
    public static String translate(String key) {
        return texts().getOrDefault(key, key);
    }

    /** Whether some lang file has the key. */
    public static boolean has(String key) {
        return texts().containsKey(key);
    }

    /**
     * Fills a translated pattern: {@code %s} and {@code %d} take the next argument, {@code %2$s} a
     * numbered one, {@code %%} is a percent sign. Components are rendered with getString, other
     * values with String.valueOf. A placeholder without an argument is left as written.
     */
    public static String format(String pattern, Object[] args) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) {
                out.append(c);
                i++;
                continue;
            }
            if (pattern.charAt(i + 1) == '%') {
                out.append('%');
                i += 2;
                continue;
            }
            int j = i + 1;
            while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) j++;
            int index;
            int end;
            if (j > i + 1 && j + 1 < pattern.length() && pattern.charAt(j) == '$'
                    && isConversion(pattern.charAt(j + 1))) {
                index = Integer.parseInt(pattern.substring(i + 1, j)) - 1;
                end = j + 2;
            } else if (isConversion(pattern.charAt(i + 1))) {
                index = next++;
                end = i + 2;
            } else {
                out.append(c);
                i++;
                continue;
            }
            if (index >= 0 && index < args.length) {
                out.append(render(args[index]));
            } else {
                out.append(pattern, i, end);
            }
            i = end;
        }
        return out.toString();
    }

    private static boolean isConversion(char c) {
        return c == 's' || c == 'd';
    }

    private static String render(Object arg) {
        return arg instanceof Component component ? component.getString() : String.valueOf(arg);
    }

    private static Map<String, String> texts() {
        Map<String, String> loaded = texts;
        if (loaded == null) {
            synchronized (Lang.class) {
                if (texts == null) texts = load();
                loaded = texts;
            }
        }
        return loaded;
    }

    private static Map<String, String> load() {
        Map<String, String> result = new HashMap<>();
        // Vanilla pack files come first in each list, so the mod's entries are put last and win.
        for (Map.Entry<String, List<JsonElement>> file : Resources.json("assets", "lang").entrySet()) {
            if (!file.getKey().endsWith(":en_us")) continue;
            for (JsonElement json : file.getValue()) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    result.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
        }
        return result;
    }
}
