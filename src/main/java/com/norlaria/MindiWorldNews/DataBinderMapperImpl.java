/*
 * Maps layout ids to binding classes for ten data-bound layouts. TAGS pairs each layout id with
 * the tag its root must carry. getDataBinder checks that tag before building the matching binding,
 * and getLayoutId does the reverse lookup from tag to id. A layout not in TAGS gives null. Layouts
 * with several root views and variable-name lookups are not handled and return null.
 * collectDependencies adds the base adapters library's mapper.
 */
package com.norlaria.MindiWorldNews;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

import app.binding.AboutBindingImpl;
import app.binding.FragmentEmailRegisterBindingImpl;
import app.binding.FragmentLoginBindingImpl;
import app.binding.FragmentPrivacyBindingImpl;
import app.binding.FragmentSearchBindingImpl;
import app.binding.SearchHistoryHeaderBindingImpl;
import app.binding.SearchHistoryItemBindingImpl;
import app.binding.SearchTagsBindingImpl;
import app.binding.ArticlesListBindingImpl;
import app.binding.StatusDialogBindingImpl;

/**
 * Made by the data binding compiler in a Gradle build: finds each layout's binding class by the
 * root tag "layout/<name>_0" that the layout carries.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by layout resource id; fragment_login, for example, expects the tag
     * layout/fragment_login_0.
     */
    private static final SparseArray<String> TAGS = new SparseArray<>();
    static {
        TAGS.put(R.layout.fragment_status_dialog, "layout/fragment_status_dialog_0");
        TAGS.put(R.layout.fragment_about, "layout/fragment_about_0");
        TAGS.put(R.layout.fragment_privacy, "layout/fragment_privacy_0");
        TAGS.put(R.layout.fragment_search, "layout/fragment_search_0");
        TAGS.put(R.layout.adapter_search_history_header, "layout/adapter_search_history_header_0");
        TAGS.put(R.layout.adapter_search_history_item, "layout/adapter_search_history_item_0");
        TAGS.put(R.layout.adapter_search_tags, "layout/adapter_search_tags_0");
        TAGS.put(R.layout.adapter_articles_list, "layout/adapter_articles_list_0");
        TAGS.put(R.layout.fragment_email_register, "layout/fragment_email_register_0");
        TAGS.put(R.layout.fragment_login, "layout/fragment_login_0");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String tag = TAGS.get(layoutId);
        // The layout is not one of the ten mapped here.
        if (tag == null) return null;
        // A known layout whose root tag differs or is missing throws. Calling equals on the
        // expected tag keeps a null view tag from causing a null pointer.
        if (!tag.equals(view.getTag()))
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + view.getTag());
        // TAGS and these branches must list the same layouts; an entry only in TAGS passes the tag
        // check and then falls through to null.
        if (layoutId == R.layout.fragment_status_dialog) return new StatusDialogBindingImpl(component, view);
        if (layoutId == R.layout.fragment_about) return new AboutBindingImpl(component, view);
        if (layoutId == R.layout.fragment_privacy) return new FragmentPrivacyBindingImpl(component, view);
        if (layoutId == R.layout.fragment_search) return new FragmentSearchBindingImpl(component, view);
        if (layoutId == R.layout.adapter_search_history_header) return new SearchHistoryHeaderBindingImpl(component, view);
        if (layoutId == R.layout.adapter_search_history_item) return new SearchHistoryItemBindingImpl(component, view);
        if (layoutId == R.layout.adapter_search_tags) return new SearchTagsBindingImpl(component, view);
        if (layoutId == R.layout.adapter_articles_list) return new ArticlesListBindingImpl(component, view);
        if (layoutId == R.layout.fragment_email_register) return new FragmentEmailRegisterBindingImpl(component, view);
        if (layoutId == R.layout.fragment_login) return new FragmentLoginBindingImpl(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Roots made of several views are not mapped, so this is null for every layout.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A linear scan over the ten entries; an unknown tag gives 0, which is not a valid
        // resource id.
        for (int i = 0; i < TAGS.size(); i++)
            if (TAGS.valueAt(i).equals(tag)) return TAGS.keyAt(i);
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No variable ids are mapped to names, so every id gives null.
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new instance of the library's mapper is returned on each call as the only dependency.
        return Collections.singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
