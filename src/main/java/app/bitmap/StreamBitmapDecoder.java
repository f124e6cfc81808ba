/*
 * Decodes a Bitmap from an InputStream. The source is wrapped in a pooled buffered stream and then
 * in an exception-recording stream, and an ImageReader over both goes to the Downsampler. The
 * nested listener lets the Downsampler check after decoding whether a read failure was swallowed;
 * if so, it returns the bitmap to the pool and rethrows. The finally block always releases the
 * exception wrapper, and releases the buffered stream only when this decoder created it.
 */
package app.bitmap;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

import app.decode.Options;
import app.decode.ResourceDecoder;
import app.pool.ArrayPool;
import app.pool.BitmapPool;
import app.resource.Resource;
import app.stream.ExceptionCatchingInputStream;
import app.stream.ImageReader;

public class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
    private final Downsampler downsampler;
    private final ArrayPool byteArrayPool;

    public StreamBitmapDecoder(Downsampler downsampler, ArrayPool byteArrayPool) {
        this.downsampler = downsampler;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public Resource<Bitmap> decode(InputStream source, int width, int height, Options options) throws IOException {
        // A RecyclableBufferedInputStream passed in is reused and stays the caller's, so it must
        // not be released here; any other source gets a new buffer from byteArrayPool, which this
        // call owns.
        boolean ownsBufferedStream;
        RecyclableBufferedInputStream bufferedStream;
        if (source instanceof RecyclableBufferedInputStream) {
            bufferedStream = (RecyclableBufferedInputStream) source;
            ownsBufferedStream = false;
        } else {
            bufferedStream = new RecyclableBufferedInputStream(source, byteArrayPool);
            ownsBufferedStream = true;
        }
        ExceptionCatchingInputStream exceptionStream = ExceptionCatchingInputStream.obtain(bufferedStream);
        ImageReader imageReader = new ImageReader(exceptionStream);
        DecodeListener decodeListener = new DecodeListener(bufferedStream, exceptionStream);
        try {
            return this.downsampler.decode(imageReader, width, height, options, decodeListener);
        } finally {
            // Runs whether decode returns or throws, so the pooled wrapper and any buffer made
            // here always go back.
            exceptionStream.release();
            if (ownsBufferedStream) {
                bufferedStream.release();
            }
        }
    }

    @Override
    public boolean handles(InputStream source, Options options) {
        return this.downsampler.handles(source);
    }

    static class DecodeListener implements Downsampler.DecodeListener {
        private final RecyclableBufferedInputStream bufferedStream;
        private final ExceptionCatchingInputStream exceptionStream;

        DecodeListener(RecyclableBufferedInputStream bufferedStream2, ExceptionCatchingInputStream exceptionStream2) {
            this.bufferedStream = bufferedStream2;
            this.exceptionStream = exceptionStream2;
        }

        @Override
        public void onDecoded(BitmapPool pool, Bitmap downsampled) throws IOException {
            // The wrapper records a read failure instead of throwing, so decoding can finish with
            // a bitmap built from partial data; this turns that case into an IOException after
            // handing the bitmap back to the pool.
            IOException exception = this.exceptionStream.getException();
            if (exception != null) {
                if (downsampled != null) {
                    pool.put(downsampled);
                }
                throw exception;
            }
        }

        @Override
        public void onFinished() {
            this.bufferedStream.fixMarkLimit();
        }
    }
}
