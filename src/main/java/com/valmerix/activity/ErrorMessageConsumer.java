/*
 * Handles a stream error by reading its message and discarding it, and does nothing else.
 */
package com.valmerix.activity;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorMessageConsumer implements Consumer<Throwable> {
    @Override
    public final void accept(Throwable throwable) throws Throwable {
        throwable.getMessage();
    }
}
