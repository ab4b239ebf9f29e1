// Stand-in for RxLife's ObservableLife, which no registry serves: delivers on the main thread and
// disposes when the owner is destroyed.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ObservableLife<T> {

    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        Handler main = new Handler(Looper.getMainLooper());
        boolean[] destroyed = {false};
        Disposable disposable = upstream.subscribe(
                value -> main.post(() -> deliver(destroyed, onNext, value)),
                error -> main.post(() -> deliver(destroyed, onError, error)));
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                destroyed[0] = true;
                disposable.dispose();
            }
        });
        return disposable;
    }

    private static <V> void deliver(boolean[] destroyed, Consumer<? super V> consumer, V value) {
        if (destroyed[0]) {
            return;
        }
        try {
            consumer.accept(value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
