/*
 * Replacement for the network helper (no registry serves it): runs a request on the io scheduler
 * and hands its results and its failure to the callback on the main thread.
 */
package h.e.a.a.a.b;

import h.e.a.a.a.a.d_2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class a {

    public static <T> void a(Observable<T> observable, h.e.a.a.a.b.d.a<T> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> callback.a(result), error -> callback.a(new d_2(error)));
    }
}
