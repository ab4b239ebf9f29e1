/*
 * Draws a horizontal or vertical rounded bar filled with a linear colour gradient, plus a circular
 * indicator, and reports the colour under the indicator as the user drags. Each layout sizes the
 * bar from the padded area, rebuilds the gradient shader and allocates bitmaps. onDraw paints the
 * gradient and the indicator into those bitmaps only while their dirty flags are set, then scales
 * the bitmaps onto the canvas. A touch moves the indicator along the bar, and the colour is read
 * back from the gradient bitmap's pixel at that point. Position, colours and bitmaps are kept
 * across state saves through SavedState.
 */
package com.py.python.doc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.py.python.R;

public class ColorPickerView extends View {

    private final Paint paint;

    private final Paint indicatorPaint;

    /**
     * barRect is the bar's area in view coordinates; indicatorRect is recomputed around (x, y) on
     * every draw.
     */
    private final Rect barRect = new Rect();
    private final Rect indicatorRect = new Rect();

    /**
     * Set when colours, orientation or restored state change; onDraw repaints the gradient bitmap
     * only while it is set.
     */
    private boolean gradientDirty = true;

    private boolean indicatorDirty = true;

    private LinearGradient gradient;

    /**
     * Indicator centre in view coordinates; Integer.MAX_VALUE means unset, and onLayout then
     * centres it.
     */
    private int x;
    private int y;

    private int indicatorRadius;

    /**
     * Content bounds set in onLayout: right and bottom are the measured size minus the right and
     * bottom padding, and isInBar and updateBarRect use them.
     */
    private int paddingLeft;
    private int paddingTop;
    private int right;
    private int bottom;

    private int indicatorColor;

    private boolean showIndicator;

    /**
     * Last colour computed by updateColor; it is passed to the listener.
     */
    private int color;

    private ColorPickerView.ColorChangeListener listener;

    private ColorPickerView.Orientation orientation;

    /**
     * Null until setColors runs, in which case onLayout falls back to getDefaultColors.
     */
    private int[] colors = null;

    /**
     * Placeholders of one pixel, so that onDraw and getPixel have a bitmap before the first
     * layout; createBitmaps replaces them.
     */
    private Bitmap gradientBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    private Bitmap indicatorBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    public ColorPickerView(Context context) {
        super(context);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        paint = new Paint();
        paint.setAntiAlias(true);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);

        x = y = Integer.MAX_VALUE;

        // The same defaults as an inflated view without these attributes.
        indicatorColor = Color.WHITE;
        orientation = ColorPickerView.Orientation.HORIZONTAL;
        showIndicator = true;
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        paint = new Paint();
        paint.setAntiAlias(true);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);

        x = y = Integer.MAX_VALUE;

        // Attributes the layout leaves unset fall back to a white indicator, horizontal
        // orientation and a shown indicator.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ColorPickerView, defStyle, 0);

        indicatorColor = typedArray.getColor(R.styleable.ColorPickerView_cpv_indicatorColor, Color.WHITE);

        // An integer 0 selects horizontal; any other value selects vertical.
        orientation = typedArray.getInteger(R.styleable.ColorPickerView_cpv_orientation, 0) == 0 ? ColorPickerView.Orientation.HORIZONTAL : ColorPickerView.Orientation.VERTICAL;

        showIndicator = typedArray.getBoolean(R.styleable.ColorPickerView_cpv_indicatorEnabled, true);

        typedArray.recycle();
    }

    public int[] getDefaultColors() {
        // Eight evenly spaced stops, because setColors passes null positions; the last stop
        // repeats the second, so the bar ends on red.
        return new int[]{Color.rgb(0, 0, 0), Color.rgb(255, 0, 0), Color.rgb(255, 255, 0), Color.rgb(0, 255, 0), Color.rgb(0, 255, 255), Color.rgb(0, 0, 255), Color.rgb(255, 0, 255), Color.rgb(255, 0, 0)};
    }

    /**
     * Samples the gradient bitmap at the indicator. The cross axis uses the bar's mid-line, and
     * the position along the bar is turned into a bitmap coordinate and clamped to the bitmap's
     * ends. Example: a horizontal bar with barRect.left at 40 and x at 100 reads pixel column 60.
     */
    private int updateColor() {
        int px, py;

        if (orientation == Orientation.HORIZONTAL) {
            py = (barRect.bottom - barRect.top) / 2;

            if (x < barRect.left) {
                px = 1;
            } else if (x > barRect.right) {
                px = gradientBitmap.getWidth() - 1;
            } else {
                px = x - barRect.left;
            }
        } else {    // Vertical
            px = (barRect.right - barRect.left) / 2;

            if (y < barRect.top) {
                py = 1;
            } else if (y > barRect.bottom) {
                py = gradientBitmap.getHeight() - 1;
            } else {
                py = y - barRect.top;
            }
        }

        color = toArgb(gradientBitmap.getPixel(px, py));

        return color;
    }

    /**
     * Samples the bitmap again instead of returning the cached field, so the result follows the
     * current indicator position.
     */
    public int getColor() {
        return updateColor();
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Unless something changed, the cached pixels are only scaled into barRect.
        if (gradientDirty)
            drawGradient();

        canvas.drawBitmap(gradientBitmap, null, barRect, paint);

        if (showIndicator) {
            if (indicatorDirty)
                drawIndicator();

            // A square of side 2 * indicatorRadius centred on (x, y), into which the indicator
            // bitmap is scaled.
            indicatorRect.set(
                    x - indicatorRadius,
                    y - indicatorRadius,
                    x + indicatorRadius,
                    y + indicatorRadius);

            canvas.drawBitmap(indicatorBitmap, null, indicatorRect, paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        paddingTop = getPaddingTop();
        paddingLeft = getPaddingLeft();

        this.bottom = getMeasuredHeight() - getPaddingBottom();
        this.right = getMeasuredWidth() - getPaddingRight();

        // Centres the indicator only while it is unset; later layouts keep the current position.
        if (x == Integer.MAX_VALUE || y == Integer.MAX_VALUE) {
            x = getWidth() / 2;
            y = getHeight() / 2;
        }

        updateBarRect();

        if(colors==null){
            setColors(getDefaultColors());
        }else{
            setColors(colors);
        }

        createBitmaps();

        if (showIndicator) {
            indicatorDirty = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width, height;

        if (widthMode == MeasureSpec.EXACTLY)
            width = widthSize;
        else
            width = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();

        if (heightMode == MeasureSpec.EXACTLY)
            height = heightSize;
        else
            height = getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(Math.max(width, (orientation == Orientation.HORIZONTAL) ? 420 : 70), Math.max(height, (orientation == Orientation.HORIZONTAL) ? 70 : 420));
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State of another type goes straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;

        super.onRestoreInstanceState(savedState.getSuperState());

        x = savedState.x;
        y = savedState.y;

        colors = savedState.colors;
        gradientBitmap = savedState.bitmap;

        // The indicator bitmap is taken back only when the indicator is enabled, matching
        // onSaveInstanceState, which stores it only then.
        if (showIndicator) {
            indicatorBitmap = savedState.indicatorBitmap;
            indicatorDirty = true;
        }

        gradientDirty = true;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new ColorPickerView.SavedState(superState);

        savedState.x = x;
        savedState.y = y;

        savedState.colors = colors;
        savedState.bitmap = gradientBitmap;
        if (showIndicator)
            savedState.indicatorBitmap = indicatorBitmap;

        return savedState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();

        // A touch outside the usable length leaves the indicator where it is and tells the
        // listener nothing.
        if (!isInBar(eventX, eventY))
            return true;

        if (orientation == ColorPickerView.Orientation.HORIZONTAL) {
            x = eventX;
            y = getHeight() / 2;
        } else {    // Vertical
            x = getWidth() / 2;
            y = eventY;
        }

        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (listener != null) {
                listener.onStartTrackingTouch(this);
                updateColor();
                listener.onColorChanged(this, color);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (listener != null) {
                listener.onStopTrackingTouch(this);
                updateColor();
                listener.onColorChanged(this, color);
            }
        } else {
            if (listener != null) {
                updateColor();
                listener.onColorChanged(this, color);
            }
        }

        invalidate();
        return true;
    }

    /**
     * Checks only the axis along the bar, with both ends exclusive and an indicator radius
     * excluded at each end. Example: with paddingLeft 0, right 420 and radius 20, x from 21 to 399
     * is accepted.
     */
    private boolean isInBar(int eventX, int eventY) {
        if (orientation == Orientation.HORIZONTAL) {
            if (eventX <= paddingLeft + indicatorRadius || eventX >= right - indicatorRadius)
                return false;
        } else {
            if (eventY <= paddingTop + indicatorRadius || eventY >= bottom - indicatorRadius)
                return false;
        }

        return true;
    }

    /**
     * The indicator diameter is 7/9 of the base dimension and the bar thickness 3/9, and the cross
     * axis is centred on the whole view, ignoring padding. Example: a horizontal 420 by 70 view
     * gives base 70 and a step of 7, so the diameter is 49 and the radius 24, and the bar spans x
     * 24 to 396 and y 25 to 45.
     */
    private void updateBarRect() {
        int left, top, right, bottom;
        int height = this.bottom - paddingTop;
        int width = this.right - paddingLeft;
        int dimension = Math.min(width, height);

        // When the bar runs along the shorter side, shrink the base dimension
        dimension = ((orientation == ColorPickerView.Orientation.HORIZONTAL) ? width > height : width < height) ? dimension : dimension / 6;

        int indicatorDiameter = 7 * (dimension / 9);
        indicatorRadius = indicatorDiameter / 2;

        int barCrossSectionDiameter = 3 * (dimension / 9);
        int barCenterOffset = barCrossSectionDiameter / 2;

        if (orientation == ColorPickerView.Orientation.HORIZONTAL) {
            left = paddingLeft + indicatorRadius;
            right = this.right - indicatorRadius;
            top = (getHeight() / 2) - barCenterOffset;
            bottom = (getHeight() / 2) + barCenterOffset;
        } else {    // Vertical
            top = paddingTop + indicatorRadius;
            bottom = this.bottom - indicatorRadius;
            left = (getWidth() / 2) - barCenterOffset;
            right = (getWidth() / 2) + barCenterOffset;
        }

        barRect.set(left, top, right, bottom);
    }

    /**
     * Frees the old bitmaps, then allocates new ones the size of the bar and of the indicator's
     * diameter; both sizes must be positive, because createBitmap rejects zero.
     */
    private void createBitmaps() {
        int height = barRect.height();
        int width = barRect.width();
        int indicatorDiameter = indicatorRadius * 2;

        // This also frees a bitmap that was taken from a restored state.
        if (gradientBitmap != null && !gradientBitmap.isRecycled()) {
            gradientBitmap.recycle();
            gradientBitmap = null;
        }

        if (indicatorBitmap != null && !indicatorBitmap.isRecycled()) {
            indicatorBitmap.recycle();
            indicatorBitmap = null;
        }

        gradientBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        indicatorBitmap = Bitmap.createBitmap(indicatorDiameter, indicatorDiameter, Bitmap.Config.ARGB_8888);
    }

    /**
     * Paints an opaque black rounded bar first and then the gradient in the same shape, so
     * translucent palette colours show over black; a radius of half the thickness gives
     * semicircular ends.
     */
    private void drawGradient() {
        Canvas bitmapCanvas = new Canvas(gradientBitmap);
        RectF rect = new RectF(0, 0, gradientBitmap.getWidth(), gradientBitmap.getHeight());
        int radius = (orientation == ColorPickerView.Orientation.HORIZONTAL) ? gradientBitmap.getHeight() / 2 : gradientBitmap.getWidth() / 2;

        paint.setColor(Color.BLACK);
        bitmapCanvas.drawRoundRect(rect, radius, radius, paint);
        paint.setShader(gradient);
        bitmapCanvas.drawRoundRect(rect, radius, radius, paint);
        paint.setShader(null);

        gradientDirty = false;
    }

    /**
     * The circle is inset 3 pixels from the bitmap's edge, the same as the shadow's blur radius.
     */
    private void drawIndicator() {
        indicatorPaint.setColor(indicatorColor);
        indicatorPaint.setShadowLayer(3, 0, 0, Color.GRAY);

        Canvas bitmapCanvas = new Canvas(indicatorBitmap);
        bitmapCanvas.drawCircle(indicatorRadius, indicatorRadius, (indicatorRadius - 3), indicatorPaint);

        indicatorDirty = false;
    }

    /**
     * Builds the shader from the current barRect, so a call made before the first layout spans an
     * empty rect; onLayout calls it again with the stored colours. LinearGradient needs at least
     * two colours.
     */
    public void setColors(int... colors) {
        gradient = null;

        this.colors = colors;

        if (orientation == ColorPickerView.Orientation.HORIZONTAL)
            gradient = new LinearGradient(barRect.left, barRect.top, barRect.right, barRect.top, colors, null, Shader.TileMode.CLAMP);
        else    // Vertical
            gradient = new LinearGradient(barRect.left, barRect.top, barRect.left, barRect.bottom, colors, null, Shader.TileMode.CLAMP);

        gradientDirty = true;
        invalidate();
    }

    /**
     * Only the indicator bitmap is marked for repainting; the gradient is left as it is.
     */
    public void setIndicatorColor(int color) {
        indicatorColor = color;
        indicatorDirty = true;
        invalidate();
    }

    public void setOnColorPickerChangeListener(ColorPickerView.ColorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * requestLayout leads to onLayout, which rebuilds the bar and the shader for the new
     * direction, and onMeasure swaps its minimum sizes.
     */
    public void setOrientation(ColorPickerView.Orientation orientation) {
        this.orientation = orientation;
        indicatorDirty = true;
        gradientDirty = true;
        requestLayout();
    }

    private int toArgb(int pixel) {
        return Color.argb(Color.alpha(pixel), Color.red(pixel), Color.green(pixel), Color.blue(pixel));
    }

    /**
     * Carries the indicator position, the palette and the bitmaps across a state save.
     */
    private static class SavedState extends View.BaseSavedState {
        int x;
        int y;
        int[] colors;
        Bitmap bitmap;
        Bitmap indicatorBitmap = null;

        SavedState(Parcelable state) {
            super(state);
        }

        /**
         * indicatorBitmap stays null when the marker read before it is zero.
         */
        SavedState(Parcel in) {
            super(in);
            x = in.readInt();
            y = in.readInt();
            bitmap = in.readParcelable(Bitmap.class.getClassLoader());
            colors = in.createIntArray();
            if (in.readInt() != 0)
                indicatorBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        }

        /**
         * Needed by Parcelable so the framework can rebuild a SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        /**
         * The parcel constructor reads the fields in this order. indicatorBitmap is written only
         * when it is present, after a marker that tells whether it is.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(x);
            out.writeInt(y);
            out.writeParcelable(bitmap, flags);
            out.writeIntArray(colors);
            out.writeInt(indicatorBitmap != null ? 1 : 0);
            if (indicatorBitmap != null)
                out.writeParcelable(indicatorBitmap, flags);
        }
    }

    /**
     * onStartTrackingTouch and onStopTrackingTouch bracket a gesture, and onColorChanged follows
     * each of them and every other touch event inside the bar.
     */
    public interface ColorChangeListener {
        void onColorChanged(ColorPickerView picker, int color);

        void onStartTrackingTouch(ColorPickerView picker);

        void onStopTrackingTouch(ColorPickerView picker);
    }

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }
}
