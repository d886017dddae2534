package com.calvilia.common.base.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Glide's annotation processor turns it into GlideUtils, GlideOptions,
 * GlideRequests and GlideRequest here and GeneratedAppGlideModuleImpl and
 * GeneratedRequestManagerFactory in com.bumptech.glide; those are written out in the tree, so
 * the build runs no processor.
 */
@GlideModule(glideName = "GlideUtils")
public final class XGlideModule extends AppGlideModule {
}
