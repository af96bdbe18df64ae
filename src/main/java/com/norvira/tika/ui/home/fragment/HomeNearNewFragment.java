/*
 * Shows recommended users as an overlapping swipe-card stack in a RecyclerView. Each card holds
 * its own ViewPager of media, with dot indicators and tap zones for the previous item, the next
 * item and the user's page. A swipe sends a like (right) or dislike (left) for the last element of
 * mDatas through the presenter, stops playback and loads more once fewer than five cards remain.
 * New pages are reversed and placed before the current cards, and the page counter moves ahead on
 * every non-empty result. The viewPager and pagerAdapter fields always hold whichever card was
 * bound most recently.
 */
package com.norvira.tika.ui.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.mcxtzhang.layoutmanager.swipecard.CardConfig;
import com.mcxtzhang.layoutmanager.swipecard.OverLayCardLayoutManager;
import com.norvira.baselib.base.BaseFragment;
import com.norvira.baselib.utils.EventUtils;
import com.norvira.baselib.utils.SizeUtils;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.tika.R;
import com.norvira.tika.ui.home.SlideGuideActivity;
import com.norvira.tika.ui.home.adapter.NearCardPagerAdapter;
import com.norvira.tika.ui.home.contact.HomeNearContract;
import com.norvira.tika.ui.home.entity.CardDataEntity;
import com.norvira.tika.ui.home.presenter.HomeNearPresenter;
import com.norvira.tika.ui.homepager.activity.HomePagerActivity;
import com.norvira.tika.utils.CardCallback;
import com.norvira.tika.utils.ConstellationUtils;
import com.norvira.tika.utils.PlayVoiceUtils;
import com.norvira.tika.view.dialog.MatchFriendDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 佛系卡片swipeLayout  recyclerview 最多显示三张
 */
public class HomeNearNewFragment extends BaseFragment<HomeNearPresenter> implements HomeNearContract.View {

    @BindView(R.id.tv_title)
    TextView title;

    @BindView(R.id.home_recycler)
    RecyclerView homeRecycler;

    @BindView(R.id.frame_container)
    FrameLayout container;
    /**
     * Reassigned on every bind in convert; the tap handlers and onHiddenChanged read whatever it
     * holds when they run.
     */
    private ViewPager viewPager;
    /**
     * Shared by the adapter and CardCallback; the last element counts as the top card for liking
     * and autoplay.
     */
    List<CardDataEntity> mDatas;
    CommonAdapter<CardDataEntity> mAdapter;
    /**
     * Index of the next page to request; starts at 0 and is reset to 0 by an empty result.
     */
    private int page = 0;
    /**
     * Like viewPager, it points to the adapter built in the latest convert call.
     */
    NearCardPagerAdapter pagerAdapter;

    public static HomeNearNewFragment getInstance() {
        return new HomeNearNewFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_near;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        container.setTag("container");
        mDatas = new ArrayList<>();


        mAdapter = new CommonAdapter<CardDataEntity>(getActivity(), mDatas, R.layout.item_swipe_card_new) {
            @Override
            public void convert(ViewHolder holder, CardDataEntity userEntity) {
                // The adapter position, compared below with the last index of mDatas to decide
                // whether this card may autoplay.
                int pos = holder.getAdapterPosition();
                List<CardDataEntity> entityList;
                // A null media list becomes a fresh local list. A non-empty one is used as it is,
                // so this card's media comes from the entity itself.
                if (userEntity.getMediaList() == null) {
                    entityList = new ArrayList<>();
                } else {
                    entityList = userEntity.getMediaList();
                }
                // With no media, a single type 2 entry showing the user's icon stands in. When the
                // empty list belongs to the entity, the entry is added to the entity's own list,
                // so a later bind finds one item and adds no second one.
                if (entityList.size() == 0) {
                    CardDataEntity entity = new CardDataEntity();
                    entity.setMediaUrl(userEntity.getIcon());
                    entity.setType(2);
                    entityList.add(entity);
                }


                LinearLayout ll = holder.getView(R.id.ll_oval_white);
                // A one-element array so the page listener can update it. It starts at 0 to match
                // the dot enabled below.
                final int[] lastSelectPos = {0};
                // Dots appear only for two or more items. removeAllViews clears dots left from an
                // earlier bind of this holder, then one 12dp dot is added per item: the first is
                // enabled, and the rest are disabled and spaced 10dp apart.
                if (entityList.size() > 1) {
                    ll.setVisibility(View.VISIBLE);
                    ll.removeAllViews();
                    for (int i = 0; i < entityList.size(); i++) {
                        View dot = new View(getContext());
                        dot.setBackgroundResource(R.drawable.select_oval_white);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(12), SizeUtils.dp2px(12));
                        if (i != 0) {
                            dot.setEnabled(false);
                            params.leftMargin = SizeUtils.dp2px(10);
                        } else {
                            dot.setEnabled(true);
                        }
                        ll.addView(dot, params);
                    }
                } else {
                    ll.setVisibility(View.GONE);
                }


                pagerAdapter = new NearCardPagerAdapter(getContext(), entityList);
                viewPager = holder.getView(R.id.item_view_pager);
                viewPager.setAdapter(pagerAdapter);
                // A limit equal to the item count keeps every page alive; with 3 items the limit
                // is 3, so none are destroyed while the user flips through them.
                viewPager.setOffscreenPageLimit(entityList.size());
                List<CardDataEntity> finalEntityList = entityList;
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // A type 4 entry starts video at the new position; any other type stops
                        // it.
                        if (finalEntityList.get(viewPager.getCurrentItem()).getType() == 4) {
                            pagerAdapter.startVideo(position);
                        } else {
                            pagerAdapter.stopVideo(position);
                        }
                        // With one item the dot row has no children, so getChildAt would return
                        // null; the size check avoids that.
                        if (finalEntityList.size() > 1) {
                            ll.getChildAt(lastSelectPos[0]).setEnabled(false);
                            ll.getChildAt(position).setEnabled(true);
                            lastSelectPos[0] = position;
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                TextView tvNickName = holder.getView(R.id.tv_nick_name);
                tvNickName.setText(userEntity.getNickname());
                TextView tvAge = holder.getView(R.id.home_tv_age);
                // Sex 1 gets the ♂ prefix and home_age_bg, and any other value gets ♀ and
                // info_age_bg; for example, sex 2 and age 25 show "♀ 25".
                tvAge.setText((userEntity.getSex() == 1 ? "♂ " : "♀ ") + userEntity.getAge());

                holder.getView(R.id.home_tv_age).setBackgroundResource(userEntity.getSex() == 1 ? R.drawable.home_age_bg : R.drawable.info_age_bg);

                ImageView ivConstellation = holder.getView(R.id.home_iv_constellation);
                int constellationIconResId = ConstellationUtils.getConstellationEntity(userEntity.getConstellationId()).getUnClickConstellationResId();
                ivConstellation.setImageResource(constellationIconResId);


                TextView tvDistance = holder.getView(R.id.tv_distance);
                tvDistance.setText(userEntity.getDistance());
                // The left zone steps back one page and does nothing on page 0.
                holder.getView(R.id.iv_mask_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int currentItem = viewPager.getCurrentItem();
                        if (currentItem != 0) {
                            viewPager.setCurrentItem(--currentItem);
                        }
                    }
                });
                // The right zone steps forward and stops at the last index; with 3 items, a tap on
                // page 2 returns early.
                holder.getView(R.id.iv_mask_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int currentItem = viewPager.getCurrentItem();
                        if (currentItem == finalEntityList.size() - 1) {
                            return;
                        }
                        viewPager.setCurrentItem(++currentItem);

                    }
                });

                // The bottom zone opens the user's page, with the user id passed as a string.
                holder.getView(R.id.iv_mask_bottom).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomePagerActivity.launch(getActivity(), userEntity.getUserId() + "");
                    }
                });
                // Only the card at the last adapter position, the top of the stack, may autoplay,
                // and only when its current item is type 4. Every other card has its video stopped
                // when bound.
                if (entityList.size() != 0) {
                    if (pos == mDatas.size() - 1) {
                        if (entityList.get(viewPager.getCurrentItem()).getType() == 4) {
                            pagerAdapter.startVideo(viewPager.getCurrentItem());
                        } else {
                            pagerAdapter.stopVideo(viewPager.getCurrentItem());
                        }
                    } else {
                        pagerAdapter.stopVideo(viewPager.getCurrentItem());
                    }
                }
            }
        };

        homeRecycler.setLayoutManager(new OverLayCardLayoutManager());
        // This is a static field, so it is set before initConfig and the value is shared across
        // the process.
        CardConfig.MAX_SHOW_COUNT = 3;
        CardConfig.initConfig(getActivity());
        // The callback gets the same mDatas list the adapter uses, so swipes and binds see one
        // data set.
        CardCallback callback = new CardCallback(homeRecycler, mAdapter, mDatas);

        callback.setSwipedListener(new CardCallback.SwipedListener() {
            @Override
            public void onSwiped(boolean isLeft, ViewHolder viewHolder) {
                //点赞以及取消点赞
                int type = isLeft ? 2 : 1;

                // The liked card is the last element of mDatas, the same one treated as the top
                // card for autoplay.
                presenter.likeCard(type, mDatas.get(mDatas.size() - 1));
                if (type == 1) {
                    EventUtils.setLike();
                } else {
                    EventUtils.setDislike();
                }
                // Stops only the most recently bound pager's video; voice playback is stopped
                // globally next.
                if (pagerAdapter != null) {
                    pagerAdapter.stopVideo();
                }
                PlayVoiceUtils.stop();
                // Fewer than five cards left starts the next page load; for example, with 4 cards
                // remaining, recommend(20, page) runs.
                if (mDatas.size() < 5) {
                    loadData();
                }
            }
        });

        // Attaching the touch helper is what turns drags on the recycler into calls to onSwiped.
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(homeRecycler);

        homeRecycler.setAdapter(mAdapter);

    }

    /**
     * Hiding stops all playback. Showing again with no cards loads a page; otherwise the
     * last-bound pager resumes video at its current item.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopPlay();
        } else {
            if (mAdapter != null && mAdapter.getDatas().size() == 0) {
                loadData();
            } else if (pagerAdapter != null && viewPager != null) {
                pagerAdapter.startVideo(viewPager.getCurrentItem());
            }
        }
    }

    /**
     * Asks for 20 cards of the current page. The guide screen opens on every load for as long as
     * the stored flag stays true.
     */
    @Override
    protected void loadData() {
        presenter.recommend(20, page);
        if (SpUtils.getIsShowNearGuide()) {
            SlideGuideActivity.launch(getContext());
        }

    }

    /**
     * A retry after an error simply repeats the current page request.
     */
    @Override
    public void errorRefresh() {
        super.errorRefresh();
        loadData();
    }

    /**
     * A non-empty list is reversed and placed before the existing cards, so the current top card
     * stays last. For example, with [A, B] held and [C, D] received, mDatas becomes [D, C, A, B]
     * and B stays on top. Playback stops before the list is swapped.
     */
    @Override
    public void onSuccess(final List<CardDataEntity> list) {
        if (list != null && list.size() > 0) {
            page++;
            Collections.reverse(list);
            List<CardDataEntity> datas = new ArrayList();
            datas.addAll(mDatas);

            mDatas.clear();
            stopPlay();
            mDatas.addAll(list);
            mDatas.addAll(datas);
            mAdapter.setDatas(mDatas);
        } else {
            // A null or empty result wraps back to the first page for the next load (a later swipe,
            // a retry, or showing the tab again with no cards); the stack stays as it is until then.
            page = 0;
        }
    }

    /**
     * The match dialog shows only when the result reports a match; otherwise a like needs no
     * further action here.
     */
    @Override
    public void onLikeSuccess(final boolean isMatched, final CardDataEntity userEntity) {
        if (isMatched) {
            MatchFriendDialog.jumpMatchFriend(getActivity(), userEntity.getIcon(), userEntity.getUserId() + "", userEntity.getNickname());

        }
    }

    /**
     * Leaving the screen stops video and voice, so nothing keeps playing in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopPlay();
    }

    /**
     * Stops video on the most recently built pager adapter and then all voice playback; it is safe
     * to call before any card has been bound.
     */
    public void stopPlay() {
        if (pagerAdapter != null) {
            pagerAdapter.stopVideo();
        }
        PlayVoiceUtils.stop();
    }
}
