/*
 * Stand-in for the on-device segmentation SDK (com.huawei.hmf.tasks, com.huawei.hms.mlsdk), which is not served:
 * the foreground is the picture with the pixels near its corner colour made transparent.
 */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
