/*
 * Lets Fresco load pictures from a trail camera as well as from the network.
 * getImagePipelineConfig installs HuntingNetworkFetcher. A request whose caller context is a
 * HuntingThumbnailContext is served by asking that context's controller to download the record
 * named in the address; any other request goes to Fresco's HttpUrlConnectionNetworkFetcher. The
 * route is chosen once in createFetchState and recorded in State, which fetch reads. Downloaded
 * chunks are gathered in memory and handed to Fresco as one stream when the camera reports
 * success.
 */
package com.fenrofen.base.util.fresco;

import android.content.Context;
import android.net.Uri;

import com.dormelin.ppsplayer.PrtpDownloadCallback;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.fenrofen.sdk.PrtpDeviceController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Fresco set-up for trail-camera (PRTP) pictures. Their addresses look like
 * {@code https://prtp/<record name>-<index>}; they are not on the network but on the camera's SD
 * card, so a request made with {@link #getFenrofenHuntingThumbnailContext} as caller context is
 * fetched through the camera's controller. Every other address goes to the network as usual.
 * The application installs this with {@code Fresco.initialize(ctx, MyFresco.getImagePipelineConfig(ctx))}.
 */
public class MyFresco {

    public static final String PRTP_PREFIX = "https://prtp/";

    private MyFresco() {
    }

    /** The caller context that routes a picture request to the trail camera. */
    public static class HuntingThumbnailContext {
        public final PrtpDeviceController controller;

        HuntingThumbnailContext(PrtpDeviceController controller) {
            this.controller = controller;
        }
    }

    /**
     * Returns Object because the result is passed as a Fresco request's caller context. A null
     * controller is accepted here and makes the later fetch fail.
     */
    public static Object getFenrofenHuntingThumbnailContext(PrtpDeviceController controller) {
        return new HuntingThumbnailContext(controller);
    }

    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        // Downsampling lets Fresco decode large pictures at a reduced size for their views.
        return ImagePipelineConfig.newBuilder(context)
                .setNetworkFetcher(new HuntingNetworkFetcher())
                .setDownsampleEnabled(true)
                .build();
    }

    /** Record name of a PRTP picture address ("https://prtp/NAME-3" → "NAME"). */
    static String recordKey(Uri uri) {
        String s = uri.toString();
        if (s.startsWith(PRTP_PREFIX)) {
            s = s.substring(PRTP_PREFIX.length());
        }
        return s.split("-")[0];
    }

    static class State extends FetchState {
        /**
         * Set only for ordinary requests; null marks a camera request, which is how fetch tells
         * the two apart.
         */
        HttpUrlConnectionNetworkFetcher.HttpUrlConnectionNetworkFetchState httpState;

        State(Consumer<EncodedImage> consumer, ProducerContext context) {
            super(consumer, context);
        }
    }

    static class HuntingNetworkFetcher extends BaseNetworkFetcher<State> {

        private final HttpUrlConnectionNetworkFetcher http = new HttpUrlConnectionNetworkFetcher();

        @Override
        public State createFetchState(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
            State state = new State(consumer, producerContext);
            // The caller context decides the route, so a PRTP-style address requested without a
            // HuntingThumbnailContext still goes to the network.
            if (!(producerContext.getCallerContext() instanceof HuntingThumbnailContext)) {
                state.httpState = http.createFetchState(consumer, producerContext);
            }
            return state;
        }

        @Override
        public void fetch(State state, Callback callback) {
            if (state.httpState != null) {
                http.fetch(state.httpState, callback);
                return;
            }
            // The cast holds because httpState is null only when createFetchState saw a
            // HuntingThumbnailContext.
            HuntingThumbnailContext ctx = (HuntingThumbnailContext) state.getContext().getCallerContext();
            if (ctx.controller == null) {
                callback.onFailure(new IllegalStateException("no trail camera connected"));
                return;
            }
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Only the record key is sent; the index after the hyphen is not used here.
            ctx.controller.downloadSource(0, recordKey(state.getUri()), new PrtpDownloadCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onDataCallback(int length, byte[] data) {
                    if (data != null) {
                        // Appends the whole array; the length argument is not consulted.
                        out.write(data, 0, data.length);
                    }
                }

                @Override
                public void onSuccess() {
                    byte[] bytes = out.toByteArray();
                    try {
                        // Fresco's onResponse may throw while reading the stream, and such an
                        // error is reported as this fetch's failure.
                        callback.onResponse(new ByteArrayInputStream(bytes), bytes.length);
                    } catch (Exception e) {
                        callback.onFailure(e);
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    // Camera errors become one Exception with the code and message joined by a
                    // space, e.g. code 5 and "busy" give "5 busy".
                    callback.onFailure(new Exception(code + " " + message));
                }
            });
        }
    }
}
