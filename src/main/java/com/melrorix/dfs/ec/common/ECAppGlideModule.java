/*
 * Sets Glide's options for the app: for the KR region it uses a 100 MB disk cache in the app's
 * internal cache directory, and otherwise it keeps Glide's defaults.
 */
package com.melrorix.dfs.ec.common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.melrorix.dfs.ec.common.util.Logger;

@GlideModule
public final class ECAppGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        if(ECUtil.isKr(context)){
            // KR: 100 MB disk cache in the app's internal cache directory
            int diskCacheSVal = 100 * 1024 * 1024;

            // Logs the size in megabytes: 104857600 / 1048576 = 100.
            Logger.v("ImageDown", "Glide Disk Cache Size :: " + diskCacheSVal / (1024 * 1024) + " MB (KR)");

            //... 저장할 캐시 파일시스템의 경로는 '/data/data/패키지명/cache/image_manager_disk_cache'로 설정된다
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSVal));
        }else{
            super.applyOptions(context, builder);
        }
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from reading modules declared in the manifest, so only this
        // annotated module applies.
        return false;
    }
}
