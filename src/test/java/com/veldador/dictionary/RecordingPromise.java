package com.veldador.dictionary;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Plays React Native's part for one call: keeps what the module settles the promise with, so that
 * the caller can wait for the module's own threads. Every reject form ends as one Throwable.
 */
class RecordingPromise implements Promise {
    private final CountDownLatch settled = new CountDownLatch(1);
    private Object resolved;
    Throwable rejected;

    /** Waits for the promise and returns what it was resolved with, or the rejection. */
    Object await() throws InterruptedException {
        if (!settled.await(30, TimeUnit.SECONDS)) {
            throw new AssertionError("promise not settled");
        }
        return rejected != null ? rejected : resolved;
    }

    @Override
    public void resolve(Object value) {
        resolved = value;
        settled.countDown();
    }

    @Override
    public void reject(Throwable throwable) {
        rejected = throwable;
        settled.countDown();
    }

    @Override
    public void reject(String code, String message) {
        reject(new Exception(message));
    }

    @Override
    public void reject(String code, Throwable throwable) {
        reject(throwable);
    }

    @Override
    public void reject(String code, String message, Throwable throwable) {
        reject(new Exception(message, throwable));
    }

    @Override
    public void reject(Throwable throwable, WritableMap userInfo) {
        reject(throwable);
    }

    @Override
    public void reject(String code, WritableMap userInfo) {
        reject(new Exception(code));
    }

    @Override
    public void reject(String code, Throwable throwable, WritableMap userInfo) {
        reject(throwable);
    }

    @Override
    public void reject(String code, String message, WritableMap userInfo) {
        reject(new Exception(message));
    }

    @Override
    public void reject(String code, String message, Throwable throwable, WritableMap userInfo) {
        reject(new Exception(message, throwable));
    }

    @Override
    public void reject(String message) {
        reject(new Exception(message));
    }
}
