package it.ixdevex.calcio;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: Robolectric has no native memory for Fresco's pools, so the image pipeline
 * keeps encoded images in Java buffers, as Fresco itself does where native code is off. Used by
 * the start command and the tests whose job waits for images to be fetched (widgets).
 */
@Implements(value = ImagePipelineConfig.class, isInAndroidSdk = false)
public class FrescoShadow {

    @Implementation
    protected int getMemoryChunkType() {
        return MemoryChunkType.BUFFER_MEMORY;
    }
}
