package it.ixdevex.calcio.appwidgetjb;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.news.IndepthnewsBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FileWidthManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the news widget: the news WidgetService fetched last, each with its thumbnail from the
 * image cache the service filled before updating the widget. A tap fills the list's click template
 * with the news id and its position.
 */
public class WidgetViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    private final Context context;
    private List<IndepthnewsBean> news = new ArrayList<>();

    public WidgetViewsFactory(Context context) {
        this.context = context;
    }

    /**
     * The news this widget shows; null when there are none yet.
     */
    protected List<IndepthnewsBean> getNews() {
        return WidgetService.list;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        // Copied, so a fetch replacing the list meanwhile does not change the rows being shown.
        List<IndepthnewsBean> current = getNews();
        news = current != null ? new ArrayList<>(current) : new ArrayList<IndepthnewsBean>();
    }

    @Override
    public void onDestroy() {
        news.clear();
    }

    @Override
    public int getCount() {
        return news.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        IndepthnewsBean item = news.get(position);
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.appwidget_news_item);
        row.setTextViewText(R.id.title, item.getTitle());
        Bitmap thumbnail = item.getThumbnailURL() != null ? cachedImage(FileWidthManager.getImageUrl(context, item.getThumbnailURL(), 1.0d)) : null;
        if (thumbnail != null)
            row.setImageViewBitmap(R.id.image, thumbnail);
        else
            row.setImageViewResource(R.id.image, R.drawable.thumb_8_5);
        row.setOnClickFillInIntent(R.id.item, new Intent().putExtra("content_id", item.getId()).putExtra("page", position));
        return row;
    }

    /**
     * Runs on the widget's binder thread, so it may wait. Only the disk cache is read; null when the
     * image is not there.
     */
    private Bitmap cachedImage(String url) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE).build();
        DataSource<CloseableReference<CloseableImage>> source = Fresco.getImagePipeline().fetchDecodedImage(request, null);
        try {
            CloseableReference<CloseableImage> image = DataSources.waitForFinalResult(source);
            if (image == null)
                return null;
            try {
                // The pipeline keeps its own bitmap; the row gets a copy.
                return image.get() instanceof CloseableBitmap ? ((CloseableBitmap) image.get()).getUnderlyingBitmap().copy(Bitmap.Config.ARGB_8888, false) : null;
            } finally {
                CloseableReference.closeSafely(image);
            }
        } catch (Throwable e) {
            Data.e("WidgetViewsFactory", "Image not cached: " + url);
            return null;
        } finally {
            source.close();
        }
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
