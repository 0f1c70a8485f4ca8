/*
 * Draws a user avatar itself rather than through ImageView's own drawing, since onDraw never calls
 * super. It paints a square rounded rectangle in the background colour. On top goes either the
 * bitmap, cropped to the view and rounded, or, when no bitmap is set, one centred character.
 * Colours, text size and radius come from styled attributes or setters. The colours and text size
 * reach the two Paint objects only when UserHeadShow runs, so setters need UserHeadShow afterwards
 * to take visible effect. setImageBitmap and setImageResource store the bitmap and request a
 * redraw.
 */
package com.valteza.doctor.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.valteza.doctor.R;

import java.util.Random;

/**
 * 用户头像控件
 */
public class UserHeadImage extends ImageView {
	/**
	 * Null switches onDraw to text mode. onDraw replaces this field with its cropped copy on each
	 * draw.
	 */
	private Bitmap bitmap = null;

	private String text = null;

	private int textColor = Color.WHITE;

	private int BgColor = Color.GRAY;

    private int radiusDegree=50;

	/**
	 * Evaluated during construction, before layout, when getWidth() is 0; init then overwrites it
	 * through setUserHeadTextSize.
	 */
	private int textSize = (int) (getWidth() * 0.7f);

	private Paint paintBg = new Paint();

	private Paint pText = new Paint();

	/**
	 * 随机背景与字体颜色
	 */
	private Integer UserHeadColor[] = { R.color.white, R.color.theme_score_1,
			R.color.theme_score_2, R.color.theme_score_3,
			R.color.theme_score_4, R.color.black, R.color.greenyellow,
			R.color.darkorchid, R.color.darker_gray };

	public UserHeadImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public UserHeadImage(Context context) {
		this(context, null);
	}

	public UserHeadImage(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.UserHeadImageStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// Both sides use the width, so the background is square even when the height differs.
		RectF bgRect = new RectF(0, 0, getWidth(), getWidth());

		if (bitmap != null) {

			canvas.drawRoundRect(bgRect, radiusDegree, radiusDegree, paintBg);

			// Each draw recrops to the current view size. Example: a 400×300 bitmap in a 200×200
			// view becomes a 200×200 centre crop, so later crops keep the same size.
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, this.getWidth(),
					getHeight());
			int x = 0, y = 0;

			// The offsets centre the bitmap. After the crop both are normally 0, and if anything
			// throws, the bitmap is drawn at the origin.
			try {
				x = (getWidth() - bitmap.getWidth()) / 2;
				y = (getHeight() - bitmap.getHeight()) / 2;
			} catch (Exception ignore) {
			}
			canvas.drawBitmap(ImageUtil.getRoundedCornerBitmap(bitmap, radiusDegree), x, y,
					null);

		} else {

			// With neither bitmap nor text, nothing is drawn at all.
			if (!Util.isEmpty(text)) {

				canvas.drawRoundRect(bgRect, radiusDegree, radiusDegree, paintBg);
				drawText(canvas);
			}

		}

		canvas.restore();

	}

	/**
	 * Reads indexes 0 to 4 of R.styleable.UserHeadImage as background colour, text colour, text,
	 * text size and radius, so the indexes must match the declared attribute order.
	 */
	private void init(Context context, AttributeSet attrs) {
		// 1.拿到控件中生命的attr
		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.UserHeadImage);
		// 2.文字颜色
		setUserHeadTextColor(attributes.getColor(1, Color.WHITE));

		// 3.背景颜色
		setUserHeadBackgroundColor(attributes.getColor(0, Color.GRAY));

		// ４．文字内容
		text = attributes.getString(2);
		// Keeps only the first character. If the attribute is absent, text stays null and only a
		// bitmap can show.
		setUserHeadText(text);

		// ５．字体大小
		setUserHeadTextSize((int) attributes.getDimension(3, 50));
        
		// 6.圆角半径
		setRadiusDegree((int)attributes.getDimension(4, 50));
		
		// 7.recycle
		attributes.recycle();
	}

	/**
	 * 绘制文字
	 * 
	 * @param canvas
	 */
	private void drawText(Canvas canvas) {

		int width = getWidth();
		int height = getHeight();

		float tX = (width - getFontlength(pText, text)) / 2;
		// drawText takes a baseline y, so the glyph box (descent − ascent) is centred first, then
		// shifted down by leading − ascent. Example: height 100, ascent −40, descent 10, leading 0
		// gives (100 − 50) / 2 + 40 = 65.
		float tY = (height - getFontHeight(pText)) / 2 + getFontLeading(pText);
		canvas.drawText(text, tX, tY, pText);

	}
    
	/**
	 * 设置圆角的半径
	 * @param radiusDegree
	 */
    public void setRadiusDegree(int radiusDegree){
    	this.radiusDegree=radiusDegree;
    }
    
	/**
	 * @Description: 获取字符串长度
	 * @Fuction: getFontlength
	 * 
	 * @param paint
	 * @param str
	 * @return float
	 */
	public static float getFontlength(Paint paint, String str) {
		return paint.measureText(str);
	}

	/**
	 * @Description: 返回指定笔的文字高度
	 * @Fuction: getFontHeight
	 * 
	 * @param paint
	 * @return float
	 */
	public static float getFontHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so this is the full height from the top of the glyphs to the bottom
		// of the descenders.
		return fm.descent - fm.ascent;
	}

	/**
	 * @Description: 返回指定笔的文字Leading
	 * @Fuction: getFontLeading
	 * 
	 * @param paint
	 * @return float
	 */
	public static float getFontLeading(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Distance from the line top to the baseline, with leading included, because ascent is
		// negative.
		return fm.leading - fm.ascent;
	}

	/**
	 * 设置要显示的头像图片。
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		// Null is accepted and brings back the text avatar. postInvalidate lets this be called
		// from any thread.
		bitmap = bm;
		postInvalidate();
	}

	/**
	 * 用资源图片设置头像。
	 */
	public void setImageResource(int res) {

		Drawable drawable = getResources().getDrawable(res);
		// Converted once to a bitmap so onDraw treats resource images and downloaded ones the same
		// way.
		bitmap = ImageUtil.drawableToBitmap(drawable);

		postInvalidate();

	}

	/**
	 * 设置字体大小
	 * 
	 * @param textSize
	 * */
	public void setUserHeadTextSize(int textSize) {
		Context c = getContext();
		Resources r;

		if (c == null)
			r = Resources.getSystem();
		else
			r = c.getResources();

		int scaledSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				textSize, r.getDisplayMetrics());
		// From init this is already a pixel dimension from getDimension, default 50. pText picks
		// it up only in UserHeadShow.
		this.textSize = textSize;

	}

	/**
	 * 设置头像文字，只保留第一个字符。
	 * */
	public void setUserHeadText(String text) {

		if (!Util.isEmpty(text)) {
			// Example: "Alice" becomes "A". Null or empty input leaves the previous text in place.
			this.text = text.length() > 1 ? text.substring(0, 1) : text;
		}
	}

	/**
	 * 
	 * 设置头像的背景颜色。
	 * 
	 * @param BgColor
	 */
	public void setUserHeadBackgroundColor(int BgColor) {
		this.BgColor = BgColor;
	}

	/**
	 * 更改背景颜色
	 */
	private void updateUserHeadBackgroundColor() {

		paintBg.setStyle(Paint.Style.FILL);
		// This is the only place BgColor reaches paintBg, so a new background colour appears only
		// after UserHeadShow.
		paintBg.setColor(BgColor);
		paintBg.setDither(true); // 设置防抖动
		paintBg.setStyle(Paint.Style.FILL_AND_STROKE);
		paintBg.setAntiAlias(true);
	}

	/**
	 * 随机设置背景与字体颜色
	 */
	public void setRandomUserHeadBackgroundAndTextColor() {
		int length = UserHeadColor.length;
		Random random = new Random();

		// nextInt(length - 1) returns 0 to 7 for the 9 entries, so the last entry, darker_gray, is
		// never picked at random.
		int BgColorIndex = random.nextInt(length - 1);
		int textColorIndex = random.nextInt(length - 1);
		// Equal indexes would draw the text in its own background colour, so a gray-on-white pair
		// is used instead.
		if (BgColorIndex == textColorIndex) {
			BgColor = getResources().getColor(R.color.darker_gray);
			textColor = getResources().getColor(R.color.white);
		} else {
			BgColor = getResources().getColor(UserHeadColor[BgColorIndex]);
			textColor = getResources().getColor(UserHeadColor[textColorIndex]);
		}
		// Index 0 is white, so a white background is swapped for darker gray while the text colour
		// stays.
		if (BgColorIndex == 0) {
			BgColor = getResources().getColor(R.color.darker_gray);
		}
	}

	/**
	 * 显示用户头像
	 */
	public void UserHeadShow() {
		// Copies the stored colours and text size into the paints, then redraws. invalidate must
		// be called on the UI thread.
		updateUserHeadBackgroundColor();
		updateUserHeadTextColor();
		invalidate();
	}

	/**
	 * 设置头像字体颜色
	 * 
	 * @param color
	 */
	public void setUserHeadTextColor(int color) {
		this.textColor = color;
	}

	/**
	 * 更新头像文字画笔
	 */
	private void updateUserHeadTextColor() {
		pText.setColor(textColor);
		pText.setAntiAlias(true);
		pText.setFilterBitmap(true);
		pText.setTextSize(textSize);
		pText.setStyle(Paint.Style.FILL_AND_STROKE);
	}

	@SuppressWarnings("unused")
	private static float scalaFonts(int size) {
		return (float) size;
	}

}
