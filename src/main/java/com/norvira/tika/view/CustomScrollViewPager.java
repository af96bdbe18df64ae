package com.norvira.tika.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The ViewPager the levels screen pages its fragments in.
 */
public class CustomScrollViewPager extends ViewPager {

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
