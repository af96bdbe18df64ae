/*
 * Adapter skeleton whose item count follows its list field, with a null or empty list both giving
 * zero rows.
 */
package com.norvira.baselib.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * BaseViewHolder is an inner, non-static class, so the holder type is written as
 * BaseRecyclerAdapter<E>.BaseViewHolder.
 */
public class BaseRecyclerAdapter<E> extends RecyclerView.Adapter<BaseRecyclerAdapter<E>.BaseViewHolder> {
    /**
     * Only read in getItemCount; no shown code assigns it.
     */
    private List<E> data;

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        if (data == null || data.isEmpty()) {
            return 0;
        } else {
            return data.size();
        }
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
