/*
 * Scans the mod's own code location once, at construction, builds each tagged element reflectively
 * with this registry as its only argument, then sorts the elements and calls initElements on each
 * in that order. The other hooks do nothing by default; the mod class runs some of them by walking
 * getElements. Any failure during the scan is rethrown as IllegalStateException, so one broken
 * element class stops the whole registry.
 */
package de.sybenia.minewacheroleplaymod;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

/**
 * The mod's element registry: one instance of each class tagged with ModElement.Tag in the mod's
 * own jar or class folder, ordered by the sort id that each passes to its super constructor.
 */
public class ElementsSarosNewBlocksModMod {

    private final List<ModElement> elements = new ArrayList<>();

    public ElementsSarosNewBlocksModMod() {
        try {
            Path source = Paths.get(ElementsSarosNewBlocksModMod.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            // A jar is opened as a zip file system so it can be walked like a folder; for a
            // directory the resource is null, which try-with-resources skips when closing.
            try (FileSystem jar = Files.isDirectory(source) ? null : FileSystems.newFileSystem(source, (ClassLoader) null)) {
                Path root = jar == null ? source : jar.getPath("/");
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        // Makes a dotted name from the relative path:
                        // de/sybenia/minewacheroleplaymod/SybeniaRoleplayMod.class becomes
                        // de.sybenia.minewacheroleplaymod.SybeniaRoleplayMod.class. The separator
                        // comes from the root's file system, so it is / inside a jar.
                        String name = root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), ".");
                        if (name.startsWith("de.sybenia.minewacheroleplaymod.") && name.endsWith(".class")) {
                            // The class is loaded without initialization, so the static
                            // initializers of untagged classes do not run during the scan.
                            Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, getClass().getClassLoader());
                            if (type.isAnnotationPresent(ModElement.Tag.class)) {
                                // Each tagged class needs a public constructor that takes this
                                // registry; without one, NoSuchMethodException ends the scan.
                                elements.add((ModElement) type.getConstructor(ElementsSarosNewBlocksModMod.class).newInstance(this));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load the mod elements", e);
        }
        // List.sort is stable, so elements with equal sort ids keep the walk order.
        elements.sort(Comparator.comparingInt(element -> element.sortid));
        for (ModElement element : elements) {
            element.initElements();
        }
    }

    public List<ModElement> getElements() {
        return elements;
    }

    public static class ModElement {

        @Retention(RetentionPolicy.RUNTIME)
        @Target(ElementType.TYPE)
        public @interface Tag {
        }

        protected final ElementsSarosNewBlocksModMod elements;
        protected final int sortid;

        public ModElement(ElementsSarosNewBlocksModMod elements, int sortid) {
            this.elements = elements;
            this.sortid = sortid;
        }

        public void initElements() {
        }

        public void preInit(FMLPreInitializationEvent event) {
        }

        public void init(FMLInitializationEvent event) {
        }

        public void serverLoad(FMLServerStartingEvent event) {
        }

        public void generateWorld(Random random, int posX, int posZ, World world, int dimID, IChunkGenerator chunkGenerator, IChunkProvider chunkProvider) {
        }

        public void registerModels(ModelRegistryEvent event) {
        }
    }
}
