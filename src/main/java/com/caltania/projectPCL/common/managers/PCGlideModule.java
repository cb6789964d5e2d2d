package com.caltania.projectPCL.common.managers;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.valdenix.hcesdk.M1.k;
import com.valdenix.hcesdk.N1.f;
import com.valdenix.hcesdk.N1.g;
import com.valdenix.hcesdk.N1.i;
import com.valdenix.hcesdk.Z1.a;

/**
 * Raises both calculated defaults by 20% and sets a fixed disk size.
 */
public class PCGlideModule extends a {
    @Override
    public void b(Context context, GlideBuilder builder) {

        //Default memory cache and bitmap pool sizes from the memory size calculator
        i calculator = new i.a(context).a();
        int defaultMemoryCacheSize = calculator.d();
        int defaultBitmapPoolSize = calculator.b();

        //Apply multiplier
        defaultMemoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);
        // The int cast truncates. For example, 41,943,040 × 1.2 = 50,331,648, and any fraction is
        // dropped.
        defaultBitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);

        //Apply it to Glide
        builder.d(new g(defaultMemoryCacheSize));
        builder.b(new k(defaultBitmapPoolSize));
        // 100 × 1024 × 1024 = 104,857,600 bytes, which is within int range.
        builder.c(new f(context, 100 * 1024 * 1024));                //100MB
    }
}
