/*
 * Base image view that clips its picture to a shape that subclasses draw through drawContent. When
 * the view gets a new positive size, setupBitmaps allocates two offscreen bitmaps of that size,
 * draws the mask once into one of them and flags a redraw. onDraw then renders the current
 * drawable through the image matrix into the second bitmap, keeps only the masked part, and copies
 * the result to the screen inside a saved layer. The composited bitmap is reused until invalidate
 * sets the flag again. An optional square mode shrinks the measured size to the smaller side.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.mask;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import attrs.ShaderImageAttrs;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.view.CollageImageView;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;

public abstract class MaskBaseImageView extends CollageImageView {
	private static final String TAG = MaskBaseImageView.class.getSimpleName();
	/**
	 * DST_IN scales destination pixels by the source alpha, so transparent mask pixels erase the
	 * image and opaque ones keep it.
	 */
	private static final PorterDuffXfermode MASK_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	private Bitmap maskBitmap;
	private Bitmap drawableBitmap;
	private Canvas maskCanvas;
	private Canvas drawableCanvas;
	private Paint drawablePaint;
	private Paint maskPaint;
	/**
	 * True while drawableBitmap must be rebuilt; cleared only once a drawable has actually been
	 * drawn.
	 */
	private boolean invalidated;
	private boolean square;

	public abstract void drawContent(Canvas canvas, Paint paint, int width, int height);

	@Override
	public void invalidate() {
		// Every call forces the next onDraw to recomposite instead of reusing the cached bitmap.
		this.invalidated = true;
		super.invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Layout previews skip the bitmap path, which needs setupBitmaps to have run.
		if (isInEditMode()) {
			super.onDraw(canvas);
			return;
		}
		// Every path below must restore this layer.
		int saveLayer = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
		try {
			if (this.invalidated) {
				Drawable drawable = getDrawable();
				if (drawable != null) {
					// If getDrawable returns null the flag stays set, so nothing is drawn until an
					// image exists.
					this.invalidated = false;
					Matrix imageMatrix = getImageMatrix();
					if (imageMatrix == null) {
						drawable.draw(this.drawableCanvas);
					} else {
						// Restoring to this count keeps the image matrix from stacking on the
						// shared canvas across redraws.
						int saveCount = this.drawableCanvas.getSaveCount();
						this.drawableCanvas.save();
						this.drawableCanvas.concat(imageMatrix);
						drawable.draw(this.drawableCanvas);
						this.drawableCanvas.restoreToCount(saveCount);
					}
					// Keep only the parts of the drawable covered by the mask
					this.drawablePaint.reset();
					this.drawablePaint.setFilterBitmap(false);
					this.drawablePaint.setXfermode(MASK_XFERMODE);
					this.drawableCanvas.drawBitmap(this.maskBitmap, 0.0f, 0.0f, this.drawablePaint);
				}
			}
			// Also true for a result cached by an earlier draw; while no drawable has been drawn,
			// this frame paints nothing.
			if (!this.invalidated) {
				// The Xfermode is cleared so the finished bitmap is drawn normally and not masked
				// again.
				this.drawablePaint.setXfermode(null);
				canvas.drawBitmap(this.drawableBitmap, 0.0f, 0.0f, this.drawablePaint);
			}
			canvas.restoreToCount(saveLayer);
		} catch (Exception e) {
			canvas.restoreToCount(saveLayer);
		} catch (Throwable th) {
			canvas.restoreToCount(saveLayer);
			throw th;
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (this.square) {
			// For example, a measured 300x200 becomes 200x200.
			int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
			setMeasuredDimension(min, min);
		}
	}

	@Override
	public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		try {
			setupBitmaps(width, height, oldWidth, oldHeight);
		} catch (Exception e) {
		}
	}

	private void setupBitmaps(int width, int height, int oldWidth, int oldHeight) {
		// True whenever either dimension differs, including the first layout from 0x0.
		boolean sizeChanged = (width == oldWidth && height == oldHeight) ? false : true;
		// Bitmap.createBitmap throws on a zero size, so such layouts keep the old bitmaps.
		if (width > 0 && height > 0) {
			if (this.maskCanvas == null || sizeChanged) {
				this.maskCanvas = new Canvas();
				this.maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				this.maskCanvas.setBitmap(this.maskBitmap);
				// Reset so each mask draw starts from default paint settings.
				this.maskPaint.reset();
				drawContent(this.maskCanvas, this.maskPaint, width, height);
				this.drawableCanvas = new Canvas();
				this.drawableBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				this.drawableCanvas.setBitmap(this.drawableBitmap);
				// The paint is created only here, so onDraw relies on a positive size having been
				// laid out first.
				this.drawablePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				this.invalidated = true;
			}
		}
	}

	private void initAttributes(Context context, AttributeSet attributeSet, int defStyle) {
		if (attributeSet != null) {
			TypedArray attributes = context.obtainStyledAttributes(attributeSet, ShaderImageAttrs.ShaderImageView, defStyle, 0);
			this.square = attributes.getBoolean(R.styleable.ShaderImageView_siSquare, false);
			attributes.recycle();
		}
		// FIT_CENTER is the ImageView default, so unless the layout sets another scale type, the
		// image is cropped to fill the mask.
		if (getScaleType() == ImageView.ScaleType.FIT_CENTER) {
			setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.maskPaint.setColor(Color.BLACK);
	}

	public void setSquare(boolean square) {
		this.square = square;
	}

	public MaskBaseImageView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.invalidated = true;
		this.square = false;
		// The scale type and mask paint are set here, before any layout can call setupBitmaps.
		initAttributes(context, attributeSet, 0);
	}
}
