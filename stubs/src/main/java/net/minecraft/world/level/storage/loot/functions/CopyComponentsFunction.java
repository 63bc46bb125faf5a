// Stand-in for Minecraft's CopyComponentsFunction, plain, for this mod's calls.
package net.minecraft.world.level.storage.loot.functions;

import java.util.*;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.loot.LootContext;

/** Copies the listed components from the block entity the loot drops from onto the stack. */
public record CopyComponentsFunction(ContextKey<? extends BlockEntity> source, List<DataComponentType<?>> include) {
	public static Builder copyComponentsFromBlockEntity(ContextKey<? extends BlockEntity> source) { return new Builder(source); }

	@SuppressWarnings({"unchecked", "rawtypes"})
	public ItemStack apply(ItemStack stack, LootContext context) {
		BlockEntity blockEntity = context.getOptionalParameter(source);
		// With no include types nothing is copied here, unlike Minecraft, which copies every
		// component when no include list is given.
		if (blockEntity != null) for (DataComponentType type : include) {
			Object value = blockEntity.collectComponents().get(type);
			if (value != null) stack.set(type, value);
		}
		return stack;
	}

	public static class Builder {
		private final ContextKey<? extends BlockEntity> source;
		private final List<DataComponentType<?>> include = new ArrayList<>();

		Builder(ContextKey<? extends BlockEntity> source) { this.source = source; }
		public Builder include(DataComponentType<?> type) { include.add(Objects.requireNonNull(type)); return this; }
		public CopyComponentsFunction build() { return new CopyComponentsFunction(source, List.copyOf(include)); }
	}
}
