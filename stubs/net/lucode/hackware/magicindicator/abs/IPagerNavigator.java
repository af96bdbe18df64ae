package net.lucode.hackware.magicindicator.abs;

/**
 * Stand-in for MagicIndicator's navigator interface (net.lucode.hackware.magicindicator, not
 * served): what a MagicIndicator shows and hands its pager's events to.
 */
public interface IPagerNavigator {

    /** Called once the navigator is put into a MagicIndicator: it builds its views. */
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
