// Stand-in for the launch step of Fabric Loader (net.fabricmc.loader.impl.launch.knot), plain.
package net.fabricmc.loader.impl.launch.knot;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.List;

import net.fabricmc.loader.impl.FabricLoaderImpl;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** -javaagent: boots real Mixin, adds the configs fabric.mod.json names, and mixes each target class as it loads. */
public final class MixinAgent {
	// The JDK and libraries: never targets, asking Mixin would only cost time.
	private static final List<String> SKIPPED = List.of("java", "jdk/", "sun/", "com/sun/", "com/google/",
			"com/llamalad7/", "com/jcraft/", "org/", "it/unimi/", "io/netty/");

	public static void premain(String args, Instrumentation instrumentation) throws Exception {
		MixinBootstrap.init();
		IMixinTransformer transformer = AgentMixinService.createTransformer();
		MixinExtrasBootstrap.init();
		// One JVM plays single-player, so configs' "client" lists apply too.
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		FabricLoaderImpl.INSTANCE.getMixinConfigs().forEach(Mixins::addConfiguration);
		// Mixin only applies configs once its environment has reached DEFAULT.
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				if (loader == null || className == null || redefined != null || SKIPPED.stream().anyMatch(className::startsWith)) {
					return null;
				}
				String name = className.replace('/', '.');
				try {
					return transformer.couldTransformClass(MixinEnvironment.getCurrentEnvironment(), name)
							? transformer.transformClassBytes(name, name, bytes) : null;
				} catch (Throwable t) {
					// The JVM would swallow this and load the class unmixed; bad bytes make it fail, as the loader does.
					System.err.println("[MixinAgent] Could not apply mixins to " + className);
					t.printStackTrace();
					return new byte[4];
				}
			}
		});
	}
}
