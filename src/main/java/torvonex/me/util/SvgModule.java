package torvonex.me.util;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import f.e.a.c_2;
import f.e.a.i_2;
import f.e.a.q.a;
import f.f.a.g;

import java.io.InputStream;

import app.core.util.SvgDecoder;
import app.core.util.SvgDrawableTranscoder;

/**
 * SvgDecoder turns InputStream sources into g, and SvgDrawableTranscoder turns g into
 * PictureDrawable.
 */
public class SvgModule extends a {
    @Override
    public void b(Context context, c_2 glide, i_2 registry) {
        registry.h(g.class, PictureDrawable.class, new SvgDrawableTranscoder());
        registry.d("legacy_append", InputStream.class, g.class, new SvgDecoder());
    }
}
