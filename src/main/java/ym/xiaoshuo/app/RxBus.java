/*
 * One static bus: post feeds a PublishSubject, and toObservable filters it by type.
 */
package ym.xiaoshuo.app;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus: every posted object reaches the subscribers of its class. Subscribers choose their
 * own thread with observeOn.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * Serialized so posts from several threads are delivered one at a time; nothing is replayed to
     * late subscribers.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType matches subclasses too, so toObservable(Object.class) sees every event.
        return bus.ofType(eventType);
    }
}
