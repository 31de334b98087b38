/*
 * Shows one chat answer as a RecyclerView list, with one row for each top-level markdown node.
 * loadMessage builds the markdown text and parses it with Markwon. It may add a search-details
 * card in front of a leading think block, then reduces the tree to a node list. setParsedMarkdown
 * clears every render cache, stores the renderer and hands the list to an AsyncListDiffer, which
 * drives the adapter's counts and updates. Binding renders each node through a shared span cache
 * and picks the entry registered for the node's class hash, or the default entry. It then styles
 * code blocks, tables and joined card/think rows.
 */
package com.ixvatia.chat.ui.chat.rv.answer;

import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.AsyncListDiffer;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ixvatia.chat.ui.chat.ChatAnswerMdItemCallback;
import com.ixvatia.chat.ui.chat.v1.rv.adapter.ItemTheme;
import com.ixvatia.markdown.R;
import com.ixvatia.markdown.view.MdNodeDiffCallback;
import com.ixvatia.sse.data.OnlineSearchObj;
import com.ixvatia.wanyu.App;

import io.noties.markwon.Markwon;
import io.noties.markwon.MarkwonReducer;
import io.noties.markwon.recycler.MarkwonAdapter;
import org.commonmark.ext.gfm.tables.TableBlock;
import org.commonmark.node.Node;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import chatspan.LinkSpanBuilder;
import debug.ItemDiffHelper;
import io.noties.markwon.ext.tables.Table;
import parser.AnswerNodeParser;
import imageloading.LoadingImageNode;
import onlinesearch.TextNode;
import think.ThinkNode;
import timber.log.Timber;
import ext.ViewUtils;

public class AItemMdAdapter extends MarkwonAdapter {
    /**
     * Read only by Builder.build, so a change affects only adapters built after it.
     */
    public static int imageSizeDp = 20;
    public final MarkwonReducer parser;

    /**
     * Keyed by node class hashCode, the same key that getNodeViewType returns as the view type.
     */
    public final SparseArray<MarkwonAdapter.Entry<Node, Holder>> typedEntries;
    public final MarkwonAdapter.Entry<Node, Holder> defaultEntry;

    /**
     * Holds the displayed list. Diffs run asynchronously and are dispatched back to this adapter
     * as item notifications.
     */
    public final AsyncListDiffer<Node> differ =
            new AsyncListDiffer<>(this, new MdNodeDiffCallback(App.Companion.isDebug()));
    /**
     * Rendered spans for each node of the current list. It is emptied on every setParsedMarkdown,
     * so spans never outlive the list or renderer they came from.
     */
    public final Map<Node, Spanned> spannedCache = new HashMap<>();
    public LayoutInflater inflater;

    public AppCompatActivity activity;
    public ItemTheme marginProvider = null;

    /**
     * Position of this answer in the outer chat list. It stays -1 until setPositionAndListener is
     * called.
     */
    public int position = -1;
    /**
     * Refreshed from the listener on every submitList.
     */
    public String cachedText = null;
    public Markwon renderer;
    public ChatAnswerMdItemCallback listener;

    @Nullable
    public View.OnClickListener itemClickListener;

    @Nullable
    public View.OnLongClickListener itemLongClickListener;

    public int paragraphPadding = 0;

    /**
     * Image tag that loadMessage appends to non-forced markdown.
     */
    public String suffix = "";

    public AItemMdAdapter(
            @NonNull AppCompatActivity activity,
            @NonNull SparseArray<MarkwonAdapter.Entry<Node, Holder>> typedEntries,
            @NonNull MarkwonAdapter.Entry<Node, Holder> defaultEntry,
            @NonNull MarkwonReducer parser,
            @NonNull String suffix) {
        this.activity = activity;
        this.typedEntries = typedEntries;
        this.defaultEntry = defaultEntry;
        this.parser = parser;
        // Read once here and used as the top margin between rows in onBindViewHolder.
        this.paragraphPadding = activity.getResources().getDimensionPixelSize(R.dimen.chat_node_paragraph_padding);
        this.suffix = suffix;
    }

    /**
     * Using this method it is possible to create a builder instance with a default supported
     * markdown-nodes view. As a parameter, a layout for a text-view must be provided. When
     * parsing a node that doesn't have additional view registered (via any of the methods of
     * {@link Builder}), then default one will be utilized
     *
     * @param activity    the ctx
     * @param layoutResId on-device available layout resource
     * @param textViewId  id of an object of type {@link android.widget.TextView}
     * @return builder instance
     * @see #builderFor(AppCompatActivity, MarkwonAdapter.Entry)
     */
    @SuppressWarnings("unused") // public api
    @NonNull
    public static Builder createBuilder(
            @NonNull AppCompatActivity activity, @LayoutRes int layoutResId, @IdRes int textViewId) {
        return builderFor(activity, AItemSimpleEntry.create(layoutResId, textViewId));
    }

    /**
     * Similar to {@link #createBuilder(AppCompatActivity, int, int)}
     *
     * @param activity     the ctx
     * @param defaultEntry entry to use
     * @return builder instance
     * @see #createBuilder(AppCompatActivity, int, int)
     */
    @SuppressWarnings("unused") // public api
    @NonNull
    public static Builder builderFor(
            @NonNull AppCompatActivity activity,
            @NonNull MarkwonAdapter.Entry<? extends Node, ? extends Holder> defaultEntry) {
        //noinspection unchecked
        return new Builder(activity, (MarkwonAdapter.Entry<Node, Holder>) defaultEntry);
    }

    public void renderWithSearch(@NonNull Markwon renderer, @NonNull String raw, final OnlineSearchObj details) {
        // Forced rendering, so the suffix image tag is never appended when search details are
        // shown.
        loadMessage(renderer, raw, details, true);
    }

    public void renderText(@NonNull Markwon renderer, @NonNull String raw, boolean forceRender) {
        loadMessage(renderer, raw, null, forceRender);
    }

    /**
     * Stores a listener for view holder clicks
     *
     * @param itemClickListener click listener
     */
    public void setItemClickListener(@Nullable View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Stores a listener for view holder long presses
     *
     * @param itemLongClickListener long-click listener
     */
    public void setItemLongClickListener(@Nullable View.OnLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    // returns the class hash code when an entry is registered for it, otherwise the default node-type (0)
    @Override
    public int getNodeViewType(@NonNull Class<? extends Node> key) {

        // For example, a class registered through Builder.include returns its own hashCode, while
        // an unregistered class returns 0 and falls back to defaultEntry.
        final int hashCode = key.hashCode();

        if (typedEntries.indexOfKey(hashCode) > -1) {
            return hashCode;
        }

        // default value
        return 0;
    }

    @Override
    public void setMarkdown(@NonNull Markwon markwon, @NonNull String markdown) {
        // Parsing and reducing happen on the calling thread before the list is submitted.
        setParsedMarkdown(markwon, markwon.parse(markdown));
    }

    @Override
    public void setParsedMarkdown(@NonNull Markwon renderer, @NonNull List<Node> list) {
        // Caches are cleared before the renderer is swapped, so renderNode cannot return spans
        // built by a previous renderer.
        clearCaches();
        this.renderer = renderer;
        submitList(list);
    }

    @Override
    public void setParsedMarkdown(@NonNull Markwon markwon, @NonNull Node node) {
        setParsedMarkdown(markwon, parser.reduce(node));
    }

    @Override
    public int getItemCount() {
        // Counting from the differ's list keeps the count consistent with the notifications the
        // differ has already dispatched.
        return currentList().size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public long getItemId(int position) {
        final Node node = currentList().get(position);
        // The id comes from the same entry that binds the node, so each entry decides its own
        // stable ids.
        return entryForType(getNodeViewType(node.getClass())).id(node);
    }

    @Override
    public int getItemViewType(int position) {
        return getNodeViewType(currentList().get(position).getClass());
    }

    public void clearCaches() {
        // Clears the adapter's span cache and each entry's own cache, both default and typed.
        spannedCache.clear();
        defaultEntry.clear();
        for (int i = 0, size = typedEntries.size(); i < size; i++) {
            typedEntries.valueAt(i).clear();
        }
    }

    private List<Node> currentList() {
        return differ.getCurrentList();
    }

    @NonNull
    public final MarkwonAdapter.Entry<Node, Holder> entryForType(int type) {
        // typedEntries.get is only reached with keys that getNodeViewType found registered, so the
        // result is non-null for types produced by this adapter.
        return type == 0 ? defaultEntry : typedEntries.get(type);
    }

    /**
     * @return {@link List} of the current nodes
     * @see #setParsedMarkdown(Markwon, List)
     */
    @SuppressWarnings("WeakerAccess")
    @NonNull
    public List<Node> getItems() {
        final List<Node> list;
        if (currentList() != null) {
            list = Collections.unmodifiableList(currentList());
        } else {
            list = Collections.emptyList();
        }
        return list;
    }

    public String getPlainText() {
        // Tables become tab-separated text and other nodes become their trimmed rendered text,
        // joined by a blank line. For example, a paragraph "Hi" followed by a one-row table a|b
        // gives "Hi\n\na\tb". A node that fails to render adds nothing but still gets its
        // separator.
        final List<Node> list = currentList();
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            Node cur = list.get(i);

            if (cur instanceof TableBlock) {
                sb.append(tableText((TableBlock) cur));
            } else {
                Spanned spanned = renderNode(cur);
                if (spanned != null) {
                    sb.append(spanned.toString().trim());
                }
            }
            if (i < list.size() - 1) {
                sb.append("\n\n");
            }
        }
        return sb.toString().trim();
    }

    public final void copyItemText(Node node, TextView itemView, View view) {
        // Only tables are copied here; code blocks use copyCodeText instead.
        if (node instanceof TableBlock) {
            ClipboardUtils.copyText(tableText((TableBlock) node));
            Toast.makeText(itemView.getContext(), com.ixvatia.common.R.string.common_copied, Toast.LENGTH_SHORT).show();
        }
    }

    /** A table as text: one line a row, cells separated by tabs. */
    private String tableText(TableBlock table) {
        StringBuilder sb = new StringBuilder();
        // Table.parse needs the renderer stored by setParsedMarkdown, so this works only after a
        // list has been submitted.
        for (Table.Row row : Table.parse(renderer, table).rows()) {
            for (int i = 0; i < row.columns().size(); i++) {
                if (i > 0) sb.append('\t');
                // For example, cells " x " and "y" add "x\ty\n". The final trim drops the last
                // newline.
                sb.append(row.columns().get(i).content().toString().trim());
            }
            sb.append('\n');
        }
        return sb.toString().trim();
    }

    public void submitList(List<Node> nodeList) {
        // submitList returns before diffing finishes, so cachedText is read from the listener
        // right away, not after the new list is shown.
        differ.submitList(nodeList);
        if (listener != null) {
            cachedText = listener.getText(position);
        }
    }

    @SuppressWarnings({"FieldCanBeLocal"})
    public static class Builder implements MarkwonAdapter.Builder {

        // Shares its key scheme with the adapter: node class hashCode mapped to an entry.
        public final SparseArray<MarkwonAdapter.Entry<Node, Holder>> typedEntries = new SparseArray<>(3);
        public final AppCompatActivity activity;
        public final MarkwonAdapter.Entry<Node, Holder> defaultEntry;
        public MarkwonReducer parser;

        public Builder(
                @NonNull AppCompatActivity activity, @NonNull MarkwonAdapter.Entry<Node, Holder> defaultEntry) {
            this.activity = activity;
            this.defaultEntry = defaultEntry;
        }

        /**
         * @param markwonParser custom parser to pre-process nodes before they are displayed;
         *                      when none is set, {@link #build()} creates a default one
         * @return this builder instance
         */
        @NonNull
        @Override
        public AItemMdAdapter.Builder reducer(@NonNull MarkwonReducer markwonParser) {
            // Optional. build() supplies an AnswerNodeParser when this is never called.
            this.parser = markwonParser;
            return this;
        }

        /**
         * @param nodeType type of a node for which entry is registered
         * @param entry    MarkwonAdapter.Entry
         * @return this builder instance
         */
        @NonNull
        @Override
        public <N extends Node> AItemMdAdapter.Builder include(
                @NonNull Class<N> nodeType, @NonNull MarkwonAdapter.Entry<? super N, ? extends Holder> entry) {
            //noinspection unchecked
            typedEntries.append(nodeType.hashCode(), (MarkwonAdapter.Entry<Node, Holder>) entry);
            // SparseArray.append replaces an existing key, so registering the same class twice
            // keeps only the last entry.
            return this;
        }

        @NonNull
        @Override
        public AItemMdAdapter build() {
            // The image size is imageSizeDp converted with SizeUtils.dp2px, for example 20 → the pixel size
            // used for both width and height in the tag.
            int size = SizeUtils.dp2px(imageSizeDp);
            // The same tag is passed to the default parser and becomes the adapter's suffix, so
            // the appended image and the parser's handling of it match.
            String imageTag = String.format("<img src=\"%s\" alt=\"\" width=\"%d\" height=\"%d\" />", "wxb_inner_drawable://chat_answer_star.webp", size, size);
            // A reducer set through reducer() takes precedence over the default.
            if (parser == null) {
                parser = AnswerNodeParser.Companion.create(imageTag);
            }
            return new AItemMdAdapter(activity, typedEntries, defaultEntry, parser, imageTag);
        }
    }

    public static void copyCodeText(TextView cellView, View view) {
        // Copies the cell's full text, spans dropped by the clipboard utility, and confirms with a
        // short toast.
        ClipboardUtils.copyText(cellView.getText());
        Toast.makeText(cellView.getContext(), com.ixvatia.common.R.string.common_copied, Toast.LENGTH_SHORT).show();
    }

    // consumes the touch unless the listener allows scrolling for this position
    public final boolean allowTouch(Holder holder, View view, MotionEvent event) {
        // Returning true consumes the touch, so the horizontal scroll view cannot scroll.
        // Scrolling is passed through only for AItemMdHolder rows whose listener enables it at
        // this answer's position. Rows with no listener always consume the touch.
        if (holder instanceof AItemMdHolder && listener != null) {
            return !listener.isScrollEnabled(position);
        }
        return true;
    }


    public final boolean applyItemBackground(Node node, Holder holder) {
        // A search card joined below gets a top-half background and no bottom padding. A think
        // block joined above gets a bottom-half background and no top padding, so the two look
        // like one box. The return value is true only for that joined think block, so the caller
        // can drop its top margin.
        int padding = activity.getResources().getDimensionPixelSize(com.ixvatia.chat.R.dimen.chat_answer_item_think_padding);
        if (node instanceof TextNode) {
            TextNode c = (TextNode) node;
            if (c.isJoinedBelow()) {
                holder.itemView.setBackgroundResource(com.ixvatia.chat.R.drawable.chat_answer_item_top);
                holder.itemView.setPadding(padding, padding, padding, 0);
            } else {
                holder.itemView.setBackgroundResource(com.ixvatia.chat.R.drawable.chat_answer_item_bg);
                holder.itemView.setPadding(padding, padding, padding, padding);
            }
        } else if (node instanceof ThinkNode) {
            ThinkNode c = (ThinkNode) node;
            if (c.isJoinedAbove()) {
                holder.itemView.setBackgroundResource(com.ixvatia.chat.R.drawable.chat_answer_item_bottom);
                holder.itemView.setPadding(padding, 0, padding, padding);
            } else {
                holder.itemView.setBackgroundResource(com.ixvatia.chat.R.drawable.chat_answer_item_bg);
                holder.itemView.setPadding(padding, padding, padding, padding);
            }
            return c.isJoinedAbove();
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The debug timing covers only the node and entry lookup, before rendering.
        long time = System.currentTimeMillis();
        final Node node = currentList().get(position);
        //noinspection unchecked
        final MarkwonAdapter.Entry<Node, Holder> entry =
                entryForType(getNodeViewType(node.getClass()));
        if (App.Companion.isDebug()) {
            Timber.d(position + "-bindHolder：" + entry.getClass().getSimpleName() + "|" + node.getClass().getSimpleName() + ":1time: " + (System.currentTimeMillis() - time));
        }

        // Rendering goes through the shared cache, so a node is rendered once for each submitted
        // list. A null result means rendering threw, and binding is skipped for this row.
        final Spanned spanned = renderNode(node);

        if (spanned == null) {
            return;
        }

        if (entry instanceof MdEntry) {
            ((MdEntry<Node, Holder>) entry).bindWithListener(renderer, holder, node, spanned, listener);
        } else {
            entry.bindHolder(renderer, holder, node);
        }
        // The background is applied after the entry binds, so the entry's own background and
        // padding are overridden for card and think rows.
        boolean isEnd = applyItemBackground(node, holder);

        final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            // For example, position 0 gets 0, a think block joined to the card above gets 0 so the
            // halves touch, and every other row gets paragraphPadding.
            marginLayoutParams.topMargin = (position == 0 || isEnd) ? 0 : paragraphPadding;
        }

        // Code-block layouts are recognized by a view tag that equals a string resource, not by
        // entry type.
        if (StringUtils.getString(R.string.md_item_layout_code_block).equals(holder.itemView.getTag())) {
            TextView infoView = holder.itemView.findViewById(R.id.codeInfo);
            TextView copyView = holder.itemView.findViewById(R.id.codeCopy);
            TextView cellView = holder.itemView.findViewById(R.id.code_cell);
            if (cellView != null && copyView != null) {
                copyView.setOnClickListener(view -> {
                    copyCodeText(cellView, view);
                });
                // The info label takes its text from the first LinkSpanBuilder span found in the
                // code cell's text.
                if (cellView.getText() instanceof Spanned && infoView != null) {
                    Spanned spanned1 = (Spanned) cellView.getText();
                    LinkSpanBuilder[] spans = spanned1.getSpans(0, cellView.getText().length(), LinkSpanBuilder.class);
                    if (spans != null && spans.length > 0) {
                        infoView.setText(spans[0].getInfo());
                    }
                }
            }
        }

        if (StringUtils.getString(R.string.md_item_layout_table_block).equals(holder.itemView.getTag())) {
            // Table rows get rounded corners, and their copy button copies the whole table as
            // tab-separated text.
            ViewUtils.INSTANCE.setCornerRadius(holder.itemView, 16.0F);
            TextView codeCopy = holder.itemView.findViewById(R.id.codeCopy);
            codeCopy.setOnClickListener(view -> {
                copyItemText(node, codeCopy, view);
            });
        }

        if (holder.itemView instanceof HorizontalScrollView) {
            // The listener is set again on every bind, so a recycled row always checks the current
            // listener and position.
            holder.itemView.setOnTouchListener((view, motionEvent) -> allowTouch(holder, view, motionEvent));
        }
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created once from the first parent's context and reused for all later holders.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        final MarkwonAdapter.Entry<Node, Holder> entry;
        entry = entryForType(viewType);

        final Holder holder = entry.createHolder(inflater, parent);
        if (marginProvider != null) {
            int sideMargin = marginProvider.getSideMargin();

            // Card and whiteboard entries get the side margin as inner padding. Every other
            // entry's layout params must be MarginLayoutParams, or this cast fails.
            if ((Object) entry instanceof AItemCardEntry || (Object) entry instanceof AItemWhiteboardEntry) {
                holder.itemView.setPadding(sideMargin, 0, sideMargin, 0);
            } else {
                final ViewGroup.MarginLayoutParams lp =
                        (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();

                lp.setMargins(sideMargin, 0, sideMargin, 0);

            }

        }

        return holder;
    }

    @Override
    public void onViewRecycled(@NonNull Holder holder) {
        super.onViewRecycled(holder);
        // Recycling is forwarded to the entry chosen by the holder's view type, matching the entry
        // that created it.
        entryForType(holder.getItemViewType()).onViewRecycled(holder);
    }

    public final Spanned renderNode(Node node) {
        // Only successful renders are cached. A node that threw is tried again on the next call.
        Spanned spanned = spannedCache.get(node);
        if (spanned == null) {
            try {
                spanned = renderer.render(node);
                spannedCache.put(node, spanned);
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
        return spanned;
    }

    public void setPositionAndListener(int position, ChatAnswerMdItemCallback listener) {
        // The outer position is also pushed into every MdEntry, so entries can report it when
        // calling the listener.
        this.position = position;
        this.listener = listener;
        if (defaultEntry instanceof MdEntry) ((MdEntry<?, ?>) defaultEntry).outerPosition = position;
        for (int i = 0, size = typedEntries.size(); i < size; i++) {
            if (typedEntries.valueAt(i) instanceof MdEntry) ((MdEntry<?, ?>) typedEntries.valueAt(i)).outerPosition = position;
        }
    }


    public List<Node> loadMessage(@NonNull Markwon renderer,
                                     @NonNull String raw,
                                     OnlineSearchObj details,
                                     boolean forceRender) {
        StringBuilder markdown;
        // The suffix image tag is appended only when rendering is not forced and the raw text is
        // not a loading-image marker.
        if (forceRender || LoadingImageNode.Companion.matches(raw)) {
            markdown = new StringBuilder().append(raw);
        } else {
            markdown = new StringBuilder().append(raw).append(suffix);
        }
        Node node = renderer.parse(markdown.toString());
        ThinkNode thinkNode = null;
        // Search details count only when the list is present and non-empty.
        boolean hasDetail = details != null && details.getDetails() != null && !details.getDetails().isEmpty();
        // Only a think block that is the root's first child is linked to the search card.
        if (node.getFirstChild() instanceof ThinkNode) {
            thinkNode = (ThinkNode) node.getFirstChild();
            // The think block is marked joined above only when a search card will be placed over
            // it.
            thinkNode.setJoinedAbove(hasDetail);
        }
        if (hasDetail) {
            // The card is prepended, so it sits above the think block. Its joined-below flag pairs
            // with the think block's joined-above flag.
            TextNode textNode = new TextNode(details);
            textNode.setJoinedBelow(thinkNode != null);
            node.prependChild(textNode);
        }
        // The default parser is told whether rendering was forced before it reduces the tree.
        if (parser instanceof AnswerNodeParser.Impl) {
            ((AnswerNodeParser.Impl) parser).setForceRender(forceRender);
        }
        if (App.Companion.isDebug()) {
            ItemDiffHelper.INSTANCE.printTree(node, "", false);
        }
        // The reduced list is both submitted for display and returned to the caller.
        List<Node> parsedItems = parser.reduce(node);
        // actually submit items
        setParsedMarkdown(renderer, parsedItems);
        return parsedItems;
    }
}
