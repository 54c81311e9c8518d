// Stand-in for NeoForge's mod loader.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import standin.agent.ModsToml;
import standin.agent.WeaveAgent;

public final class ModLoader {

    private static final String MOD_DESC = "Lnet/neoforged/fml/common/Mod;";
    private static boolean loaded;

    private ModLoader() {}

    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        List<IEventBus> buses = new ArrayList<>();
        for (ModsToml toml : ModsToml.all()) {
            System.out.println("Loading mod " + toml.modId());
            ModList.get().add(toml.modId());
            for (String config : toml.mixins()) {
                if (!WeaveAgent.addedConfigs().contains(config)) {
                    throw new IllegalStateException("Mixin config " + config + " not added: is the stubs jar the -javaagent?");
                }
                System.out.println("Mixin config " + config + " applied");
            }
            IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            construct(modClass(toml), modBus, new ModContainer(toml.modId()));
            buses.add(modBus);
        }
        // Only these two setup events reach the mod buses, common before client for every mod; the
        // game also posts registry, config and load-complete events during start-up.
        buses.forEach(bus -> bus.post(new FMLCommonSetupEvent()));
        buses.forEach(bus -> bus.post(new FMLClientSetupEvent()));
    }

    private static void construct(String className, IEventBus modBus, ModContainer container) {
        try {
            Constructor<?>[] constructors = Class.forName(className).getConstructors();
            if (constructors.length != 1) throw new IllegalStateException(className + " needs one public constructor");
            Constructor<?> constructor = constructors[0];
            Class<?>[] types = constructor.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // Only IEventBus and ModContainer parameters are filled in; NeoForge also accepts
                // a Dist.
                if (types[i] == IEventBus.class) args[i] = modBus;
                else if (types[i] == ModContainer.class) args[i] = container;
                else throw new IllegalStateException("Cannot pass a " + types[i].getName() + " to " + className);
            }
            constructor.newInstance(args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Constructing " + className + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // Reads only the class headers of the mod's own code source, so no class is loaded before its mod.
    private static String modClass(ModsToml toml) {
        List<String> found = new ArrayList<>();
        // The mods here come from class directories (target/classes), so a directory walk finds them.
        try (Stream<Path> files = Files.walk(Path.of(toml.url().toURI()).getParent().getParent())) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                try (InputStream in = Files.newInputStream(file)) {
                    check(in, toml.modId(), found);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        if (found.size() != 1) throw new IllegalStateException("Expected one @Mod(\"" + toml.modId() + "\"), found " + found);
        return found.getFirst();
    }

    private static void check(InputStream in, String modId, List<String> found) throws IOException {
        ClassReader reader = new ClassReader(in);
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                if (!desc.equals(MOD_DESC)) return null;
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        if (name.equals("value") && value.equals(modId)) found.add(reader.getClassName().replace('/', '.'));
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
