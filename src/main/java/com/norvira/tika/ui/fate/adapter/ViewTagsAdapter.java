/*
 * Supplies the tag views of a TagsAdapter from a list of MatchEntity items. Each view shows its
 * own index as text and loads the entity's icon. Popularity cycles with the index. A theme change
 * fades a white color filter over the icon according to the given factor. setList swaps in a new
 * list, which getCount and getView read from then on.
 */
package com.norvira.tika.ui.fate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvira.baselib.glide.GlideUtils;
import com.norvira.tika.R;
import com.norvira.tika.ui.fate.entity.MatchEntity;
import com.norvira.tika.ui.fate.view.TagsAdapter;

import java.util.List;

public class ViewTagsAdapter extends TagsAdapter {

    private List<MatchEntity> list;

    public ViewTagsAdapter(List<MatchEntity> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object is offered, so callers of getItem always get null.
        return null;
    }

    public void setList(List list) {
        this.list = list;
    }

    @Override
    public View getView(Context context, int i, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.tag_item_view, viewGroup, false);
        TextView textView = view.findViewById(R.id.tv_name);
        ImageView imageView = view.findViewById(R.id.iv);
        // The label shows the position number, not a field of the entity.
        textView.setText(i + "");

        // The icon address goes through getImgUrl with the marker ".200." before loading, with
        // default_gile as the placeholder.
        GlideUtils.loadIcon(context, GlideUtils.getImgUrl(list.get(i).getIcon(),".200."), imageView, R.mipmap.default_gile);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return view;
    }

    @Override
    public int getPopularity(int i) {
        // Positions cycle through popularity 0, 1 and 2, so position 5 gets 2.
        return i % 3;
    }

    @Override
    public void onThemeColorChanged(View view, int i, float v) {

        int r = 255;
        int g = 255;
        int b = 255;
        // v of 1 gives alpha 0 and no visible tint, v of 0 gives alpha 255 and a solid white
        // filter, and v of 0.5 gives alpha 127.
        int alpha = (int) (255 * (1 - v));
        int theme = Color.argb(alpha, r, g, b);

        ImageView imageView = view.findViewById(R.id.iv);
        imageView.setColorFilter(theme);
        TextView textView = view.findViewById(R.id.tv_name);
        textView.setTextColor(Color.GRAY);

    }

}
