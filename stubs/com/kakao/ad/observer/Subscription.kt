// Stand-in for the Kakao Ad SDK's observer Subscription and observer base: a subscription holds
// one subscriber's callback; an observer keeps its subscriptions and calls each with a new state.
package com.kakao.ad.observer

import java.util.concurrent.CopyOnWriteArrayList

class Subscription(val onNext: (Subscription, Boolean) -> Unit)

abstract class StateObserver {
    private val subscriptions = CopyOnWriteArrayList<Subscription>()

    fun observe(onNext: (Subscription, Boolean) -> Unit): Subscription {
        val subscription = Subscription(onNext)
        subscriptions.add(subscription)
        return subscription
    }

    protected fun emit(state: Boolean) {
        for (subscription in subscriptions) {
            subscription.onNext(subscription, state)
        }
    }
}
