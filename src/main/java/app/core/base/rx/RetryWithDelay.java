/*
 * Retry policy for RxJava's retryWhen that counts failures over the whole life of one instance.
 */
package app.core.base.rx;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For retryWhen: retries a failed request up to maxRetries times, each after retryDelayMillis,
 * then lets the error through.
 */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    public final long maxRetries;
    public final int retryDelayMillis;
    /**
     * Counts every error this instance has seen; nothing here resets it, so the count carries over
     * if the same instance is reused.
     */
    public int retryCount;

    public RetryWithDelay(long maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> attempts) {
        return attempts.flatMap(throwable -> {
            // Pre-increment: with maxRetries 2, the first and second errors each get a timer and
            // the third is passed on; each timer's emission makes retryWhen resubscribe.
            if (++retryCount <= maxRetries) {
                return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
            }
            return Observable.error(throwable);
        });
    }
}
