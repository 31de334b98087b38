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

import com.blankj.utilcode.util.b2_2;
import com.blankj.utilcode.util.u_2;
import com.blankj.utilcode.util.z_2;
import com.ixvatia.chat.ui.chat.ChatAnswerMdItemCallback;
import com.ixvatia.chat.ui.chat.v1.rv.adapter.ItemTheme;
import com.ixvatia.markdown.R;
import com.ixvatia.markdown.view.MdNodeDiffCallback;
import com.ixvatia.sse.data.OnlineSearchObj;
import com.ixvatia.wanyu.manager.DebugManager;

import io.noties.markwon.recycler.MarkwonAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import debug.ItemDiffHelper;
import loading.LoadingImageNode;
import log.AppLogger;
import m20.e;
import parser.AnswerNodeParser;
import resource.DimenHelper;
import search.TextNode;
import span.LinkSpanBuilder;
import textcopy.MarkdownCopyText;
import think.ThinkNode;
import ui.ToastUtils2;
import ui.ViewUtils;

/**
 * Recycler adapter that renders one chat answer as a list of markdown nodes, each shown by an
 * entry picked by node class, with the spanned text of each node cached until the next list is
 * submitted.
 */
public class AItemMdAdapter extends MarkwonAdapter {
    public static int imageSizeDp = 20;
    public final m20.j_2 parser;

    public final SparseArray<b_2<m40.v_2, Holder>> typedEntries;
    public final b_2<m40.v_2, Holder> defaultEntry;

    public final AsyncListDiffer<m40.v_2> differ =
            new AsyncListDiffer<>(this, new MdNodeDiffCallback(DebugManager.INSTANCE.isDebug()));
    public final Map<m40.v_2, Spanned> spannedCache = new HashMap<>();
    public LayoutInflater inflater;

    public AppCompatActivity activity;
    public ItemTheme marginProvider = null;

    public int position = -1;
    public String cachedText = null;
    public e renderer;
    public ChatAnswerMdItemCallback listener;

    @Nullable
    public View.OnClickListener itemClickListener;

    @Nullable
    public View.OnLongClickListener itemLongClickListener;

    public int paragraphPadding = 0;

    public String suffix = "";

    public AItemMdAdapter(
            @NonNull AppCompatActivity activity,
            @NonNull SparseArray<b_2<m40.v_2, Holder>> typedEntries,
            @NonNull b_2<m40.v_2, Holder> defaultEntry,
            @NonNull m20.j_2 parser,
            @NonNull String suffix) {
        this.activity = activity;
        this.typedEntries = typedEntries;
        this.defaultEntry = defaultEntry;
        this.parser = parser;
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
     * @see #builderFor(AppCompatActivity, b_2)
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
            @NonNull b_2<? extends m40.v_2, ? extends Holder> defaultEntry) {
        //noinspection unchecked
        return new Builder(activity, (b_2<m40.v_2, Holder>) defaultEntry);
    }

    public void renderWithSearch(@NonNull e renderer, @NonNull String raw, final OnlineSearchObj details) {
        loadMessage(renderer, raw, details, true);
    }

    public void renderText(@NonNull e renderer, @NonNull String raw, boolean forceRender) {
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
    public int d(@NonNull Class<? extends m40.v_2> key) {

        // View types are class hash codes, matching the keys that Builder.a stores. Two node
        // classes with the same hash code would share one entry. A class whose hash code is 0
        // would fall through to the default entry.
        final int hashCode = key.hashCode();

        if (typedEntries.indexOfKey(hashCode) > -1) {
            return hashCode;
        }

        // default value
        return 0;
    }

    @Override
    public void e(@NonNull e markwon, @NonNull String markdown) {
        g(markwon, markwon.h(markdown));
    }

    @Override
    public void f(@NonNull e renderer, @NonNull List<m40.v_2> list) {
        // Cached spans belong to the previous list and renderer, so they are dropped before the
        // new list is submitted. Otherwise a node equal to an old one would reuse stale text.
        clearCaches();
        this.renderer = renderer;
        submitList(list);
    }

    @Override
    public void g(@NonNull e markwon, @NonNull m40.v_2 node) {
        f(markwon, parser.b(node));
    }

    @Override
    public int getItemCount() {
        return currentList().size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public long getItemId(int position) {
        final m40.v_2 node = currentList().get(position);
        return entryForType(d(node.getClass())).e(node);
    }

    @Override
    public int getItemViewType(int position) {
        return d(currentList().get(position).getClass());
    }

    public void clearCaches() {
        spannedCache.clear();
        defaultEntry.c();
        for (int i = 0, size = typedEntries.size(); i < size; i++) {
            typedEntries.valueAt(i).c();
        }
    }

    private List<m40.v_2> currentList() {
        return differ.getCurrentList();
    }

    @NonNull
    public final b_2<m40.v_2, Holder> entryForType(int type) {
        // Type 0 maps to the default entry. A nonzero type is always a class hash code that d
        // found in typedEntries, so the lookup here does not return null for types produced by d.
        return type == 0 ? defaultEntry : typedEntries.get(type);
    }

    /**
     * @return {@link List} of the current nodes
     * @see #f(e, List)
     */
    @SuppressWarnings("WeakerAccess")
    @NonNull
    public List<m40.v_2> getItems() {
        final List<m40.v_2> list;
        // When the differ has no list yet, an empty immutable list is returned. Otherwise the
        // caller gets a read-only view of the current list.
        if (currentList() != null) {
            list = Collections.unmodifiableList(currentList());
        } else {
            list = Collections.emptyList();
        }
        return list;
    }

    public String getPlainText() {
        final List<m40.v_2> list = currentList();
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            m40.v_2 cur = list.get(i);

            // Tables are copied through their dedicated text form. Other nodes are copied from
            // their rendered spans, and nodes that fail to render are skipped. Blocks are
            // separated by blank lines, and the result is trimmed.
            if (cur instanceof f40.a_2) {
                r20.a_2 l = r20.a_2.a(renderer, (f40.a_2) cur);
                sb.append(MarkdownCopyText.fromTable(l));
            } else {
                Spanned spanned = renderNode(cur);
                if (spanned != null) {
                    sb.append(MarkdownCopyText.fromSpanned(spanned));
                }
            }
            if (i < list.size() - 1) {
                sb.append("\n\n");
            }
        }
        return sb.toString().trim();
    }

    public final void copyItemText(m40.v_2 node, TextView itemView, View view) {
        if (node instanceof f40.a_2) {
            r20.a_2 l = r20.a_2.a(renderer, (f40.a_2) node);
            u_2.c(MarkdownCopyText.fromTable(l));
            ToastUtils2.show(itemView.getContext(), com.ixvatia.common.R.string.common_copied, Toast.LENGTH_SHORT);
        }
    }

    public void submitList(List<m40.v_2> nodeList) {
        // The differ computes its diff asynchronously, so currentList() can still return the old
        // list right after this call. Only the listener text is refreshed immediately.
        differ.submitList(nodeList);
        if (listener != null) {
            cachedText = listener.getText(position);
        }
    }

    @SuppressWarnings({"FieldCanBeLocal"})
    public static class Builder implements MarkwonAdapter.a_2 {

        public final SparseArray<b_2<m40.v_2, Holder>> typedEntries = new SparseArray<>(3);
        public final AppCompatActivity activity;
        public final b_2<m40.v_2, Holder> defaultEntry;
        public m20.j_2 parser;

        public Builder(
                @NonNull AppCompatActivity activity, @NonNull b_2<m40.v_2, Holder> defaultEntry) {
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
        public AItemMdAdapter.Builder b(@NonNull m20.j_2 markwonParser) {
            this.parser = markwonParser;
            return this;
        }

        /**
         * @param nodeType type of a node for which entry is registered
         * @param entry    b_2
         * @return this builder instance
         */
        @NonNull
        @Override
        public <N extends m40.v_2> AItemMdAdapter.Builder a(
                @NonNull Class<N> nodeType, @NonNull b_2<? super N, ? extends Holder> entry) {
            //noinspection unchecked
            typedEntries.append(nodeType.hashCode(), (b_2<m40.v_2, Holder>) entry);
            return this;
        }

        @NonNull
        @Override
        public AItemMdAdapter build() {
            // The image size is imageSizeDp converted with z_2.w, for example 20 → the pixel size
            // used for both width and height in the tag.
            int size = z_2.w(imageSizeDp);
            String imageTag = String.format("<img src=\"%s\" alt=\"\" width=\"%d\" height=\"%d\" />", "wxb_inner_drawable://chat_answer_star.webp", size, size);
            // With no custom parser set, the default parser is built with the same image tag that
            // the adapter later uses as its suffix.
            if (parser == null) {
                parser = AnswerNodeParser.Companion.create(imageTag);
            }
            return new AItemMdAdapter(activity, typedEntries, defaultEntry, parser, imageTag);
        }
    }

    public static void copyCodeText(TextView cellView, View view) {
        u_2.c(cellView.getText());
        ToastUtils2.show(cellView.getContext(), com.ixvatia.common.R.string.common_copied, Toast.LENGTH_SHORT);
    }

    // consumes the touch unless the listener allows scrolling for this position
    public final boolean allowTouch(Holder holder, View view, MotionEvent event) {
        // For plain md holders with a listener, touches are passed through only when the listener
        // reports that scrolling is enabled for this message position. In every other case the
        // touch is consumed.
        if (holder instanceof AItemMdHolder && listener != null) {
            return !listener.isScrollEnabled(position);
        }
        return true;
    }


    public final boolean applyItemBackground(m40.v_2 node, Holder holder) {
        // A text node joined below uses the top-rounded background with no bottom padding. A think
        // node joined above uses the bottom-rounded background with no top padding. Together they
        // form a single box.
        int padding = DimenHelper.INSTANCE.getDimensionPixelSize(com.ixvatia.chat.R.dimen.chat_answer_item_think_padding);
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
        long time = System.currentTimeMillis();
        final m40.v_2 node = currentList().get(position);
        //noinspection unchecked
        final b_2<m40.v_2, Holder> entry =
                entryForType(d(node.getClass()));
        if (DebugManager.INSTANCE.isDebug()) {
            AppLogger.log(position + "-bindHolder：" + entry.getClass().getSimpleName() + "|" + node.getClass().getSimpleName() + ":1time: " + (System.currentTimeMillis() - time));
        }

        final Spanned spanned = renderNode(node);

        // A node that failed to render is left unbound. The holder keeps whatever content it last
        // showed.
        if (spanned == null) {
            return;
        }

        entry.b(renderer, holder, node, spanned, listener);
        // The result is true only for a think node joined to a search block above it. Such a node
        // gets no top margin, so the two blocks touch and read as one card.
        boolean isEnd = applyItemBackground(node, holder);

        final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            // The first item and a joined think node get no top margin. Every other item is
            // separated by the paragraph padding.
            marginLayoutParams.topMargin = (position == 0 || isEnd) ? 0 : paragraphPadding;
        }

        // Code blocks are recognised by the tag string on the inflated layout, not by the entry
        // type. The language label is taken from the first LinkSpanBuilder span in the cell text.
        if (b2_2.d(R.string.md_item_layout_code_block).equals(holder.itemView.getTag())) {
            TextView infoView = holder.itemView.findViewById(R.id.codeInfo);
            TextView copyView = holder.itemView.findViewById(R.id.codeCopy);
            TextView cellView = holder.itemView.findViewById(R.id.code_cell);
            if (cellView != null && copyView != null) {
                copyView.setOnClickListener(view -> {
                    copyCodeText(cellView, view);
                });
                if (cellView.getText() instanceof Spanned && infoView != null) {
                    Spanned spanned1 = (Spanned) cellView.getText();
                    LinkSpanBuilder[] spans = spanned1.getSpans(0, cellView.getText().length(), LinkSpanBuilder.class);
                    if (spans != null && spans.length > 0) {
                        infoView.setText(spans[0].getInfo());
                    }
                }
            }
        }

        // A table layout is assumed to contain a codeCopy view, because it is used without a null
        // check.
        if (b2_2.d(R.string.md_item_layout_table_block).equals(holder.itemView.getTag())) {
            ViewUtils.setCornerRadius(holder.itemView, 16.0F);
            TextView codeCopy = holder.itemView.findViewById(R.id.codeCopy);
            codeCopy.setOnClickListener(view -> {
                copyItemText(node, codeCopy, view);
            });
        }

        // Horizontally scrolling blocks route touches through allowTouch. Returning true consumes
        // the event, which blocks the horizontal scroll.
        if (holder.itemView instanceof HorizontalScrollView) {
            holder.itemView.setOnTouchListener((view, motionEvent) -> allowTouch(holder, view, motionEvent));
        }
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        final b_2<m40.v_2, Holder> entry;
        entry = entryForType(viewType);

        final Holder holder = entry.d(inflater, parent);
        // Card and whiteboard entries take the side margin as inner padding. Every other entry
        // takes it as layout margins, so its layout params must be MarginLayoutParams or the cast
        // fails.
        if (marginProvider != null) {
            int sideMargin = marginProvider.getSideMargin();

            if (entry instanceof AItemCardEntry || entry instanceof AItemWhiteboardEntry) {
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
        // The holder's own view type selects the entry, so the entry that bound the holder is also
        // the one that releases it.
        entryForType(holder.getItemViewType()).f(holder);
    }

    public final Spanned renderNode(m40.v_2 node) {
        // The cache is keyed by the node itself, so it relies on the node's equals and hashCode.
        // On a render failure nothing is cached, null is returned, and the next call tries again.
        Spanned spanned = spannedCache.get(node);
        if (spanned == null) {
            try {
                spanned = renderer.i(node);
                spannedCache.put(node, spanned);
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
        return spanned;
    }

    public void setPositionAndListener(int position, ChatAnswerMdItemCallback listener) {
        this.position = position;
        this.listener = listener;
        // Each entry is given the message position so that its own callbacks can report which
        // message they belong to.
        defaultEntry.a_5 = position;
        for (int i = 0, size = typedEntries.size(); i < size; i++) {
            typedEntries.valueAt(i).a_5 = position;
        }
    }


    public List<m40.v_2> loadMessage(@NonNull e renderer,
                                     @NonNull String raw,
                                     OnlineSearchObj details,
                                     boolean forceRender) {
        StringBuilder markdown;
        // The suffix, the star image tag built in Builder.build, is appended only while the answer
        // is not force-rendered and the raw text is not a loading placeholder.
        if (forceRender || LoadingImageNode.Companion.matches(raw)) {
            markdown = new StringBuilder().append(raw);
        } else {
            markdown = new StringBuilder().append(raw).append(suffix);
        }
        m40.v_2 node = renderer.h(markdown.toString());
        ThinkNode thinkNode = null;
        // Search details count only when the list is present and non-empty. A null or empty list
        // adds no text node.
        boolean hasDetail = details != null && details.getDetails() != null && !details.getDetails().isEmpty();
        // When the first child is a think node, it is marked as joined above if search details
        // exist. The search text node is then added with l and marked as joined below, so the pair
        // draws as one card.
        if (node.e() instanceof ThinkNode) {
            thinkNode = (ThinkNode) node.e();
            thinkNode.setJoinedAbove(hasDetail);
        }
        if (hasDetail) {
            TextNode textNode = new TextNode(details);
            textNode.setJoinedBelow(thinkNode != null);
            node.l(textNode);
        }
        if (DebugManager.INSTANCE.isDebug()) {
            ItemDiffHelper.INSTANCE.printTree(node, "", false);
        }
        // The force-render flag is only passed on when the parser is the AnswerNodeParser
        // implementation. Custom parsers never receive it.
        if (parser instanceof AnswerNodeParser.Impl) {
            ((AnswerNodeParser.Impl) parser).setForceRender(forceRender);
        }
        List<m40.v_2> parsedItems = parser.c(node, renderer.a);
        // actually submit items
        f(renderer, parsedItems);
        return parsedItems;
    }
}
