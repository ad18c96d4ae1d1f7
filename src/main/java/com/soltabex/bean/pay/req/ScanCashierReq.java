package com.soltabex.bean.pay.req;

/**
 * Request body for a scan-to-pay order; no caller sets a field yet, so it declares none.
 */
public class ScanCashierReq {
}
