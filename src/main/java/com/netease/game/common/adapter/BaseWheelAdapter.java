package com.netease.game.common.adapter;

import android.graphics.Canvas;

/**
 *功能   ：滚轮的数据源<br>
 */
public interface BaseWheelAdapter<T> {

	/**得到itemCount数目
	 */
	public abstract int getItemsCount();
	/**得到index位置的数据
	 */
	public abstract T getItem(int index);
	/**会回调这个接口，这个数据源如果是图片，最好缓存下实际需要高度宽度的图片mask
	 * @param maxItemWidth
	 * @param maxItemHeight
	 * @param canvas
	 */
	void drawItem(int index,int maxItemWidth,int maxItemHeight,Canvas canvas);
	
	
	/**等价于这个一项view的最终高度
	 */
	int getItemHeight();
	
	
	/**最大view的宽度
	 */
	public abstract int getMaxItemWidth();
	
	
}
