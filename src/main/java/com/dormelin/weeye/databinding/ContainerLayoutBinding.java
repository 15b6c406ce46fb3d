/*
 * Binds the container layout to typed fields: a RelativeLayout root and five views inside it.
 * Inflating always ends in bind. bind looks up the five inner views by id in order and throws a
 * NullPointerException naming the first one absent. The root is not found by id; it is taken
 * directly as the rlContainer field.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

@SuppressWarnings("all")
public final class ContainerLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout addRl;

    @NonNull
    public final LinearLayout addViewLl;

    /**
     * Typed only as View, so a view of any class with this id satisfies bind.
     */
    @NonNull
    public final View commonHorizontalLine;

    /**
     * Also a plain View, so no cast can fail here; only the view's presence is checked.
     */
    @NonNull
    public final View emptyLine;

    @NonNull
    public final LinearLayout navigationLl;

    /**
     * The same object as rootView: bind assigns the cast root here, so rlContainer and getRoot
     * return one instance.
     */
    @NonNull
    public final RelativeLayout rlContainer;

    private ContainerLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout addRl,
            @NonNull LinearLayout addViewLl, @NonNull View commonHorizontalLine,
            @NonNull View emptyLine, @NonNull LinearLayout navigationLl,
            @NonNull RelativeLayout rlContainer) {
        this.rootView = rootView;
        this.addRl = addRl;
        this.addViewLl = addViewLl;
        this.commonHorizontalLine = commonHorizontalLine;
        this.emptyLine = emptyLine;
        this.navigationLl = navigationLl;
        this.rlContainer = rlContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the layout root instead of parent. Passing parent still
        // gives the root layout params built from that container.
        View root = inflater.inflate(R.layout.container_layout, parent, false);
        // addView is called on parent, so parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContainerLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves id naming the missing view. Example: if
        // add_rl and add_view_ll are found but common_horizontal_line is not, the message names
        // common_horizontal_line.
        missingId: {
            id = R.id.add_rl;
            RelativeLayout addRl = rootView.findViewById(id);
            if (addRl == null) {
                break missingId;
            }

            id = R.id.add_view_ll;
            LinearLayout addViewLl = rootView.findViewById(id);
            if (addViewLl == null) {
                break missingId;
            }

            id = R.id.common_horizontal_line;
            View commonHorizontalLine = rootView.findViewById(id);
            if (commonHorizontalLine == null) {
                break missingId;
            }

            id = R.id.empty_line;
            View emptyLine = rootView.findViewById(id);
            if (emptyLine == null) {
                break missingId;
            }

            id = R.id.navigation_ll;
            LinearLayout navigationLl = rootView.findViewById(id);
            if (navigationLl == null) {
                break missingId;
            }

            // No lookup or null check happens here: the root is used directly, so this field can
            // never be the one reported as missing. The cast fails if the root is not a
            // RelativeLayout.
            RelativeLayout rlContainer = (RelativeLayout) rootView;

            return new ContainerLayoutBinding((RelativeLayout) rootView, addRl, addViewLl,
                commonHorizontalLine, emptyLine, navigationLl, rlContainer);
        }
        // Reached only after a break. getResourceName converts the id to its package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
