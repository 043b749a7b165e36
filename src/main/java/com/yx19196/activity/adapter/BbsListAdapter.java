/*
 * RecyclerView adapter for community posts, with one footer row after the posts that drives
 * paging. Each post row shows the title, summary and time, loads the first picture through
 * ImageLoader, colours a type label through setTypeStyle, and opens WinBBsActivity with the post's
 * url when clicked. Binding the footer while the activity says more data exists starts one
 * GetMoreThread on the activity's BBS list handler. The lock field then keeps further footer binds
 * from starting more threads until setLock(true) is called.
 */
package com.yx19196.activity.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx19196.activity.WinBBsActivity;
import com.yx19196.activity.WinBbsListActivity;
import com.yx19196.bean.BBsInfo;
import com.yx19196.handler.BagGetHandler;
import com.yx19196.handler.GetMoreThread;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.yx19196.utils.OftenTools;

import java.util.List;

public class BbsListAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_FOOTER = 1;

	private List<BBsInfo> mDataset;
	private WinBbsListActivity context;
	private BagGetHandler bagGetHandler;

	public class ItemViewHolder extends RecyclerView.ViewHolder {
		public TextView new_title, new_summary, new_time, new_type;
		public ImageView pic;
		public View itemView;

		public ItemViewHolder(View view) {
			super(view);
			itemView = view;
			new_title = (TextView) view.findViewById(OftenTools.getResourceId(
					context, "new_title", "id"));
			new_summary = (TextView) view.findViewById(OftenTools
					.getResourceId(context, "new_summary", "id"));
			new_time = (TextView) view.findViewById(OftenTools.getResourceId(
					context, "new_time", "id"));
			pic = (ImageView) view.findViewById(OftenTools.getResourceId(
					context, "pic1", "id"));
			new_type = (TextView) view.findViewById(OftenTools.getResourceId(
					context, "new_type", "id"));
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The last position is the footer: 5 posts give getItemCount 6, and position 5 is
		// TYPE_FOOTER.
		if (position + 1 == getItemCount()) {
			return TYPE_FOOTER;
		} else {
			return TYPE_ITEM;
		}
	}

	public BbsListAdapter(List<BBsInfo> mDataset, WinBbsListActivity context) {
		this.mDataset = mDataset;
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		if (viewType == TYPE_ITEM) {
			View v = LayoutInflater.from(parent.getContext()).inflate(
					OftenTools.getResourceId(context, "item_community_new",
							"layout"), parent, false);
			ItemViewHolder vh = new ItemViewHolder(v);
			return vh;
		} else if (viewType == TYPE_FOOTER) {
			View v = LayoutInflater.from(parent.getContext()).inflate(
					OftenTools.getResourceId(context, "footview", "layout"),
					parent, false);
			FooterViewHolder footerViewHolder = new FooterViewHolder(v);
			return footerViewHolder;
		}
		// getItemViewType returns only the two types above, so this null is returned only for some
		// other type.
		return null;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder,
			final int position) {
		if (holder instanceof ItemViewHolder) {
			((ItemViewHolder) holder).new_title.setText(mDataset.get(position)
					.getTitle());
			((ItemViewHolder) holder).new_summary.setText(mDataset
					.get(position).getContent());
			((ItemViewHolder) holder).new_time.setText(mDataset.get(position)
					.getTime());
			// A null or empty pics array hides the picture. The row's tag names the picture it shows
			// now, so a request made for an earlier post of this reused row is not shown.
			((ItemViewHolder) holder).pic.setTag(null);
			if (mDataset.get(position).getPics() != null) {
				if (mDataset.get(position).getPics().length > 0) {
					((ItemViewHolder) holder).pic.setTag(mDataset.get(position).getPics()[0]);
					// loadImage does not bind the picture to the view, so the bitmap is set by
					// hand in onLoadingComplete and checked against the tag.
					ImageLoader.getInstance().loadImage(
							mDataset.get(position).getPics()[0],
							new ImageLoadingListener() {

								// Clearing the bitmap when loading starts keeps a recycled row
								// from showing the previous post's picture while the new one
								// loads.
								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
									((ItemViewHolder) holder).pic
											.setImageBitmap(null);
								}

								// On failure or cancel the picture stays blank, as it was cleared
								// when loading started.
								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									// If the row has been rebound to another post, its tag now
									// holds a different URL or null, and this result is dropped.
									if (imageUri.equals(((ItemViewHolder) holder).pic.getTag())) {
										((ItemViewHolder) holder).pic
												.setImageBitmap(loadedImage);
									}
								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {
								}
							});
					((ItemViewHolder) holder).pic.setVisibility(View.VISIBLE);
				} else {
					((ItemViewHolder) holder).pic.setVisibility(View.GONE);
				}
			} else {
				((ItemViewHolder) holder).pic.setVisibility(View.GONE);
			}

			((ItemViewHolder) holder).itemView
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The position is captured at bind time, and the post is read from
							// mDataset when the row is clicked.
							Intent intent = new Intent(context,
									WinBBsActivity.class);
							intent.putExtra("url", mDataset.get(position)
									.getUrl());
							intent.putExtra("title", "详情");
							// The two flags go to WinBBsActivity under "visible"; they are read
							// only by that activity.
							boolean[] visible = new boolean[] { true, false };
							intent.putExtra("visible", visible);
							context.startActivity(intent);
						}
					});
			// The type code sets the label's text and colour; see setTypeStyle for the codes it
			// handles.
			setTypeStyle(position, mDataset.get(position).getCommunity_type(),
					holder);
		}
		if (holder instanceof FooterViewHolder) {
			if (!context.isMore()) {
				((FooterViewHolder) holder).textView.setText("没有更多");
			} else {
				((FooterViewHolder) holder).textView.setText("加载中...");
				// Same paging scheme as the bag list: the first bind opens a load, sets handler
				// type 2, shows the refresh spinner and closes the lock.
				if (lock) {
					context.getBbsListHandler().setType(2);
					context.getSwipeRefreshLayout().setRefreshing(true);
					GetMoreThread getMoreThread = new GetMoreThread(context,
							context.getBbsListHandler(), context.getMoreUrl());
					getMoreThread.start();
					// Keeps later footer binds during the same load from starting a second
					// GetMoreThread.
					lock = false;
				}
			}
		}
	}

	/**
	 * Codes 0 to 4 each set a label and a background colour. Any other code changes nothing, so a
	 * recycled row keeps the text and colour from its earlier post.
	 */
	private void setTypeStyle(int position, int type,
			RecyclerView.ViewHolder holder) {
		switch (type) {
		case 0:// 活动中心
			((ItemViewHolder) holder).new_type.setText("活动中心");
			((ItemViewHolder) holder).new_type.setBackgroundColor(Color
					.parseColor("#f47920"));
			break;
		case 1:// 游戏视频
			((ItemViewHolder) holder).new_type.setText("游戏视频");
			((ItemViewHolder) holder).new_type.setBackgroundColor(Color
					.parseColor("#33a3dc"));
			break;
		case 2:// 美女图鉴
			((ItemViewHolder) holder).new_type.setText("美女图鉴");
			((ItemViewHolder) holder).new_type.setBackgroundColor(Color
					.parseColor("#ef5b9c"));
			break;
		case 3:// 游戏攻略
			((ItemViewHolder) holder).new_type.setText("游戏攻略");
			((ItemViewHolder) holder).new_type.setBackgroundColor(Color
					.parseColor("#7fb80e"));
			break;
		case 4:// 搞笑八卦
			((ItemViewHolder) holder).new_type.setText("搞笑八卦");
			((ItemViewHolder) holder).new_type.setBackgroundColor(Color
					.parseColor("#f58220"));
			break;
		}
	}

	class FooterViewHolder extends RecyclerView.ViewHolder {
		public TextView textView;

		public FooterViewHolder(View view) {
			super(view);
			textView = (TextView) view.findViewById(OftenTools.getResourceId(
					context, "yl_more_loading", "id"));
		}
	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows and no footer.
		if (mDataset == null) {
			return 0;
		}
		return mDataset.size() + 1;
	}

	public List<BBsInfo> getmDataset() {
		return mDataset;
	}

	public void setmDataset(List<BBsInfo> mDataset) {
		this.mDataset = mDataset;
	}

	/**
	 * Starts true so that the first footer bind can load more posts.
	 */
	private boolean lock = true;

	public boolean isLock() {
		return lock;
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}
}
