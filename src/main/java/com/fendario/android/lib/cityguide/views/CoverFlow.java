package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Gallery of city covers. The centred cover faces the user; the others turn away the farther they
 * are from the centre, up to MAX_ROTATION degrees.
 */
public class CoverFlow extends Gallery {

	private static final int MAX_ROTATION = 60;

	private final Camera mCamera = new Camera();

	public CoverFlow(Context context) {
		super(context);
		setStaticTransformationsEnabled(true);
	}

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int width = child.getWidth();
		int height = child.getHeight();
		if (width == 0 || getWidth() == 0) {
			return false;
		}
		int coverFlowCenter = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		int childCenter = child.getLeft() + width / 2;

		// Example: a child one full width right of the centre turns by -MAX_ROTATION.
		float rotation = (float) (coverFlowCenter - childCenter) / width * MAX_ROTATION;
		if (rotation > MAX_ROTATION) {
			rotation = MAX_ROTATION;
		} else if (rotation < -MAX_ROTATION) {
			rotation = -MAX_ROTATION;
		}

		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix matrix = t.getMatrix();
		mCamera.save();
		mCamera.rotateY(rotation);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// Turn about the child's vertical centre line.
		matrix.preTranslate(-width / 2f, -height / 2f);
		matrix.postTranslate(width / 2f, height / 2f);
		return true;
	}
}
