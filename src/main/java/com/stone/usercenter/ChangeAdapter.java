/*
 * Backs a list view with an ArrayList passed in by the caller, which drag and drop reorders in
 * place. getView inflates a row once and keeps its reflectively built holder in the view tag. On
 * every call it rebinds the row and installs both listeners again, because a recycled row has a
 * new position. The long-press drag carries the row's position, and the drop target moves that
 * item to its own index and calls notifyDataSetChanged.
 */
package com.stone.usercenter;

import android.content.ClipData;
import android.content.Context;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

/**
 * List adapter whose rows can be reordered: long-press a row and drop it on another row to move
 * it there. Rows are built from itemLayout and bound by a CommonViewHolder subclass, created
 * through its (View) constructor.
 */
public class ChangeAdapter<T> extends BaseAdapter {

    /** Finds its views in the constructor and shows one item in setItem. */
    public abstract static class CommonViewHolder<T> {
        public abstract void setItem(T item);
    }

    private final LayoutInflater inflater;
    private final int itemLayout;
    private final ArrayList<T> datas;
    /**
     * Must declare a constructor taking a single View; it may be private, since getView makes it
     * accessible.
     */
    private final Class<? extends CommonViewHolder<T>> holderClass;

    public ChangeAdapter(Context context, int itemLayout, ArrayList<T> datas,
                         Class<? extends CommonViewHolder<T>> holderClass) {
        this.inflater = LayoutInflater.from(context);
        this.itemLayout = itemLayout;
        // Kept by reference, not copied, so the reordering done by drops is visible through
        // getDatas and to whoever passed the list in.
        this.datas = datas;
        this.holderClass = holderClass;
    }

    /** The items in their current order. */
    public ArrayList<T> getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommonViewHolder<T> holder;
        if (convertView == null) {
            convertView = inflater.inflate(itemLayout, parent, false);
            try {
                Constructor<? extends CommonViewHolder<T>> c = holderClass.getDeclaredConstructor(View.class);
                c.setAccessible(true);
                holder = c.newInstance(convertView);
            } catch (Exception e) {
                // A holder class without a (View) constructor, or one whose constructor throws,
                // fails here on the first inflated row.
                throw new IllegalStateException("cannot create " + holderClass.getName(), e);
            }
            convertView.setTag(holder);
        } else {
            holder = (CommonViewHolder<T>) convertView.getTag();
        }
        holder.setItem(datas.get(position));
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The drag carries position twice, as plain clip text and as local state, and only
                // the local state is read back on drop.
                return v.startDragAndDrop(ClipData.newPlainText("position", String.valueOf(position)),
                        new View.DragShadowBuilder(v), position, 0);
            }
        });
        convertView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if (event.getAction() == DragEvent.ACTION_DROP) {
                    int from = (Integer) event.getLocalState();
                    if (from != position) {
                        // Moves the dragged item to the drop row's index: with [A, B, C, D],
                        // dragging row 0 onto row 2 removes A to give [B, C, D], then inserts it
                        // at 2 for [B, C, A, D]; dropping row 3 on row 1 gives [A, D, B, C].
                        datas.add(position, datas.remove(from));
                        notifyDataSetChanged();
                    }
                }
                // Returning true, including for ACTION_DRAG_STARTED, is what lets the row keep
                // receiving drag events and so get ACTION_DROP.
                return true;
            }
        });
        return convertView;
    }
}
