/*
 * Lazily builds one Retrofit client and caches one generated proxy per API interface, so every
 * caller of get with the same class shares one instance.
 */
package app.util;

import app.config.ApiPaths;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes each API service once, with Retrofit on ApiPaths.BASE_URL.
 */
public final class ServiceLocator {
    public static final ServiceLocator INSTANCE = new ServiceLocator();

    private final Map<Class<?>, Object> services = new HashMap<>();
    private Retrofit retrofit;

    private ServiceLocator() {
    }

    /**
     * Synchronized, so the client and each cache entry are created once even when threads race.
     */
    public synchronized <T> T get(Class<T> service) {
        // Built on the first call only, with RxJava 2 call adapters and Gson conversion.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiPaths.BASE_URL)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // Keyed by the interface class; a miss creates the proxy and stores it for later calls.
        Object instance = services.get(service);
        if (instance == null) {
            instance = retrofit.create(service);
            services.put(service, instance);
        }
        return service.cast(instance);
    }
}
