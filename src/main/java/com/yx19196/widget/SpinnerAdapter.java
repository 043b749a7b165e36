/*
 * Adapts a list for a spinner and builds each row from a PayVoucher: its type name, plus a state
 * label and an enabled flag taken from its using code. The list is held by reference and replaced
 * as a whole by refreshData, and positions double as item ids. Every row layout and view id is
 * resolved by name at runtime from the context's package, so those resources must exist there.
 */
package com.yx19196.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx19196.bean.PayVoucher;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义spinner适配器
 */
public class SpinnerAdapter<T> extends BaseAdapter{
	
	/**
	 * Empty until replaced, so getCount is 0 for an adapter built with only a context.
	 */
	private List<T> mList = new ArrayList<T>();
	private Context mContext;
	
	public SpinnerAdapter(Context context){
		mContext = context;
	}
	
	public SpinnerAdapter(Context pContext, List<T> pList){
		mContext = pContext;
		mList = pList;
	}
	
	public void refreshData(List<T> objects, int selIndex){
		mList = objects;
		
		if(selIndex < 0){
			selIndex = 0;
		}
		if(selIndex >= mList.size()){
			selIndex = mList.size() - 1;
		}
		
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, so position 3 has id 3, and ids shift when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// A recycled row is reused as it is and only a new one is inflated, with no parent. The
		// child views are looked up again on every call.
		if(convertView == null){
			convertView = inflater.inflate(mContext.getResources().getIdentifier("spinner_item", "layout", mContext.getPackageName()), null);
		}
		// Whatever T is, each item must be a PayVoucher or this cast throws ClassCastException.
		PayVoucher obj = (PayVoucher) getItem(position);
		TextView tvVouch_name = (TextView) convertView.findViewById(mContext.getResources().getIdentifier("voucher_name", "id", mContext.getPackageName()));
		TextView tvVouch_state = (TextView) convertView.findViewById(mContext.getResources().getIdentifier("voucher_state", "id", mContext.getPackageName()));
		ImageView img = (ImageView) convertView.findViewById(mContext.getResources().getIdentifier("spinner_item_checked_image", "id", mContext.getPackageName()));
		tvVouch_name.setText(obj.getType_name());
		// "0" keeps the row selectable with no state label; "1", "2" and any other value show a
		// label and disable the row. A null or empty value enables the row with no label, as "0".
		if (!TextUtils.isEmpty(obj.getUsing())) {
			if (obj.getUsing().equals("0")) {
				tvVouch_state.setVisibility(View.GONE);
				convertView.setEnabled(true);
			} else {
				if (obj.getUsing().equals("1")) {
					tvVouch_state.setText("使用中");
				} else if (obj.getUsing().equals("2")) {
					tvVouch_state.setText("已失效");
				}else{
					tvVouch_state.setText("不可在该区使用");
				}
				convertView.setEnabled(false);
				tvVouch_state.setVisibility(View.VISIBLE);
			}
		}else{
			tvVouch_state.setVisibility(View.GONE);
			convertView.setEnabled(true);
		}
		return convertView;
	}

	public interface IOnItemSelectListener{
		public void onItemClick(int pos);
	}
	
}
