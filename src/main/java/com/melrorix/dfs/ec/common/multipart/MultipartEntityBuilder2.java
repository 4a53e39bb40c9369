/*
 * Builds a multipart form by chaining and, when a listener is given, wraps the result so that each
 * write during sending reports the running byte count and its share of the whole to the listener.
 * Counting happens only inside writeTo, on a stream that wraps the real one.
 */
package com.melrorix.dfs.ec.common.multipart;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.HttpEntityWrapper;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import zenridor.beauty.multipart.OnProgressListener2;

/**
 * httpmime's multipart builder whose entity reports the bytes written (and the share of the whole) to a progress
 * listener while it is sent.
 */
public class MultipartEntityBuilder2 {
    private final MultipartEntityBuilder builder = MultipartEntityBuilder.create();
    private final OnProgressListener2 listener;

    private MultipartEntityBuilder2(OnProgressListener2 listener) {
        this.listener = listener;
    }

    public static MultipartEntityBuilder2 create(OnProgressListener2 listener) {
        return new MultipartEntityBuilder2(listener);
    }

    public MultipartEntityBuilder2 setLaxMode() {
        builder.setLaxMode();
        return this;
    }

    public MultipartEntityBuilder2 addTextBody(String name, String text) {
        // Text parts are always sent as text/plain in UTF-8.
        builder.addTextBody(name, text, ContentType.create("text/plain", StandardCharsets.UTF_8));
        return this;
    }

    public MultipartEntityBuilder2 addBinaryBody(String name, File file, ContentType contentType, String filename) {
        builder.addBinaryBody(name, file, contentType, filename);
        return this;
    }

    public HttpEntity build() {
        final HttpEntity entity = builder.build();
        if (listener == null) return entity;
        return new HttpEntityWrapper(entity) {
            @Override
            public void writeTo(OutputStream out) throws IOException {
                // Read once per send; an HttpEntity gives a negative length when the size is
                // unknown, and the fraction below then stays 0.
                final long total = entity.getContentLength();
                entity.writeTo(new FilterOutputStream(out) {
                    // Starts at 0 on every writeTo call, so a second send of the same entity
                    // counts from the start.
                    private long transferred;

                    @Override
                    public void write(byte[] b, int off, int len) throws IOException {
                        // Calls the wrapped stream directly rather than super, whose default loop
                        // goes through write(int) and would count each byte twice.
                        out.write(b, off, len);
                        count(len);
                    }

                    @Override
                    public void write(int b) throws IOException {
                        out.write(b);
                        count(1);
                    }

                    private void count(int n) {
                        transferred += n;
                        // Example: with a total of 4000 bytes, after two writes of 1000 the
                        // listener gets (2000, 0.5).
                        listener.transferred(transferred, total > 0 ? (float) transferred / total : 0f);
                    }
                });
            }
        };
    }
}
