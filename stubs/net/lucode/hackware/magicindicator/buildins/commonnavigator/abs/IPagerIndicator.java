package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * Stand-in for MagicIndicator's indicator interface (not served): the mark under the titles. It
 * gets the titles' bounds once they are laid out, then the pager's events.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<Rect> titleBounds);
}
