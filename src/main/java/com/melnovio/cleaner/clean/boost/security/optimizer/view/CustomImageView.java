/*
 * A plain ImageView subclass that has only the inflation constructor, so layouts can declare it;
 * it adds no drawing or behaviour of its own.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView the ad and rating layouts use for their banner images.
 */
public class CustomImageView extends ImageView {
	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
