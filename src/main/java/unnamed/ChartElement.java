package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Drawable chart element. hitTest uses only bounds, which starts as an empty Rect, so an element
 * whose bounds are never set is never hit.
 */
public abstract class ChartElement {

	public static final int DEFAULT_SIZE = 30;

	public static final int DEFAULT_MARGIN = 10;

	public static final String TAG_ELEMENT = "Element";

	public Paint paint;

	/**
	 * Starts false. draw does not check it, so callers decide whether to skip hidden elements.
	 */
	public boolean visible;

	public Rect bounds;

	/**
	 * 构造方法
	 * 
	 * @param paint
	 *            画笔
	 */
	public ChartElement(Paint paint) {
		super();
		this.paint = paint;
		bounds = new Rect();
	}

	/**
	 * 碰撞检测
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @return 若点在范围内则返回true，否则返回false
	 */
	public boolean hitTest(int x, int y) {
		return bounds.contains(x, y);
	}

	/**
	 * 是否可见
	 * 
	 * @return
	 */
	public boolean isVisible() {
		return visible;
	}


	/**
	 * 设置位置
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 */
	public abstract void setPosition(int x, int y);

	/**
	 * 背景绘制
	 * 
	 * @param canvas
	 *            绘制背景的画布
	 */
	public abstract void drawContent(Canvas canvas);

	/**
	 * 前景绘制
	 */
	public abstract void drawForeground(Canvas canvas);

	/**
	 * 绘制
	 * 
	 * @param canvas
	 *            绘制元素的画布
	 */
	public final void draw(Canvas canvas) {
		// Content is drawn first and the foreground second, so the foreground paints on top.
		drawContent(canvas);
		drawForeground(canvas);
	}

	/**
	 * get draw bounds
	 * 
	 * @return
	 */
	public Rect getBounds() {
		// Returns the live Rect, so changes to it move the hit area.
		return bounds;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

}
