package epd.android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the SDK's repackaged copy of the support LinearLayoutManager (not served): the
 * served android.support.v7.widget.LinearLayoutManager, vertical.
 */
public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }
}
