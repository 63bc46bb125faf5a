/*
 * Works out what a finished item gives back when its crafting, cooking, smithing or brewing is
 * reversed, and what removing its enchantments returns. Each find method first reads a
 * ReverseProcessMemory of the matching type stored on the stack, and crafting also reads a
 * CraftMemory. Only when no memory applies does it scan the server's recipe manager, or for
 * brewing a lazily built static cache. Crafting results are padded to nine grid slots and cut down
 * by a durability refund before candidates are compared. The brewing cache is static, shared by
 * every level and caller, and stays until clearCaches resets it.
 */
package com.zaltetix.recipe;

import com.zaltetix.component.CraftMemory;
import com.zaltetix.component.EnchantXpMemory;
import com.zaltetix.component.ModDataComponents;
import com.zaltetix.component.ReverseProcessMemory;
import com.zaltetix.enchant.EnchantmentChoices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.item.crafting.SmithingTrimRecipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;

/**
 * Lookup utilities answering "given this result item, what/how much was consumed to make it".
 * Everything the Uncrafting table needs to know about recipes.
 */
public final class ReverseRecipes {

    /** Items damaged past this fraction of their max durability cannot be uncrafted. */
    public static final float MAX_UNCRAFT_WEAR_RATIO = 0.15F;

    /**
     * Static helpers only, so the class is never instantiated.
     */
    private ReverseRecipes() {
    }

    /**
     * Whether an item is worn too far to uncraft. Anything with durability that is damaged
     * beyond a tiny wear margin cannot be uncrafted at all.
     */
    public static boolean isTooDamagedToUncraft(ItemStack input) {
        // The max-damage check keeps the division from dividing by zero, and the float casts avoid
        // integer division. With max 250, damage 38 gives 0.152, which is over 0.15 and blocked,
        // while damage 37 gives 0.148, which is allowed.
        return input.isDamageableItem()
                && input.isDamaged()
                && input.getMaxDamage() > 0
                && (float) input.getDamageValue() / (float) input.getMaxDamage() > MAX_UNCRAFT_WEAR_RATIO;
    }

    /**
     * Items without durability, or with a zero maximum, count as whole (1.0), so
     * applyDurabilityRefund leaves them alone. With max 250 and damage 25 the ratio is 0.9;
     * because findUncraft rejects wear above 0.15, ratios reaching the refund from there lie
     * between 0.85 and 1.
     */
    public static float remainingDurabilityRatio(ItemStack input) {
        if (!input.isDamageableItem() || input.getMaxDamage() <= 0) {
            return 1.0F;
        }
        return 1.0F - (float) input.getDamageValue() / (float) input.getMaxDamage();
    }

    /**
     * Tries three sources in order: a crafting ReverseProcessMemory, then a CraftMemory, then a
     * scan of all crafting recipes. A stored memory applies only when the stack holds at least its
     * result count, and it is skipped if the durability refund empties every slot. The returned
     * inputCost is how many input items one uncraft consumes.
     */
    public static Optional<UncraftResult> findUncraft(ServerLevel level, ItemStack input) {
        if (input.isEmpty() || isTooDamagedToUncraft(input)) {
            return Optional.empty();
        }

        ReverseProcessMemory processMemory = processMemory(input, ReverseProcessMemory.Type.CRAFTING);
        if (processMemory != null && input.getCount() >= processMemory.resultCount()) {
            // Stored inputs are padded or cut to exactly nine slots so the refund and the caller
            // see the same grid size as the recipe scan.
            List<ItemStack> outputs = normalizeCraftOutputs(processMemory.copyInputs());
            applyDurabilityRefund(outputs, remainingDurabilityRatio(input));
            if (hasAnyOutput(outputs)) {
                return Optional.of(new UncraftResult(outputs, processMemory.resultCount()));
            }
        }

        CraftMemory craftMemory = input.get(ModDataComponents.CRAFT_MEMORY);
        if (craftMemory != null && input.getCount() >= craftMemory.resultCount()) {
            List<ItemStack> outputs = normalizeCraftOutputs(craftMemory.copyIngredients());
            applyDurabilityRefund(outputs, remainingDurabilityRatio(input));
            if (hasAnyOutput(outputs)) {
                return Optional.of(new UncraftResult(outputs, craftMemory.resultCount()));
            }
        }

        // Choose the cheapest recipe for this result. Several recipes often exist
        // for the same item, and taking the first one can destroy the wrong materials.
        // Prefer fewer occupied slots and, when that is equal, the larger result count.
        UncraftResult best = null;
        // Every recipe is visited on each call and no result is cached, so the cost grows with the
        // recipe count.
        for (RecipeHolder<?> holder : level.getServer().getRecipeManager().getRecipes()) {
            if (!(holder.value() instanceof CraftingRecipe recipe) || !isReversible(recipe)) {
                continue;
            }
            try {
                // Assembling against an empty grid gives the recipe's fixed result; its count
                // becomes inputCost, so a stack smaller than one batch cannot use that recipe.
                ItemStack result = recipe.assemble(CraftingInput.EMPTY);
                if (!result.is(input.getItem()) || input.getCount() < result.getCount()) {
                    continue;
                }
                // Each ingredient contributes one item, its first non-air option, added in list
                // order rather than by grid position. An ingredient with no usable option drops
                // the whole recipe.
                List<Ingredient> ingredients = recipe.placementInfo().ingredients();
                List<ItemStack> outputs = new ArrayList<>(9);
                boolean complete = true;
                for (Ingredient ingredient : ingredients) {
                    ItemStack first = firstStack(ingredient);
                    if (first.isEmpty()) {
                        complete = false;
                        break;
                    }
                    outputs.add(first);
                }
                if (!complete) {
                    continue;
                }
                // Padding to nine keeps the output list the same size as a crafting grid.
                while (outputs.size() < 9) {
                    outputs.add(ItemStack.EMPTY);
                }
                // The refund runs before the cost comparison, so a damaged item is ranked by the
                // slots it would actually get back.
                applyDurabilityRefund(outputs, remainingDurabilityRatio(input));
                if (!hasAnyOutput(outputs)) {
                    continue;
                }

                UncraftResult candidate = new UncraftResult(outputs, result.getCount());
                // For example, recipe A filling 4 slots for 1 result and recipe B filling 2 slots
                // for 4 results: B wins on cost 2 < 4. If both filled 2 slots, the one yielding 4
                // results would win because it has the higher inputCost.
                if (best == null
                        || candidate.cost() < best.cost()
                        || (candidate.cost() == best.cost() && candidate.inputCost() > best.inputCost())) {
                    best = candidate;
                }
            } catch (Exception ignored) {
                // A broken recipe must not block other recipes.
            }
        }
        return Optional.ofNullable(best);
    }

    /** Returns the containers a recipe expected to get back from crafting. */
    public static List<ItemStack> requiredContainers(List<ItemStack> outputs) {
        // Each non-empty output's crafting remainder is multiplied by that output's count and
        // merged with equal stacks. An output of count 2 whose remainder is one item adds a stack
        // of 2, and two outputs with the same remainder end up in one combined stack.
        List<ItemStack> result = new ArrayList<>();
        for (ItemStack output : outputs) {
            if (output.isEmpty()) {
                continue;
            }
            ItemStackTemplate remainderTemplate = output.getItem().getCraftingRemainder();
            if (remainderTemplate == null) {
                continue;
            }
            ItemStack remainder = remainderTemplate.create();
            if (remainder.isEmpty()) {
                continue;
            }
            remainder.setCount(remainder.getCount() * output.getCount());
            merge(result, remainder);
        }
        return result;
    }

    /**
     * A recipe is reversible only if it is not special and has a non-empty fixed result. It must
     * also be placeable, with one to nine ingredients, none of which can be the result item
     * itself, and must not be a recolor. Any exception while checking counts as not reversible.
     */
    public static boolean isReversible(CraftingRecipe recipe) {
        if (recipe.isSpecial()) {
            return false;
        }
        try {
            ItemStack result = recipe.assemble(CraftingInput.EMPTY);
            if (result.isEmpty() || recipe.placementInfo().isImpossibleToPlace()) {
                return false;
            }
            List<Ingredient> ingredients = recipe.placementInfo().ingredients();
            return !ingredients.isEmpty()
                    && ingredients.size() <= 9
                    && !consumesOwnResult(result, ingredients)
                    && !isRecolorRecipe(result, ingredients);
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * The stack already in the list is grown in place, and otherwise the addition itself is
     * stored. Callers must pass stacks they own; requiredContainers creates a fresh one each time.
     */
    private static void merge(List<ItemStack> list, ItemStack addition) {
        for (ItemStack existing : list) {
            if (ItemStack.isSameItemSameComponents(existing, addition)) {
                existing.grow(addition.getCount());
                return;
            }
        }
        list.add(addition);
    }

    private static boolean hasAnyOutput(List<ItemStack> outputs) {
        return outputs.stream().anyMatch(stack -> !stack.isEmpty());
    }

    /**
     * Only the list is copied; its stacks are the same objects the input list held.
     */
    private static List<ItemStack> normalizeCraftOutputs(List<ItemStack> inputs) {
        List<ItemStack> outputs = new ArrayList<>(inputs);
        while (outputs.size() < 9) {
            outputs.add(ItemStack.EMPTY);
        }
        if (outputs.size() > 9) {
            outputs = new ArrayList<>(outputs.subList(0, 9));
        }
        return outputs;
    }

    /**
     * Rejects recipes where some ingredient accepts the very item being produced.
     */
    private static boolean consumesOwnResult(ItemStack result, List<Ingredient> ingredients) {
        return ingredients.stream().anyMatch(ingredient -> ingredient.items().anyMatch(holder -> holder.value() == result.getItem()));
    }

    /**
     * Dye recipes commonly expose dye items inside generic ingredients (e.g. any wool). Their
     * generated recipe results must not be treated as the raw material for those dyes.
     */
    private static boolean isRecolorRecipe(ItemStack result, List<Ingredient> ingredients) {
        // Applies only when some ingredient is made purely of dyes. The recipe counts as a recolor
        // if another ingredient accepts a colored variant of the result's family. Red terracotta
        // has family minecraft:terracotta, and plain minecraft:terracotta has the same string as
        // its own id, so it is not a variant and that recipe stays reversible. Blue wool in a red
        // wool recipe is a variant, so that recipe is rejected.
        if (ingredients.stream().noneMatch(ReverseRecipes::isDyeIngredient)) {
            return false;
        }
        String resultFamily = colorFamily(result.getItem());
        for (Ingredient ingredient : ingredients) {
            if (!isDyeIngredient(ingredient)
                    && ingredient.items().anyMatch(holder -> isDyedVariantOf(resultFamily, holder.value()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * An ingredient with no options is never treated as a dye ingredient.
     */
    private static boolean isDyeIngredient(Ingredient ingredient) {
        List<Holder<Item>> items = ingredient.items().toList();
        return !items.isEmpty() && items.stream().allMatch(holder -> holder.is(ItemTags.DYES));
    }

    /**
     * An item whose family equals its own id has no color prefix, so it is the base form, not a
     * dyed variant.
     */
    private static boolean isDyedVariantOf(String resultFamily, Item item) {
        String family = colorFamily(item);
        return family.equals(resultFamily) && !family.equals(BuiltInRegistries.ITEM.getKey(item).toString());
    }

    /**
     * Strips the first matching color prefix from the path and keeps the namespace, so
     * minecraft:light_blue_bed becomes minecraft:bed. Names without a color prefix return their
     * full id unchanged.
     */
    private static String colorFamily(Item item) {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        String path = id.getPath();
        for (DyeColor color : DyeColor.values()) {
            String prefix = color.getSerializedName() + "_";
            if (path.startsWith(prefix)) {
                return id.getNamespace() + ":" + path.substring(prefix.length());
            }
        }
        return id.toString();
    }

    /**
     * Shrinks outputs in place to a share of their total item count, filling slots from first to
     * last. With 5 items and ratio 0.9, round(4.5) = 5 reaches the total, so keep drops to 4; the
     * fifth item's slot is emptied or trimmed. A single-item result keeps 0, which leaves no
     * outputs.
     */
    private static void applyDurabilityRefund(List<ItemStack> outputs, float remainingRatio) {
        if (remainingRatio >= 1.0F) {
            return;
        }

        int total = 0;
        for (ItemStack output : outputs) {
            if (!output.isEmpty()) {
                total += output.getCount();
            }
        }
        if (total <= 0) {
            return;
        }

        // Clamping at zero guards against a negative ratio giving a negative keep.
        int keep = Math.max(0, Math.round(total * remainingRatio));
        // Any wear, even rounding up to the full amount, costs at least one item.
        if (keep >= total) {
            keep = total - 1;
        }
        int kept = 0;
        for (int i = 0; i < outputs.size(); i++) {
            ItemStack output = outputs.get(i);
            if (output.isEmpty()) {
                continue;
            }
            int count = output.getCount();
            // Slots after the budget runs out get zero and are replaced by EMPTY; a slot that
            // crosses the budget is trimmed to the remainder.
            int allow = Math.min(count, Math.max(0, keep - kept));
            kept += allow;
            if (allow <= 0) {
                outputs.set(i, ItemStack.EMPTY);
            } else if (allow < count) {
                output.setCount(allow);
            }
        }
    }

    /**
     * The target the player picks for unenchant. choiceId 0 = "Remove all removable enchantments"
     * (the default); any other id picks one specific removable enchantment.
    */
    public static Optional<UnchantResult> findUnchant(ItemStack input, int choiceId, ItemStack book) {
        // Defaults to leaving curses out of what can be removed.
        return findUnchant(input, choiceId, book, false);
    }

    /**
     * A non-ALL choiceId must resolve to a removable target. When a target is present only that
     * enchantment is removed, at its level on the input; otherwise every removable enchantment is
     * removed. XP and lapis are refunded in proportion to how many counted enchantments are
     * removed, then split between the book (if one is given) and what stays on the item.
     */
    public static Optional<UnchantResult> findUnchant(ItemStack input, int choiceId, ItemStack book, boolean allowCurses) {
        if (!EnchantmentChoices.isUnchantable(input, allowCurses)) {
            return Optional.empty();
        }

        ItemEnchantments enchantments = EnchantmentHelper.getEnchantmentsForCrafting(input);
        ItemEnchantments removable = EnchantmentChoices.removableOf(input, allowCurses);
        if (removable.isEmpty()) {
            return Optional.empty();
        }

        Optional<Holder<Enchantment>> target = EnchantmentChoices.byChoiceId(input, choiceId, allowCurses);
        if (choiceId != EnchantmentChoices.ALL && (target.isEmpty() || !EnchantmentChoices.isRemovable(target.get(), allowCurses))) {
            return Optional.empty();
        }

        ItemEnchantments removed = target.map(enchantment -> singleEnchantment(enchantment, enchantments.getLevel(enchantment)))
                .orElse(removable);

        // Only one item of the stack is processed per call.
        ItemStack cleaned = input.copyWithCount(1);
        Holder<Enchantment> targetEnchantment = target.orElse(null);
        if (targetEnchantment != null) {
            EnchantmentHelper.updateEnchantments(cleaned, mutable -> mutable.removeIf(targetEnchantment::equals));
        } else {
            EnchantmentHelper.updateEnchantments(cleaned, mutable -> mutable.removeIf(e -> EnchantmentChoices.isRemovable(e, allowCurses)));
        }

        // Lapis falls back to one per ordinary enchantment, at most three, when none was tracked.
        // Example: 30 tracked XP, no tracked lapis, 3 ordinary enchantments, removing 1:
        // totalLapis 3, refundLapis 3*1/3 = 1, refundXp 30*1/3 = 10.
        ItemEnchantments ordinary = EnchantmentChoices.ordinaryOf(input);
        ItemEnchantments refundableRemoved = ordinaryEnchantments(removed);
        EnchantXpMemory memory = input.get(ModDataComponents.ENCHANT_XP_MEMORY);
        int trackedLapis = EnchantXpMemory.spentLapisOf(memory);
        int totalLapis = trackedLapis > 0 ? trackedLapis : (ordinary.isEmpty() ? 0 : Math.min(3, ordinary.size()));
        int trackedXp = EnchantXpMemory.spentOf(memory);
        int refundLapis = ordinary.isEmpty() ? 0 : share(totalLapis, refundableRemoved.size(), ordinary.size());
        int refundXp = ordinary.isEmpty() ? 0 : share(trackedXp, refundableRemoved.size(), ordinary.size());

        ItemStack transferred = ItemStack.EMPTY;
        // A transfer happens only when the book slot holds a plain book. The book then carries the
        // removed enchantments, and the XP memory goes with it, holding lapis only if lapis was
        // actually tracked.
        if (book.is(Items.BOOK) && !removed.isEmpty()) {
            transferred = new ItemStack(Items.ENCHANTED_BOOK);
            EnchantmentHelper.setEnchantments(transferred, removed);
            if (refundXp > 0 || (trackedLapis > 0 && refundLapis > 0)) {
                transferred.set(ModDataComponents.ENCHANT_XP_MEMORY, new EnchantXpMemory(refundXp, trackedLapis > 0 ? refundLapis : 0));
            }
        }

        // Remaining enchantments keep the unrefunded XP and tracked lapis; in the example above
        // the item keeps an EnchantXpMemory of 20 XP and 0 lapis. The memory is dropped once both
        // reach zero.
        if (EnchantmentHelper.hasAnyEnchantments(cleaned)) {
            int leftoverLapis = trackedLapis > 0 ? trackedLapis - refundLapis : 0;
            int leftoverXp = trackedXp - refundXp;
            if (leftoverLapis <= 0 && leftoverXp <= 0) {
                cleaned.remove(ModDataComponents.ENCHANT_XP_MEMORY);
            } else {
                cleaned.set(ModDataComponents.ENCHANT_XP_MEMORY, new EnchantXpMemory(leftoverXp, leftoverLapis));
            }
        } else {
            // A fully stripped item loses its repair cost and XP memory, and an enchanted book
            // reverts to a single plain book.
            cleaned.set(DataComponents.REPAIR_COST, 0);
            cleaned.remove(ModDataComponents.ENCHANT_XP_MEMORY);
            if (cleaned.is(Items.ENCHANTED_BOOK)) {
                cleaned = new ItemStack(Items.BOOK);
            }
        }

        // Lapis is handed out directly only when nothing went onto a book; a refund of 0 gives an
        // empty stack.
        ItemStack lapis = transferred.isEmpty()
                ? new ItemStack(Items.LAPIS_LAZULI, refundLapis)
                : ItemStack.EMPTY;

        // The refunded XP, not the whole tracked amount, goes into the trackedXp field.
        return Optional.of(new UnchantResult(cleaned, lapis, transferred, removed, refundXp));
    }

    /**
     * Integer division rounds down, so 7 shared for 2 of 3 gives 14/3 = 4. Removing all of them
     * returns the whole total, and a zero totalCount also takes that branch, so nothing is divided
     * by zero.
     */
    private static int share(int total, int removedCount, int totalCount) {
        return removedCount >= totalCount ? total : (total * removedCount / totalCount);
    }

    /**
     * Wraps one enchantment at the given level as its own ItemEnchantments.
     */
    private static ItemEnchantments singleEnchantment(Holder<Enchantment> enchantment, int level) {
        ItemEnchantments.Mutable one = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        one.set(enchantment, level);
        return one.toImmutable();
    }

    /**
     * Keeps only entries that the one-argument isRemovable accepts, so the refund share counts
     * just those.
     */
    private static ItemEnchantments ordinaryEnchantments(ItemEnchantments source) {
        ItemEnchantments.Mutable ordinary = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        for (var entry : source.entrySet()) {
            if (EnchantmentChoices.isRemovable(entry.getKey())) {
                ordinary.set(entry.getKey(), entry.getIntValue());
            }
        }
        return ordinary.toImmutable();
    }

    /** Finds the original input from a smelting result and the XP released by the recipe. */
    public static Optional<UncookResult> findUncook(ServerLevel level, ItemStack cooked) {
        // Coal and charcoal are refused before any lookup. A cooking memory returns its first
        // stored input together with the stored result count and experience.
        if (cooked.isEmpty() || isUncookBlocked(cooked)) {
            return Optional.empty();
        }

        ReverseProcessMemory processMemory = processMemory(cooked, ReverseProcessMemory.Type.COOKING);
        if (processMemory != null
                && !processMemory.inputs().isEmpty()
                && cooked.getCount() >= processMemory.resultCount()) {
            return Optional.of(new UncookResult(
                    processMemory.inputs().getFirst(),
                    processMemory.resultCount(),
                    processMemory.experience()
            ));
        }

        // When multiple furnace-like recipes produce the same output, prefer the one with the
        // smallest result count, then the one releasing the most experience.
        UncookResult best = null;
        // Among cooking recipes producing this item, the smallest result count wins, then the
        // larger experience. Two recipes that both yield 1 item with 0.1 and 0.35 experience
        // resolve to the 0.35 one.
        for (RecipeHolder<?> holder : level.getServer().getRecipeManager().getRecipes()) {
            if (!(holder.value() instanceof AbstractCookingRecipe recipe)) {
                continue;
            }
            try {
                // An empty input yields the recipe's fixed result, whose count becomes the cooked
                // amount consumed per raw item returned.
                ItemStack result = recipe.assemble(new SingleRecipeInput(ItemStack.EMPTY));
                if (result.isEmpty() || !result.is(cooked.getItem()) || cooked.getCount() < result.getCount()) {
                    continue;
                }
                ItemStack raw = firstStack(recipe.input());
                if (raw.isEmpty()) {
                    continue;
                }
                raw.setCount(1);
                // UncookResult raises an inputCost below 1 to 1.
                UncookResult candidate = new UncookResult(raw, result.getCount(), recipe.experience());
                if (best == null
                        || candidate.inputCost() < best.inputCost()
                        || (candidate.inputCost() == best.inputCost() && candidate.experience() > best.experience())) {
                    best = candidate;
                }
            } catch (Exception ignored) {
                // Damaged/untypical recipes must not break the lookup.
            }
        }
        return Optional.ofNullable(best);
    }

    /** Items that can never be put back into raw form here: coal and charcoal. */
    public static boolean isUncookBlocked(ItemStack cooked) {
        return cooked.is(Items.COAL) || cooked.is(Items.CHARCOAL);
    }

    /** Finds the template, base and addition that forge the given item. */
    public static Optional<UnsmithResult> findUnsmith(ServerLevel level, ItemStack forged) {
        // A smithing memory needs at least three inputs, read as template, base and addition.
        // Otherwise every smithing recipe is tried by brute force: each base option times each
        // template times each addition is assembled. The first result equal to the forged stack,
        // components included, is returned without ranking.
        if (forged.isEmpty()) {
            return Optional.empty();
        }
        ReverseProcessMemory processMemory = processMemory(forged, ReverseProcessMemory.Type.SMITHING);
        if (processMemory != null
                && processMemory.inputs().size() >= 3
                && forged.getCount() >= processMemory.resultCount()) {
            return Optional.of(new UnsmithResult(
                    processMemory.inputs().get(0),
                    processMemory.inputs().get(1),
                    processMemory.inputs().get(2)
            ));
        }
        for (RecipeHolder<?> holder : level.getServer().getRecipeManager().getRecipes()) {
            if (!(holder.value() instanceof SmithingRecipe recipe)) {
                continue;
            }
            List<ItemStack> templates;
            List<ItemStack> additions;
            List<Holder<Item>> bases;
            try {
                // A missing template or addition becomes a single empty stack, so the nested loops
                // still run once for it.
                templates = recipe.templateIngredient()
                        .map(ReverseRecipes::allStacks)
                        .orElseGet(() -> List.of(ItemStack.EMPTY));
                additions = recipe.additionIngredient()
                        .map(ReverseRecipes::allStacks)
                        .orElseGet(() -> List.of(ItemStack.EMPTY));
                bases = recipe.baseIngredient().items().toList();
            } catch (Exception ignored) {
                // Broken ingredient types must not break lookup for all other recipes.
                continue;
            }
            // An ingredient that is present but has only air options gives an empty list, and the
            // recipe cannot be matched.
            if (templates.isEmpty() || additions.isEmpty()) {
                continue;
            }

            for (Holder<Item> baseHolder : bases) {
                if (baseHolder.value().equals(Items.AIR)) {
                    continue;
                }
                // The base takes the forged stack's components, so enchantments and other data
                // survive for the comparison below.
                ItemStack base = forged.transmuteCopy(baseHolder.value(), 1);
                // The trim recipe applies the trim itself, so the base must not carry one.
                if (recipe instanceof SmithingTrimRecipe) {
                    base.remove(DataComponents.TRIM);
                }
                for (ItemStack template : templates) {
                    for (ItemStack addition : additions) {
                        ItemStack assembled;
                        try {
                            assembled = recipe.assemble(new SmithingRecipeInput(template, base, addition));
                        } catch (Exception ignored) {
                            continue;
                        }
                        // The comparison ignores count, and both item and components must match.
                        if (!assembled.isEmpty() && ItemStack.isSameItemSameComponents(assembled, forged)) {
                            return Optional.of(new UnsmithResult(template, base, addition));
                        }
                    }
                }
            }
        }
        return Optional.empty();
    }

    /** Result count of the best cooking recipe for {@code cooked}, or 0 when none is found. */
    public static int uncookInputCost(ServerLevel level, ItemStack cooked) {
        // Runs the full findUncook lookup just to read its inputCost.
        return findUncook(level, cooked).map(UncookResult::inputCost).orElse(0);
    }

    /**
     * What is needed to bring 'current' one brew step back: the (reconstructed) previous potion
     * with its container and the ingredient it took to get here. Empty when there is no known step.
     */
    public static Optional<UnbrewStep> findUnbrew(Level level, ItemStack current) {
        // A brewing memory needs at least two inputs, read as previous potion and ingredient.
        // Otherwise the answer comes from the cache, keyed by container item and potion id.
        if (current.isEmpty()) {
            return Optional.empty();
        }
        ReverseProcessMemory processMemory = processMemory(current, ReverseProcessMemory.Type.BREWING);
        if (processMemory != null
                && processMemory.inputs().size() >= 2
                && current.getCount() >= processMemory.resultCount()) {
            return Optional.of(new UnbrewStep(processMemory.inputs().get(0), processMemory.inputs().get(1)));
        }
        ensureUnbrewCache(level);
        return Optional.ofNullable(UNBREW_CACHE.get(cacheKey(current)));
    }

    /**
     * A memory recorded for a different process type is treated as absent.
     */
    private static ReverseProcessMemory processMemory(ItemStack stack, ReverseProcessMemory.Type expectedType) {
        ReverseProcessMemory processMemory = stack.get(ModDataComponents.REVERSE_PROCESS_MEMORY);
        return processMemory != null && processMemory.is(expectedType) ? processMemory : null;
    }

    // Brewing outputs are derived from PotionBrewing, so the reverse lookup reverses the real
    // operation. Built once until cleared: for every container*potion, try mixing every item
    // registered as a brewing ingredient, cache brew -> (input potion, ingredient).
    private static final Map<String, UnbrewStep> UNBREW_CACHE = new HashMap<>();
    /**
     * Set only after the full cache is built; clearCaches resets it together with the map.
     */
    private static boolean unbrewCacheBuilt = false;

    /**
     * What must be taken out for a brew step: the previous (reconstructed) potion with its
     * container plus the ingredient that took it to its current form.
     */
    public record UnbrewStep(ItemStack previousPotion, ItemStack ingredient) {
        /**
         * Inputs are copied so the step does not share stacks with its caller. findUnbrew returns
         * cached instances themselves, so callers share these stacks and should copy before
         * changing them.
         */
        public UnbrewStep {
            previousPotion = previousPotion.copy();
            ingredient = ingredient.copy();
        }
    }

    /**
     * Brute force over every potion container, every registered potion and every registered item
     * that brewing accepts as an ingredient. The first level passed decides the brewing rules for
     * every later lookup until clearCaches. putIfAbsent keeps the first step found in registry
     * order.
     */
    private static void ensureUnbrewCache(Level level) {
        if (unbrewCacheBuilt) {
            return;
        }
        PotionBrewing brewing = level.potionBrewing();
        List<Item> containers = potionContainers();
        List<Holder.Reference<Potion>> potions = BuiltInRegistries.POTION.listElements().toList();
        for (Item container : containers) {
            for (Holder.Reference<Potion> potion : potions) {
                ItemStack from = PotionContents.createItemStack(container, potion);
                for (Item itemType : BuiltInRegistries.ITEM) {
                    ItemStack ingredient = new ItemStack(itemType);
                    try {
                        if (!brewing.isIngredient(ingredient)) {
                            continue;
                        }
                        ItemStack to = brewing.mix(ingredient, from);
                        // A mix that returns an empty stack or the same stack means the ingredient
                        // does nothing to that potion.
                        if (!to.isEmpty() && !ItemStack.isSameItemSameComponents(to, from)) {
                            // First previous potion wins when several brews lead to the same result.
                            UNBREW_CACHE.putIfAbsent(cacheKey(to), new UnbrewStep(from.copy(), ingredient.copy()));
                        }
                    } catch (Exception ignored) {
                        // A failing mix must not break the cache.
                    }
                }
            }
        }
        unbrewCacheBuilt = true;
    }

    /**
     * Containers are items whose default components include potion contents.
     */
    private static List<Item> potionContainers() {
        List<Item> containers = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) {
            if (item.components().has(DataComponents.POTION_CONTENTS)) {
                containers.add(item);
            }
        }
        return containers;
    }

    /**
     * Keys look like minecraft:potion|minecraft:water. A potion without a registry key gives "?",
     * and no potion at all gives "empty"; all other components are ignored.
     */
    private static String cacheKey(ItemStack stack) {
        Optional<Holder<Potion>> potion = stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).potion();
        return BuiltInRegistries.ITEM.getKey(stack.getItem()) + "|"
                + potion.map(holder -> holder.unwrapKey().map(key -> key.identifier().toString()).orElse("?")).orElse("empty");
    }

    /**
     * Gives a count-1 stack of the first non-air option in the ingredient's own order, or EMPTY.
     */
    private static ItemStack firstStack(Ingredient ingredient) {
        return ingredient.items()
                .filter(holder -> !holder.value().equals(Items.AIR))
                .findFirst()
                .map(holder -> new ItemStack(holder.value()))
                .orElse(ItemStack.EMPTY);
    }

    /**
     * Same filtering as firstStack but keeps every option.
     */
    private static List<ItemStack> allStacks(Ingredient ingredient) {
        return ingredient.items()
                .filter(holder -> !holder.value().equals(Items.AIR))
                .map(holder -> new ItemStack(holder.value()))
                .toList();
    }

    /**
     * The stacks are not copied on construction, so copyOutputs must be used before handing them
     * out to change. cost counts occupied slots, not items.
     */
    public record UncraftResult(List<ItemStack> outputs, int inputCost) {
        public int cost() {
            int occupied = 0;
            for (ItemStack output : outputs) {
                if (!output.isEmpty()) {
                    occupied++;
                }
            }
            return occupied;
        }

        public List<ItemStack> copyOutputs() {
            List<ItemStack> copy = new ArrayList<>(outputs.size());
            for (ItemStack stack : outputs) {
                copy.add(stack.copy());
            }
            return copy;
        }
    }

    /**
     * Copies raw and clamps inputCost to at least 1.
     */
    public record UncookResult(ItemStack raw, int inputCost, float experience) {
        public UncookResult {
            raw = raw.copy();
            inputCost = Math.max(1, inputCost);
        }
    }

    public record UnchantResult(
            ItemStack cleaned,
            ItemStack lapis,
            ItemStack transferred,
            ItemEnchantments removed,
            int trackedXp
    ) {
        /**
         * Copies every stack; refundsExperience is true exactly when no book received the
         * enchantments.
         */
        public UnchantResult {
            cleaned = cleaned.copy();
            lapis = lapis.copy();
            transferred = transferred.copy();
        }

        public boolean refundsExperience() {
            return transferred.isEmpty();
        }
    }

    public record UnsmithResult(ItemStack template, ItemStack base, ItemStack addition) {
        /**
         * The base is always one item, and the template and addition are one item or empty.
         */
        public UnsmithResult {
            template = template.copyWithCount(template.isEmpty() ? 0 : 1);
            base = base.copyWithCount(1);
            addition = addition.copyWithCount(addition.isEmpty() ? 0 : 1);
        }

        /** Outputs in grid order: template, base, addition; empty slots stay empty. */
        public List<ItemStack> copyOutputs() {
            return List.of(template.copy(), base.copy(), addition.copy());
        }
    }

    /** Drops the cached brewing lookup so it is rebuilt on next use. */
    public static void clearCaches() {
        // The map is cleared before the flag is reset, so the next findUnbrew rebuilds the cache
        // from scratch.
        UNBREW_CACHE.clear();
        unbrewCacheBuilt = false;
    }
}
