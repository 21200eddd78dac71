/*
 * Glide's app module: it forwards option setup, component registration and the manifest-parsing
 * choice to one GlideConfiguration, excludes no library modules, and supplies the factory that
 * decides which RequestManager class Glide builds. Glide calls applyOptions while it builds
 * itself, then registerComponents once the Glide instance exists, so both calls reach the same
 * configuration object in that order.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.zenlelix.rocket.base.net.imageloader.glide.GlideConfiguration;
import com.zenlelix.rocket.base.net.imageloader.glide.GlideRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * Written by hand in place of glide-compiler's output: Glide finds this class by name, applies the
 * app's GlideConfiguration through it and builds GlideRequestManagers with its factory.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * One configuration instance serves every forwarding method, so anything it keeps between
     * applyOptions and registerComponents stays visible to both.
     */
    private final GlideConfiguration appGlideModule = new GlideConfiguration();

    /**
     * The context is not kept; each override receives the context it needs as a parameter.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // When this returns false, Glide skips the modules declared in the manifest and uses only
        // this module.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no module Glide finds is left out.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                // Each RequestManager Glide asks for is created here, so the managers it hands out
                // are GlideRequestManager instances under the RequestManager type.
                return new GlideRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
