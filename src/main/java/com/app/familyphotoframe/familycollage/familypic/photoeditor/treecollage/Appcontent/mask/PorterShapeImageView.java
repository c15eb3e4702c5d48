/*
 * Masks the image with a drawable read from layout attributes, which drawContent draws into the
 * mask bitmap. updateScale scales bitmap masks uniformly and centres them, so their aspect ratio
 * is kept; any other drawable is stretched to the full view size.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.mask;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import attrs.ShaderImageAttrs;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;

/**
 * Uses the drawable from the siShape attribute as the mask shape. With no such attribute the mask
 * stays blank.
 */
public class PorterShapeImageView extends MaskBaseImageView {
	/**
	 * Points at scaleMatrix when scaling is needed and is null otherwise; drawContent uses it only
	 * as that switch.
	 */
	private Matrix cachedMatrix;
	private Drawable maskDrawable;
	private Matrix scaleMatrix;

	public PorterShapeImageView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// Runs after the superclass constructor; the parent's initAttributes is private, so this
		// is a separate method and both run.
		initAttributes(context, attributeSet, 0);
	}

	private void initAttributes(Context context, AttributeSet attributeSet, int defStyle) {
		if (attributeSet != null) {
			TypedArray attributes = context.obtainStyledAttributes(attributeSet, ShaderImageAttrs.ShaderImageView, defStyle, 0);
			this.maskDrawable = attributes.getDrawable(R.styleable.ShaderImageView_siShape);
			attributes.recycle();
		}
		this.scaleMatrix = new Matrix();
	}
	@Override
	public void drawContent(Canvas canvas, Paint paint, int width, int height) {
		if (this.maskDrawable != null) {
			// Non-bitmap drawables such as shapes have no fixed pixel size and are stretched to
			// fill the view.
			if (!(this.maskDrawable instanceof BitmapDrawable)) {
				this.maskDrawable.setBounds(0, 0, width, height);
				this.maskDrawable.draw(canvas);
				return ;
			} else {
				updateScale(width, height);
				if (this.cachedMatrix != null) {
					int saveCount = canvas.getSaveCount();
					canvas.save();
					canvas.concat(this.scaleMatrix);
					this.maskDrawable.draw(canvas);
					canvas.restoreToCount(saveCount);
					return ;
				}
				// Reached when the bitmap already matches the view size or has no intrinsic size,
				// so it is drawn at the view bounds without a matrix.
				this.maskDrawable.setBounds(0, 0, width, height);
				this.maskDrawable.draw(canvas);
				return ;
			}
		}
	}

	private void updateScale(int width, int height) {
		this.cachedMatrix = null;
		int intrinsicWidth = this.maskDrawable.getIntrinsicWidth();
		int intrinsicHeight = this.maskDrawable.getIntrinsicHeight();
		// Drawables with no intrinsic size report -1; then no matrix is built.
		if (!(intrinsicWidth > 0 && intrinsicHeight > 0)) {
			return;
		}
		if (!(width == intrinsicWidth && height == intrinsicHeight)) 
		{
			// The bounds stay at the intrinsic size, and the matrix does the scaling.
			this.maskDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
			float maskWidth = intrinsicWidth;
			float maskHeight = intrinsicHeight;
			// Fits the whole mask inside the view: a 200x100 mask in a 400x400 view gives scale
			// min(2, 4) = 2, so the mask becomes 400x200, and the translation is (0, 100), from
			// (int)(0.5 + 200 * 0.5).
			float scale = Math.min(width / maskWidth, height / maskHeight);
			this.scaleMatrix.setScale(scale, scale);
			this.scaleMatrix.postTranslate((int) (0.5f + (width - (maskWidth * scale)) * 0.5f), (int) (0.5f + (height - (scale * maskHeight)) * 0.5f));
			this.cachedMatrix = this.scaleMatrix;
			return;
		}
	}
}
