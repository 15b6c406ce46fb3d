/*
 * Turns groups of rows, collected through the Builder and Group.addItem, into white LinearLayout
 * cards. The cards it attaches are kept in cards, in the order they sit in the parent. removeView
 * and addSingleItemCardView index into that list, so their positions count cards only, not other
 * children of the parent. createAndAttachTo should run before either of them: until then cards is
 * empty, so a removal is ignored and an insert goes to the end of the parent.
 */
package com.fenrofen.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the "Me" page menu: groups of rows (icon, title, arrow), each group a white card.
 * Rows added with visible == false are left out.
 */
public class MineCardMenuCreator {

    /**
     * This is the Builder's own list, not a copy, so groups added to the Builder after build()
     * still reach createAndAttachTo.
     */
    private final List<Group> groups;
    /**
     * Kept in step with the parent by every method here that adds or removes a card.
     */
    private final List<View> cards = new ArrayList<>();

    private MineCardMenuCreator(List<Group> groups) {
        this.groups = groups;
    }

    public static class Builder {
        private final List<Group> groups = new ArrayList<>();

        public Builder addGroup(Group group) {
            groups.add(group);
            return this;
        }

        public MineCardMenuCreator build() {
            return new MineCardMenuCreator(groups);
        }
    }

    public static class Group {

        public static class Item {
            /**
             * View.NO_ID means the row gets no id.
             */
            final int id;
            final int icon;
            final int title;
            final View.OnClickListener listener;

            public Item(int icon, int title, View.OnClickListener listener) {
                this(View.NO_ID, icon, title, listener);
            }

            public Item(int id, int icon, int title, View.OnClickListener listener) {
                this.id = id;
                this.icon = icon;
                this.title = title;
                this.listener = listener;
            }
        }

        final List<Item> items = new ArrayList<>();

        public Group addItem(int icon, int title, View.OnClickListener listener) {
            return addItem(View.NO_ID, icon, title, listener, true);
        }

        public Group addItem(int icon, int title, View.OnClickListener listener, boolean visible) {
            return addItem(View.NO_ID, icon, title, listener, visible);
        }

        public Group addItem(int id, int icon, int title, View.OnClickListener listener) {
            return addItem(id, icon, title, listener, true);
        }

        /**
         * A row with visible false is not stored at all, so it takes no space and no later call
         * can show it.
         */
        public Group addItem(int id, int icon, int title, View.OnClickListener listener, boolean visible) {
            if (visible) {
                items.add(new Item(id, icon, title, listener));
            }
            return this;
        }
    }

    /** Adds the cards (one per non-empty group) to {@code parent}. */
    public MineCardMenuCreator createAndAttachTo(ViewGroup parent) {
        // Each call builds fresh cards and appends them to cards, so calling it twice shows every
        // group twice.
        for (Group g : groups) {
            if (g.items.isEmpty()) {
                continue;
            }
            View card = createCard(parent.getContext(), g.items);
            cards.add(card);
            parent.addView(card);
        }
        return this;
    }

    /** Removes the card at {@code index} of the cards added to {@code parent}. */
    public void removeView(ViewGroup parent, int index) {
        // An index outside the cards list is ignored; removing a card shifts the later cards down
        // by one.
        if (index >= 0 && index < cards.size()) {
            parent.removeView(cards.remove(index));
        }
    }

    /** Inserts a card with one row at position {@code index} among the cards. */
    public void addSingleItemCardView(int index, Group.Item item, ViewGroup parent) {
        List<Group.Item> one = new ArrayList<>();
        one.add(item);
        View card = createCard(parent.getContext(), one);
        // Clamps the index into 0..size: with 3 cards, index 7 appends after the last card and
        // index -2 inserts before the first.
        int at = Math.max(0, Math.min(index, cards.size()));
        // The parent position comes from the card now at that slot, so other children before it
        // keep their places. When there is no such card, or it is no longer in the parent, the new
        // card goes last.
        int parentIndex = at < cards.size() ? parent.indexOfChild(cards.get(at)) : parent.getChildCount();
        if (parentIndex < 0) {
            parentIndex = parent.getChildCount();
        }
        cards.add(at, card);
        parent.addView(card, parentIndex);
    }

    private static int dp(Context c, float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, c.getResources().getDisplayMetrics());
    }

    private static View createCard(Context context, List<Group.Item> items) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(dp(context, 12), dp(context, 6), dp(context, 12), dp(context, 6));
        card.setLayoutParams(lp);
        for (Group.Item item : items) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(context, 14), 0, dp(context, 14), 0);
            // Rows given an id can be found later with findViewById.
            if (item.id != View.NO_ID) {
                row.setId(item.id);
            }
            row.setOnClickListener(item.listener);
            ImageView icon = new ImageView(context);
            icon.setImageResource(item.icon);
            row.addView(icon, new LinearLayout.LayoutParams(dp(context, 24), dp(context, 24)));
            TextView title = new TextView(context);
            title.setText(item.title);
            title.setTextColor(0xFF333333);
            title.setTextSize(15);
            title.setPadding(dp(context, 12), 0, 0, 0);
            // Width 0 with weight 1 lets the title take all the width the icon and arrow leave,
            // which pushes the arrow to the right edge.
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView arrow = new TextView(context);
            arrow.setText(">");
            arrow.setTextColor(0xFF999999);
            row.addView(arrow);
            // Every row is 52dp high and fills the card's width.
            card.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 52)));
        }
        return card;
    }
}
