/*
 * Abstract cached image view whose loader is always the shared CachedStreamLoader instance, and
 * which takes its cache key from the subclass's showImage when constructed.
 */
package com.solvito.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.solvito.android.ui.CachedImageView;
import com.solvito.util.Logs;

import unnamed.CachedStreamLoader;

public abstract class HedoutImageView extends CachedImageView {

	public HedoutImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// showImage runs inside this constructor, before the subclass's field initializers and
		// constructor body, so an override must not rely on the subclass's instance fields.
		this.cacheKey = this.showImage();
	}
	
	private final String cacheKey;
	
	private final int cacheVersion = 1;
	
	protected abstract String showImage();
	
	@Override
	protected final CachedStreamLoader getImageLoader() {
		return CachedStreamLoader.getInstance();
	}
	
	public HedoutImageView(Context context) {
		super(context);
		this.cacheKey = this.showImage();
	}
	
	private final static String TAG = Logs.buildTag("HedoutImageView", HedoutImageView.class);
	
}
