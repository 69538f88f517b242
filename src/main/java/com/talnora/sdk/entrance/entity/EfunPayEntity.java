/*
 * Keeps the user, server, role, product and result callback of a purchase. EfunSDK.efunPay hands
 * the first four to Billing and reports the outcome to the callback.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.core.callback.EfunPayCallBack;

/**
 * A purchase: who buys (user, server, role), what (product) and where the result goes.
 */
public class EfunPayEntity {

    private final String userId;
    private final String serverCode;
    private final String roleId;
    private final String productId;
    /**
     * Gets onPaySuccess or onPayFailure once Billing reports, each with a bundle naming the
     * productId.
     */
    private final EfunPayCallBack payCallBack;

    public EfunPayEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel,
                         String remark, String productId, EfunPayCallBack payCallBack) {
        this.userId = userId;
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.productId = productId;
        this.payCallBack = payCallBack;
    }

    public String getUserId() {
        return userId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getProductId() {
        return productId;
    }

    public EfunPayCallBack getPayCallBack() {
        return payCallBack;
    }
}
