/*
 * Supplies ViewPager pages, one center-cropped ImageView per ImageEntity, and reports page taps by
 * position to an optional OnViewClicked. Each page's view is also its page key, so
 * isViewFromObject compares by identity and destroyItem removes that same view. Entities of type 3
 * with status 0 that belong to another user are shown blurred.
 */
package com.norvira.tika.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.norvira.baselib.entity.ImageEntity;
import com.norvira.baselib.glide.GlideUtils;
import com.norvira.tika.app.TikaApplication;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {

    private List<ImageEntity> imgList;
    private Context context;
    OnViewClicked onViewClicked;

    public MyViewPagerAdapter(Context context, List<ImageEntity> list) {
        this.imgList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView bannerImage = new ImageView(context);
        bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The listener keeps this page's position; taps are ignored while no OnViewClicked is set.
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClicked != null) {
                    onViewClicked.onItemClicked(position);
                }
            }
        });
        // The current user's id is read from spUtils under "id", and is 0 when unset. Images whose
        // userId matches it always take the plain load below.
        long id = (long) TikaApplication.spUtils.get("id", 0L);
        if (imgList.get(position).getType() == 3 && imgList.get(position).getStatus() == 0 && id != imgList.get(position).getUserId()) {
            GlideUtils.loadGaussianBlurImg(context, imgList.get(position).getImages(), bannerImage, 160);
        } else {
            GlideUtils.loadImg(context, imgList.get(position).getImages(), bannerImage, 0);
        }
        container.addView(bannerImage);
        return bannerImage;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnViewClicked {
        void onItemClicked(int position);
    }

    public void setOnViewClicked(OnViewClicked onViewClicked) {
        this.onViewClicked = onViewClicked;
    }
}
