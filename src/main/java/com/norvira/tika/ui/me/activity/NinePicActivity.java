/*
 * Shows the current user's photo set in a drag layout and saves changes to it. The photos are
 * loaded through the presenter using the stored user id. Tapping an image with audit status 1 or
 * -1 opens a dialog to make it the main image or delete it. Tapping an empty slot opens the
 * picker, and onActivityResult writes the picked path into curImage, so onImageClick must run
 * first. Saving is a callback chain: update, then onSuccess calls updateSave, then onSaveSuccess
 * sets the first image as main either directly or after a reload flagged by isFinish, and
 * onSetMainSuccess(true) closes the screen.
 */
package com.norvira.tika.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.entity.ImageEntity;
import com.norvira.baselib.utils.DialogUtils;
import com.norvira.baselib.utils.L;
import com.norvira.mediapicker.PickerActivity;
import com.norvira.mediapicker.entity.Media;
import com.norvira.mediapicker.entity.ResultImgEntity;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplication;
import com.norvira.tika.ui.me.contract.UploadContract;
import com.norvira.tika.ui.me.entity.UpdateEntity;
import com.norvira.tika.ui.me.presenter.UploadPresenter;
import com.norvira.tika.view.dialog.PicDialog;
import com.norvira.tika.view.dragphoto.DragFrameLayout;
import com.norvira.tika.view.dragphoto.DragImageView;

import java.util.List;

/**
 * Serves as both the presenter's view callback and the drag layout's listener, so results from
 * both flows land on the same fields.
 */
public class NinePicActivity extends BaseActivity<UploadPresenter> implements UploadContract.View,
        DragFrameLayout.OnDragLayoutListener {
    @BindView(R.id.drag_layout)
    DragFrameLayout dragFrameLayout;
    @BindView(R.id.iv_save)
    TextView tvSave;
    /**
     * The image last tapped; onActivityResult reads it, so a picker result is only meaningful
     * after onImageClick has set it.
     */
    private DragImageView curImage;
    private boolean canUse = true;
    /**
     * Set by onSaveSuccess when the first image has no id yet; it tells the next onGetMediaSuccess
     * to set the reloaded first image as main, and is then cleared.
     */
    private boolean isFinish;
    public static void launch(Context context) {
        Intent intent = new Intent(context, NinePicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nine_pic;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        dragFrameLayout.setListener(this);
    }

    @Override
    protected void loadData() {
        // Falls back to 0 when no id is stored; the default is a boxed Long so the cast to long
        // can unbox it.
        long id= (long)TikaApplication.spUtils.get("id",Long.valueOf(0));
        // The media list arrives in onGetMediaSuccess, which puts the master image first.
        presenter.getMediaInfo(1,id);
    }

    @Override
    public void onError() {
        // A failed load, upload, save or set-main lets the user save again.
        tvSave.setClickable(true);
    }

    @Override
    public void onFinish(List<DragImageView> list) {
        // Requests a new measure and layout pass so the layout is redrawn after it reports its
        // list.
        dragFrameLayout.requestLayout();
    }

    @Override
    public void onImageClick(DragImageView image) {
        // Stored before any check, so tapping an empty slot leaves curImage with a null entity and
        // the picker result is appended rather than replacing an image.
        curImage = image;
        if (image != null && image.getImageEntity() != null) {
            L.e("onImageClick","image.getImageEntity()!=null--------");
            // Only audit status 1 or -1 opens the dialog; -1 is the status onActivityResult gives
            // newly picked images, and any other status is only logged.
            if(image.getImageEntity().getAuditStatus()==1||image.getImageEntity().getAuditStatus()==-1) {
                final PicDialog picDialog = new PicDialog(NinePicActivity.this, image.getNumber());
                picDialog.setOnPicSettingClicked(new PicDialog.OnPicSettingClicked() {

                    @Override
                    public void onSet() {
                        dragFrameLayout.setMainImage(image.getNumber());
                        picDialog.dismiss();
                    }

                    @Override
                    public void onDel() {
                        // Refuses to delete the last image, so the set never becomes empty through
                        // this dialog.
                        if (dragFrameLayout.getListImage().size() == 1) {
                            Toast.makeText(NinePicActivity.this, "只剩一张了，手下留情", Toast.LENGTH_SHORT).show();
                        } else {
                            // An entry with a server id is deleted through the presenter and
                            // removed later in onDelSuccess; an entry without an id, such as a
                            // freshly picked one, is removed locally at once.
                            if(image.getImageEntity().getId()!=null){
                                presenter.delSource(image.getNumber(), image.getImageEntity().getId(),1);
                            }else{
                                dragFrameLayout.removeImage(image.getNumber());
                            }
                        }
                        picDialog.dismiss();
                    }
                });
                picDialog.show();
            }else{
                L.e("onImageClick","image.getImageEntity().gettype--------"+image.getImageEntity().getAuditStatus());
            }

        } else {
            L.e("onImageClick","image.getImageEntity()==null--------");
            PickerActivity.jumpPickerActivity(NinePicActivity.this, true);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Leaving asks whether to save; the right button runs the same steps as iv_save
                // but closes when there is nothing to send, and the cancel button closes without
                // saving.
                DialogUtils.createDialog(NinePicActivity.this, getResources().getString(R.string.update_save_title),"",getResources().getString(R.string.save), getResources().getString(R.string.not_save), new DialogUtils.OnClickListener() {
                    @Override
                    public void onRightClick() {
                        // Save is disabled while requests run and re-enabled when there is
                        // nothing to send or a request fails (onError).
                        tvSave.setClickable(false);
                        if (dragFrameLayout.getListString().size() > 0) {
                            presenter.update(dragFrameLayout.getListString(), 1);
                        } else {
                            List<ImageEntity> list=dragFrameLayout.getListImage();
                            if(list.size()>0){
                                // With no list strings to upload, only the main image is set, and
                                // onSetMainSuccess(true) then closes the screen.
                                presenter.setMainImage(list.get(0).getId(),true);
                            }else{
                                tvSave.setClickable(true);
                                DialogUtils.dismiss();
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        DialogUtils.dismiss();
                        finish();
                    }
                });
                break;
            case R.id.iv_save:
                // Same chain as the back dialog, except that an empty set only re-enables the
                // button and the screen stays open.
                tvSave.setClickable(false);
                if (dragFrameLayout.getListString().size() > 0) {
                    presenter.update(dragFrameLayout.getListString(), 1);
                } else {
                    List<ImageEntity> list=dragFrameLayout.getListImage();
                    if(list.size()>0){
                        presenter.setMainImage(list.get(0).getId(),true);
                    }else{
                        tvSave.setClickable(true);
                    }
                }
                break;
        }
    }

    @Override
    public boolean allowDrag(DragImageView image) {
        // Every image may be dragged.
        return true;
    }

    @Override
    public boolean allowExchange(DragImageView dragView,
                                 DragImageView targetView) {

        // Any pair of images may swap places.
        return true;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the picker are handled here.
        if (requestCode == PickerActivity.REQUEST_CODE && resultCode == PickerActivity.RESULT_CODE) {
            String selectedPath = null;
            // The picker may return either a Media list or a ResultImgEntity under the same key.
            // The first selection is used, and selectedPath stays null if both are empty.
            List<Media> result = data.getParcelableArrayListExtra("select_result");
            if (result != null && result.size() != 0) {
                selectedPath = result.get(0).path;
            } else {
                ResultImgEntity resultImgEntity = data.getParcelableExtra("select_result");
                if (resultImgEntity != null && resultImgEntity.getSelects() != null && resultImgEntity.getSelects().size() != 0) {
                    selectedPath = resultImgEntity.getSelects().get(0).path;
                }
            }
            // For a tapped image, its path is replaced and it is redrawn; for an empty slot, a new
            // entry with audit status -1 is appended and the whole list is set again.
            if (curImage.getImageEntity() != null) {
                ImageEntity imageEntity = curImage.getImageEntity();
                imageEntity.setImages(selectedPath);
                curImage.setImage(imageEntity,1);
            } else {
                List<ImageEntity> images = dragFrameLayout.getListImage();
                ImageEntity imageEntity = new ImageEntity();
                imageEntity.setImages(selectedPath);
                imageEntity.setAuditStatus(-1);
                images.add(imageEntity);
                dragFrameLayout.setListImg(images);
            }
        }
    }

    @Override
    public void onSuccess(UpdateEntity updateEntity) {
        StringBuilder stringBuilder = new StringBuilder();
        // Builds a semicolon-joined string only for the log, e.g. images [a, b] give "a;b;".
        for (int i = 0; i < updateEntity.getImages().size(); i++) {
            stringBuilder.append(updateEntity.getImages().get(i) + ";");
        }
        // This is the second step of the save chain; onSaveSuccess follows once the images are
        // stored.
        presenter.updateSave(updateEntity.getImages(),1);
        L.e("upload", stringBuilder.toString());
    }

    @Override
    public void onSaveSuccess() {
        showErrorMsg(getResources().getString(R.string.upload_success));
        // If the first image already has an id, it is set as main now; otherwise the list is
        // reloaded with isFinish set, so onGetMediaSuccess sets main using the id the reload
        // returns.
        List<ImageEntity> list=dragFrameLayout.getListImage();
        if(list.size()>0&&list.get(0).getId()!=null){
            presenter.setMainImage(list.get(0).getId(),true);
        }else{
            isFinish=true;
            loadData();
        }
    }

    @Override
    public void onGetMediaSuccess(List<ImageEntity> list) {
        // Tracks the last entry with master == 1, so if several match, the last one wins.
        int removePosition = 0;
        ImageEntity image=null;
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).getAuditStatus()==0){
                canUse=true;
            }
            if (list.get(i).getMaster() == 1) {
                removePosition = i;
                image=list.get(i);
            }

        }
        // For example, [a, b, M, c] with M at index 2 becomes [M, a, b, c], so the master takes
        // the first slot.
        if (list.size() > 0) {
            // move the master image to the first position
            if(image!=null){
                list.remove(removePosition);
                list.add(0,image);
            }
            dragFrameLayout.setListImg(list);
        }
        // After a reload triggered by a save, the new first image is set as main, and close=true
        // then finishes the screen.
        if(isFinish){
            isFinish=false;
            if(list!=null&&list.size()>0){
                 presenter.setMainImage(list.get(0).getId(),true);
            }
        }
    }

    @Override
    public void onSetMainSuccess(boolean close) {
        // Only a true flag closes the screen; every setMainImage call in this class passes true.
        if(close){
            DialogUtils.dismiss();
            finish();
        }
    }

    @Override
    public void onDelSuccess(int number) {
        // Removes the slot only after the server confirms the delete, using the number that was
        // passed to delSource.
        dragFrameLayout.removeImage(number);
    }
}
