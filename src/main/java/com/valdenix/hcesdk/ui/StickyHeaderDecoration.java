/*
 * Keeps a copy of a RecyclerView's current section header drawn at the top of the list. On each
 * onDrawOver it takes the first child's adapter position, walks back with isHeader to the nearest
 * header position, then creates and binds a separate holder of that item's view type and caches it
 * with its position in currentHeader. The adapter's onChanged and any layout change of the list
 * clear that cache, so the next draw rebuilds it. The touch listener reads the same cache to
 * decide whether a press hit the header. All three hooks are registered in the constructor, on the
 * adapter present at that moment.
 */
package com.valdenix.hcesdk.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.TuplesKt;

/**
 * Draws the header of the topmost visible item over the list and routes taps on it to the header
 * holder. isHeader.invoke(position) must yield a Boolean for any position asked.
 */
public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * A pair of the header's adapter position (an Integer) and the holder created for it. It is
     * null before the first draw and after each invalidation.
     */
    private Pair currentHeader;
    private final Function1 isHeader;

    private void drawHeaderAtTop(Canvas c, View header) {
        c.save();
        // Translating by zero leaves the header at the canvas origin, where measureAndLayout
        // placed it.
        c.translate(0.0F, 0.0F);
        header.draw(c);
        c.restore();
    }

    private final void measureAndLayout(ViewGroup parent, View header) {
        // The width is exact to the list and the height unspecified, so the header takes the
        // height it asks for. The list's padding is subtracted through getChildMeasureSpec, and
        // the header's LayoutParams are read without a check, so they must be non-null.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        header.measure(ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width),
                ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height));
        // The header is laid out at (0,0) and not at its place in the list, so both drawing and
        // the touch check treat it as spanning from the top down to its measured height.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    /**
     * Returns the first child whose rect from getDecoratedBoundsWithMargins() has top <= y <
     * bottom, or null when none does.
     */
    private final View findChildUnder(RecyclerView parent, int y) {
        int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; ++index) {
            View childAt = parent.getChildAt(index);
            Rect bounds = new Rect();
            parent.getDecoratedBoundsWithMargins(childAt, bounds);
            if (bounds.bottom > y && bounds.top <= y) {
                return childAt;
            }
        }
        return null;
    }

    // Walks back from the given position to the nearest header item, or -1 if there is none.
    private final int findHeaderPosition(int adapterPosition) {
        // The start position counts too, so a header item is its own header. For example, if
        // isHeader is true only at 0 and 5, position 7 yields 5; if none of 7 down to 0 is a
        // header, the result is -1.
        int position = adapterPosition;
        do {
            if (((Boolean)isHeader.invoke(position))) {
                return position;
            }
            position--;
        } while (position >= 0);

        return -1;
    }

    // Returns the view of the header for the given position, reusing the cached holder when it still matches.
    private final View getHeaderView(int adapterPosition, RecyclerView parent) {
        if (parent.getAdapter() == null) {
            return null;
        } else {
            RecyclerView.Adapter adapter = parent.getAdapter();
            // An empty adapter returns null before isHeader is ever called.
            if (adapter != null && adapter.getItemCount() == 0) {
                return null;
            } else {
                int headerPosition = this.findHeaderPosition(adapterPosition);
                if (headerPosition == -1) {
                    return null;
                } else {
                    RecyclerView.Adapter headerAdapter = parent.getAdapter();
                    if (headerAdapter == null) {
                        return null;
                    }
                    int headerType = headerAdapter.getItemViewType(headerPosition);
                    // Reuse needs both the cached position and the view type to match. Otherwise a
                    // new holder is created and bound.
                    if (this.currentHeader != null && ((Number)this.currentHeader.getFirst()).intValue() == headerPosition) {
                        Pair cachedHeader = this.currentHeader;
                        if (cachedHeader != null) {
                            RecyclerView.ViewHolder cachedHolder = (RecyclerView.ViewHolder)cachedHeader.getSecond();
                            if (cachedHolder != null && cachedHolder.getItemViewType() == headerType) {
                                Pair sameHeader = this.currentHeader;
                                if (sameHeader != null) {
                                    RecyclerView.ViewHolder sameHolder = (RecyclerView.ViewHolder)sameHeader.getSecond();
                                    if (sameHolder != null) {
                                        return sameHolder.itemView;
                                    }
                                }
                                return null;
                            }
                        }
                    }

                    RecyclerView.Adapter createAdapter = parent.getAdapter();
                    // The holder is created and bound for headerPosition through the adapter but
                    // never added as a child of the list. It is only drawn onto the canvas.
                    RecyclerView.ViewHolder viewHolder = createAdapter != null ? createAdapter.createViewHolder(parent, headerType) : null;
                    if (viewHolder != null) {
                        RecyclerView.Adapter bindAdapter = parent.getAdapter();
                        if (bindAdapter != null) {
                            bindAdapter.bindViewHolder(viewHolder, headerPosition);
                        }

                        View itemView2 = viewHolder.itemView;
                        this.measureAndLayout(parent, itemView2);
                        // The cache is replaced only when creation succeeded, and the earlier
                        // holder is dropped.
                        this.currentHeader = TuplesKt.to(headerPosition, viewHolder);
                    }

                    return viewHolder != null ? viewHolder.itemView: null;
                }
            }
        }
    }
    private void drawPushedHeader(Canvas c, View header, View nextHeader) {
        c.save();
        // Moves the header up so that its bottom meets the next header's top. For example, a
        // header 48 high and a next header with top 30 give a translation of -18.
        c.translate(0.0F, (float)(nextHeader.getTop() - header.getHeight()));
        header.draw(c);
        c.restore();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // The first laid-out child may be partly scrolled off. A position of -1 (NO_POSITION)
        // skips drawing.
        View topChild = parent.getChildAt(0);
        if (topChild != null) {
            int topChildPosition = parent.getChildAdapterPosition(topChild);
            if (topChildPosition != -1) {
                View currentHeader = this.getHeaderView(topChildPosition, parent);
                if (currentHeader != null) {
                    // The child under the header's bottom edge decides between pushed and fixed
                    // drawing. If no child lies at that y, nothing is drawn for this frame.
                    View childInContact = this.findChildUnder(parent, currentHeader.getBottom());
                    if (childInContact != null) {
                        // The next header pushes the current one up as it reaches the top.
                        if (((Boolean)this.isHeader.invoke(parent.getChildAdapterPosition(childInContact)))) {
                            this.drawPushedHeader(c, currentHeader, childInContact);
                            return;
                        }

                        this.drawHeaderAtTop(c, currentHeader);
                        return;
                    }
                }
            }
        }

    }

    public StickyHeaderDecoration(RecyclerView parent, Function1 isHeader) {
        super();
        this.isHeader = isHeader;
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null) {
            // Only onChanged is overridden. Range notifications fall to the base class's empty
            // methods, so they do not clear the cache here.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    currentHeader = null;
                }
            });

        }

        // Any layout change of the list, such as a resize, drops the cached header so it is
        // measured again on the next draw.
        parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                StickyHeaderDecoration.this.currentHeader = null;
            }
        });
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Only ACTION_DOWN is examined.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    float yTouch = motionEvent.getY();
                    // With no cached header, topOffset stays 0. The second check then also finds
                    // no header, and the method returns false.
                    int topOffset = 0;
                    Pair header = StickyHeaderDecoration.this.currentHeader;
                    if (header != null) {
                        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder)header.getSecond();
                        if (holder != null) {
                            View headerView = holder.itemView;
                            if (headerView != null) {
                                topOffset = headerView.getBottom();
                            }
                        }
                    }

                    // A touch inside the sticky header goes to the header holder.
                    if (yTouch <= topOffset) {
                        header = StickyHeaderDecoration.this.currentHeader;
                        if (header != null) {
                            RecyclerView.ViewHolder headerHolder = (RecyclerView.ViewHolder)header.getSecond();
                            if (headerHolder instanceof StickyHeaderDecoration.StickyHeaderClickListener) {
                                StickyHeaderClickListener clickListener = (StickyHeaderDecoration.StickyHeaderClickListener)headerHolder;
                                Pair clickedHeader = StickyHeaderDecoration.this.currentHeader;
                                clickListener.onHeaderClick(((Number)clickedHeader.getFirst()).intValue());
                                return true;
                            }
                        }
                    }
                }

                return false;
            }
        });
    }

    /**
     * A header ViewHolder implements this to receive taps on the sticky copy, given the header's
     * adapter position.
     */
    public interface StickyHeaderClickListener {
        void onHeaderClick(int position);
    }
}
