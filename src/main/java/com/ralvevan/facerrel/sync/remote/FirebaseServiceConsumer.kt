package com.ralvevan.facerrel.sync.remote

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to RxJava's Consumer so it can be passed to subscribe.
 */
internal class FirebaseServiceConsumer(private val function: (Any) -> Unit) : Consumer<Any> {

    override fun accept(t: Any) {

        // Pass to the method passed in the constructor
        function(t)
    }
}
