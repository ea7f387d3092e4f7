/*
 * Custom view that draws a temperature curve. Each TempDTO becomes a point, spaced evenly across
 * the screen width minus 57dp, with its height mapped from the temperature. Line segments join
 * neighbours only when both temperatures exceed 10. Each such point also gets a ring in the line
 * colour with a white dot inside. setTempDTOs replaces the list and invalidates the view, so
 * onDraw recomputes every position from the current view height.
 */
package com.garberia.util.omeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import com.garberia.basalbodytemperature.R;

import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.entiy.TempDTO;

import java.util.ArrayList;
import java.util.List;

public class CycleCurve extends View {
  private Paint circleStrokePaint;
  private Paint innerDotPaint;
  private Paint linePaint;
  private int height;
  private float innerRadius;
  private float outerRadius;
  private int width;
  private int lineColor;
  private Context context;
  private float xStep;
  private List tempDTOs;

  public CycleCurve(Context context) {
    super(context);
    this.initView(context);
  }

  public CycleCurve(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.initView(context);
  }

  private void initView(Context context) {
    this.context = context;
    // The width comes from the display, not from the view's measured size, so the curve always
    // spans the screen width less 57dp.
    WindowManager wm = (WindowManager) context.getSystemService("window");
    int screenWidth = wm.getDefaultDisplay().getWidth();
    this.width = screenWidth - CycleCalculator.dpToPx(context, 57.0F);
    this.lineColor = this.context.getResources().getColor(R.color.cycle_curve_line);
    this.tempDTOs = new ArrayList();
    this.circleStrokePaint = new Paint();
    this.circleStrokePaint.setStyle(Paint.Style.STROKE);
    this.circleStrokePaint.setAntiAlias(true);
    this.circleStrokePaint.setColor(this.lineColor);
    float strokeWidth = CycleCalculator.dpToPx(context, 2.0F);
    this.circleStrokePaint.setStrokeWidth(strokeWidth);
    this.innerRadius = CycleCalculator.dpToPx(context, 2.0F);
    this.linePaint = new Paint();
    this.linePaint.setStyle(Paint.Style.FILL);
    this.linePaint.setAntiAlias(true);
    this.linePaint.setColor(this.lineColor);
    float lineStroke = CycleCalculator.dpToPx(context, 2.5F);
    this.linePaint.setStrokeWidth(lineStroke);
    this.outerRadius = CycleCalculator.dpToPx(context, 3.0F);
    this.innerDotPaint = new Paint();
    this.innerDotPaint.setStyle(Paint.Style.FILL);
    this.innerDotPaint.setAntiAlias(true);
    // -1 is 0xFFFFFFFF, opaque white, which fills the centre of each ring.
    this.innerDotPaint.setColor(-1);
  }

  /**
   * Keeps the passed list itself; entries are logged only when their temperature is above zero.
   */
  public final void setTempDTOs(List tempDTOList) {
    Log.v("CycleCurve", "setTempDTOs::");
    this.tempDTOs = tempDTOList;
    if (tempDTOList.size() > 0) {
      for (Object obj : tempDTOList) {
        TempDTO tempDTO = (TempDTO) obj;
        if (tempDTO.getTemp() > 0.0F) {
          String tag = "CycleCurve";
          float temp = tempDTO.getTemp();
          StringBuilder sb = new StringBuilder("dto温度：：");
          sb.append(temp).append("::时间::").append(tempDTO.getTempID());
          Log.v(tag, sb.toString());
        }
      }
    }
    this.invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    this.height = this.getHeight();
    // size is the index of the last entry, so the segment loop joins pairs (i, i+1). With an empty
    // list size is -1 and neither loop runs.
    int size = this.tempDTOs.size() - 1;
    // The view height spans 1.9 degrees starting at 35.7
    float scale = (float) this.height / (float) 19;
    // xStep divides the width by the number of gaps, e.g. 5 points on a 1000px width are 250px
    // apart; a single point sits at x 0.
    this.xStep = this.tempDTOs.size() > 1 ? (float) this.width / (float) (this.tempDTOs.size() - 1) : 0.0F;

    int i;
    float startX;
    float startYTemp;
    float startY;
    float StopX;
    float stopYTemp;
    float stopY;
    for (i = 0; i < size; ++i) {
      startX = this.xStep * (float) i;
      startYTemp = ((TempDTO) this.tempDTOs.get(i)).getTemp();
      // Each 0.1 degree moves up by one scale step: with height 380 the scale is 20, so 36.2 maps
      // to 380 - 0.5 * 20 * 10 = 280, and 37.6 maps to the top edge.
      startY = (float) this.height - (startYTemp - 35.7F) * scale * 10.0F;
      TempDTO stopDTO = (TempDTO) this.tempDTOs.get(i);
      float temp = stopDTO.getTemp();
      // Readings below 10 are pinned to the bottom, and the clamps below keep y between 0 and
      // height, so any reading above 37.6 sits on the top edge.
      if (temp < 10.0F) {
        startY = (float) this.height;
      }

      if (startY < 0.0F) {
        startY = 0.0F;
      }

      if (startY > (float) this.height) {
        startY = (float) this.height;
      }

      StopX = this.xStep * (float) (i + 1);
      stopYTemp = ((TempDTO) this.tempDTOs.get(i + 1)).getTemp();
      stopY = (float) this.height - (stopYTemp - 35.7F) * scale * 10.0F;
      TempDTO temperature = (TempDTO) this.tempDTOs.get(i + 1);
      float stopTemp = temperature.getTemp();
      if (stopTemp < 10.0F) {
        stopY = (float) this.height;
      }

      if (stopY < 0.0F) {
        stopY = 0.0F;
      }

      if (stopY > (float) this.height) {
        stopY = (float) this.height;
      }

      TempDTO dto = (TempDTO) this.tempDTOs.get(i);
      float temp1 = dto.getTemp();
      // A segment is drawn only when both of its ends exceed 10, so a low reading breaks the line.
      // A value of exactly 10 is neither pinned to the bottom nor joined.
      if (temp1 > 10.0F) {
        dto = (TempDTO) this.tempDTOs.get(i + 1);
        temp1 = dto.getTemp();
        if (temp1 > 10.0F) {
          canvas.drawLine(startX, startY, StopX, stopY, this.linePaint);
        }
      }
    }

    // Points are drawn after all the segments so the rings sit on top of the lines; this loop also
    // covers the last entry.
    for (i = 0; i < size + 1; ++i) {
      startX = this.xStep * (float) i;
      startYTemp = ((TempDTO) this.tempDTOs.get(i)).getTemp();
      startY = (float) this.height - (startYTemp - 35.7F) * scale * 10.0F;
      TempDTO stopDTO = (TempDTO) this.tempDTOs.get(i);
      float temp = stopDTO.getTemp();
      if (temp < 10.0F) {
        startY = (float) this.height;
      }

      if (startY < 0.0F) {
        startY = 0.0F;
      }

      if (startY > (float) this.height) {
        startY = (float) this.height;
      }

      TempDTO dto = (TempDTO) this.tempDTOs.get(i);
      float temp1 = dto.getTemp();
      if (temp1 > 10.0F) {
        // The 3dp outer ring uses the stroke paint in the line colour, and the 2dp white dot fills
        // its centre.
        canvas.drawCircle(startX, startY, this.outerRadius, this.circleStrokePaint);
        canvas.drawCircle(startX, startY, this.innerRadius, this.innerDotPaint);
      }
    }

  }
}
