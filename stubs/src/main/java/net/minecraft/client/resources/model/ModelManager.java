// Stand-in for Minecraft's ModelManager, plain, for this mod's calls.
package net.minecraft.client.resources.model;

import com.google.gson.*;

import java.io.*;
import java.util.*;
import java.util.function.BiFunction;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Bakes one model per block state: the model that assets/<ns>/blockstates/<path>.json names for the state's variant (block/<path> without a file), with placeholder art; then every after-bake modifier (added by Fabric's model loading plugins) may replace it. */
public class ModelManager {
	private static final List<BiFunction<BlockState, BlockStateModel, BlockStateModel>> AFTER_BAKE_BLOCK = new ArrayList<>();
	private final Map<BlockState, BlockStateModel> blockModels = new HashMap<>();

	public static void addAfterBakeBlockModifier(BiFunction<BlockState, BlockStateModel, BlockStateModel> modifier) { AFTER_BAKE_BLOCK.add(modifier); }
	/**
	 * This returns null for a state that was not baked, where the real manager gives the missing
	 * model.
	 */
	public BlockStateModel getBlockModel(BlockState state) { return blockModels.get(state); }

	public void bake() {
		for (Block block : BuiltInRegistries.BLOCK) {
			Identifier id = BuiltInRegistries.BLOCK.getKey(block);
			JsonObject variants = readVariants(id);
			Material.Baked art = new Material(Identifier.withDefaultNamespace("textures/atlas/blocks.png"), id.withPath("block/" + id.getPath())).bake();
			for (BlockState state : block.getStateDefinition().getPossibleStates()) {
				BlockStateModel model = new PlaceholderModel(modelFor(id, variants, state), art);
				for (BiFunction<BlockState, BlockStateModel, BlockStateModel> modifier : AFTER_BAKE_BLOCK) model = modifier.apply(state, model);
				blockModels.put(state, model);
			}
		}
	}

	private static JsonObject readVariants(Identifier block) {
		String name = "assets/" + block.getNamespace() + "/blockstates/" + block.getPath() + ".json";
		try (InputStream stream = ModelManager.class.getClassLoader().getResourceAsStream(name)) {
			JsonObject root = stream == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(stream)).getAsJsonObject();
			// Multipart-only blockstate files yield no variants here, so each state falls back to
			// block/<path>; the real loader builds multipart models.
			return root.has("variants") ? root.getAsJsonObject("variants") : new JsonObject();
		} catch (Exception exception) {
			throw new IllegalStateException("Bad blockstate file " + name, exception);
		}
	}

	/** The first variant whose "name=value" pairs all hold for the state (its toString is block[name=value,...]). */
	private static Identifier modelFor(Identifier block, JsonObject variants, BlockState state) {
		String s = state.toString();
		List<String> properties = Arrays.asList(s.contains("[") ? s.substring(s.indexOf('[') + 1, s.length() - 1).split(",") : new String[0]);
		for (Map.Entry<String, JsonElement> variant : variants.entrySet()) {
			if (!Arrays.stream(variant.getKey().split(",")).allMatch(pair -> pair.isEmpty() || properties.contains(pair))) continue;
			// This takes the first weighted entry, where the real model picks among the entries by
			// weight for each position.
			JsonElement model = variant.getValue().isJsonArray() ? variant.getValue().getAsJsonArray().get(0) : variant.getValue();
			return Identifier.parse(model.getAsJsonObject().get("model").getAsString());
		}
		return block.withPath("block/" + block.getPath());
	}

	public record PlaceholderModel(Identifier modelId, Material.Baked particleMaterial) implements BlockStateModel {
		@Override public Object createGeometryKey(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random) { return modelId; }
	}
}
