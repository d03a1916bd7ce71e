// Stand-in for the GDT (Tencent) ad SDK (com.qq.e.ads.cfg).
package com.qq.e.ads.cfg;

/**
 * Only NOConfirm here; the GDT SDK's enum also has Default.
 */
public enum DownAPPConfirmPolicy { NOConfirm }
