/*
 * Shows a list of PayVoucher items, passed serialized under the "list" extra, through a
 * SpinnerAdapter, and returns the tapped voucher to the caller. Tapping an enabled row marks its
 * check image, puts the voucher's type id, amount, name and using flag into the result intent,
 * notifies an optional listener and finishes. A disabled row only clears its mark and the screen
 * stays open. A touch that no view consumes closes the screen without a result.
 */
package com.yx19196.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.yx19196.bean.PayVoucher;
import com.yx19196.widget.SpinnerAdapter;

import java.util.List;

public class DialogVoucherActivity extends Activity implements AdapterView.OnItemClickListener {

 private Context mContext;
 private Intent intent;
 private List<PayVoucher> voucherList;
 private ListView lv_vouvher;

 /**
  * Optional callback; when null, the result intent is the only output of a choice.
  */
 private SpinnerAdapter.IOnItemSelectListener mItemSelectListener;

 public void setItemListener(SpinnerAdapter.IOnItemSelectListener ls) {
  this.mItemSelectListener = ls;
 }

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  mContext = getBaseContext();
  intent = getIntent();
  // The caller must put a serializable List<PayVoucher> under "list"; this one list backs both the
  // adapter and the by-position lookups in onItemClick.
  voucherList = (List<PayVoucher>) intent.getSerializableExtra("list");
  showWindow();
 }

 private void showWindow() {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  View layout = inflater.inflate(mContext.getResources().getIdentifier( "voucher_list", "layout", mContext.getPackageName() ), null);  // 这是dialog布局
  setContentView(layout);
  lv_vouvher = (ListView) layout.findViewById( mContext.getResources().getIdentifier( "voucher_list", "id", mContext.getPackageName() ) );
  SpinnerAdapter<PayVoucher> voucherAdapter = new SpinnerAdapter<PayVoucher>(mContext, voucherList);
  lv_vouvher.setAdapter( voucherAdapter );
  lv_vouvher.setOnItemClickListener( this );
 }

 @Override
 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  ImageView checkedImage = (ImageView) view.findViewById( mContext.getResources().getIdentifier( "spinner_item_checked_image", "id", mContext.getPackageName() ) );
  if (view.isEnabled()) {
   checkedImage.setSelected(true);
   Intent data = new Intent();
   data.putExtra("typeId", voucherList.get(position).getType_id());
   data.putExtra("typeAmount", voucherList.get(position).getType_amount());
   data.putExtra("typeName", voucherList.get(position).getType_name());
   data.putExtra("using", voucherList.get(position).getUsing());
   // Result code 0 equals RESULT_CANCELED, the same code a plain finish gives, so the caller must
   // tell a real choice by the extras in data.
   setResult(0, data);
   if (mItemSelectListener != null) {
    mItemSelectListener.onItemClick(position);
   }
   finish();
  } else {
   checkedImage.setSelected(false);
  }
 }


 public boolean onTouchEvent(MotionEvent event) {
  finish();
  return true;
 }
}
