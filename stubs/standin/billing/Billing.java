package standin.billing;

import android.util.Log;

/**
 * Stand-in for the app store's billing service, which can't be had here: every purchase answers
 * unpaid. It keeps the last purchase it was asked for.
 */
public class Billing {

    public interface Listener {
        void onResult(boolean paid);
    }

    private static String lastPurchase;

    /** The last purchase asked for, as "product user server role". */
    public static String getLastPurchase() {
        return lastPurchase;
    }

    public static void purchase(String productId, String userId, String serverCode, String roleId, Listener listener) {
        lastPurchase = productId + " " + userId + " " + serverCode + " " + roleId;
        Log.i("billing", "purchase " + lastPurchase + ": unpaid");
        listener.onResult(false);
    }
}
