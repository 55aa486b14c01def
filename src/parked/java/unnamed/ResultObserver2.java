/*
 * Observer receiving a subscription handle, an error, or a typed success value.
 */
package unnamed;

public interface ResultObserver2<T> {
    void onSubscribe(Disposable5 disposable);

    void onError(Throwable throwable);

    void onSuccess(T t);
}
