/*
 * An image view that swaps between a front drawable, the image set at inflation, and a back
 * drawable from attributes each time it is clicked. The swap is instant or runs through
 * FlipAnimation, depending on the animated attribute. init loads resource defaults, then reads the
 * styled attributes and configures the animation before the first image is shown. When a flip
 * animation ends, the OnEdgeListener's buildMenuItems is called.
 */
package com.quarilia.mit_atrade.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.StyleRes;

public class WigFlipImageView extends ImageView implements View.OnClickListener, Animation.AnimationListener {
	private static final Interpolator defaultInterpolator = new DecelerateInterpolator();
	/**
	 * These defaults are static, so all instances share them, and each init overwrites them from
	 * resources.
	 */
	private static boolean defaultFlipped;
	private static boolean defaultAnimated;
	private static int defaultDuration;
	private static int defaultRotations;
	private boolean flipped;
	private boolean animated;
	private Drawable frontDrawable;
	private Drawable backDrawable;
	private FlipAnimation flipAnimation;
	private OnEdgeListener flipListener;
	/**
	 * Flags decoded from the rotation bit mask.
	 */
	boolean rotateXEnabled;
	boolean rotateYEnabled;
	boolean rotateZEnabled;

	public WigFlipImageView(Context context) {
		super(context);
		this.init(context, null, 0);
	}

	public WigFlipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context, attrs, 0);
	}

	public WigFlipImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		// 加载默认属性值
		defaultDuration = context.getResources().getInteger(R.integer.default_fiv_duration);
		defaultRotations = context.getResources().getInteger(R.integer.default_fiv_rotations);
		defaultAnimated = context.getResources().getBoolean(R.bool.default_fiv_isAnimated);
		defaultFlipped = context.getResources().getBoolean(R.bool.default_fiv_isFlipped);

		// 获取当前组件关联的属性集合
		TypedArray typed = context.obtainStyledAttributes(attrs, StyleRes.flipImageViewAttrs, defStyle, 0);

		// 是否允许动画
		animated = typed.getBoolean(0, defaultAnimated);
		// 是否反转
		flipped = typed.getBoolean(1, defaultFlipped);
		// 背景
		backDrawable = typed.getDrawable(2);
		// 动画时长
		int duration = typed.getInt(3, defaultDuration);
		// 插补器
		int interpolatorResId = typed.getResourceId(4, 0);
		// A resource id of 0 means none was given, so the shared decelerate interpolator is used.
		Interpolator interpolator = interpolatorResId > 0 ? AnimationUtils.loadInterpolator(context, interpolatorResId) : defaultInterpolator;
		// 反转方向
		int flipRotations = typed.getInteger(5, defaultRotations);
		// Bit 1 is X, bit 2 is Y and bit 4 is Z: a mask of 3 enables X and Y, and a mask of 4
		// enables Z only.
		rotateXEnabled = ((flipRotations & 1) != 0);
		rotateYEnabled = ((flipRotations & 2) != 0);
		rotateZEnabled = ((flipRotations & 4) != 0);

		// The ImageView constructor has already applied any src image, and that image becomes the
		// front side.
		frontDrawable = getDrawable();

		// 翻转动画
		flipAnimation = new FlipAnimation(this);
		flipAnimation.setAnimationListener(this);
		flipAnimation.setInterpolator(interpolator);
		flipAnimation.setDuration(duration);

		setOnClickListener(this);
		// Starting with flipped true shows the back side first.
		setImageDrawable(flipped ? backDrawable : frontDrawable);
												
		typed.recycle();
	}


	public final void setFlipListener(OnEdgeListener flipListener) {
		this.flipListener = flipListener;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Only the animated path reaches this; the instant swap in onClick calls no listener.
		if (flipListener != null)
			flipListener.buildMenuItems();		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onClick(View v) {
		if (animated) {
			// The animation is given the drawable for the side being flipped to.
			flipAnimation.setDrawable(flipped ? frontDrawable : backDrawable);
			startAnimation(flipAnimation);
		} else {
			setImageDrawable(flipped ? frontDrawable : backDrawable);
		}

		// The flag toggles at click time, even during an animation, so a second click in mid-flip
		// targets the other side.
		flipped = !flipped;
	}
}
