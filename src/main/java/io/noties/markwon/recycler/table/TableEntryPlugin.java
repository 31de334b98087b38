/*
 * Adds GFM table parsing to Markwon and carries a TableEntryTheme for tables shown as entries.
 * Each create overload builds that theme from a context, an existing theme, a configure callback
 * or a TablePlugin's theme, and ends in the constructor. configureParser registers the commonmark
 * tables extension.
 */
package io.noties.markwon.recycler.table;

import android.content.Context;

import androidx.annotation.NonNull;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.ext.tables.TablePlugin;
import io.noties.markwon.ext.tables.TableTheme;

import java.util.Collections;

import org.commonmark.ext.gfm.tables.TablesExtension;

import org.commonmark.parser.Parser;

public class TableEntryPlugin extends AbstractMarkwonPlugin {

    @NonNull
    public static TableEntryPlugin create(@NonNull Context context) {
        return create(TableTheme.create(context));
    }

    @NonNull
    public static TableEntryPlugin create(@NonNull TableTheme theme) {
        return new TableEntryPlugin(TableEntryTheme.create(theme));
    }

    @NonNull
    public static TableEntryPlugin create(@NonNull TablePlugin.ThemeConfigure configure) {
        // The configure callback fills a fresh builder, and the theme is built from that builder.
        final TableTheme.Builder builder = new TableTheme.Builder();
        configure.configureTheme(builder);
        return new TableEntryPlugin(new TableEntryTheme(builder));
    }

    @NonNull
    public static TableEntryPlugin create(@NonNull TablePlugin plugin) {
        return create(plugin.theme());
    }

    private final TableEntryTheme theme;

    public TableEntryPlugin(@NonNull TableEntryTheme theme) {
        this.theme = theme;
    }

    @NonNull
    public TableEntryTheme theme() {
        return theme;
    }

    @Override
    public void configureParser(@NonNull Parser.Builder builder) {
        // Only the tables extension is passed here; without it, pipe tables are parsed as plain
        // paragraphs.
        builder.extensions(Collections.singleton(TablesExtension.create()));
    }
}
