/*
 * Application subclass that sets up the global ImageLoader singleton with its default
 * configuration when the process starts, before any activity is created.
 */
package com.belritro.jingmeihui.mall;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Initialises the image loader once, for every screen that shows pictures.
 */
public class MallApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
