package epd.android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the SDK's repackaged copy of the support RecyclerView (not served): the served
 * android.support.v7.widget.RecyclerView itself; its nested types (Adapter, ViewHolder,
 * OnScrollListener, LayoutManager) are inherited. Layouts inflate it by this name.
 */
public class RecyclerView extends android.support.v7.widget.RecyclerView {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
