/*
 * Starts the game host, checks that the mod reports as loaded and that its three JSON configs
 * exist under config, then reads stextras.mixins.json from the classpath. For each mixin listed
 * under "mixins" and "client", it checks that every target class has a declared method or field
 * carrying a MixinMerged annotation whose mixin() names that mixin. targets gets the target names
 * from the mixin's class bytes with ASM, so the mixin class itself is never loaded.
 */
package org.dorlanor.stextras;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.AnnotatedElement;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.neoforged.fml.ModList;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

import standin.Host;

/** The loader starts the mod, its configs are written and every listed mixin is woven into its target. */
class ModLoadTest {
    @Test
    void modLoadsAndEveryListedMixinIsWoven() throws Exception {
        Host.start();
        assertTrue(ModList.get().isLoaded("stextras"));
        for (String config : List.of("STPrestigeConfig", "STSkillLockConfig", "WispfolkConfig")) {
            assertTrue(Files.exists(Path.of("config", config + ".json")), config + " not written");
        }

        JsonObject config;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("stextras.mixins.json")) {
            config = JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
        }
        // Entries in the config are relative to "package", so prefixing them gives the fully
        // qualified names that MixinMerged.mixin() reports.
        String pkg = config.get("package").getAsString();
        List<String> mixins = new ArrayList<>();
        for (String list : List.of("mixins", "client")) {
            config.getAsJsonArray(list).forEach(e -> mixins.add(pkg + "." + e.getAsString()));
        }
        // Without this, an empty config would pass the loop below without checking anything.
        assertFalse(mixins.isEmpty());
        for (String mixin : mixins) {
            for (String target : targets(mixin)) {
                Class<?> cls = Class.forName(target);
                // Only members declared on the target itself count; a merge into a superclass
                // would not be found here.
                boolean woven = Stream.concat(Stream.of(cls.getDeclaredMethods()), Stream.of(cls.getDeclaredFields()))
                        .map(m -> ((AnnotatedElement) m).getAnnotation(MixinMerged.class))
                        .anyMatch(a -> a != null && a.mixin().equals(mixin));
                assertTrue(woven, mixin + " is not woven into " + target);
            }
        }
    }

    /** The @Mixin targets, read from the class file: a mixin class may not be loaded directly. */
    private static List<String> targets(String mixin) throws Exception {
        ClassNode node = new ClassNode();
        try (InputStream in = ModLoadTest.class.getClassLoader().getResourceAsStream(mixin.replace('.', '/') + ".class")) {
            // Only the class-level annotations are read, so method bodies are skipped.
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        List<String> out = new ArrayList<>();
        // @Mixin is looked for among the class-retained (invisible) annotations, which is where
        // ASM puts annotations not kept at runtime.
        for (AnnotationNode a : node.invisibleAnnotations) {
            if (a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
                // ASM keeps annotation values as a flat name, value, name, value list, so index i
                // is a name and i + 1 its value; class literals come back as Type and "targets"
                // strings as slash-separated internal names, e.g. "a/b/C" becomes "a.b.C".
                for (int i = 0; i < a.values.size(); i += 2) {
                    for (Object v : (List<?>) a.values.get(i + 1)) {
                        out.add(v instanceof Type t ? t.getClassName() : ((String) v).replace('/', '.'));
                    }
                }
            }
        }
        return out;
    }
}
