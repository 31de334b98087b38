/*
 * Turns a parsed markdown document into RecyclerView items and binds each item through a factory
 * chosen by the item's node class. d decides the item list: a document whose direct children
 * include a table or code block is split through config.b, and any other document becomes a single
 * item. c then clears every cache, stores the renderer and installs the new list. Each block is
 * rendered once to a Spanned and cached until the next clearItems, and that cached result serves
 * both binding and toMarkdown. View types are node-class hash codes registered through Builder,
 * and 0 selects the default factory.
 */
package com.ixvatia.wanyu.ui.chat.rv.adapter.answer;

import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ClipboardUtils;
import com.ixvatia.markdown.R;
import com.ixvatia.wanyu.ui.chat.ChatCallback;

import convert.TableMarkdown;

import io.noties.markwon.recycler.MarkwonAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import markwon.Markwon;
import markwon.MarkwonReducer;

import node.CodeBlockNode;
import node.MarkdownNode;

import span.CodeInfoSpan;

import table.TableNode;

import tabledata.Table;

import util.ToastUtils;

public class AItemMdAdapter extends MarkwonAdapter {

    /**
     * Copies the cell's current text to the clipboard and shows the shared "copied" string
     * resource as a toast, using the cell's context.
     */
    public static void copyText(@NonNull TextView boxView,View v) {
        ClipboardUtils.copyText(boxView.getText());
        ToastUtils.show(
                boxView.getContext(),
                com.ixvatia.wanyu.R.string.common_copied, 0);
    }

    // returning true consumes the touch event
    public static boolean shouldScroll(Holder holder,View v, MotionEvent event) {
        boolean shouldScrollHorizontally;
        if (holder instanceof AItemMdHolder) {
            ChatCallback chatCallback = ((AItemMdHolder) holder).getChatCallback();
            shouldScrollHorizontally = !(chatCallback != null && chatCallback.isScrollEnabled());
        } else {
            shouldScrollHorizontally = true;
        }
        return shouldScrollHorizontally;
    }


    // type -> factory
    public final SparseArray<b_2<MarkdownNode, Holder>> holderFactories;

    // fallback default factory
    public final b_2<MarkdownNode, Holder> defaultFactory;

    /**
     * Supplies the item list in d when the document holds a table or code block; Builder.build
     * guarantees it is not null.
     */
    public final MarkwonReducer config;

    @Nullable
    public View.OnClickListener itemClickListener;

    @Nullable
    public View.OnLongClickListener itemLongClickListener;

    // to render blocks if needed
    public Markwon renderer;

    // to cache spanned from blocks
    public final Map<MarkdownNode, Spanned> spannedCache = new HashMap<>();

    // list of CURRENT rendered blocks
    public List<MarkdownNode> documents = new ArrayList<>();

    @NonNull
    public static Builder builderFor(
            @NonNull AppCompatActivity activity,
            @NonNull b_2<? extends MarkdownNode, ? extends Holder> defaultFactory) {
        //noinspection unchecked
        return new Builder(activity, (b_2<MarkdownNode, Holder>) defaultFactory);
    }

    @NonNull
    public static Builder builderForLayout(@NonNull AppCompatActivity activity, @LayoutRes int layoutResId, @IdRes int textViewResId) {
        return builderFor(activity, AItemSimpleEntry.create(layoutResId, textViewResId));
    }


    /**
     * Bottom margin in pixels placed under every bound item except the last; it is read from a
     * dimension resource in the constructor.
     */
    public int paragraphPadding=0;

    public AppCompatActivity activity;

    public AItemMdAdapter(@NonNull AppCompatActivity activity,
                   @NonNull SparseArray<b_2<MarkdownNode, Holder>> holderFactories,
                   @NonNull b_2<MarkdownNode, Holder> defaultFactory,
                   @NonNull MarkwonReducer config) {
        this.activity = activity;
        this.holderFactories = holderFactories;
        this.defaultFactory = defaultFactory;
        this.config = config;
        // With stable ids, each factory's d(node) must give the same id for the same block across
        // refreshes, because getItemId takes its ids from there.
        setHasStableIds(true);
        paragraphPadding = activity.getResources().getDimensionPixelSize(R.dimen.chat_paragraph_padding);
    }

    @Override
    public int a(@NonNull Class<? extends MarkdownNode> node) {
        // The class's hashCode becomes the view type only if a factory was registered under it,
        // and Builder.a uses the same key. Any unregistered class falls back to 0, which
        // getFactory maps to defaultFactory.
        int type = node.hashCode();
        // default type (no support for view)
        return holderFactories.indexOfKey(type) > -1 ? type : 0;
    }

    @Override
    public void b(@NonNull Markwon markwon, @NonNull String markdown) {
        // Hands the result of markwon.h(markdown) to d, so a raw string follows the same
        // split-or-single path as a node.
        d(markwon, markwon.h(markdown));

    }


    @Override
    public void c(@NonNull Markwon markwon, @NonNull List<MarkdownNode> nodes) {
        // Clearing first drops cached spans and resets the factories before the new list is
        // installed. submitList stores the given list itself, not a copy, so the next clearItems
        // empties that same list object.
        clearItems();
        this.renderer = markwon;
        submitList(nodes);
        notifyDataSetChanged();
    }


    @Override
    public void d(@NonNull Markwon markwon, @NonNull MarkdownNode node) {
        // Only direct children are inspected, so a table nested deeper does not trigger the split.
        boolean isTable=false;
        for (MarkdownNode child = node.getFirstChild(); child != null; child = child.getNext()) {
            if (child instanceof TableNode||child instanceof CodeBlockNode) {
                isTable=true;
                break;
            }
        }
        if (isTable) {
            List<MarkdownNode> nodeList=config.b(node);
            c(markwon, nodeList);
        }else{
            // Wraps the whole document in a one-element mutable list, so c and clearItems treat
            // both paths alike.
            c(markwon, new ArrayList<MarkdownNode>() {{
                add(node);
            }});
        }
    }

    @Override
    public int getItemCount() {
        return currentItems().size();
    }

    @Override
    public long getItemId(int position) {
        final MarkdownNode node = currentItems().get(position);
        // The id comes from the same factory that binds this node, through its d(node).
        return getFactory(a(node.getClass()))
                .d(node);
    }

    @Override
    public int getItemViewType(int position) {
        return a(currentItems().get(position).getClass());
    }

    public void clearItems() {
        if (documents != null) {
            // This empties, in place, the list object last passed to c.
            documents.clear();
        }
        spannedCache.clear();
        // b() is called once on the default factory and then once on each registered factory.
        defaultFactory.b();

        final int length = holderFactories.size();
        for (int i = 0; i < length; i++) {
            holderFactories.valueAt(i).b();
        }


    }

    @NonNull
    public final b_2<MarkdownNode, Holder> getFactory(int viewType) {
        b_2<MarkdownNode, Holder> factory;
        // For any type produced by a(), a non-zero value is a registered key, so
        // holderFactories.get finds a factory for it.
        factory = viewType == 0 ? defaultFactory : holderFactories.get(viewType);
        return factory;
    }

    @NonNull
    public List<MarkdownNode> getItems() {
        // don't allow external mutation
        return currentItems() != null ? Collections.unmodifiableList(currentItems()) : Collections.emptyList();
    }

    public void setOnItemClickListener(@Nullable View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(@Nullable View.OnLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * Blocks are joined by a blank line placed only between them, so three blocks give two "\n\n"
     * separators. Tables are rebuilt as markdown text through Table.a and TableMarkdown, and every
     * other block appends its cached Spanned. A null or empty list yields "".
     */
    public String toMarkdown() {
        if(documents==null){
            return "";
        }
        StringBuilder markdown=new StringBuilder();
        for(int i=0;i<documents.size();i++){
            MarkdownNode child=documents.get(i);
            if(child instanceof TableNode){
                // tables are converted back to markdown text
                Table table=Table.a(renderer, (TableNode)child);
                markdown.append(TableMarkdown.toMarkdown(table));
            }else{
                markdown.append(render(child));
            }
            if(i<documents.size()-1){
                markdown.append("\n\n");
            }
        }
        return markdown.toString();
    }

    private List<MarkdownNode> currentItems() {
        return documents;
    }

    private void submitList(List<MarkdownNode> nodes) {
        this.documents = nodes;
    }

    public LayoutInflater inflater;
    @Override
    @NonNull
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The inflater is created once from the first parent's context and reused for every later
        // holder.
        if(inflater==null){
            inflater=LayoutInflater.from(parent.getContext());
        }
        return getFactory(viewType).c(inflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        final MarkdownNode node = currentItems().get(position);
            b_2<MarkdownNode, Holder> factory = getFactory(a(node.getClass()));
            // render returns the cached Spanned when this node was rendered before, so rebinding
            // after scrolling does not render again.
            Spanned spanned= render(node);
            factory.a(renderer, holder, node, spanned);

            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // Only the last item gets no bottom margin: with 3 items, positions 0 and 1 get
                // paragraphPadding and position 2 gets 0.
                marginLayoutParams.bottomMargin = position + 1 == getItemCount() ? 0: paragraphPadding;
            }

            // A LinearLayout item is searched by id for an info label, a copy button and a code
            // cell; any lookup that returns null skips the setup that depends on it.
            if(holder.itemView instanceof LinearLayout){
                TextView codeToolClose=(TextView)holder.itemView.findViewById(R.id.codeInfo);
                TextView codeCopy=(TextView)holder.itemView.findViewById(R.id.codeCopy);
                TextView boxView = (TextView)holder.itemView.findViewById(R.id.code_cell);

                if( boxView!=null&& codeCopy!=null) {
                    // copy the code text on click
                    codeCopy.setOnClickListener(v -> copyText(boxView, v));
                    if(boxView.getText() instanceof Spanned&&codeToolClose!=null){
                        CodeInfoSpan[] spans = ((Spanned)boxView.getText()).getSpans(0,boxView.getText().length(), CodeInfoSpan.class);
                        if(spans!=null&&spans.length>0){
                            // Only the first CodeInfoSpan in the cell's text sets the label; with
                            // no such span, the label keeps whatever text it already had.
                            codeToolClose.setText(spans[0].getInfo());
                        }
                    }
                }


            }

            if(holder.itemView instanceof HorizontalScrollView) {
                // Each touch is consumed whenever shouldScroll returns true, so the horizontal
                // scroll view handles gestures only when the chat callback has scrolling enabled.
                holder.itemView.setOnTouchListener((v, event) ->  shouldScroll(holder,v,event));

                TableLayout tableLayout = (TableLayout) holder.itemView.findViewById(R.id.table_layout);
            }


    }

    @Override
    public void onViewRecycled(@NonNull Holder holder) {
        super.onViewRecycled(holder);
        final int viewType = holder.getItemViewType();
        // The holder's own view type selects the factory that created it, so e(holder) reaches
        // that factory.
        getFactory(viewType).e(holder);
    }

    public final Spanned render(MarkdownNode node) {
        // The HashMap lookup relies on the node's equals and hashCode, and the cache lasts until
        // the next clearItems.
        Spanned spanned = spannedCache.get(node);
        if (spanned == null) {
            // renderer is set only in c, so render must not run before the first c call.
            spanned = renderer.i(node);
            renderer.m("");
            spannedCache.put(node, spanned);
        }

        return spanned;
    }


    /**
     * Collects per-class factories and a reducer, then build() hands the same SparseArray to the
     * adapter.
     */
    public static class Builder implements a_2 {

        public final AppCompatActivity activity;
        public final SparseArray<b_2<MarkdownNode, Holder>> holderFactories = new SparseArray<>(3);
        public final b_2<MarkdownNode, Holder> defaultFactory;
        public MarkwonReducer config;

        public Builder(@NonNull AppCompatActivity activity, @NonNull b_2<MarkdownNode, Holder> defaultFactory) {
            this.activity = activity;
            this.defaultFactory = defaultFactory;
        }

        @Override
        @NonNull
        public <N extends MarkdownNode> Builder a(
                @NonNull Class<N> nodeType,
                @NonNull b_2<? super N, ? extends Holder> factory) {
            // Keyed by the class hashCode so that a() finds it. Registering the same class again
            // replaces the earlier factory, because SparseArray.append falls back to put for keys
            // that are not above the largest key.
            holderFactories.append(nodeType.hashCode(), (b_2<MarkdownNode, Holder>) factory);
            return this;
        }

        @Override
        @NonNull
        public Builder b(@NonNull MarkwonReducer config) {
            this.config = config;
            return this;
        }

        @Override
        @NonNull
        public AItemMdAdapter build() {
            // Without an explicit reducer, MarkwonReducer.a() is used, so the adapter always
            // receives a config.
            if(config==null) {
                config = MarkwonReducer.a();
            }

            return new AItemMdAdapter(activity, holderFactories, defaultFactory, config);
        }
    }

}
