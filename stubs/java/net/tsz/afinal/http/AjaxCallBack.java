/*
 * Stand-in for afinal (net.tsz.afinal), which no registry serves: the callbacks of a request, all
 * called on the main looper by FinalHttp. onLoading reports the reply's progress only when
 * progress(true, rate) was set, at most once every rate milliseconds (and once at the end).
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
    private boolean progress = false;
    private int rate = 1000;

    public AjaxCallBack<T> progress(boolean progress, int rate) {
        this.progress = progress;
        this.rate = rate;
        return this;
    }

    public boolean isProgress() {
        return progress;
    }

    public int getRate() {
        return rate;
    }

    public void onStart() {
    }

    /** count: the reply's length (-1 if unknown); current: bytes read so far. */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    /** errorNo: the HTTP status, or 0 when no reply came. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
