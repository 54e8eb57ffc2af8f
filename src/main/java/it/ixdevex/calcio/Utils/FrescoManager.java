package it.ixdevex.calcio.Utils;

import android.content.Context;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.List;

/**
 * Loads remote images into SimpleDraweeViews and prefetches images into Fresco's disk cache.
 */
public class FrescoManager {

    private static FrescoManager instance;

    public interface DownloadImageComplete {
        void OnCompleted();
    }

    private FrescoManager() {
    }

    public static FrescoManager get() {
        if (instance == null)
            instance = new FrescoManager();
        return instance;
    }

    public void setImage(String url, SimpleDraweeView view) {
        view.setImageURI(url);
    }

    /**
     * The placeholder shows while the image loads and stays when the URL fails or is empty. Team
     * resources that do not exist are 0, which leaves the placeholder unset.
     */
    public void setImage(String url, int placeholderRes, SimpleDraweeView view) {
        if (placeholderRes != 0)
            view.getHierarchy().setPlaceholderImage(placeholderRes);
        view.setImageURI(url);
    }

    /**
     * Shows a bundled resource as the view's image, so the hierarchy's scale type applies to it.
     */
    public void setPlaceholderResImage(int res, SimpleDraweeView view) {
        view.setActualImageResource(res);
    }

    public void cacheImage(Context context, String url) {
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(url), context);
    }

    /**
     * Prefetches every URL to disk and calls listener on the main thread once all of them have
     * finished, whether or not each download succeeded.
     */
    public void startCacheImageWidget(Context context, List<String> urls, final DownloadImageComplete listener) {
        if (urls.isEmpty()) {
            listener.OnCompleted();
            return;
        }
        final int[] pending = {urls.size()};
        for (String url : urls) {
            DataSource<Void> dataSource = Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(url), context);
            dataSource.subscribe(new BaseDataSubscriber<Void>() {
                @Override
                protected void onNewResultImpl(DataSource<Void> dataSource) {
                    if (dataSource.isFinished())
                        onDone();
                }

                @Override
                protected void onFailureImpl(DataSource<Void> dataSource) {
                    onDone();
                }

                private void onDone() {
                    // Subscribers run on the main thread, so the counter needs no lock.
                    if (--pending[0] == 0)
                        listener.OnCompleted();
                }
            }, UiThreadImmediateExecutorService.getInstance());
        }
    }
}
