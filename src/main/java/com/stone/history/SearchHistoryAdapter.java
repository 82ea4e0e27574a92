/*
 * Lists past search entries, one text row per SearchData, reusing row views through a holder
 * stored in each view's tag.
 */
package com.stone.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.scb.scb126.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter
{
    /**
     * The caller's list is held by reference; it may be null, which the count and item methods
     * treat as empty.
     */
    private List<SearchData> lstHistory;
    private Context mContext;
    public SearchHistoryAdapter(Context context, List<SearchData> list)
    {
        mContext = context;
        lstHistory = list;
    }

    public int getCount()
    {
        // Returning 0 for a null list keeps the list view from calling getView, which indexes
        // lstHistory without a null check.
        return lstHistory == null ? 0 : lstHistory.size();
    }

    public Object getItem(int position)
    {
        // A null list yields Integer 0 here instead of an entry.
        return lstHistory == null ? Integer.valueOf(0) : lstHistory.get(position);
    }

    public long getItemId(int position)
    {
        return (long)position;
    }

    public View getView(int position, View view, ViewGroup viewgroup)
    {
        ViewHolder viewholder;
        // A new row inflates the layout and stores its holder in the view's tag; a recycled row
        // takes the holder back from the tag, so findViewById runs once per row.
        if(view == null)
        {
            viewholder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_search_history, viewgroup, false);
            viewholder.tvContent = (TextView)view.findViewById(R.id.Search_tv_content);
            view.setTag(viewholder);
        } else
        {
            viewholder = (ViewHolder)view.getTag();
        }
        SearchData info;
        info = lstHistory.get(position);
        viewholder.tvContent.setText(info.getContent());
        return view;
    }

    private class ViewHolder
    {
        TextView searchNo;
        TextView tvContent;
        private ViewHolder()
        {
        }

    }
}
