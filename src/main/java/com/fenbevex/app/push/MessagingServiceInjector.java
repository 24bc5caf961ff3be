package com.fenbevex.app.push;

/** Implemented by the application's component and cast to in BaseMessagingService.onCreate. */
public interface MessagingServiceInjector {
    void inject(AppFirebaseMessagingService service);
}
