/*
 * Registers SVG support with Glide so that raw InputStream data can be decoded and drawn as a
 * PictureDrawable. The @GlideModule annotation on this AppGlideModule lets Glide's annotation
 * processor pick it up at startup.
 */
package torvonex.me.util;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

import app.core.util.SvgDecoder;
import app.core.util.SvgDrawableTranscoder;

/**
 * SvgDecoder turns InputStream sources into SVG, and SvgDrawableTranscoder turns SVG into
 * PictureDrawable.
 */
@GlideModule
public class SvgModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder());
        // append places the decoder after any decoders already registered for InputStream, so
        // Glide tries those first.
        registry.append(InputStream.class, SVG.class, new SvgDecoder());
    }
}
