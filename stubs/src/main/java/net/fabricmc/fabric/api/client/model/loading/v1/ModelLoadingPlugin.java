// Stand-in for Fabric API's ModelLoadingPlugin, plain, for this mod's calls.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.resources.model.ModelManager;

public interface ModelLoadingPlugin {
	void initialize(Context pluginContext);

	static void register(ModelLoadingPlugin plugin) {
		Event<ModelModifier.AfterBakeBlock> afterBakeBlock = new Event<>(ModelModifier.AfterBakeBlock.class,
				modifiers -> (model, context) -> {
					for (ModelModifier.AfterBakeBlock modifier : modifiers) {
						model = modifier.modifyModelAfterBake(model, context);
					}
					return model;
				});
		// Initializes the plugin once, at registration, where Fabric calls initialize again on
		// every model load.
		plugin.initialize(() -> afterBakeBlock);
		ModelManager.addAfterBakeBlockModifier((state, model) -> afterBakeBlock.invoker().modifyModelAfterBake(model, () -> state));
	}

	interface Context { Event<ModelModifier.AfterBakeBlock> modifyBlockModelAfterBake(); }
}
