/*
 * Shows a swipeable full-screen gallery of the ImageEntity list passed in the launch intent and
 * lets the user buy a locked photo from inside it. Selecting or tapping a page whose entry has
 * type 3, status 0 and an owner other than the current user asks the presenter for a price.
 * onPriceSuccess keeps that price and opens the confirm dialog, whose submit calls buyPhoto for
 * the page held in pos. onSuccess then marks the entry as status 1 and rebuilds the pages, while
 * onBalanceError leads to the recharge prompt and then the diamond product dialog that opens the
 * pay screen. The field pos tracks the current page and is shared by the page listener, loadData
 * and the buy dialog.
 */
package com.norvira.tika.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.entity.CommodityEntity;
import com.norvira.baselib.entity.ImageEntity;
import com.norvira.baselib.log.presenter.LogPresenter;
import com.norvira.baselib.utils.DialogUtils;
import com.norvira.baselib.utils.EventUtils;
import com.norvira.mall.pay.activity.PayDialogActivity;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplication;
import com.norvira.tika.ui.home.contact.BuyPhotoContract;
import com.norvira.tika.ui.home.presenter.BuyPhotoPresenter;
import com.norvira.tika.ui.me.adapter.MyViewPagerAdapter;
import com.norvira.tika.ui.me.entity.PriceEntity;

import java.io.Serializable;
import java.util.List;

public class PhotoScanActivity extends BaseActivity<BuyPhotoPresenter> implements BuyPhotoContract.View {


    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_pos)
    TextView tvPos;
    @BindView(R.id.scan_iv_back)
    ImageView imageView;
    /**
     * Read from the launch intent; when it is null, init finishes the screen and loadData returns
     * early.
     */
    private List<ImageEntity> entityList;
    /**
     * Current user's id, read from shared preferences with 0L as the default; it is compared with
     * each entry's owner id to decide whether a photo is locked.
     */
    long meId;
    /**
     * Index of the shown page: it starts as the launch extra "type" and is then updated by
     * onPageSelected, and showDialog buys the entry at this index.
     */
    int pos;
    /**
     * Cached by onPriceSuccess; once it is set, tapping a locked page opens the dialog again
     * without asking for the price.
     */
    PriceEntity priceEntity;
    MyViewPagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_scan;
    }

    /**
     * The cast needs a list implementation that is Serializable, or it throws ClassCastException;
     * the start index travels under the "type" key, which init reads back into pos.
     */
    public static void launch(Context context, List<ImageEntity> entityList, int pos) {
        Intent i = new Intent(context, PhotoScanActivity.class);
        i.putExtra("data", (Serializable) entityList);
        i.putExtra("type", pos);
        context.startActivity(i);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        entityList = (List<ImageEntity>) getIntent().getSerializableExtra("data");
        meId = (long) TikaApplication.spUtils.get("id", 0L);
        pos = getIntent().getIntExtra("type", 0);

        if (entityList == null) {
            finish();
            return;
        }

        // Inside this callback the parameter pos is the tapped item's index, and it hides the
        // activity field of the same name.
        adapter = new MyViewPagerAdapter(this, entityList);
        adapter.setOnViewClicked(new MyViewPagerAdapter.OnViewClicked() {
            @Override
            public void onItemClicked(int pos) {

                // Type 3 photo with status 0 that belongs to another user has to be bought first
                if (entityList.get(pos).getType() == 3 && entityList.get(pos).getStatus() == 0 && meId != entityList.get(pos).getUserId()) {
                    if (priceEntity != null) {
                        showDialog();
                    } else
                        presenter.getPrice();
                }
            }
        });
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Kept in the field so that showDialog buys the photo on the page now shown.
                PhotoScanActivity.this.pos = position;
                // The counter is 1-based: position 0 of 5 entries shows "1/5".
                tvPos.setText((position + 1) + "/" + entityList.size());

                // Unlike a tap, a page change asks for the price every time, even when one is
                // cached; the dialog then opens from onPriceSuccess.
                if (entityList.get(position).getType() == 3 && entityList.get(position).getStatus() == 0 && meId != entityList.get(position).getUserId())
                    presenter.getPrice();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Keeps up to five pages on each side of the current one alive, so swiping back does not
        // rebuild nearby pages.
        viewPager.setOffscreenPageLimit(5);
    }

    @Override
    protected void loadData() {
        // init finished the screen when there is no list
        if (entityList == null) {
            return;
        }
        tvPos.setText((pos + 1) + "/" + entityList.size());

        // Page 0 is already current after setAdapter, so setCurrentItem(0) would not fire
        // onPageSelected, and the locked check runs here instead. Any other start index goes to
        // setCurrentItem, and its onPageSelected callback updates the counter and runs the check.
        if (pos == 0) {
            if (entityList.get(pos).getType() == 3 && entityList.get(pos).getStatus() == 0 && meId != entityList.get(pos).getUserId())
                presenter.getPrice();
        } else {
            viewPager.setCurrentItem(pos);
        }
    }

    @OnClick({R.id.scan_iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.scan_iv_back:
                finish();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void onSuccess(int pos) {
        // Setting the adapter again rebuilds every page with the new status and moves back to page
        // 0, so setCurrentItem returns to the bought photo.
        DialogUtils.dismiss();
        EventUtils.setPrivatePhotoBuy();
        entityList.get(pos).setStatus(1);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(pos);
    }

    @Override
    public void onPriceSuccess(PriceEntity data) {
        // A null price leaves the cache empty and opens no dialog.
        this.priceEntity = data;
        if (this.priceEntity != null)
            showDialog();
    }

    @Override
    public void onBalanceError() {
        showPayDialog();
    }

    /**
     * The right button leads on to the diamond product dialog; the other button only closes this
     * prompt.
     */
    public void showPayDialog() {
        DialogUtils.createDialog(this, getResources().getString(R.string.balance_title), "", getResources().getString(R.string.recharge), getResources().getString(R.string.think_about),  new DialogUtils.OnClickListener() {
            @Override
            public void onRightClick() {
                DialogUtils.dismiss();
                showDiamondDialog();
            }

            @Override
            public void onCancelClick() {
                DialogUtils.dismiss();
            }
        });
    }

    public void showDiamondDialog() {
        DialogUtils.createDiamondDialog(this, new DialogUtils.OnClickVipListener() {
            @Override
            public void onClickVipListener(int pos, CommodityEntity entity) {
                DialogUtils.dismiss();

                // Logs the chosen product's id and market price before handing 2 and the product
                // to the pay screen, which slides in from the top while this screen fades out.
                LogPresenter.getInstance().log(LogPresenter.CHOOSE_PRODUCT, entity.getId(), "diamond", entity.getMarketPrice() + "");

                PayDialogActivity.jumpPayDialogActivity(PhotoScanActivity.this, 2, entity);
                overridePendingTransition(R.anim.in_from_up, android.R.anim.fade_out);
            }

            @Override
            public void onCancelClick() {
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * Needs priceEntity to be set, because its private price is formatted into the message; both
     * callers check for a non-null price first.
     */
    public void showDialog() {
        DialogUtils.createDialog(this, getResources().getString(R.string.buy_photo_title), String.format(getResources().getString(R.string.buy_photo_content), priceEntity.getPrivates() + ""), getResources().getString(R.string.submit), getResources().getString(R.string.cancel), new DialogUtils.OnClickListener() {
            @Override
            public void onRightClick() {
                DialogUtils.dismiss();
                // pos is read when the button is pressed, so the photo bought is the page shown at
                // that moment; the index is passed along with the photo id and owner id.
                presenter.buyPhoto(String.valueOf(entityList.get(pos).getId()), entityList.get(pos).getUserId(), pos);
            }

            @Override
            public void onCancelClick() {
                DialogUtils.dismiss();
            }
        });
    }
}
