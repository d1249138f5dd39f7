/*
 * Computes pixel sizes for list pictures and a grid view from the screen width.
 */
package cn.telnoren.courseteacher.utils.proportion;

import android.content.Context;

import com.talroro.utilitys.NPScreenUtil;

public class NPProportion {

	private static NPProportion proportion;

	public NPProportion() {
		
		
	}
	
	public static NPProportion sharedInstance() {
		if(proportion == null) {
			
			proportion = new NPProportion();
		}
		return proportion;
	}
	
	/**
	 * 获取列表图片高度
	 */
	public  int getPictureHeight(int width){

		 // Height is 74% of width, truncated; width 300 gives 222.
		 return (int) (width * 0.74);
	}
	
	/**
	 * 获取列表图片宽度
	 */
	public  int getPictureWidth(Context context ,int listViewAddWidth){
		int width       = NPScreenUtil.getScreenWidth(context);
		// Three columns share the screen width minus the dp margin; 1080 px, 60 dp at density 3
		// gives (1080-180)/3 = 300.
		int picturewidth =(width - NPScreenUtil.dp2px(context, listViewAddWidth))/3;
		return picturewidth;
	}
	
	public  int getGridViewWidth(Context context){
		
		return (NPScreenUtil.getScreenWidth(context) - NPScreenUtil.dp2px(context, 40))/3 * 2  + NPScreenUtil.dp2px(context, 5);
	}
}
