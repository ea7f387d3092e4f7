/*
 * Draws a row of page dots for a ViewFlow: one circle per page plus a larger active dot that
 * slides with the scroll position. The ViewFlow is attached through setViewFlow and reports
 * scrolling through onScrolled. onScrolled wraps the position, updates the offset limit and
 * invalidates, and onDraw turns that position into the active dot's x. When mode is above zero,
 * both calls also start or restart an IndicatorLoader. When the size is not exact, onMeasure sizes
 * the view to fit the dots.
 */
package com.garberia.util.omeview.viewflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.garberia.basalbodytemperature.R;

/**
 * 页面的指示标记
 */
public class CircleFlowIndicator extends View implements
		Animation.AnimationListener, FlowIndicator {

	// 启动加载器
	private void startLoading() {
		// 如果有mode
		if (mode > 0) {
			// 如果有加载器并且在执行中
			if (null != loadTask && loadTask.running) {
				// A loader that is still running is restarted rather than starting a second one.
				loadTask.restart();
			} else {
				// 启动一个加载器
				loadTask = new IndicatorLoader(this, (byte) 0);
				loadTask.execute();
			}
		}
	}

	// 加载器
	private IndicatorLoader loadTask;

	// Flow自带动画
	Animation animation;
	/**
	 * The indicator radius
	 */
	// 设置小点的半径
	private float dotRadius = 4f;

	/**
	 * The space between indicators
	 */
	private float dotSpacing = dotRadius * 2 + dotRadius;

	/**
	 * The stroke width
	 */
	private float strokeWidth = 0.5f;

	/**
	 * The indicator mode
	 */
	// 显示的模式
	int mode = 0;

	/**
	 * The paint with inactive color
	 */
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * The paints with active color
	 */
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * The ViewFlow
	 */
	private ViewFlow viewFlow;

	/**
	 * The current scroll position
	 */
	private int currentPosition = 0;

	/**
	 * maxOffset is the scroll offset of the last page and pageWidth is the ViewFlow's width;
	 * onScrolled and setViewFlow set them.
	 */
	private int maxOffset = 0;
	private int pageWidth = 0;

	/**
	 * Listener for animation events
	 */
	// 动画监听器
	public Animation.AnimationListener animationListener = this;

	// 可以设置是否自动隐藏
	public boolean autoHide = false;

	/**
	 * 
	 * @param context
	 */
	// 没有属性值
	public CircleFlowIndicator(Context context) {
		super(context);
		// Without attributes both paints are white, with the active dot filled and the inactive
		// dots outlined.
		configurePaints(Color.WHITE, Color.WHITE, 1, 0);
	}

	/**
	 * 
	 * @param context
	 * @param attrs
	 */
	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CircleFlowIndicator);
		// Attributes are read by styleable index. The radius is read before the spacing because
		// the default spacing is three radii.
		int typeValue = typedArray.getInt(2, 1);
		int color = typedArray.getColor(0, Color.WHITE);

		int circleInnerColor = typedArray.getInt(7, 0);
		int circleOuterColor = typedArray.getColor(6, 0x44FFFFFF);

		// 设置小点的半径
		dotRadius = typedArray.getDimension(8, 4f);
		// 设置小点间的间距
		dotSpacing = typedArray.getDimension(4, (dotRadius * 2 + dotRadius));
		float f = typedArray.getDimension(1, 0.5f);
		strokeWidth = f;
		this.mode = typedArray.getInt(5, 0);
		this.autoHide = typedArray.getBoolean(3, false);
		// 设置画笔
		configurePaints(color, circleOuterColor, typeValue, circleInnerColor);

		// 释放属性
		typedArray.recycle();
	}

	private void configurePaints(int activeColor, int inactiveColor,
			int activeType, int inactiveType) {
		// 类型为1时填充，否则描边
		if (inactiveType != 1) {
			// Inactive dots are filled only for type 1, while the active dot is outlined only for
			// type 0.
			this.inactivePaint.setStyle(Paint.Style.STROKE);
		} else {
			this.inactivePaint.setStyle(Paint.Style.FILL);
		}
		this.inactivePaint.setColor(inactiveColor);
		// 类型为0时描边，否则填充
		if (activeType != 0) {
			this.activePaint.setStyle(Paint.Style.FILL);
		} else {
			this.activePaint.setStyle(Paint.Style.STROKE);
		}
		this.activePaint.setColor(activeColor);
	}

	@Override
	public final void onScrolled(int pos) {
		setVisibility(View.VISIBLE);
		// 调用加载器
		startLoading();
		pageWidth = viewFlow.getWidth();
		// Skipped while the width or page count is zero, since the modulo would divide by zero.
		// With 3 pages 480 wide, maxOffset becomes 960 and position 1500 wraps to 60.
		if (viewFlow.getPageCount() * pageWidth != 0) {
			if (currentPosition <= (viewFlow.getPageCount() - 1) * pageWidth) {
				maxOffset = (viewFlow.getPageCount() - 1) * pageWidth;
			}
			// 添加循环
			pos = pos % (viewFlow.getPageCount() * pageWidth);
		}
		this.currentPosition = pos;
		// 画布失效
		this.invalidate();
	}

	/**
	 * Sets the FlowView for the indicator @param view
	 */
	@Override
	public final void setViewFlow(ViewFlow view) {
		// 满足响应的条件调用加载器
		startLoading();
		// startLoading runs before viewFlow is assigned, and pageWidth can still be zero if the
		// ViewFlow has not been laid out.
		this.viewFlow = view;
		this.pageWidth = this.viewFlow.getWidth();
		// 显示
		this.invalidate();
	}

	/**
	 * set layout invisible after disappearing animation
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		// Hides the indicator when an animation reporting to this listener ends.
		this.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	// 负责绘制的流程
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Without a ViewFlow, three placeholder dots are drawn.
		final int count = (viewFlow != null) ? viewFlow.getPageCount() : 3;

		// 居中时左侧的起点
		int r = (int) ((this.getWidth() - dotRadius * 2 - dotSpacing
				* (count - 1)) / 2);
		// r centers the row. Width 100, radius 4, spacing 12 and 3 dots give (100 - 8 - 24) / 2 =
		// 34.
		for (int iLoop = 0; iLoop < count; iLoop++) {
			// 画圆
			float cx = r + dotRadius + (iLoop * dotSpacing);
			float cy = this.getPaddingTop() + dotRadius;
			canvas.drawCircle(cx, cy, dotRadius, inactivePaint);
		}

		// Maps scroll pixels to dot spacing: with spacing 12 and pages 480 wide, position 480
		// gives 12, the centre of the second dot.
		float cx = (pageWidth != 0) ? (currentPosition * (dotSpacing)) / pageWidth : 0f;
		// Beyond the last page's offset, as when wrapping back, the active dot sits on the first
		// dot.
		if (cx <= maxOffset * (dotSpacing) / pageWidth) {
			float cy = this.getPaddingTop() + dotRadius;
			canvas.drawCircle(r + dotRadius + cx, cy, dotRadius
					+ strokeWidth, activePaint);
		} else {
			float cy = this.getPaddingTop() + dotRadius;
			canvas.drawCircle(r + dotRadius, cy, dotRadius
					+ strokeWidth, activePaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 获取宽度信息
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		// 判断宽的类，也就是测量的距离，方法中传进的参数是不是MeasureSpec.EXACTLY
		if (widthMode != MeasureSpec.EXACTLY) {
			final int count = (viewFlow != null) ? viewFlow.getPageCount()
					: 3;
			float extraDotSpacing = dotSpacing - (dotRadius * 2);
			// Three dots of radius 4 with spacing 12 and no padding need 24 + 2 * 4 + 1 = 33
			// pixels.
			int extra = (int) (this.getPaddingLeft() + this.getPaddingRight()
					+ (2 * count * dotRadius) + ((count - 1) * extraDotSpacing) + 1);
			// 判断是不是等于MeasureSpec.AT_MOST//最大
			if (widthMode == MeasureSpec.AT_MOST) {
				// 如果测量是最大的值
				widthSize = Math.min(extra, widthSize);
			} else {
				// 否则返回大小值
				widthSize = extra;
			}
		}

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		if (heightMode != MeasureSpec.EXACTLY) {
			// Fits one dot plus padding and one pixel, which is 9 for radius 4.
			int extra = (int) (this.getPaddingTop() + this.getPaddingBottom()
					+ dotRadius * 2 + 1);
			if (heightMode == MeasureSpec.AT_MOST) {
				heightSize = Math.min(extra, heightSize);
			} else {
				heightSize = extra;
			}
		}
		this.setMeasuredDimension(widthSize, heightSize);
	}

}
