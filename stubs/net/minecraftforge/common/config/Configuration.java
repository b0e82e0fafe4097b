// Stand-in for Forge's Configuration, not Forge: a config file of categories holding typed
// "B:/S:/I:name=value" lines, read when it exists and written back by save().
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class Configuration {

    private static class Property {
        char type;
        String value;
        String comment;
    }

    private final File file;
    private final Map<String, Map<String, Property>> categories = new LinkedHashMap<>();
    private final Map<String, String> categoryComments = new LinkedHashMap<>();
    private boolean changed;

    public Configuration(File file) {
        this.file = file;
        if (!file.exists()) {
            return;
        }
        try {
            Map<String, Property> category = null;
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                } else if (category != null && line.length() > 2 && line.charAt(1) == ':' && line.indexOf('=') > 2) {
                    Property property = new Property();
                    property.type = line.charAt(0);
                    property.value = line.substring(line.indexOf('=') + 1);
                    category.put(unquote(line.substring(2, line.indexOf('='))), property);
                } else if (line.endsWith("{")) {
                    category = category(unquote(line.substring(0, line.length() - 1)));
                } else if (line.equals("}")) {
                    category = null;
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private static String unquote(String name) {
        name = name.trim();
        return name.length() > 1 && name.startsWith("\"") && name.endsWith("\"") ? name.substring(1, name.length() - 1) : name;
    }

    private Map<String, Property> category(String name) {
        return categories.computeIfAbsent(name, key -> new LinkedHashMap<>());
    }

    /** The stored value of the key, or the default, stored and marking the config changed. */
    private String get(String name, String category, char type, String defaultValue, String comment) {
        Property property = category(category).get(name);
        if (property == null) {
            property = new Property();
            property.value = defaultValue;
            category(category).put(name, property);
            changed = true;
        }
        property.type = type;
        // The comment is kept as given, while Forge's getters add the default, and for numbers the
        // range, to the comment they save.
        property.comment = comment;
        return property.value;
    }

    public void addCustomCategoryComment(String category, String comment) {
        category(category);
        categoryComments.put(category, comment);
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        // A value other than true or false gives false here, while Forge gives the default.
        return Boolean.parseBoolean(get(name, category, 'B', String.valueOf(defaultValue), comment).trim());
    }

    public String getString(String name, String category, String defaultValue, String comment) {
        return get(name, category, 'S', defaultValue, comment);
    }

    /** The stored number clamped to min..max; a value that is no number gives the default. */
    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        int value;
        try {
            value = Integer.parseInt(get(name, category, 'I', String.valueOf(defaultValue), comment).trim());
        } catch (NumberFormatException e) {
            value = defaultValue;
        }
        return Math.max(minValue, Math.min(maxValue, value));
    }

    public boolean hasChanged() {
        return changed;
    }

    public void save() {
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            out.println("# Configuration file");
            for (Map.Entry<String, Map<String, Property>> category : categories.entrySet()) {
                out.println();
                if (categoryComments.containsKey(category.getKey())) {
                    out.println("# " + categoryComments.get(category.getKey()));
                }
                out.println(category.getKey() + " {");
                for (Map.Entry<String, Property> entry : category.getValue().entrySet()) {
                    Property property = entry.getValue();
                    if (property.comment != null) {
                        out.println("    # " + property.comment);
                    }
                    String name = entry.getKey().contains(" ") ? "\"" + entry.getKey() + "\"" : entry.getKey();
                    out.println("    " + property.type + ":" + name + "=" + property.value);
                }
                out.println("}");
            }
            changed = false;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
