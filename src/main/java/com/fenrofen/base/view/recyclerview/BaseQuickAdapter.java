/*
 * Adapts a list of items to RecyclerView rows laid out as an optional header row, the data rows,
 * an optional footer row and an optional load-more row. When the data is empty and an empty view
 * is set, the rows are a single empty row plus the footer instead. The count helpers decide which
 * rows exist, and getItemViewType maps adapter positions to them. onCreateViewHolder builds a
 * holder for each kind, making data holders by reflection on the subclass's holder type argument,
 * and onBindViewHolder hands data rows to the subclass's convert. Clicks arrive as adapter
 * positions and are shifted past the header row before reaching listeners. Binding the load-more
 * row starts a load, which a later loadMoreComplete, loadMoreEnd or loadMoreFail settles.
 */
package com.fenrofen.base.view.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.view.recyclerview.loadmore.LoadMoreView;
import com.fenrofen.base.view.recyclerview.loadmore.SimpleLoadMoreView;
import com.fenrofen.base.view.recyclerview.util.MultiTypeDelegate;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter that binds one layout (or one layout per item type) to a list of items:
 * subclasses only write {@link #convert}. It also offers item and child-view click listeners, an
 * empty view, a footer view and "load more" at the end of the list.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * View types of the non-data rows. Types returned by a MultiTypeDelegate must differ from
     * these four, since onCreateViewHolder would build those as header, loading, footer or empty
     * rows.
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    public interface OnItemClickListener<T> {
        void onItemClick(BaseQuickAdapter<T, ? extends BaseViewHolder> adapter, View view, int position);
    }

    public interface OnItemChildClickListener<T> {
        void onItemChildClick(BaseQuickAdapter<T, ? extends BaseViewHolder> adapter, View view, int position);
    }

    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(BaseQuickAdapter<T, ? extends BaseViewHolder> adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();

    /**
     * Both are set on each onCreateViewHolder call and are null before the first one.
     */
    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    /**
     * The list is kept as given, not copied, so changes made to it elsewhere show up after the
     * next notify call.
     */
    protected List<T> mData;

    private OnItemClickListener<T> onItemClickListener;
    private OnItemChildClickListener<T> onItemChildClickListener;
    private OnItemLongClickListener<T> onItemLongClickListener;
    private MultiTypeDelegate<T> multiTypeDelegate;
    private RecyclerView recyclerView;
    private FrameLayout emptyLayout;
    private LinearLayout headerLayout;
    private FrameLayout footerLayout;

    private RequestLoadMoreListener loadMoreListener;
    private LoadMoreView loadMoreView = new SimpleLoadMoreView();
    private boolean loadMoreEnable;
    /**
     * True from the bind that requests more data until setNewData, setOnLoadMoreListener,
     * resetLoadMore or a loadMore* call clears it; it stops repeat requests while one runs.
     */
    private boolean loading;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        // A zero id leaves mLayoutResId at 0; rows then need a layout from a MultiTypeDelegate.
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds one item to its row. */
    protected abstract void convert(K helper, T item);

    // ---------------------------------------------------------------- data

    public List<T> getData() {
        return mData;
    }

    /** Number of data items (headers, footers and the load-more row not counted). */
    public int getDataCount() {
        return mData.size();
    }

    /**
     * Positions outside the data give null instead of throwing.
     */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        loading = false;
        notifyDataSetChanged();
    }

    public void replaceData(Collection<? extends T> data) {
        // Copying a list into itself would first clear it, so the same list is only re-notified.
        if (data != mData) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    public void addData(T item) {
        mData.add(item);
        // The first item may replace the empty row and add the load-more row, so the whole list is
        // refreshed. Later items are inserted after the header row, e.g. with a header and three
        // earlier items the new item goes to adapter position 4.
        if (mData.size() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(mData.size() - 1 + headerCount());
        }
    }

    public void addData(Collection<? extends T> items) {
        int start = mData.size();
        mData.addAll(items);
        // items must not be null. If the data list was empty before the call, the whole list
        // refreshes; otherwise the inserted range starts after the header row.
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start + headerCount(), items.size());
        }
    }

    public void remove(int position) {
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    // ---------------------------------------------------------------- listeners

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener<T> listener) {
        this.onItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.onItemLongClickListener = listener;
    }

    void dispatchItemClick(View view, int position) {
        // Adapter positions include the header row. Subtracting it gives the data index, and any
        // result outside the data, such as one from NO_POSITION during a layout change, is
        // dropped.
        position -= headerCount();
        if (position >= 0 && onItemClickListener != null && position != RecyclerView.NO_POSITION && position < mData.size()) {
            onItemClickListener.onItemClick(this, view, position);
        }
    }

    boolean dispatchItemLongClick(View view, int position) {
        // Same header shift and range check as item clicks; false reports the long click as not
        // handled.
        position -= headerCount();
        if (onItemLongClickListener != null && position >= 0 && position < mData.size()) {
            return onItemLongClickListener.onItemLongClick(this, view, position);
        }
        return false;
    }

    /**
     * Takes an adapter position like dispatchItemClick and applies the same header shift and range
     * check.
     */
    void dispatchChildClick(View view, int position) {
        position -= headerCount();
        if (position >= 0 && onItemChildClickListener != null && position != RecyclerView.NO_POSITION && position < mData.size()) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    // ---------------------------------------------------------------- types

    public void setMultiTypeDelegate(MultiTypeDelegate<T> delegate) {
        this.multiTypeDelegate = delegate;
    }

    public MultiTypeDelegate<T> getMultiTypeDelegate() {
        return multiTypeDelegate;
    }

    /** The item type of the data item at {@code position}. */
    protected int getDefItemViewType(int position) {
        // Without a delegate every data row has type 0 and uses mLayoutResId.
        if (multiTypeDelegate != null) {
            return multiTypeDelegate.getDefItemViewType(mData, position);
        }
        return 0;
    }

    // ---------------------------------------------------------------- recycler view

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Also keeps the view that load-more requests are posted on in onBindViewHolder.
        recyclerView.setAdapter(this);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setEmptyView(View emptyView) {
        // One MATCH_PARENT wrapper is made on first use and reused; it holds only the latest empty
        // view.
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        // A view can have only one parent, so it is taken from any previous one first.
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutResId, ViewGroup parent) {
        // Inflated against parent for its layout params, but not attached to it.
        setEmptyView(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    public View getEmptyView() {
        return emptyLayout == null || emptyLayout.getChildCount() == 0 ? null : emptyLayout.getChildAt(0);
    }

    /** Adds a view above the items (several headers stack vertically). */
    public void addHeaderView(View header) {
        // All headers share one vertical LinearLayout, so together they take one adapter position.
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (header.getParent() instanceof ViewGroup) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return headerCount();
    }

    public void setFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = new FrameLayout(footer.getContext());
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Only one footer view is kept; a new one replaces the old.
        footerLayout.removeAllViews();
        if (footer.getParent() instanceof ViewGroup) {
            ((ViewGroup) footer.getParent()).removeView(footer);
        }
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (footerLayout != null) {
            footerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    // ---------------------------------------------------------------- load more

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
        this.loadMoreEnable = true;
        this.loading = false;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
        this.recyclerView = recyclerView;
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    public void setEnableLoadMore(boolean enable) {
        // Notifies only when the load-more row appears or disappears; enabling has no effect
        // without a listener.
        boolean wasShown = loadMoreCount() == 1;
        loadMoreEnable = enable && loadMoreListener != null;
        boolean shown = loadMoreCount() == 1;
        if (wasShown != shown) {
            notifyDataSetChanged();
        }
    }

    /** Enables load more and puts it back into a status saved with {@link #getLoadMoreStatus()}. */
    public void setEnableLoadMore(boolean enable, int status) {
        setEnableLoadMore(enable);
        // The status is applied after the enable flag, and the full refresh rebinds the load-more
        // row with it.
        loadMoreView.setLoadMoreStatus(status);
        notifyDataSetChanged();
    }

    public int getLoadMoreStatus() {
        return loadMoreView.getLoadMoreStatus();
    }

    /** Back to "ready to load more" (e.g. after a refresh). */
    public void resetLoadMore() {
        loading = false;
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        loading = false;
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyDataSetChanged();
    }

    public void loadMoreEnd() {
        loading = false;
        // A row in STATUS_END no longer starts loads when bound.
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
        notifyDataSetChanged();
    }

    public void loadMoreFail() {
        loading = false;
        // From STATUS_FAIL, a tap on the load-more row retries; see onCreateViewHolder.
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
        notifyDataSetChanged();
    }

    private int loadMoreCount() {
        // The load-more row exists only with a listener, loading enabled and at least one data
        // item.
        return loadMoreEnable && loadMoreListener != null && !mData.isEmpty() ? 1 : 0;
    }

    private int headerCount() {
        // The header row is hidden while the empty view is shown.
        return headerLayout != null && headerLayout.getChildCount() > 0 && !showEmpty() ? 1 : 0;
    }

    private int footerCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private boolean showEmpty() {
        return mData.isEmpty() && emptyLayout != null && emptyLayout.getChildCount() > 0;
    }

    // ---------------------------------------------------------------- adapter

    @Override
    public int getItemCount() {
        // With the empty view shown, position 0 is the empty row and position 1, if any, is the
        // footer.
        if (showEmpty()) {
            return 1 + footerCount();
        }
        // E.g. a header, five items, a footer and load more give 1 + 5 + 1 + 1 = 8 rows: 0 is the
        // header, 1 to 5 are data, 6 is the footer and 7 is load-more.
        return headerCount() + mData.size() + footerCount() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) {
            return position == 0 ? EMPTY_VIEW : FOOTER_VIEW;
        }
        if (position < headerCount()) {
            return HEADER_VIEW;
        }
        position -= headerCount();
        if (position < mData.size()) {
            return getDefItemViewType(position);
        }
        // After the data, the footer comes before the load-more row; any other position is the
        // load-more row.
        if (position == mData.size() && footerCount() == 1) {
            return FOOTER_VIEW;
        }
        return LOADING_VIEW;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        switch (viewType) {
            case EMPTY_VIEW:
                // The shared wrapper layouts serve as row views directly, so a new holder must
                // first take them from any row they still sit in.
                detach(emptyLayout);
                holder = createBaseViewHolder(emptyLayout);
                break;
            case HEADER_VIEW:
                detach(headerLayout);
                holder = createBaseViewHolder(headerLayout);
                break;
            case FOOTER_VIEW:
                detach(footerLayout);
                holder = createBaseViewHolder(footerLayout);
                break;
            case LOADING_VIEW:
                holder = createBaseViewHolder(mLayoutInflater.inflate(loadMoreView.getLayoutId(), parent, false));
                holder.itemView.setOnClickListener(v -> {
                    // Tapping after a failure resets the status and rebinds the last row, which is
                    // the load-more row; that bind then starts a new request.
                    if (loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                        notifyItemChanged(getItemCount() - 1);
                    }
                });
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                // Only data rows get item click and long-click listeners.
                bindViewClickListener(holder);
                break;
        }
        holder.setAdapter(this);
        return holder;
    }

    private static void detach(View v) {
        if (v != null && v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }

    private void bindViewClickListener(K holder) {
        holder.itemView.setOnClickListener(v -> dispatchItemClick(v, holder.getBindingAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> dispatchItemLongClick(v, holder.getBindingAdapterPosition()));
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mLayoutResId;
        if (multiTypeDelegate != null) {
            // With a delegate, the view type picks the layout id.
            layoutId = multiTypeDelegate.getLayoutId(viewType);
        }
        return createBaseViewHolder(parent, layoutId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /** Makes the holder of the class named as this adapter's second type argument. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // holderClass finds the holder class from the subclass's generic superclass, e.g. a
        // subclass of BaseQuickAdapter<String, MyHolder> gives MyHolder.
        Class<?> z = holderClass(getClass());
        if (z != null && z != BaseViewHolder.class) {
            try {
                // A non-static inner holder's constructor takes its enclosing instance first, and
                // this adapter is passed as that instance.
                if (z.isMemberClass() && !Modifier.isStatic(z.getModifiers())) {
                    Constructor<?> c = z.getDeclaredConstructor(z.getDeclaringClass(), View.class);
                    c.setAccessible(true);
                    return bind((K) c.newInstance(this, view), view);
                }
                Constructor<?> c = z.getDeclaredConstructor(View.class);
                c.setAccessible(true);
                return bind((K) c.newInstance(view), view);
            } catch (ReflectiveOperationException | IllegalStateException ignored) {
                // falls back to the plain holder (also for the empty / loading view, which lacks
                // the row's bound views)
            }
        }
        // Used when no holder type argument is found, when the argument is BaseViewHolder itself,
        // or when reflection or binding fails.
        return (K) new BaseViewHolder(view);
    }

    /** Fills the holder's @BindView fields through its Butter Knife binding, if it has one. */
    private static <H> H bind(H holder, View view) {
        // ButterKnife.bind fills @BindView fields; a required view missing from this layout makes
        // it throw, which createBaseViewHolder catches.
        butterknife.ButterKnife.bind(holder, view);
        return holder;
    }

    private static Class<?> holderClass(Class<?> z) {
        // Walks up the class chain and returns the first type argument that is a BaseViewHolder
        // class or a parameterized BaseViewHolder type, or null if there is none.
        while (z != null && z != Object.class) {
            Type type = z.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type t : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (t instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) t)) {
                        return (Class<?>) t;
                    }
                    if (t instanceof ParameterizedType) {
                        Type raw = ((ParameterizedType) t).getRawType();
                        if (raw instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) raw)) {
                            return (Class<?>) raw;
                        }
                    }
                }
            }
            z = z.getSuperclass();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // Uses the holder's view type, set at creation, rather than recomputing it from the
        // position.
        int type = holder.getItemViewType();
        switch (type) {
            case EMPTY_VIEW:
            case HEADER_VIEW:
            case FOOTER_VIEW:
                // Header, footer and empty rows carry their own views and need no binding.
                break;
            case LOADING_VIEW:
                loadMoreView.convert(holder);
                // Binding the load-more row in STATUS_DEFAULT starts one load; loading blocks
                // repeats until a loadMore* call or a reset clears it.
                if (loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_DEFAULT && !loading
                        && loadMoreListener != null) {
                    loading = true;
                    loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
                    // Converted again so the row shows the loading status at once.
                    loadMoreView.convert(holder);
                    View poster = recyclerView != null ? recyclerView : holder.itemView;
                    // Posting runs the request after the current bind, so a listener that changes
                    // data and notifies the adapter does not do so in the middle of RecyclerView's
                    // layout.
                    poster.post(() -> loadMoreListener.onLoadMoreRequested());
                }
                break;
            default:
                // Shifts past the header row; getItem returns null if the shifted position falls
                // outside the data.
                convert(holder, getItem(position - headerCount()));
                break;
        }
    }
}
