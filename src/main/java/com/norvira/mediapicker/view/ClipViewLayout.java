/*
 * Lets the user place an image under a square crop frame and exports that square as a bitmap.
 * setImageSrc decodes the file downsampled, onSizeChanged sets the frame, and both call fit, so
 * whichever runs second fits the image for real. Drags and pinches edit one shared Matrix, and
 * keepCovered corrects it after each change. clip replays that matrix, shifted to the frame's
 * corner and scaled to the output size, onto a new bitmap.
 */
package com.norvira.mediapicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Crop view: the image can be moved and pinched under a square frame (the width less a margin on
 * each side); clip returns the part of the image inside the frame. The image always covers the
 * frame.
 */
public class ClipViewLayout extends FrameLayout {

    /**
     * Decoding keeps the longer side at most twice this, and clip output is at most this wide.
     */
    private static final int MAX_SIDE = 1080;

    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final float horizontalPadding;
    private Bitmap bitmap;
    private float lastX;
    private float lastY;

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 30 dp of margin on each side of the frame, in pixels.
        horizontalPadding = 30 * context.getResources().getDisplayMetrics().density;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The frame overlay is added after the image, so it is drawn over it.
        addView(new FrameView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point; keepCovered then undoes any zoom-out that
                // would leave part of the frame empty.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepCovered();
                return true;
            }
        });
    }

    /**
     * Shows the image file at path, scaled so that it just covers the frame.
     */
    public void setImageSrc(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills in outWidth and outHeight, without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the longer side is at most 2160; for example a 4000×3000 photo
        // gives 2, since 4000/2 = 2000, and decodes at 2000×1500.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        bitmap = BitmapFactory.decodeFile(path, options);
        imageView.setImageBitmap(bitmap);
        // Before the first layout the width is 0, and onSizeChanged does the fitting instead.
        if (getWidth() > 0) {
            fit();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example a 1080×1920 view at density 3 has 90 px padding, a side of 900 and a frame
        // from (90, 510) to (990, 1410).
        float side = w - 2 * horizontalPadding;
        frame.set(horizontalPadding, (h - side) / 2, w - horizontalPadding, (h + side) / 2);
        fit();
    }

    private void fit() {
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        // The larger ratio makes the shorter image side fill the frame: 2000×1500 into 900 gives
        // max(0.45, 0.6) = 0.6, so 1200×900.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        // Centres the scaled image on the frame.
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        imageView.setImageMatrix(matrix);
    }

    /**
     * Scales up and moves the image back so that no part of the frame is left uncovered.
     */
    private void keepCovered() {
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(shown);
        // Too small on either axis, so it scales up about the frame centre by the ratio the short
        // side needs, then re-maps the bounds for the shift below.
        if (shown.width() < frame.width() || shown.height() < frame.height()) {
            float up = Math.max(frame.width() / shown.width(), frame.height() / shown.height());
            matrix.postScale(up, up, frame.centerX(), frame.centerY());
            shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(shown);
        }
        // Once the image is at least as big as the frame, at most one edge per axis can leave a
        // gap, so one shift moves that edge back onto the frame edge.
        float dx = shown.left > frame.left ? frame.left - shown.left : shown.right < frame.right ? frame.right - shown.right : 0;
        float dy = shown.top > frame.top ? frame.top - shown.top : shown.bottom < frame.bottom ? frame.bottom - shown.bottom : 0;
        matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every touch from the children, so the image view never gets them.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // During a pinch the scale listener owns the matrix, but the last point is still
                // updated so the next drag does not jump.
                if (!scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepCovered();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The part of the image inside the frame, at most MAX_SIDE pixels square; null without an
     * image.
     */
    public Bitmap clip() {
        if (bitmap == null || frame.isEmpty()) {
            return null;
        }
        // For example a 900 px frame gives a 900 square, while a 1200 px frame is capped at 1080.
        int side = (int) Math.min(MAX_SIDE, frame.width());
        Bitmap out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Matrix m = new Matrix(matrix);
        // Moves the frame's top-left to the origin and then scales the frame to the output size,
        // so the frame maps exactly onto the bitmap.
        m.postTranslate(-frame.left, -frame.top);
        m.postScale(side / frame.width(), side / frame.height());
        canvas.drawBitmap(bitmap, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /**
     * Dims everything outside the frame and outlines it.
     */
    private class FrameView extends View {
        private final Paint shade = new Paint();
        private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path outside = new Path();

        FrameView(Context context) {
            super(context);
            shade.setColor(0xAA000000);
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            outside.reset();
            // With even-odd fill the inner frame rectangle becomes a hole, so only the area
            // outside it is shaded.
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            outside.addRect(frame, Path.Direction.CW);
            canvas.drawPath(outside, shade);
            canvas.drawRect(frame, border);
        }
    }
}
