/*
 * Splits a list into fixed-size pages shown side by side in a pager. The constructor stacks the
 * ViewPager above a dot row. setDataAndView stores the list, layout and binder, then refreshes the
 * adapter, which counts pages, slices the list per page and rebuilds the dots. The data,
 * itemLayout and convertView fields are read when pages and cells are built rather than copied in,
 * so a new list shows only after a notifyDataSetChanged.
 */
package com.norvira.mall.giftviewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norvira.mall.R;

import java.util.List;

/**
 * Pages of a grid (two rows of `columns` cells, a MeasureGridView each) in a ViewPager, with one
 * dot per page under it that follows the current page. Cells are inflated from the item layout
 * through ViewHolder and filled by the ConvertView.
 */
public class GridDotViewpager<T> extends LinearLayout {

    private static final int ROWS = 2;

    private final int columns;
    private final ViewPager viewPager;
    private final LinearLayout dots;
    private final DotViewPagerAdapter mDotViewPagerAdapter = new DotViewPagerAdapter();

    private List<T> data;
    private int itemLayout;
    private ConvertView<T> convertView;

    public GridDotViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridDotViewpager);
        // Defaults to 4 columns, so a page holds 8 cells.
        columns = a.getInt(R.styleable.GridDotViewpager_columns, 4);
        a.recycle();

        viewPager = new ViewPager(context);
        // Height 0 with weight 1 lets the pager fill whatever space the wrap-content dot row
        // leaves.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Redraws every dot on each page change so the current page's dot is highlighted.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots();
            }
        });
        // Set before any data exists; getCount returns 0 while data is null, so no page is built
        // until setDataAndView.
        viewPager.setAdapter(mDotViewPagerAdapter);
    }

    /**
     * Shows data in pages of cells of itemLayout, each filled by binder.
     */
    public void setDataAndView(List<T> data, @LayoutRes int itemLayout, ConvertView<T> binder) {
        this.data = data;
        this.itemLayout = itemLayout;
        this.convertView = binder;
        // The adapter's override also rebuilds the dots after the pages refresh.
        mDotViewPagerAdapter.notifyDataSetChanged();
    }

    /**
     * The pager's adapter; notifyDataSetChanged binds every page again.
     */
    public PagerAdapter getmDotViewPagerAdapter() {
        return mDotViewPagerAdapter;
    }

    private void showDots() {
        int pages = mDotViewPagerAdapter.getCount();
        dots.removeAllViews();
        // 6 dp in px, truncated; at density 3 this is 18 px, with 9 px side margins and 18 px
        // above and below.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // The current page's dot is opaque white; the others are white at 0x66 alpha.
            shape.setColor(i == viewPager.getCurrentItem() ? Color.WHITE : 0x66FFFFFF);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            dots.addView(dot, params);
        }
    }

    private class DotViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int perPage = ROWS * columns;
            // Ceiling division. With 9 items and 4 columns, perPage is 8 and (9 + 7) / 8 gives 2
            // pages. An empty list gives 0 pages.
            return data == null ? 0 : (data.size() + perPage - 1) / perPage;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int page) {
            int perPage = ROWS * columns;
            // The last page may be short: with 9 items and perPage 8, page 1 covers indexes 8 to
            // 9, one cell. subList is a view of data, not a copy.
            List<T> cells = data.subList(page * perPage, Math.min(data.size(), (page + 1) * perPage));
            MeasureGridView grid = new MeasureGridView(container.getContext());
            grid.setNumColumns(columns);
            grid.setAdapter(new PageAdapter(cells));
            // The grid itself is the page key returned, which isViewFromObject compares by
            // identity and destroyItem removes.
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are made anew on each change, so a new selection shows.
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // Because dots are rebuilt here, any refresh updates the dot count, including one made
            // through getmDotViewPagerAdapter.
            showDots();
        }
    }

    private class PageAdapter extends BaseAdapter {
        private final List<T> cells;

        PageAdapter(List<T> cells) {
            this.cells = cells;
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public T getItem(int position) {
            return cells.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // The field convertView is the binder that fills the cell; view is the recycled cell
            // passed on to ViewHolder.get.
            ViewHolder holder = ViewHolder.get(getContext(), view, parent, itemLayout, position);
            convertView.setConvertView(holder, cells.get(position));
            return holder.getConvertView();
        }
    }
}
