/*
 * Forwards the general widget's lifecycle events to WidgetService. Enabling starts its service and
 * disabling stops it. Updates and package replacement request a refresh with no widget id
 * attached.
 */
package it.ixdevex.calcio.appwidgetjb;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

@SuppressWarnings("deprecation")
public class WidgetProvider extends AppWidgetProvider {

	public WidgetProvider() {
	}

	@Override
	public void onEnabled(Context context) {
		context.startService(new Intent(context, WidgetService.class).setAction(WidgetService.START_ACTION));
	}
	
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		context.startService(new Intent(context, WidgetService.class).setAction(WidgetService.STOP_ACTION));
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		// Only package replacement triggers an extra refresh here; super.onReceive still routes
		// the standard widget broadcasts to the callbacks.
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
			context.startService(new Intent(context, WidgetService.class).setAction(WidgetService.REFRESH_ACTION));
		}
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// One REFRESH intent with no widget ids is sent however many instances are being updated,
		// unlike TeamWidgetProvider, which sends one per id.
		context.startService(new Intent(context, WidgetService.class).setAction(WidgetService.REFRESH_ACTION));
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
}
