package com.fenbevex.app.push;

import com.google.firebase.messaging.FirebaseMessagingService;

import hilt.api.ComponentProvider;

/** The base of AppFirebaseMessagingService: it injects the service before the service starts. */
public abstract class BaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onCreate() {
        Object component = ((ComponentProvider) getApplication()).generatedComponent();
        ((MessagingServiceInjector) component).inject((AppFirebaseMessagingService) this);
        super.onCreate();
    }
}
