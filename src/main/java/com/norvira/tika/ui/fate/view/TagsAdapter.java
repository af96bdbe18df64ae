package com.norvira.tika.ui.fate.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the tags of a TagCloudView: how many, each one's view, and how to tint a tag for its
 * depth on the sphere.
 */
public abstract class TagsAdapter {

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract Object getItem(int position);

    /**
     * A weight for the tag's colour: the highest popularity gets the cloud's dark colour, 0 its
     * light colour.
     */
    public abstract int getPopularity(int position);

    /**
     * Called whenever the tag moves.
     *
     * @param themeColor the colour for the tag's popularity
     * @param alpha      1 at the front of the sphere down to 0 at the back
     */
    public abstract void onThemeColorChanged(View view, int themeColor, float alpha);
}
