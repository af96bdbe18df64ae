/*
 * Clips the image drawing to a rounded rectangle the size of the view, with the radius taken from
 * the corner_size attribute.
 */
package com.norvira.tika.view.circleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.norvira.tika.R;

/**
 * An ImageView whose picture is clipped to rounded corners of corner_size (default 8 dp).
 */
public class RoundCornerImageView extends AppCompatImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float cornerSize;

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        // The default is 8 dp in pixels, e.g. 24 px at density 3.
        cornerSize = a.getDimension(R.styleable.RoundCornerImageView_corner_size,
                8 * context.getResources().getDisplayMetrics().density);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw so it follows the current size; save and restore keep
        // the clip from reaching anything drawn after the image.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, cornerSize, cornerSize, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
