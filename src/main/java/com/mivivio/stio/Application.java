/*
 * Sets up app-wide services when the process starts: a default font for every inflated view
 * through ViewPump and Calligraphy, then crash reporting through Fabric.
 */
package com.mivivio.stio;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

public class Application  extends android.app.Application {
    public void initFonts(){
        // Text views get muli.ttf from assets unless their fontPath attribute names another font.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("muli.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initFonts();
        Fabric.with(this, new Crashlytics());
    }
}
