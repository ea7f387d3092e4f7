/*
 * Draws a scrollable line chart of daily body temperatures over count + 3 consecutive days and
 * colours each segment by that day's cycle state. Each onDraw calls buildDateText, which refills
 * the date arrays, the temperature list and the states from TempDao and MemsesDao. It then draws a
 * label and grid line on every other day, sets the month on dateView and calls drawChart. Drags
 * and flings from SlideGestureListener, with flings pumped by SlideHandler, reach doScroll, which
 * turns pixels into whole-day steps in dayOffset. snapToColumn and onScrollStopped end a gesture.
 * Touches are ignored until an adapter is set, for example by setEmptyData.
 */
package com.garberia.util.omeview.broken;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Scroller;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.common.MonthNames;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.dao.MemsesDao;
import com.garberia.util.dao.TempDao;
import com.garberia.util.entiy.MemsesDTO;
import com.garberia.util.entiy.TempDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SlideView
		extends
			View
{
	/**
	 * Static, so every instance shares it; each initView overwrites it with 12dp converted to
	 * pixels.
	 */
	private static float textSize = 100;

	Marker state;

	/**
	 * Number of day columns shown. It is static, so all instances share it, and setCount changes
	 * it; the per-day arrays hold count + 3 entries.
	 */
	private static int count = 30 ;

	private Paint gridPaint = null;


	private Path linePath ;
	private Paint linePaint;
	private Paint menstrualStrokePaint;
	private Paint normalStrokePaint;
	private Paint predictedStrokePaint;
	private Paint fertileStrokePaint;
	private Paint centerDotPaint;
	private Paint menstrualFillPaint;
	private Paint normalFillPaint;
	private Paint predictedFillPaint;
	private Paint fertileFillPaint;
	private Paint pointPaint;
	private Paint areaPaint;
	private int chartWidth;
	private int chartHeight;
	private float columnWidth;
	private float dotRadius;
	private float innerRadius;
    private int menstrualColor;
    private int normalColor;
    private int predictedColor;
    private int fertileColor;
    private int menstrualFillColor;
    private int normalFillColor;
    private int predictedFillColor;
    private int fertileFillColor;

	private TempDao temperatureDao;
	MemsesDao memsesDao;


	private List temperatures;
	private TextView dateView;

	private String dateText;// 日期文字
    private int measuredWidth;// 总宽度
	private TextPaint textPaint;


	/**
	 * Set by startScrolling and cleared by onScrollStopped, which notifies listeners only while it
	 * is set.
	 */
	boolean scrolling;
	SlideView self;

	private final int kindNone = 0;
	private final int kindSolid = 1;
	
	/**
	 * Created by a field initializer before the constructor body runs; it reads the view's fields
	 * only when a gesture arrives.
	 */
	private GestureDetector.SimpleOnGestureListener gestureListener = new SlideGestureListener(this);


	public SlideView(Context context)
	{
		super(context);
		// A Handler built with no arguments binds to the constructing thread's Looper, so pump
		// messages run on that thread.
		scrollHandler = new SlideHandler(this);
		this.context = context;
		initView(context);
		this.self = this;
	}

	public SlideView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		scrollHandler = new SlideHandler(this);
		this.context = context;
		initView(context);
		this.self = this;
	}


	public SlideView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		scrollHandler = new SlideHandler(this);
		this.context = context;
		initView(context);
		this.self = this;
	}

	/**
	 * Removing both message kinds first leaves only one pump loop running.
	 */
	void scheduleMessage(int what)
	{
		cancelMessages();
		scrollHandler.sendEmptyMessage(what);
	}

	Context context;


	private void initView(Context context)
	{
		temperatureDao = new TempDao(context);
		memsesDao = new MemsesDao(context);
		gestureDetector = new GestureDetector(context, gestureListener);// 手势识别器
		gestureDetector.setIsLongpressEnabled(false);// 关闭长按回调
		scroller = new Scroller(context);// 滑动器
		textSize = CycleCalculator.dpToPx(context, 12.0F);
		labelOffset = CycleCalculator.dpToPx(context, 25.0F);
        initPaints();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        
		// chartWidth is the display width minus 60dp, split into count columns for drawChart. If
		// 60dp is 180 px on a 1080 px display, each column is (1080 - 180) / 30 = 30 px. Scrolling
		// uses getColumnWidth instead, which is based on the view width.
		chartWidth = wm.getDefaultDisplay().getWidth() - CycleCalculator.dpToPx(context, 60.0F);
		columnWidth = (float) chartWidth / count;// 每个元素宽度
		temperatures = new ArrayList();
	}

	private void drawChart(Canvas canvas) {
		linePath = new Path();
		
		chartHeight = getHeight() - CycleCalculator.dpToPx(context, 42.0F);
        // drawY is the pixel height of 0.1 degree, so the baseline is 35.7 and the top edge is
        // 35.7 + 1.8675. With chartHeight 600, drawY is about 32.13, and a reading of 36.5 sits at
        // 600 - 32.13 * 8 ≈ 343.
        float drawY = (float) chartHeight / 18.675F;// 温度
        
		// buildDateText adds temperatures newest first, so reversing them makes list index j match
		// states[j]. The list must be freshly built before each call, because a second reverse
		// would restore the old order.
		Collections.reverse(temperatures);
        int i = 0;
        int lastIndex = temperatures.size() - 1;
        float lastX = 0.0F;
        float lastY = 0.0F;
        if(i < lastIndex) {
	        do
	        {
	        	int k = i + 1;
		        // Segment i runs from column i - 1 to column i, so index 0 starts one column left
		        // of the origin.
		        float startX = columnWidth * (float)(i - 1);
		        float startY = (float)chartHeight   - (drawY * ((Float) temperatures.get(i) - 35.7F) * 10F);
		        // Readings below 10 count as missing and are pinned to the baseline; other
		        // readings are clamped into 0..chartHeight.
		        if((Float) temperatures.get(i) < 10f)startY = chartHeight;
		        if(startY < 0.0f)
		            startY = 0.0f;
		        if(startY > (float)chartHeight)
		            startY = chartHeight;
		        float endX = (columnWidth * (float)i);
		        float endY = ((float)chartHeight  -  (drawY  * ((Float) temperatures.get(k) - 35.7F) * 10F));
		        if((Float) temperatures.get(k) < 10f)endY = chartHeight;
		        if(endY < 0.0f)
		            endY = 0.0f;
		        if(endY > (float)chartHeight)
		            endY = chartHeight;
		        Paint paint;
		        Paint fillPaint;
		        // The end day's state picks the colour of the dot ring; states 2 and -1 fall
		        // through to the normal paint.
		        switch(states[k])
		        {
		        default:
		            paint = normalStrokePaint;
		            break;

		        case 1:
		            paint = menstrualStrokePaint;
		            break;

		        case 3:
		            paint = predictedStrokePaint;
		            break;

		        case 4:
		            paint = fertileStrokePaint;
		            break;
		        }
		        pointPaint = paint;
		        // The start day's state picks the colour of the line and of the area under it.
		        switch(states[i])
		        {
		        default:
		            linePaint = normalStrokePaint;
		            fillPaint = normalFillPaint;
		            break;

		        case 1:
		            linePaint = menstrualStrokePaint;
		            fillPaint = menstrualFillPaint;
		            break;

		        case 3:
		            linePaint = predictedStrokePaint;
		            fillPaint = predictedFillPaint;
		            break;

		        case 4:
		            linePaint = fertileStrokePaint;
		            fillPaint = fertileFillPaint;
		            break;
		        }
		        areaPaint = fillPaint;
		        // A line and its fill are drawn only when both ends have readings; a dot needs
		        // only the end reading.
		        if((Float) temperatures.get(k) > 10f) {
			        if((Float) temperatures.get(i) > 10f) {
			            canvas.drawLine(startX, startY, endX, endY, linePaint);// 路线
			            linePath.rewind();
			            // On the rewound path, rMoveTo is relative to the origin. The closed
			            // polygon therefore runs from 2dp below the baseline up through the
			            // segment and back down, filling the area under it.
			            linePath.rMoveTo(startX,  (chartHeight + CycleCalculator.dpToPx(context, 2.0F)));
			            linePath.lineTo(startX, startY);
			            linePath.lineTo(endX, endY);
			            linePath.lineTo(endX, (chartHeight + CycleCalculator.dpToPx(context, 2.0F)));
			            linePath.close();
			            canvas.drawPath(linePath, areaPaint);
			        } 
			        if(i != 0) {
			            canvas.drawCircle(endX, endY, dotRadius, pointPaint);
			            // The white centre goes on the previously stored end point after this
			            // iteration's line has started there, so it stays on top of the line.
			            canvas.drawCircle(lastX, lastY, innerRadius, centerDotPaint);
			        } else {
			            endX = lastX;
			            endY = lastY;
			        }
			        linePath.lineTo(startX, startY);
			        lastY = endY;
			        lastX = endX;
				}
		        i = k;
	        } while(i < lastIndex);
        }
    }

    /**
     * Every stroke is 2dp wide; the dot ring has a 3dp radius and its white centre a 2dp radius.
     * Colours are read from resources.
     */
    private void initPaints() {
        // 线与区域Paint
        dotRadius = CycleCalculator.dpToPx(context, 3.0F);
        innerRadius = CycleCalculator.dpToPx(context, 2.0F);
        float widthDp2 = CycleCalculator.dpToPx(context, 2.0F);

        menstrualColor = context.getResources().getColor(R.color.weight_menstrua_color);
        normalColor = context.getResources().getColor(R.color.weight_have_no_dot_color);
        predictedColor = context.getResources().getColor(R.color.weight_predicted_color);
        fertileColor = context.getResources().getColor(R.color.weight_fertile_color);
        
        menstrualFillColor = context.getResources().getColor(R.color.menstrual_area_color);
        normalFillColor = context.getResources().getColor(R.color.wight_area_color);
        predictedFillColor = context.getResources().getColor(R.color.predicted_area_color);
        fertileFillColor = context.getResources().getColor(R.color.fertile_area_color);
       

        // 月经期描边Paint
        menstrualStrokePaint = new Paint();
        menstrualStrokePaint.setStyle(Paint.Style.STROKE);
        menstrualStrokePaint.setAntiAlias(true);
        menstrualStrokePaint.setColor(menstrualColor);
        menstrualStrokePaint.setStrokeWidth(widthDp2);

        // 正常点描边Paint
        normalStrokePaint = new Paint();
        normalStrokePaint.setStyle(Paint.Style.STROKE);
        normalStrokePaint.setAntiAlias(true);
        normalStrokePaint.setColor(normalColor);
        normalStrokePaint.setStrokeWidth(widthDp2);

        // 预测期描边Paint
        predictedStrokePaint = new Paint();
        predictedStrokePaint.setStyle(Paint.Style.STROKE);
        predictedStrokePaint.setAntiAlias(true);
        predictedStrokePaint.setColor(predictedColor);
        predictedStrokePaint.setStrokeWidth(widthDp2);

        // 易孕期描边Paint
        fertileStrokePaint = new Paint();
        fertileStrokePaint.setStyle(Paint.Style.STROKE);
        fertileStrokePaint.setAntiAlias(true);
        fertileStrokePaint.setColor(fertileColor);
        fertileStrokePaint.setStrokeWidth(widthDp2);

        // 月经期区域
        menstrualFillPaint = new Paint();
        menstrualFillPaint.setStyle(Paint.Style.FILL);
        menstrualFillPaint.setAntiAlias(true);
        menstrualFillPaint.setColor(menstrualFillColor);

        // 正常期区域
        normalFillPaint = new Paint();
        normalFillPaint.setStyle(Paint.Style.FILL);
        normalFillPaint.setAntiAlias(true);
        normalFillPaint.setColor(normalFillColor);

        // 预测期区域
        predictedFillPaint = new Paint();
        predictedFillPaint.setStyle(Paint.Style.FILL);
        predictedFillPaint.setAntiAlias(true);
        predictedFillPaint.setColor(predictedFillColor);

        // 易孕期区域
        fertileFillPaint = new Paint();
        fertileFillPaint.setStyle(Paint.Style.FILL);
        fertileFillPaint.setAntiAlias(true);
        fertileFillPaint.setColor(fertileFillColor);

        // 点中心的白色实心圆点
        centerDotPaint = new Paint();
        centerDotPaint.setStyle(Paint.Style.FILL);
        centerDotPaint.setAntiAlias(true);
        centerDotPaint.setColor(Color.WHITE);
    }

    /**
     * Raw list; notifyListeners casts each element to ChangeListener.
     */
    List listeners = new LinkedList();

	// Events.
	private void notifyListeners()
	{
		for (final Object element : listeners)
		{
			ChangeListener listener = (ChangeListener) element;
			listener.onChanged();
		}
	}

	private int previousCount = 0;

	/**
	 * Only the adapter's count is used: it is the number of blocks that currentIndex wraps over.
	 */
	Countable adapter = null;

	int currentIndex = 0;

	/**
	 * When it is 0, getColumnWidth derives the width from the view; onDraw also shifts the canvas
	 * by this value.
	 */
	private int fixedItemWidth = 0;

	private int visibleColumns = count;

	boolean circular = true;


	List pending = new LinkedList();


	private int labelOffset = 0;



	/**
	 * Because this zeroes scrollOffset, doScroll saves that value before it changes blocks.
	 */
	final void resetDateText()
	{
		dateText = null;
		scrollOffset = 0;
	}

	private void ensureTextPaint()
	{
		if (textPaint == null)
		{
			textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
			textPaint.setTextSize(textSize);
			textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(Color.BLACK);
		}
	}

	@SuppressLint("UseValueOf")
	private String buildDateText() {
        StringBuilder builder = new StringBuilder();
        // The window ends at today minus dayOffset plus one day. With count 30 and dayOffset 0,
        // index 32 is tomorrow and index 0 is 32 days before it.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -dayOffset + 1);
        temperatures = new ArrayList();
        states = new int[count + 3];
        // The date arrays are reallocated only when count has changed the length they need; states
        // is always new.
        if (days.length != count + 3) {
            years = new int[count + 3];
            months = new int[count + 3];
            days = new int[count + 3];
        }
        // reload zeroes both counters, so the build that follows it starts both loaders.
        if (tempLoadCount == 0 && memsesLoadCount == 0) {
            new CurrentCycleLoader(this, (byte) 0).execute(new Integer[]{null, null});
            new FutureCycleLoader(this, (byte) 0).execute(new Integer[]{null, null});
        }
        int i = count + 2;
        while(i >= 0) {
            years[i] = calendar.get(Calendar.YEAR);
            months[i] = 1 + calendar.get(Calendar.MONTH);
            days[i] = calendar.get(Calendar.DATE);
            calendar.add(Calendar.DATE, -1);
            // Each day's record is looked up by the year plus the padded month and day, for the
            // member id stored in preferences; temperatures gets one value per day, newest first.
            TempDTO temp = temperatureDao.getTempByTempId(years[i] + CycleCalculator.pad(months[i]) + CycleCalculator.pad(days[i]), AppPrefs.getMemberId(context));
            temperatures.add(Float.valueOf(temp.getTemp()));
            states[i] = -1;

            // A day with a stored record is menstrual if findLatestMemses returns an id for it.
            // Otherwise, while today has no menstrual entry, predicted ids give 3, period ids give
            // 1 if the state is still unset, and ovulation ids raise a 3 to 4. binarySearch needs
            // each id array sorted by toKey value.
            if (temp.getTempID() != null) {
                MemsesDTO memses = memsesDao.findLatestMemses(AppPrefs.getMemberId(context), temp.getTempID());
                if (memses.getMemsesID() != null) {
                    states[i] = 1;
                }
                //预测期
                else {
                    try {
                        if (predictedIds != null && Arrays.binarySearch(predictedIds, CycleCalculator.toKey(temp.getTempID())) >= 0 && memsesDao.findLatestMemses(AppPrefs.getMemberId(context), CycleCalculator.todayKey()).getMemsesID() == null) {
                            states[i] = 3;
                        }
                        if (periodIds != null && states[i] == -1 && Arrays.binarySearch(periodIds, CycleCalculator.toKey(temp.getTempID())) >= 0 && memsesDao.findLatestMemses(AppPrefs.getMemberId(context), CycleCalculator.todayKey()).getMemsesID() == null) {
                            states[i] = 1;
                        }
                        if (ovulationIds != null && states[i] == 3 && Arrays.binarySearch(ovulationIds, CycleCalculator.toKey(temp.getTempID())) >= 0 && memsesDao.findLatestMemses(AppPrefs.getMemberId(context), CycleCalculator.todayKey()).getMemsesID() == null) {
                            states[i] = 4;
                        }
                    } catch (Exception e) {
                        Log.e("折线图出错了：：", "e:::" + e.toString());
                    }
                }
                // If the state is still unset, a record from findMemsesByDate gives 1 when the day
                // count between this date and its id is below its menstrual days. Otherwise
                // primary ids give 4, secondary ids give 3 and the rest give 2. An exception is
                // logged and leaves the state at -1.
                if (states[i] == -1) {
                    MemsesDTO _memses = memsesDao.findMemsesByDate(AppPrefs.getMemberId(context), temp.getTempID());
                    if (_memses.getMemsesID() != null) {
                        if (CycleCalculator.daysBetween(CycleCalculator.dateKey(years[i], months[i], days[i]), _memses.getMemsesID()) < _memses.getMenstrualDays()) {
                            states[i] = 1;
                        } else {
                            //易孕期
                            try {
                                if (primaryIds != null) {
                                    if (Arrays.binarySearch(primaryIds, CycleCalculator.toKey(temp.getTempID())) >= 0) {
                                        states[i] = 4;
                                    } else {
                                        if (Arrays.binarySearch(secondaryIds, CycleCalculator.toKey(temp.getTempID())) >= 0) {
                                            states[i] = 3;
                                        } else {
                                            states[i] = 2;
                                        }
                                    }
                                } else {
                                    states[i] = 2;
                                }
                            } catch (Exception e) {
                                Log.e("折线图出错了：：", "e:::" + e.toString());
                            }

                        }
                    }
                }
            } else {
                states[i] = -1;
            }
            i--;
        }
        // The result lists every day's padded number followed by a space, oldest first; onDraw
        // splits it back on the spaces.
        for (int k = 0; k < count + 3; k++) {
            builder.append(CycleCalculator.pad(days[k]));
            builder.append(" ");
        }
        return builder.toString();
    }

	/**
	 * Integer division: a 900 px view with 30 columns gives 30 px per column.
	 */
	final int getColumnWidth()
	{
		if (fixedItemWidth != 0)
			return fixedItemWidth;
		else
			return getWidth() / visibleColumns;
	}


	/**
	 * Message 0 pumps a fling and message 1 pumps a snap.
	 */
	final void cancelMessages()
	{
		scrollHandler.removeMessages(0);
		scrollHandler.removeMessages(1);
	}

	// 开始滚动
	void startScrolling()
	{
		// The flag lets onScrollStopped notify the listeners once per gesture.
		if (!scrolling)
		{
			scrolling = true;
			for (Object element : listeners)
			{
			}
		}
	}

	// 按像素偏移滚动，并换算成日数与当前块
	void doScroll(int delta)
	{
		// Whole columns in the running offset become days. With 30 px columns, an offset of 10
		// plus a delta of 50 makes 60, so blockOffset is 2 and dayOffset grows by 2, moving the
		// window two days earlier. Division truncates toward zero, so -40 gives -1.
		scrollOffset += delta;
		int blockOffset = scrollOffset / getColumnWidth();
		// 计算偏移的日数量
		dayOffset += blockOffset;

		if (lastDayOffset != dayOffset) {
			lastDayOffset = dayOffset;
		}
		int blockIndex = currentIndex - blockOffset;
		// In circular mode the block index wraps into 0..count-1; for example, 1 - 3 with 12
		// blocks becomes 10.
		if (circular && adapter.count() > 0)
		{
			while (blockIndex < 0)
				blockIndex += adapter.count();
			blockIndex %= adapter.count();
		}
		else
		{
			// Otherwise a drag stops at the ends and shrinks blockOffset so the overshoot stays in
			// scrollOffset; outside a drag the index is simply clamped.
			if (scrolling)
			{
				if (blockIndex < 0)
				{
					blockOffset = currentIndex;
					blockIndex = 0;
				}
				else if (blockIndex >= adapter.count())
				{
					blockOffset = currentIndex - adapter.count() + 1;
					blockIndex = adapter.count() - 1;
				}
			}
			else
			{
				blockIndex = Math.min(Math.max(blockIndex, 0),
						adapter.count() - 1);
			}
		}

		// Saved here because resetDateText zeroes scrollOffset when the block changes.
		int scrolledPixels = scrollOffset;
		if (blockIndex != currentIndex)
		{
			if (adapter != null && adapter.count() != 0
					&& (blockIndex >= 0 && blockIndex < adapter.count() || circular))
			{
				if (blockIndex < 0 || blockIndex >= adapter.count())
				{
					while (blockIndex < 0)
						blockIndex += adapter.count();
					blockIndex = blockIndex % adapter.count();
				}

				if (blockIndex != currentIndex)
				{
					resetDateText();

					currentIndex = blockIndex;

					for (Object element : pending)
					{
					}
					invalidate();
				}
			}
		}
		else
		{
			invalidate();
		}

		// Keeps only the remainder below one column: 60 - 2 * 30 leaves 0. An offset larger than
		// the view width is folded to between one and two widths; for example, 2000 with a width
		// of 900 becomes 1100.
		scrollOffset = scrolledPixels - blockOffset * getColumnWidth();
		if(scrollOffset > getWidth()) {
			scrollOffset = (scrollOffset % getWidth()) + getWidth();
		}
	}


	final void snapToColumn()
	{
		if (adapter == null) return;

		// The snap scroll starts at x 0, so the pump's last position must match it.
		lastScrollX = 0;
		int offset = this.scrollOffset;
		int columnWidth = getColumnWidth();

		// requiredStep says whether a neighbouring block exists in the direction of the offset;
		// circular mode always allows a step.
		boolean requiredStep = offset > 0 ? currentIndex < adapter.count()
				: currentIndex > 0;

		// Past half a column, the target moves to the neighbour. With 30 px columns, an offset of
		// 20 becomes 20 - 31 = -11, and the pump then feeds +11 in total, making 31, one column
		// plus 1. An offset of 10 is kept, and the pump feeds -10, bringing it back to 0.
		if ((circular || requiredStep)
				&& Math.abs((float) offset) > columnWidth / 2f)
		{
			if (offset < 0)
			{
				offset += columnWidth + 1;
			}
			else
			{
				offset -= columnWidth + 1;
			}
		}

		// Offsets of at most 1 px stop at once; larger offsets animate over 500 ms under message
		// 1.
		if (Math.abs(offset) > 1)
		{
			scroller.startScroll(0, 0, offset, 0, 500);
			scheduleMessage(1);
		}
		else
		{
			onScrollStopped();
		}
	}


	private GestureDetector gestureDetector;


	int scrollOffset;

	int lastScrollX;


    int dayOffset = 0;
    int lastDayOffset = 0;
    private int[] years = new int[count + 3];
    private int[] months = new int[count + 3];
    private int[] days = new int[count + 3];
    private Calendar calendar = Calendar.getInstance();


	Scroller scroller;

	public final String getCurrentDate()
	{
        // The middle index, count / 2 + 1 (16 for count 30), is the day reported here and also
        // used for the month label.
        return years[(count/2) + 1] + CycleCalculator.pad(months[(count/2) + 1]) + CycleCalculator.pad(days[1 + (count/2) ]);
	}
	Handler scrollHandler;

	public final void setCount(int value, Handler handler)
	{
		// Because count is static, this changes every instance. The arrays are resized and the
		// column widths recomputed before reload rebuilds the data, and only then does the
		// optional handler receive message 203.
		previousCount = count;
		count = value;
		visibleColumns = count;
		years = new int[count + 3];
		months = new int[count + 3];
		days = new int[count + 3];
		states = new int[count + 3];
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        
		chartWidth = wm.getDefaultDisplay().getWidth() - CycleCalculator.dpToPx(context, 60.0F);
		columnWidth = (float) chartWidth / count;// 每个元素
		reload();

		if (handler != null) handler.sendEmptyMessage(203);
	}

	public final void setDateView(TextView view)
	{
		dateView = view;
	}

	public final void addListener(ChangeListener changeListener)
	{
		listeners.add(changeListener);
	}

	public final void setEmptyData()
	{
		// Only the array length matters: it gives the adapter 12 blocks, and setting the adapter
		// enables touch handling.
		String[] empty = new String[12];
		for (int i = 0; i < empty.length; i++)
		{
			empty[i] = "00";
		}

		Countable myData = new ArrayWheelAdapter(empty, (byte) 0);
		adapter = myData;
		resetDateText();
		this.invalidate();
	}

	public final void enableCircular()
	{
		circular = true;
		this.invalidate();
		this.resetDateText();
	}


	/**
	 * refresh redraws after rebuilding; reload also restarts the loaders but does not invalidate.
	 */
	public final void refresh()
	{
		ensureTextPaint();
		dateText = buildDateText();
		invalidate();
	}

	public final void reload()
	{
		ensureTextPaint();
		tempLoadCount = 0;
		memsesLoadCount = 0;
		dateText = buildDateText();
	}
	
	int tempLoadCount = 0;
	int memsesLoadCount = 0;
    String[] secondaryIds = null;// 易孕期
    String[] primaryIds = null;// 危险期
    String[] predictedIds = null;// 预测期
    String[] ovulationIds = null;// 理论排卵日
    String[] periodIds = null;// 预测经期


	final void onScrollStopped()
	{
		// Listeners hear only about gestures that started a drag; a snap after a plain tap does
		// not notify them.
		if (scrolling)
		{// 已滚动
			notifyListeners();
			scrolling = false;
		}

		resetDateText();
		invalidate();
	}


    private int[] states = new int[count + 3];// states 标志： 每个日期的保存类型 ： 如：1,2,3,4 月经，安全期，预测，排卵


	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
        ensureTextPaint();
        // The data is rebuilt from the DAOs on every draw, which is how a new dayOffset takes
        // effect.
        dateText = buildDateText();
		canvas.save();

		// Translating by scrollOffset shows the part of a column already scrolled, and everything
		// is shifted 20 px down.
		canvas.translate(scrollOffset + fixedItemWidth, 20);
		
		if(gridPaint == null) {
		    gridPaint = new Paint();
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setAntiAlias(true);
            gridPaint.setColor(context.getResources().getColor(R.color.borderColor));
		}

		if (dateText != null)
		{
            textPaint.setColor(Color.BLACK);
			textPaint.setTextSize(textSize);

			final String text = dateText;

			textPaint.drawableState = this.getDrawableState();
			String temp[] = text.split(" ");
			boolean state_ji_ou = false;
			// Labels go on every second column, chosen by the parity of the first day. If that day
			// is 07, indices 2, 4 and so on are drawn; index 0 is never drawn, since drawChart
			// places it off the left edge.
			if(temp.length > 0) {
			    int i = Integer.parseInt(temp[0]);
			    if(i%2 != 0) state_ji_ou = true;
                for (int i2 = 1; i2 < temp.length; i2++) {
                    if(state_ji_ou) {
                        if(i2%2 != 0) continue;
                    } else {
                        if(i2%2 == 0) continue;
                    }
                    // Each label and grid line sits at column i2 - 1, the column drawChart uses
                    // for that day, with the label labelOffset above the bottom edge.
                    canvas.drawText(temp[i2], getWidth() / (float) visibleColumns * (i2 - 1), getHeight() - labelOffset, this.textPaint);
                    canvas.drawLine(getWidth() / (float) visibleColumns * (i2 - 1), 0, getWidth() / (float) visibleColumns * (i2 - 1), getHeight()-CycleCalculator.dpToPx(context, 40.0F), gridPaint);
                }
			}
		}
		if (months.length > (count/2) + 1 && months[(count/2) + 1] != 0 && dateView != null)
		{
			// A language resource equal to "1" shows the month number followed by 月; otherwise
			// MonthNames is indexed by the month minus one, because months are stored 1-based.
			if(context.getResources().getString(R.string.I_my_language).equals("1")){
				dateView.setText(months[(count/2) + 1] +"月");
			}else{
				dateView.setText(MonthNames.names[months[(count/2) + 1] - 1]);
			}
		}
		drawChart(canvas);

		canvas.restore();
	}


	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
    }

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are used as given, so the view takes whatever size its parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        measuredWidth = width;
        setMeasuredDimension(width, height);
    }

    @Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Until an adapter exists, touches are consumed but ignored.
		if (adapter == null)	return true;	
		if	(! gestureDetector.onTouchEvent(event))
		{
			// An UP that the detector did not handle, such as the end of a slow drag, snaps here;
			// a fling snaps later through message 0.
			if	(event.getAction() == MotionEvent.ACTION_UP)
				snapToColumn();
		}
		return true;
	}

}
