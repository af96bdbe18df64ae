/*
 * Caches child views of one inflated list or grid cell so repeated binds avoid findViewById. get
 * inflates a new cell when there is no convertView. Otherwise it returns the holder stored in the
 * recycled view's tag. The setters look up a child through the getView cache and return the
 * holder, so calls can be chained.
 */
package com.norvira.mall.giftviewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    private View mConvertView;

    private final SparseArray<View> mViews = new SparseArray<View>();

    private ViewHolder(Context context, ViewGroup parent, int layout,
                       int position) {
        // The view is inflated with attachToRoot false so it gets the parent's layout params,
        // while the adapter decides where it is added.
        mConvertView = LayoutInflater.from(context).inflate(layout, parent, false);
        // Stored in the tag so get can recover this holder when the view is recycled.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // The recycled view must have been created by this class, or the cast fails.
        return (ViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A missing id caches null, so the lookup runs again on the next call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: requesting the wrong view type fails where the caller uses the
        // result.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }


    public ViewHolder setText(int viewId, String text) {

        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        CheckBox cb = getView(viewId);
        cb.setChecked(checked);
        return this;
    }


    public ViewHolder setImageResource(int viewId, int imageResId) {

        ImageView imageView = getView(viewId);
        imageView.setImageResource(imageResId);
        return this;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bm) {

        ImageView imageView = getView(viewId);
        imageView.setImageBitmap(bm);
        return this;
    }

    public void setViewVisible(int viewId, boolean flag) {
        View layout = getView(viewId);
        if (flag) {
            layout.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden view takes up no space in the layout.
            layout.setVisibility(View.GONE);
        }

    }

}
