/*
 * Keeps nine fixed cells, numbered 0 to 8, and a separate list of up to nine photos; show copies
 * photo i into cell i, so each list change ends in show. A long press marks a cell as dragged,
 * then onInterceptTouchEvent takes over the gesture and onTouchEvent moves the cell and swaps list
 * entries on release. Cells are placed by number, not by child order.
 */
package com.norvira.tika.view.dragphoto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.norvira.baselib.entity.ImageEntity;
import com.norvira.tika.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of photo cells. The photos fill the first cells in list order (the first is the
 * main photo), the others show a placeholder. A tap reports the cell; a long press picks a photo
 * up, and dropping it on another photo swaps the two.
 */
public class DragFrameLayout extends ViewGroup {

    private static final int COLUMNS = 3;
    private static final int CELLS = 9;

    private final List<DragImageView> cells = new ArrayList<>();
    private final List<ImageEntity> listImage = new ArrayList<>();
    private final int gap;
    private OnDragLayoutListener listener;
    /**
     * Set by a long press and cleared when the gesture ends; non-null means a drag is running.
     */
    private DragImageView dragged;
    private float downX;
    private float downY;

    /**
     * Told about taps and finished drags, and asked whether a cell may be dragged or swapped.
     */
    public interface OnDragLayoutListener {
        void onFinish(List<DragImageView> list);

        void onImageClick(DragImageView image);

        boolean allowDrag(DragImageView image);

        boolean allowExchange(DragImageView dragView, DragImageView targetView);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < CELLS; i++) {
            DragImageView cell = new DragImageView(context, i);
            cell.setBackgroundResource(R.drawable.bg_pic_placeholder);
            cell.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onImageClick(cell);
                }
            });
            cell.setOnLongClickListener(v -> {
                // Only a cell with a photo and a listener that allows it starts a drag; returning
                // false leaves the long press unhandled.
                if (cell.getImageEntity() != null && listener != null && listener.allowDrag(cell)) {
                    dragged = cell;
                    // Draws the lifted cell over its neighbours; child order changes, but onLayout
                    // places by number, so nothing moves.
                    cell.bringToFront();
                    return true;
                }
                return false;
            });
            cells.add(cell);
            addView(cell);
        }
    }

    public void setListener(OnDragLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * The photos in grid order; changing it and calling setListImg shows the change.
     */
    public List<ImageEntity> getListImage() {
        return listImage;
    }

    /**
     * The files of the photos that are still on the device (not yet uploaded).
     */
    public List<String> getListString() {
        List<String> paths = new ArrayList<>();
        for (ImageEntity image : listImage) {
            // Keeps values not starting with http, e.g. an http value and /sdcard/b.jpg give only
            // /sdcard/b.jpg; null images are skipped.
            if (image.getImages() != null && !image.getImages().startsWith("http")) {
                paths.add(image.getImages());
            }
        }
        return paths;
    }

    public void setListImg(List<ImageEntity> list) {
        // Passing the list from getListImage skips the copy, since clearing it first would empty
        // the source. A longer list is cut to the first nine.
        if (list != listImage) {
            listImage.clear();
            listImage.addAll(list.subList(0, Math.min(CELLS, list.size())));
        }
        show();
    }

    /**
     * Moves the photo of cell number to the front.
     */
    public void setMainImage(int number) {
        if (number > 0 && number < listImage.size()) {
            // Moves one entry to the front: [A, B, C] with 2 becomes [C, A, B]; 0 is already the
            // main photo and is ignored like an out-of-range number.
            listImage.add(0, listImage.remove(number));
            show();
        }
    }

    public void removeImage(int number) {
        if (number >= 0 && number < listImage.size()) {
            listImage.remove(number);
            show();
        }
    }

    private void show() {
        for (int i = 0; i < CELLS; i++) {
            cells.get(i).setImage(i < listImage.size() ? listImage.get(i) : null, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        // Down is never taken, so cells still get taps and long presses; once dragged is set, the
        // next event is intercepted and the cell gets a cancel.
        return dragged != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragged == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Offset from the down point, so the cell follows the finger from where the press
                // began.
                dragged.setTranslationX(ev.getX() - downX);
                dragged.setTranslationY(ev.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The hit test uses layout bounds, which translation does not change, so the drop
                // lands on the cell under the finger.
                DragImageView target = cellAt(ev.getX(), ev.getY());
                dragged.setTranslationX(0);
                dragged.setTranslationY(0);
                // Swaps only on a real lift over another filled cell the listener accepts; a
                // filled cell's number is below the list size, so both indexes are valid. Dropping
                // cell 1 on cell 4 swaps entries 1 and 4.
                if (ev.getAction() == MotionEvent.ACTION_UP && target != null && target != dragged
                        && target.getImageEntity() != null && listener.allowExchange(dragged, target)) {
                    int from = dragged.getNumber();
                    int to = target.getNumber();
                    ImageEntity moved = listImage.get(from);
                    listImage.set(from, listImage.get(to));
                    listImage.set(to, moved);
                    show();
                }
                dragged = null;
                // Called after every drag, swapped or not.
                listener.onFinish(cells);
                break;
            default:
                break;
        }
        return true;
    }

    private DragImageView cellAt(float x, float y) {
        for (DragImageView cell : cells) {
            if (x >= cell.getLeft() && x < cell.getRight() && y >= cell.getTop() && y < cell.getBottom()) {
                return cell;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width 300 and gap 4 give cells of (300 - 16) / 3 = 94 and a height of 4 + 98 * 3 = 298;
        // the height spec is not consulted.
        int size = (width - gap * (COLUMNS + 1)) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(Math.max(0, size), MeasureSpec.EXACTLY);
        for (DragImageView cell : cells) {
            cell.measure(spec, spec);
        }
        setMeasuredDimension(width, gap + (size + gap) * (CELLS / COLUMNS));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = cells.get(0).getMeasuredWidth();
        for (DragImageView cell : cells) {
            int column = cell.getNumber() % COLUMNS;
            int row = cell.getNumber() / COLUMNS;
            int left = gap + column * (size + gap);
            int top = gap + row * (size + gap);
            cell.layout(left, top, left + size, top + size);
        }
    }
}
