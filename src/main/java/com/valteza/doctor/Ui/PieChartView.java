/*
 * Custom view that draws a filled pie chart of PieMember values, with a name centered above it.
 * onDraw derives margin, radius, center and hollowRadius from the view size whenever each is still
 * zero, then draws the sectors and then the name. setData and setPieName store new input and
 * request a redraw. Each member's sweep is its share of the summed numbers times 360 degrees.
 * Members without a color take palette colors in turn, and that color is written back into the
 * member.
 */
package com.valteza.doctor.Ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.valteza.doctor.R;

import java.util.List;

public class PieChartView extends View{
	/**
	 * Default sector colors, cycled in order for members whose color is 0. Resolved from resources
	 * when the view is constructed.
	 */
	private int[] arcColos = {getResources().getColor(R.color.gold), 
			getResources().getColor(R.color.greenyellow),
			getResources().getColor(R.color.lightgreen), 
			getResources().getColor(R.color.dodgerblue),
			getResources().getColor(R.color.freshgreen),
			getResources().getColor(R.color.lightskyblue)}; 
	private List<PieMember> data = null;
	private int centerX ;
	private int centerY = 0;
	/**
	 * Starts at 200, so onDraw clamps it to the width or grows the layout height rather than
	 * deriving it from the view size.
	 */
	private float radius = 200;
	private float hollowRadius = 0;
	private float margin = 0;
	private String pieName = "";
	/**
	 * Pixels kept free below the pie; subtracted from the height when sizing and centering.
	 */
	private int lableHeight = 80;
	private float  fontSize = 0;
	
	private Paint bgPaint = null;
	private Paint arcPaint = null;
	private Paint textPaint = null;
	
	private static final String TAG  = "PieChartView"; 
	
	/*Constructor*/
	public PieChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/*Constructor*/
	public PieChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/*Constructor*/
	public PieChartView(Context context) {
		super(context);
		init();
	}
	
	/**
	 * set the pie chart name
	 * @param name
	 */
	public void setPieName(String name){
		pieName = name;
		
		postInvalidate();
	}
	
	private void init(){
		bgPaint = new  Paint();
		bgPaint.setAntiAlias(true);
		bgPaint.setColor(getResources().getColor(R.color.theme_main_blue));
		bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		arcPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		textPaint = new Paint();
		textPaint.setColor(getResources().getColor(R.color.black_overlay));
		textPaint.setAntiAlias(true);
		textPaint.setFilterBitmap(true);	 
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		canvas.drawColor(getResources().getColor(R.color.white));
		
		/*初始化圆的属性*/
		if (margin == 0){
			// Five percent of the width on each side, for example width 1000 gives margin 50.
			margin = getWidth() * 0.05f;
		}
		
		if (radius == 0){
			if (getHeight() - lableHeight < getWidth()){
				radius = (getHeight() - lableHeight - 2 * margin) / 2;
			}else {
				radius = (getWidth() - 2 * margin) / 2;
			}
			
		}else if (radius * 2 > (getWidth() - 2 * margin)){
			// Too wide: the diameter becomes the width minus both margins, for example width 300
			// and margin 15 give radius 135.
			radius = (getWidth() - 2 * margin) / 2;
		}else if (radius * 2 + lableHeight > (getHeight() - 2 * margin)){
			// The pie fits the width but not the height, so the view is made taller instead. With
			// radius 200, label 80 and margin 50, the height becomes 580, and a new layout pass
			// and draw follow.
			ViewGroup.LayoutParams param = this.getLayoutParams();
			param.height = (int) (radius * 2 + lableHeight + 2 * margin);
			this.setLayoutParams(param);
		}
		if (hollowRadius == 0){
			// hollowRadius only feeds the name's font size; it is truncated to whole pixels.
			hollowRadius = (int)radius;
		}
		
		if (centerX == 0){
			centerX =  getWidth() / 2;
		}
		
		if (centerY == 0){
			// The center of the area above the label, shifted 30 px down; for example height 580
			// gives (580-80)/2+30 = 280.
			centerY = (getHeight() - lableHeight) / 2 + 30;
		}
		
		/*计算饼图名称的字体大小*/
		fontSize = scalaFonts((int)(hollowRadius / pieName.length() * 0.6f) * 2);
		
		/*绘制饼图*/
		drawArc(canvas);
		
		/*绘制饼图名称*/
		drawText(canvas);
		canvas.restore();
	}
	
	/**
	 * Uses the fontSize set in onDraw. For example, hollowRadius 200 and a 4-character name give
	 * (int)(200/4*0.6)*2 = 60 px.
	 */
	public void drawText(Canvas canvas){
		int width = getWidth();
		
		int height = getHeight() - lableHeight;
		
		
		textPaint.setTextSize(fontSize);
		float tX = (width - getFontlength(textPaint, pieName)) / 2;
		// Subtracting ascent (negative) converts the top of the text box to a baseline. The name
		// is centered in the area above the label, about 30 px above the pie's center.
		float tY = (height - getFontHeight(textPaint)) / 2 + getFontLeading(textPaint);
		canvas.drawText(pieName, tX, tY, textPaint);
	}
	
	public void drawArc(Canvas canvas){
		RectF oval = new RectF();
		oval.left = centerX - radius;
		oval.top = centerY - radius;
		oval.right = centerX + radius;
		oval.bottom = centerY + radius;
		
		// Without data, a single 60-degree wedge in the first palette color is drawn.
		if (data == null || data.isEmpty()){
			Log.w(TAG, "没有可以绘制的数据");
			arcPaint.setColor(arcColos[0]);
			canvas.drawArc(oval, 0, 60, true, arcPaint);
		}else {
			float startAngle = 0;

			int total = 0;
			for (PieMember pMember : data){
				total += pMember.getNumber();
			}
			
			
			int colorIndex = 0;

			for (int j = 0; j <data.size(); j++){
				PieMember pMember = data.get(j);
				
				// A color of 0 means unset, so fully transparent black cannot be given explicitly.
				if (pMember.getColor() != 0){
					
				}else {
					// 未指定颜色的扇区依次循环使用默认颜色
					if (colorIndex >= arcColos.length){
						colorIndex = 0;
					}
					// Written back into the member, so later redraws keep this color through the
					// branch above.
					pMember.setColor(arcColos[colorIndex]);
					colorIndex++;
				}
				
				// For example, numbers 1 and 3 give a total of 4 and sweeps of 90 and 270 degrees,
				// laid out clockwise from angle 0.
				float sweepAngle = ((float)pMember.getNumber() / total ) * 360; 
				arcPaint.setColor(pMember.getColor());
				canvas.drawArc(oval, startAngle, sweepAngle, true, arcPaint);
				startAngle += sweepAngle;
			}
		}

	}
	
	/**
	 * Returns the size unchanged.
	 */
	private  static  float scalaFonts(int size){
		return size;
	}
	
	public static float getFontlength(Paint paint, String str) {  
		return paint.measureText(str);
	}
	
	public static  float getFontHeight(Paint paint)   
	{   
	    Paint.FontMetrics fm = paint.getFontMetrics();   
	    return  fm.descent-fm.ascent ;   
	}  
	
	public  static  float getFontLeading(Paint paint)   
	{   
	    Paint.FontMetrics fm = paint.getFontMetrics();   
	    // Distance from the top of the text box to the baseline, plus the font's extra leading.
	    return  fm.leading- fm.ascent;   
	} 
	
	/**
	 * The list is kept as given, and its members' colors may be filled in on the next draw.
	 */
	public void setData(List<PieMember> data){
		this.data = data;
		
		postInvalidate();
	}
	
	public static class PieMember {
		private String text = "";
		private int number = 0;
		private int color = 0;
		
		/**
		 * Adds to the current number rather than replacing it.
		 */
		public void augment(int number){
			this.number += number;
		}
		
		public String getText() {
			return text;
		}
		public void setText(String text) {
			this.text = text;
		}
		public int getNumber() {
			return number;
		}
		public void setNumber(int number) {
			this.number = number;
		}
		public int getColor() {
			return color;
		}
		public void setColor(int color) {
			this.color = color;
		}
	};

}
