/*
 * An ImageView that sizes itself to its drawable's intrinsic proportions. The constructor reads
 * the styled attributes once into final fields. onMeasure starts from the offered size minus
 * padding and may shrink it to a fraction of a chosen ancestor's size. Then, depending on which
 * flag bits are set, it derives exact measure specs from the drawable's width and height and hands
 * them to ImageView. With no drawable, no usable intrinsic size or no flag set, ImageView measures
 * from the original specs.
 */
package com.mivorio.dev811354.app968531;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    private final boolean matchWidthFlag;
    private final boolean matchHeightFlag;
    private final int parentId;
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);

        // Bit 0x01 of aspectFlags turns on width matching and bit 0x02 height matching, so a value
        // of 3 sets both; a missing attribute reads as 0 and sets neither.
        matchWidthFlag = (a.getInt(R.styleable.AspectRatioImageView_aspectFlags, 0) & 0x01) == 0x01;
        matchHeightFlag = (a.getInt(R.styleable.AspectRatioImageView_aspectFlags, 0) & 0x02) == 0x02;

        // NO_ID means no ancestor was given, which turns off the ancestor cap.
        parentId = a.getResourceId(R.styleable.AspectRatioImageView_aspectParentId, View.NO_ID);
        // Both ratios default to 1.0, and with both at 1.0 onMeasure skips the ancestor cap even
        // when an ancestor id is set.
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_aspectWidthRatio, 1.0f);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_aspectHeightRatio, 1.0f);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int paddingX = getPaddingLeft() + getPaddingRight();
        int paddingY = getPaddingTop() + getPaddingBottom();

        // MeasureSpec.getSize ignores the mode, so an UNSPECIFIED spec of size 0 leaves a target
        // of zero or less once padding is taken off.
        double targetWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingX;
        double targetHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingY;

        if ((parentId != View.NO_ID) && (widthRatio != 1.0 || heightRatio != 1.0)) {

            // The walk ends at the window root, whose parent is not a View.
            View parent = getParent() instanceof View ? (View) getParent() : null;

            while (parent != null) {
                // The nearest ancestor with a matching id ends the walk, whether or not it has
                // layout params.
                if (parent.getId() == parentId) {
                    ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();

                    if (layoutParams != null) {
                        double calculatedWidth = 0;
                        double calculatedHeight = 0;
                        // A fixed positive layout size is used as is; MATCH_PARENT, WRAP_CONTENT
                        // or 0 fall back to the ancestor's last measured size. Example: width 400,
                        // widthRatio 0.5 and horizontal padding 20 give a cap of 180.
                        if (layoutParams.width > 0) {
                            calculatedWidth = layoutParams.width * widthRatio - paddingX;
                        } else {
                            calculatedWidth = parent.getMeasuredWidth() * widthRatio - paddingX;
                        }

                        if (layoutParams.height > 0) {
                            calculatedHeight = layoutParams.height * heightRatio - paddingY;
                        } else {
                            calculatedHeight = parent.getMeasuredHeight() * heightRatio - paddingY;
                        }


                        // The cap can only shrink a target, and a cap of zero or less is ignored.
                        if (calculatedWidth > 0 && targetWidth > calculatedWidth) {
                            targetWidth = calculatedWidth;
                        }
                        if (calculatedHeight > 0 && targetHeight > calculatedHeight) {
                            targetHeight = calculatedHeight;
                        }
                    }

                    break;
                } else {
                    parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
                }
            }
        }

        Drawable d = getDrawable();
        if (d != null) {
            if (matchWidthFlag && matchHeightFlag) {
                double dw = d.getIntrinsicWidth();
                double dh = d.getIntrinsicHeight();

                if (dw > 0 && dh > 0) {
                    // With both flags set, the smaller scale keeps the drawable inside the target
                    // box. Example: a 200x100 drawable in a 300x300 target gives cw 1.5 and ch
                    // 3.0, so s is 1.5 and the result is 300x150.
                    double cw = Math.abs(targetWidth / dw);
                    double ch = Math.abs(targetHeight / dh);
                    double s = Math.min(cw, ch);

                    double resultWidth = dw * s;
                    double resultHeight = dh * s;

                    // Adding 0.5 before the int casts below rounds positive sizes to the nearest
                    // pixel.
                    resultWidth += 0.5;
                    resultHeight += 0.5;

                    // EXACTLY specs make ImageView take these sizes, with padding added back.
                    int widthSpec = MeasureSpec.makeMeasureSpec(((int) resultWidth) + paddingX, MeasureSpec.EXACTLY);
                    int heightSpec = MeasureSpec.makeMeasureSpec(((int) resultHeight) + paddingY, MeasureSpec.EXACTLY);

                    super.onMeasure(widthSpec, heightSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (matchWidthFlag) {
                double dw = d.getIntrinsicWidth();
                if (dw > 0) {
                    double dh = d.getIntrinsicHeight();

                    // The width spec is passed through unchanged and only the height is derived.
                    // Example: target width 300 and a 200x100 drawable give 150.5, which becomes
                    // 150 plus vertical padding.
                    double resultHeight = targetWidth * dh / dw;
                    resultHeight += 0.5;

                    int heightSpec = MeasureSpec.makeMeasureSpec(((int) resultHeight) + paddingY, MeasureSpec.EXACTLY);

                    super.onMeasure(widthMeasureSpec, heightSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (matchHeightFlag) {
                double dh = d.getIntrinsicHeight();

                if (dh > 0) {
                    double dw = d.getIntrinsicWidth();

                    // The mirror of the width case: the height spec is kept and the width follows
                    // from the drawable's proportions.
                    double resultWidth = targetHeight * dw / dh;
                    resultWidth += 0.5;

                    int widthSpec = MeasureSpec.makeMeasureSpec(((int) resultWidth) + paddingX, MeasureSpec.EXACTLY);

                    super.onMeasure(widthSpec, heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
