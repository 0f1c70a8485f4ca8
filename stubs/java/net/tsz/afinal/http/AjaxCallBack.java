/*
 * Small replacement (not the vendor's code) for afinal's net.tsz.afinal.http.AjaxCallBack: the
 * callbacks of a FinalHttp request; each does nothing unless overridden.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    public void onStart() {
    }

    /** count: total bytes (-1 when unknown); current: bytes so far. */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
