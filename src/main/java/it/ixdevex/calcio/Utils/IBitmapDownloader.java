/*
 * Callback for an image-pipeline fetch: onSuccess receives the closeable image reference, and
 * onFailure receives the failed data source.
 */
package it.ixdevex.calcio.Utils;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

public interface IBitmapDownloader {

	public void onSuccess(CloseableReference<CloseableImage> bitmap);
	
	public void onFailure(DataSource dataSource);
}
