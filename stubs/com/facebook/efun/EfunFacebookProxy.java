package com.facebook.efun;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the SDK's Facebook wrapper (the Facebook SDK and servers can't be had here): it
 * logs in one Facebook account per install, whose id is made at random on the first login and
 * kept in the app's preferences; the business id is derived from it.
 */
public class EfunFacebookProxy {

    /** A Facebook user. */
    public static class User {
        private final String userId;
        private final String name;

        public User(String userId, String name) {
            this.userId = userId;
            this.name = name;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }
    }

    /** Result of a login or profile request. */
    public interface EfunFbLoginCallBack {
        void onSuccess(User user);

        void onCancel();

        void onError(String message);
    }

    /** Result of a business-id request. */
    public interface EfunFbBusinessIdCallBack {
        void onSuccess(String businessId);

        void onError();
    }

    public EfunFacebookProxy(Activity activity) {
    }

    public void fbLogin(Activity activity, EfunFbLoginCallBack callBack) {
        callBack.onSuccess(user(activity));
    }

    public void getMyProfile(Activity activity, EfunFbLoginCallBack callBack) {
        callBack.onSuccess(user(activity));
    }

    public void requestBusinessId(Activity activity, EfunFbBusinessIdCallBack callBack) {
        callBack.onSuccess("biz" + user(activity).getUserId());
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // the stand-in's login needs no activity of its own, so no result comes back
    }

    public void onDestroy(Activity activity) {
    }

    private static User user(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("standin_facebook", Activity.MODE_PRIVATE);
        String userId = prefs.getString("fb_user_id", null);
        if (userId == null) {
            userId = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits()));
            prefs.edit().putString("fb_user_id", userId).commit();
        }
        return new User(userId, "Facebook user " + userId.substring(0, 4));
    }
}
