/*
 * Shows a popup, inflated from the win_item layout, next to a given anchor view, and builds it
 * lazily on the first open or move. openPopuWin always tries to show it, movePopuWin toggles it,
 * and closePopuWin hides it only when it is showing. isShow reports false before any popup exists.
 */
package com.yx19196.activity.window;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.yx19196.utils.OftenTools;

public class LufloatPopuWin
{
	private View luluView;
	private Context context;
	private PopupWindow popupWindow;
	public LufloatPopuWin(Context con, View v)
	{
		context = con;
		luluView = v;
	}

	private void creatPopuWin(int offx, int offy)
	{
		View view = LayoutInflater.from(context).inflate(OftenTools.getResourceId(context, "win_item", "layout"), null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		// The popup needs a non-null background for touches outside it to be handled, which
		// setOutsideTouchable relies on.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// The positioned show comes first, so the given offsets apply; the drop-down show then finds
		// the popup showing and does nothing.
		popupWindow.showAtLocation(luluView, Gravity.CENTER, offx, offy);
		// The drop-down offsets are 28 dp right and 53 dp up, converted to pixels for the screen's
		// density.
		popupWindow.showAsDropDown(luluView, OftenTools.dip2px(context,28), -OftenTools.dip2px(context,53));
	}


	public void openPopuWin(int offx ,int offy)
	{
		if(popupWindow==null)
		{
			creatPopuWin(offx,offy);
		}
		else
		{
			// Uses the same order of shows as at creation.
			popupWindow.showAtLocation(luluView, Gravity.CENTER, offx, offy);
			popupWindow.showAsDropDown(luluView, OftenTools.dip2px(context,28), -OftenTools.dip2px(context,53));
		}

	}

	public void closePopuWin()
	{
		if(popupWindow != null && popupWindow.isShowing())
		{
			popupWindow.dismiss();
		}
	}

	public void movePopuWin(int offx ,int offy)
	{
		if(popupWindow != null){
			if(popupWindow.isShowing()){
				// A showing popup is only hidden here; the given offsets apply on the next call.
				popupWindow.dismiss();
			}
			else{
				popupWindow.showAtLocation(luluView, Gravity.CENTER, offx, offy);
				popupWindow.showAsDropDown(luluView, OftenTools.dip2px(context,28), -OftenTools.dip2px(context,53));
			}

		}else{
			creatPopuWin(offx, offy);
		}
	}

	public boolean isShow()
	{
		if(popupWindow!=null)
		{
			return popupWindow.isShowing();
		}else
		{
			return false;
		}
	}
}
