// Stand-in for the game's resource and data pack loading: reads JSON files from the classpath.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * The packs the game reads: the mod's own resources at the classpath root, and the vanilla facts in
 * the {@code vanilla/} folder of the stand-in. Files of the same id in both packs are all returned, so
 * callers can merge them (tags) or let the later pack win.
 */
public final class Resources {
    /** Pack roots in load order: vanilla first, then the mod's. */
    public static final List<String> PACKS = List.of("vanilla/", "");

    private Resources() {}

    /**
     * Every JSON file under {@code <pack><type>/<namespace>/<kind>/}, e.g. type "data" and kind
     * "tags/block", keyed by "namespace:path" (path without ".json"), each with its files in pack order.
     */
    public static Map<String, List<JsonElement>> json(String type, String kind) {
        Map<String, List<JsonElement>> result = new LinkedHashMap<>();
        for (String pack : PACKS) {
            for (String file : list(pack + type + "/")) {
                String rest = file.substring((pack + type + "/").length());
                int slash = rest.indexOf('/');
                if (slash < 0 || !rest.endsWith(".json")) continue;
                String namespace = rest.substring(0, slash);
                String inner = rest.substring(slash + 1);
                if (!inner.startsWith(kind + "/")) continue;
                String path = inner.substring(kind.length() + 1, inner.length() - ".json".length());
                result.computeIfAbsent(namespace + ":" + path, k -> new ArrayList<>()).add(read(file));
            }
        }
        return result;
    }

    /** Parses one classpath JSON file. */
    public static JsonElement read(String file) {
        try (InputStream in = Resources.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) throw new IllegalStateException("missing resource " + file);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** All file names on the classpath below a folder, e.g. "data/", sorted. */
    public static List<String> list(String folder) {
        TreeSet<String> names = new TreeSet<>();
        try {
            Enumeration<URL> roots = Resources.class.getClassLoader().getResources(folder);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    Path base = Paths.get(url.toURI());
                    try (Stream<Path> walk = Files.walk(base)) {
                        walk.filter(Files::isRegularFile).forEach(p ->
                                names.add(folder + base.relativize(p).toString().replace('\\', '/')));
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    try (JarFile jar = connection.getJarFile()) {
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            JarEntry entry = e.nextElement();
                            if (!entry.isDirectory() && entry.getName().startsWith(folder)) {
                                names.add(entry.getName());
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return new ArrayList<>(names);
    }
}
