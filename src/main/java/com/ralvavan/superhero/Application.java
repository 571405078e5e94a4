/*
 * Application subclass whose startup does only what the platform base does.
 */
package com.ralvavan.superhero;

public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
