/*
 * Forwards the team widget's lifecycle events to TeamWidgetService as intents. Enabling starts the
 * service's periodic timer and disabling stops it. Updates, boot completion and package
 * replacement ask for one refresh per placed widget.
 */
package it.ixdevex.calcio.appwidgetjb;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.calcio.Bean.Data;

@SuppressWarnings("deprecation")
public class TeamWidgetProvider extends AppWidgetProvider {

	public TeamWidgetProvider() {}

	@Override
	public void onEnabled(Context context) {
		// onEnabled runs when the first instance of this widget is placed, so the timer is started
		// once for all instances.
		context.startService(new Intent(context, TeamWidgetService.class).setAction(TeamWidgetService.START_ACTION));
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		context.startService(new Intent(context, TeamWidgetService.class).setAction(TeamWidgetService.STOP_ACTION));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		// Only these two actions trigger an extra refresh; super.onReceive still dispatches the
		// standard widget broadcasts to onUpdate and the other callbacks.
		if (intent != null && intent.getAction() != null &&
				(intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED) ||
						intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))) {
			Data.d("TEAM WIDGET", "TeamWidgetProvider.onReceive()");
			refreshWidgets(context);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		refreshWidgets(context);
	}

	private void refreshWidgets(Context context) {
		// Each id gets its own REFRESH intent carrying it as "appWidgetId". For example, ids {12,
		// 15} start the service twice, and an empty array sends nothing.
		int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, TeamWidgetProvider.class));
		if(appWidgetIds.length > 0) {
			for(int i = 0; i < appWidgetIds.length; i++) {
				context.startService(new Intent(context, TeamWidgetService.class)
						.setAction(TeamWidgetService.REFRESH_ACTION).putExtra("appWidgetId", appWidgetIds[i]));
				Data.d("TEAM WIDGET", "TeamWidgetProvider.sendUpdate() " + appWidgetIds[i]);
			}
		}
	}
}
