/*
 * Base for expandable cart lists in which each group is one Product from the given list, with
 * group and child ids equal to their positions. Child counts, child objects and the row views are
 * left to subclasses, which can extend CounterViewHolder for a plus, minus and copies counter.
 */
package com.pelvato.pstrykamy.adapters.cart;

import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.models.Product;
import com.pelvato.pstrykamy.viewholders.BaseViewHolder;

import java.util.ArrayList;

public abstract class CartAdapter extends BaseExpandableListAdapter {

    /**
     * The caller's list itself is kept, so changes made by either side show up in the groups.
     */
    protected ArrayList<Product> productList;

    public CartAdapter(ArrayList<Product> productList) {
        this.productList = productList;
    }

    abstract class CounterViewHolder extends BaseViewHolder {
        @BindView(R.id.counter_plus)
        protected View counterPlus;
        @BindView(R.id.counter_minus)
        protected View counterMinus;
        @BindView(R.id.counter_copies)
        protected TextView counterCopies;

        public CounterViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public Product getGroup(int groupPosition) {
        return productList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return productList.size();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is its position within its group, so children of different groups can share
        // an id.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row accepts selection.
        return true;
    }
}
