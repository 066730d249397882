/*
 * RecyclerView adapter over a caller-owned list of ConvenientOpration items. Each row is the
 * inflated item_operation view, used directly as a TextView button. Binding sets the title and
 * background resource, plus a click that passes the item's url and title to
 * ActivityNavigator.startPartyBuildWeb.
 */
package com.lanvatia.commlib.village.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatia.commlib.R;
import com.lanvatia.commlib.common.model.ConvenientOpration;
import com.lanvatia.wubacountry.common.ActivityNavigator;

import java.util.List;

/**
 * 一行便民操作按钮，点击打开按钮的网页。
 */
public class ConvenientOperationAdapter extends RecyclerView.Adapter<ConvenientOperationAdapter.ViewHolder> {
    private final Activity activity;
    /**
     * Kept by reference, not copied; the owner must call the adapter's notify methods after
     * changing the list.
     */
    private final List<ConvenientOpration> operations;

    public ConvenientOperationAdapter(Activity activity, List<ConvenientOpration> operations) {
        this.activity = activity;
        this.operations = operations;
    }

    @Override
    public int getItemCount() {
        return operations.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches row views itself.
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_operation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final so the click listener captures this row's item; rebinding a recycled holder
        // replaces the old listener.
        final ConvenientOpration operation = operations.get(position);
        holder.button.setText(operation.title);
        holder.button.setBackgroundResource(operation.background);
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startPartyBuildWeb(activity, operation.url, operation.title);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView button;

        ViewHolder(View itemView) {
            super(itemView);
            // The item_operation root must be a TextView, or this cast throws.
            button = (TextView) itemView;
        }
    }
}
