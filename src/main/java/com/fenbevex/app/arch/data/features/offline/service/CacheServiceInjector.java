package com.fenbevex.app.arch.data.features.offline.service;

/** Implemented by the application's component and cast to in CacheService.onCreate. */
public interface CacheServiceInjector {
    void inject(CacheService service);
}
