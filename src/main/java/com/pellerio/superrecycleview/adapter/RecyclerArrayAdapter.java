/*
 * Maps adapter positions to headers, items and one optional footer, and drives paging through
 * mMoreState. Negative view types mark the adapter's own rows: -1 for the loading footer, -2 for
 * the no-more row, and -1000 and below for headers. Item types from getViewType must therefore
 * stay non-negative. Binding the footer in MORE moves to LOADING and posts one onLoadMore call.
 * After that, addAll sets MORE or NO_MORE, pauseMore sets PAUSED, a footer tap returns to MORE,
 * and clear resets. Every change calls notifyDataSetChanged, so rows are never updated one by one.
 */
package com.pellerio.superrecycleview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldalin.pellerio.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of T. Rows are laid out as: header views, then one row per item
 * (made by OnCreateViewHolder, filled through BaseViewHolder.setData), then a footer while loading
 * more is on. Positions given to callers (getItem, OnItemClickListener) count items only.
 * <p>
 * Loading more: after setOnLoadMoreListener, a "loading" footer follows the items; when it is
 * shown, onLoadMore is called once. The next addAll answers it: items mean there may be more, an
 * empty list means no more (the footer then shows the setNoMore layout, or nothing if none was
 * set). pauseMore (after a failed page) turns the footer into "加载失败，点击重试"; a tap on it
 * loads again. clear starts over.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_FOOTER = -1;
    private static final int TYPE_NO_MORE = -2;
    /** Headers use view types TYPE_HEADER - index. */
    private static final int TYPE_HEADER = -1000;

    private static final int STATE_MORE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_NO_MORE = 2;
    private static final int STATE_PAUSED = 3;

    private final Context mContext;
    /**
     * The list given to the constructor is kept, not copied, so changes made to it from outside
     * show up only after the next notify.
     */
    private final List<T> mObjects;
    private final List<ItemView> mHeaders = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    private OnLoadMoreListener mLoadMoreListener;
    private int mNoMoreRes;
    /**
     * MORE lets the next footer bind ask for a page. LOADING blocks further requests until addAll,
     * pauseMore or clear, and PAUSED waits for a tap.
     */
    private int mMoreState = STATE_MORE;

    public RecyclerArrayAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public RecyclerArrayAdapter(Context context, List<T> objects) {
        mContext = context;
        mObjects = objects;
    }

    /**
     * Makes the holder for an item row of the given type (from getViewType).
     */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Row type of the item at position; 0 unless overridden. Must not be negative.
     */
    public int getViewType(int position) {
        return 0;
    }

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public Context getContext() {
        return mContext;
    }

    public void addHeader(ItemView view) {
        mHeaders.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        notifyDataSetChanged();
    }

    /**
     * Layout shown after the last item once there is no more to load.
     */
    public void setNoMore(int layoutRes) {
        mNoMoreRes = layoutRes;
        notifyDataSetChanged();
    }

    /**
     * Loading the next page failed: the footer offers a retry instead of loading again by itself.
     */
    public void pauseMore() {
        mMoreState = STATE_PAUSED;
        notifyDataSetChanged();
    }

    public void add(T object) {
        mObjects.add(object);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            mObjects.addAll(collection);
        }
        // The state depends only on whether this batch was empty. Any items, even fewer than a
        // full page, keep paging on, so paging ends only when a later call passes an empty list or
        // null.
        mMoreState = collection == null || collection.isEmpty() ? STATE_NO_MORE : STATE_MORE;
        notifyDataSetChanged();
    }

    public void remove(T object) {
        mObjects.remove(object);
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        // Back to MORE, so a fresh first page can page again after NO_MORE or PAUSED.
        mMoreState = STATE_MORE;
        notifyDataSetChanged();
    }

    /**
     * A copy of the items; changing it does not change the adapter.
     */
    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public T getLastItem() {
        // Needs at least one item; on an empty list get(-1) throws IndexOutOfBoundsException.
        return mObjects.get(mObjects.size() - 1);
    }

    /**
     * Number of items (headers and footer not counted).
     */
    public int getCount() {
        return mObjects.size();
    }

    private boolean hasFooter() {
        // With no items there is no footer, so load-more never fires on an empty list, and the
        // first page must be added some other way.
        if (mLoadMoreListener == null || mObjects.isEmpty()) {
            return false;
        }
        // A finished list keeps a last row only if a no-more layout was set. For example, with
        // items, NO_MORE and mNoMoreRes 0, getItemCount is headers plus items.
        return mMoreState != STATE_NO_MORE || mNoMoreRes != 0;
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, 5 items and a footer give 8 rows. Positions 0-1 are headers, 2-6 are
        // items 0-4, and 7 is the footer.
        return mHeaders.size() + mObjects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            // Header i gets type -1000 - i, so header 1 has type -1001.
            return TYPE_HEADER - position;
        }
        int index = position - mHeaders.size();
        if (index >= mObjects.size()) {
            // LOADING, MORE and PAUSED all use the footer type; its text is chosen when it is
            // bound.
            return mMoreState == STATE_NO_MORE ? TYPE_NO_MORE : TYPE_FOOTER;
        }
        return getViewType(index);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View footer = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.infra_list_load_more, parent, false);
            // The tap acts only in PAUSED: it returns to MORE and rebinds, and that rebind of the
            // footer issues the load again.
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMoreState == STATE_PAUSED) {
                        mMoreState = STATE_MORE;
                        notifyDataSetChanged();
                    }
                }
            });
            return new BaseViewHolder(footer);
        }
        if (viewType == TYPE_NO_MORE) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(mNoMoreRes, parent, false));
        }
        if (viewType <= TYPE_HEADER) {
            // Turns the type back into the header index: type -1001 gives -1000 - (-1001) = 1.
            View view = mHeaders.get(TYPE_HEADER - viewType).onCreateView(parent);
            return new BaseViewHolder(view);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not creation, so it stays right after rows
                // move. Subtracting the headers gives the item index, and out-of-range values,
                // such as NO_POSITION (-1) while the row is being removed, are dropped.
                int index = holder.getAdapterPosition() - mHeaders.size();
                if (mItemClickListener != null && index >= 0 && index < mObjects.size()) {
                    mItemClickListener.onItemClick(index);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Uses the type the holder was created with, so binding always matches what
        // onCreateViewHolder built.
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_FOOTER) {
            bindFooter(holder.itemView);
        } else if (viewType == TYPE_NO_MORE) {
            return;
        } else if (viewType <= TYPE_HEADER) {
            // Headers come first, so the adapter position is the header index.
            mHeaders.get(position).onBindView(holder.itemView);
        } else {
            holder.setData(mObjects.get(position - mHeaders.size()));
        }
    }

    private void bindFooter(View footer) {
        View progress = footer.findViewById(R.id.infra_load_more_progress);
        TextView text = (TextView) footer.findViewById(R.id.infra_load_more_text);
        // While paused, the spinner is hidden and the retry text is shown, and no load starts
        // until the footer is tapped.
        if (mMoreState == STATE_PAUSED) {
            progress.setVisibility(View.GONE);
            text.setText(R.string.infra_load_more_error);
            return;
        }
        progress.setVisibility(View.VISIBLE);
        text.setText(R.string.infra_load_more);
        if (mMoreState == STATE_MORE) {
            // Moving to LOADING here means later rebinds of the footer while waiting show the
            // spinner without asking again.
            mMoreState = STATE_LOADING;
            // Called after this layout pass, so the listener may change the data at once.
            footer.post(new Runnable() {
                @Override
                public void run() {
                    // Rechecks the state because clear, addAll or pauseMore may run before the
                    // posted call; in that case this request is dropped.
                    if (mMoreState == STATE_LOADING && mLoadMoreListener != null) {
                        mLoadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }
}
