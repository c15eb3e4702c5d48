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

/**
 * Uses the drawable from styled attribute 5 as the mask shape. With no such attribute the mask
 * stays blank.
 */
public class PorterShapeImageView extends MaskBaseImageView {
	private Matrix cachedMatrix;
	private Drawable maskDrawable;
	private Matrix scaleMatrix;

	public PorterShapeImageView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initAttributes(context, attributeSet, 0);
	}

	private void initAttributes(Context context, AttributeSet attributeSet, int i) {
		if (attributeSet != null) {
			TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ShaderImageAttrs.ShaderImageView, i, 0);
			this.maskDrawable = obtainStyledAttributes.getDrawable(5);
			obtainStyledAttributes.recycle();
		}
		this.scaleMatrix = new Matrix();
	}
	@Override
	public void drawContent(Canvas canvas, Paint paint, int i, int i2) {
		if (this.maskDrawable != null) {
			// Non-bitmap drawables are stretched to fill the whole view.
			if (!(this.maskDrawable instanceof BitmapDrawable)) {
				this.maskDrawable.setBounds(0, 0, i, i2);
				this.maskDrawable.draw(canvas);
				return ;
			} else {
				updateScale(i, i2);
				if (this.cachedMatrix != null) {
					int saveCount = canvas.getSaveCount();
					canvas.save();
					canvas.concat(this.scaleMatrix);
					this.maskDrawable.draw(canvas);
					canvas.restoreToCount(saveCount);
					return ;
				}
				this.maskDrawable.setBounds(0, 0, i, i2);
				this.maskDrawable.draw(canvas);
				return ;
			}
		}
	}

	/**
	 * Fit-centre scale. Example: a 100x50 mask in a 300x300 view gives min(3, 6) = 3, a 300x150
	 * result, and an offset of (0, 75). Adding 0.5 before the int cast rounds to the nearest
	 * pixel.
	 */
	private void updateScale(int i, int i2) {
		this.cachedMatrix = null;
		int intrinsicWidth = this.maskDrawable.getIntrinsicWidth();
		int intrinsicHeight = this.maskDrawable.getIntrinsicHeight();
		// Drawables with no intrinsic size, such as colours that report -1, cannot be scaled this
		// way.
		if (!(intrinsicWidth > 0 && intrinsicHeight > 0)) {
			return;
		}
		if (!(i == intrinsicWidth && i2 == intrinsicHeight)) 
		{
			this.maskDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
			float f = (float) intrinsicWidth;
			float f2 = (float) intrinsicHeight;
			float min = Math.min(((float) i) / f, ((float) i2) / f2);
			this.scaleMatrix.setScale(min, min);
			this.scaleMatrix.postTranslate((int) (0.5f + (((float) i) - (f * min)) * 0.5f), (int) (0.5f + (((float) i2) - (min * f2)) * 0.5f));
			this.cachedMatrix = this.scaleMatrix;
			return;
		}
	}
}
