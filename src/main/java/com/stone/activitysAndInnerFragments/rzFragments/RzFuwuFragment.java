/*
 * Shows a paged list of service entries for the entity given by the "wlId" argument, fetched from
 * the server into a RecyclerView wrapped in a footer adapter. finishCreateView marks the fragment
 * prepared and calls lazyLoad. lazyLoad fetches page 1 only when the fragment is also visible,
 * then clears the flag. Scrolling to the bottom requests the next page while mCurrentCounter is
 * below TOTAL_COUNTER. Each response appends to fuwuList, which the inner adapter reads directly.
 * Tapping an entry opens an image pager over every loaded entry.
 */
package com.stone.activitysAndInnerFragments.rzFragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.base.LazyFragment;
import com.stone.bean.ZhuYe_RzWl;
import com.stone.picture.ImagePagerActivityneirong;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class RzFuwuFragment extends LazyFragment {
	private RecyclerView mRecyclerView;
	private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
	private View mLayout;
	/**
	 * Sent as the "id" request parameter and read again on every onCreateView.
	 */
	private int wlId;
	// 每次从服务端请求的数量
	private int REQUEST_COUNT;

	/**
	 * Shared by the request callback, which fills it and clears it on refresh, and by the adapter,
	 * which reads it for counts, binding and the pager extras.
	 */
	private ArrayList<ZhuYe_RzWl.FuWu> fuwuList = new ArrayList<>();
	/**
	 * The 1-based page most recently requested. onBottom increments it before a load-more, and a
	 * failed load-more decrements it again, so the next scroll asks for the same page.
	 */
	private int pageNo = 1;
	// 总共的数量
	private int TOTAL_COUNTER;
	// 当前加载的数量
	private int mCurrentCounter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated once and reused when the view is recreated.
		if (null == mLayout) {
			mLayout = inflater.inflate(R.layout.fragment_renzhengqiye_item, container, false);
		}
		// A View can have only one parent, so the cached layout is detached from its old container
		// before it is returned for attaching again.
		ViewGroup parent = (ViewGroup) mLayout.getParent();
		if (parent != null) {
			parent.removeView(mLayout);
		}
		// The fragment needs an arguments bundle. A missing "wlId" key reads as 0.
		wlId = getArguments().getInt("wlId");
		return mLayout;
	}

	@Override
	public void finishCreateView(Bundle state) {
		mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview);
		LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
		FuWuAdapter mAdapter = new FuWuAdapter(getContext());
		mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), mAdapter);
		mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.addOnScrollListener(mOnScrollListener);
		// lazyLoad returns early unless isVisible is also true. In that case isPrepared stays set,
		// so a later lazyLoad call can still do the first fetch.
		isPrepared = true;
		lazyLoad();
	}

	@Override
	protected void lazyLoad() {
		if (!isPrepared || !isVisible) {
			return;
		}
		pageNo = 1;
		getData(pageNo, true);
		// Cleared only after a fetch starts, so the initial load runs once per prepared view.
		isPrepared = false;
	}

	/**
	 * The pageNo parameter shadows the field. The callbacks change the field through
	 * RzFuwuFragment.this.
	 */
	private void getData(int pageNo, final boolean isRefresh) {
		HashMap map = MyUtils.getMap();
		map.put("id", wlId + "");
		map.put("platform", "android");
		map.put("t", "2");
		map.put("pageNo", pageNo + "");
		HTTPUtils1.postVolley(getContext(), Constans.queryWebAppLogisticsRz, map, new VolleyListener() {
			@Override
			public void onResponse(String response) {
				// On refresh the list and counter are reset as soon as any HTTP response arrives,
				// before the server state flag is checked.
				if (isRefresh) {
					RzFuwuFragment.this.fuwuList.clear();
					RzFuwuFragment.this.mCurrentCounter = 0;
				}
				ZhuYe_RzWl wl = JSON.parseObject(response, ZhuYe_RzWl.class);
				if (wl.getState()) {
					// The rows field holds a JSON string, which is parsed a second time into the
					// entry list.
					ArrayList<ZhuYe_RzWl.FuWu> rows = JSON.parseObject(wl.getRows(), new TypeReference<ArrayList<ZhuYe_RzWl.FuWu>>() {
					});
					// An empty page returns early, leaving the counters as they were.
					if (rows.size() < 1) {
						ToastUtils.showCustomToast(getContext(), "暂无数据");
						RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
						return;
					}
					RzFuwuFragment.this.fuwuList.addAll(rows);
					// Example: a total of 25 and a page size of 10 give counters of 10 and 20, so
					// onBottom loads pages 2 and 3. After page 3 the counter reaches 25, and the
					// next bottom shows TheEnd.
					RzFuwuFragment.this.mCurrentCounter += rows.size();
					RzFuwuFragment.this.TOTAL_COUNTER = wl.getTotal();
					RzFuwuFragment.this.REQUEST_COUNT = wl.getPageSize();
					RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
					if (isRefresh)
						mFooterRecyclerViewAdapter.notifyDataSetChanged();
				} else {
					ToastUtils.showCustomToast(getContext(), wl.getMsg());
					// Undoes the increment made by onBottom. A refresh never incremented, so it is
					// left alone.
					if (!isRefresh)
						RzFuwuFragment.this.pageNo--;
					RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure also rolls the page back, and the footer leaves Loading so
				// scrolling can retry.
				if (!isRefresh)
					RzFuwuFragment.this.pageNo--;
				RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
			}
		});
	}

	private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
		@Override
		public void onBottom() {
			// While a request is in flight the footer shows Loading, which blocks duplicate page
			// requests. Every response, including failures, sets it back to Normal.
			LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
			if (state == LoadingFooter.State.Loading) {
				return;
			}

			// Before the first response both counters are 0, so reaching the bottom shows TheEnd.
			if (mCurrentCounter < TOTAL_COUNTER) {
				// loading more
				RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
				pageNo++;
				getData(pageNo, false);
			} else {
				//the end
				RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
			}
		}
	};

	/**
	 * Holds no data of its own. Every call indexes the fragment's fuwuList.
	 */
	class FuWuAdapter extends RecyclerView.Adapter {
		private LayoutInflater mLayoutInflater;

		FuWuAdapter(Context context) {
			mLayoutInflater = getLayoutInflater();
			mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			return new ViewHolder(mLayoutInflater.inflate(R.layout.item_wuliu_fuwu, viewGroup, false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
			ViewHolder holder = (ViewHolder) viewHolder;
			// The image URL is the FuWuUrl prefix followed by the entry's small picture path. The
			// placeholder colour shows until the image loads.
			Glide.with(getActivity()).load(Constans.FuWuUrl + RzFuwuFragment.this.fuwuList.get(i).getSmallPic()).placeholder(R.color.img_loading).into(holder.imageView);
			holder.title.setText(RzFuwuFragment.this.fuwuList.get(i).getTitle());
			holder.content.setText(RzFuwuFragment.this.fuwuList.get(i).getContent());
			// The listener captures the bound position i, which becomes the pager's start index.
			holder.fuwuclick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Builds parallel arrays over the whole list, so the pager can swipe through
					// all loaded entries.
					String[] urls = new String[fuwuList.size()];
					String[] image_name = new String[fuwuList.size()];
					int length = fuwuList.size();
					String[] originalPic_url = new String[length];
					String[] image_content = new String[fuwuList.size()];
					for (int j = 0; j < fuwuList.size(); j++) {
						urls[j] = Constans.FuWuUrl + fuwuList.get(j).getOriginalPic();
						image_name[j] = fuwuList.get(j).getTitle();
						image_content[j] = fuwuList.get(j).getContent();
						// An originalPic_url slot is filled only when the original picture path is
						// non-null and non-empty, and stays null otherwise.
						if (fuwuList.get(j).getOriginalPic() != null && !fuwuList.get(j).getOriginalPic().equals("")) {
							originalPic_url[j] = Constans.FuWuUrl + fuwuList.get(j).getOriginalPic();
						}
					}
					Intent intent = new Intent(getContext(), ImagePagerActivityneirong.class);
					intent.putExtra("image_urls", urls);
					intent.putExtra("image_name", image_name);
					intent.putExtra("image_content", image_content);
					intent.putExtra("image_index", i);
					if (length > 0) {
						intent.putExtra("originalPic_urls", originalPic_url);
					}
					startActivity(intent);
				}
			});
		}

		@Override
		public int getItemCount() {
			// Counts only the data rows. The wrapping FooterRecyclerViewAdapter adds the footer.
			return fuwuList.size();
		}

		/**
		 * Looks up the row's views once so that rebinding avoids repeated findViewById calls.
		 */
		private class ViewHolder extends RecyclerView.ViewHolder {
			private LinearLayout fuwuclick;
			private TextView title;
			private TextView content;
			private ImageView imageView;

			public ViewHolder(View itemView) {
				super(itemView);
				fuwuclick = (LinearLayout) itemView.findViewById(R.id.linearlayout_fuwu);
				title = (TextView) itemView.findViewById(R.id.tv_wuliu_fuwu_title);
				content = (TextView) itemView.findViewById(R.id.tv_wuliu_fuwu_content);
				imageView = (ImageView) itemView.findViewById(R.id.img_wuliu_fuwu);
			}
		}
	}
}
