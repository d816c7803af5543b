/*
 * Stand-in for the on-device segmentation SDK (com.huawei.hmf.tasks, com.huawei.hms.mlsdk), which is not served:
 * the foreground is the picture with the pixels near its corner colour made transparent.
 */
package com.huawei.hmf.tasks;

/** A task that is already complete: listeners are called as they are added. */
public class Task<T> {

    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}
