// Stand-in for the launcher's Mixin wiring.
package standin.agent;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class WeaveAgent {

    // Libraries and the JDK hold no mixin targets; skipping them keeps start-up short.
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/", "com/google/", "org/junit/", "org/opentest4j/", "org/apiguardian/", "org/apache/",
            "org/jetbrains/", "org/intellij/", "net/jodah/", "net/neoforged/bus/", "standin/agent/"};

    private static final Set<String> ADDED = new HashSet<>();

    private WeaveAgent() {}

    // The loader checks its configs here: Mixins.getConfigs() is drained once weaving starts.
    public static Set<String> addedConfigs() {
        return Collections.unmodifiableSet(ADDED);
    }

    public static void premain(String args, Instrumentation inst) {
        MixinBootstrap.init();
        // One JVM is both the client and the integrated server, so common and client lists apply.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (ModsToml toml : ModsToml.all()) {
            for (String config : toml.mixins()) {
                // Throws on a config it cannot read, so what reaches ADDED is in.
                Mixins.addConfiguration(config);
                ADDED.add(config);
            }
        }
        WeaveService service = (WeaveService) MixinService.getService();
        // Without the DEFAULT phase nothing is woven, and nothing complains.
        service.enterDefaultPhase();
        IMixinTransformer transformer = service.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
                                    byte[] bytes) {
                if (name == null || redefined != null || skipped(name)) return null;
                try {
                    String dotted = name.replace('/', '.');
                    byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    // The JVM swallows what a ClassFileTransformer throws and loads the class unwoven.
                    System.err.println("Weaving " + name + " failed:");
                    t.printStackTrace();
                    System.err.flush();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }

    private static boolean skipped(String name) {
        for (String prefix : SKIPPED) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }
}
