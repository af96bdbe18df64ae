package com.mcxtzhang.layoutmanager.swipecard;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Stand-in for mcxtzhang's RenRenCallback (not served): the ItemTouchHelper callback of the card
 * stack. Cards are swiped left or right, never dragged; subclasses say what a swipe does with
 * mDatas and mAdapter.
 */
public abstract class RenRenCallback extends ItemTouchHelper.SimpleCallback {
    protected RecyclerView mRv;
    protected RecyclerView.Adapter mAdapter;
    protected List mDatas;

    public RenRenCallback(RecyclerView rv, RecyclerView.Adapter adapter, List datas) {
        this(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, rv, adapter, datas);
    }

    public RenRenCallback(int dragDirs, int swipeDirs, RecyclerView rv, RecyclerView.Adapter adapter, List datas) {
        super(dragDirs, swipeDirs);
        mRv = rv;
        mAdapter = adapter;
        mDatas = datas;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /** Distance (px) at which a card counts as fully moved: half the width of the list. */
    public float getThreshold(RecyclerView.ViewHolder viewHolder) {
        return mRv.getWidth() * 0.5f;
    }
}
