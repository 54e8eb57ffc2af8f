/*
 * Configures the team home-screen widget. It loads the remote config behind a blocking progress
 * dialog, builds the team list and lets the user confirm one team. The chosen list position is
 * saved in preferences keyed by widget id, a refresh is requested from TeamWidgetService, and
 * RESULT_OK goes to the widget host. Dismissing the team list dialog for any reason finishes the
 * activity, so the host gets whatever result is set at that moment.
 */
package it.ixdevex.calcio.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Adapter.recyclerAdapter.TeamWidgetAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.TeamUtils;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.appwidgetjb.TeamWidgetService;
import it.ixdevex.calcio.enumeration.PREFS;

import java.lang.reflect.Type;

public class TeamWidgetConfigure extends Activity {
    private Dialog loadingDialog;
    /**
     * Stays INVALID until the send button reads the id from the launch extras.
     */
    private int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    private Dialog configureDialog;
    private RecyclerView teamList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set first, so leaving by any path except a confirmed team reports cancel to the widget
        // host.
        setResult(RESULT_CANCELED);

        loadingDialog = new Dialog(this, R.style.DialogFragmentStyle);
        loadingDialog.setTitle(getString(R.string.app_name));
        loadingDialog.setContentView(R.layout.dialog_provisioning_loading);
        ((TextView) loadingDialog.findViewById(R.id.text)).setText("Dati in caricamento...");
        // Not cancelable, so it cannot be dismissed while the config request runs; it is handed to
        // the task as its progress dialog below.
        loadingDialog.setCancelable(false);

        // carico i dati di configurazione
        new EngJsonTask(this, ContentData.class, new ConfigLoadListener()).setType(EngTask.UI_TYPE.WITH_PROGRESS_DIALOG).setProgressDialog(loadingDialog).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Data.getConfigUrl()});
    }

    /**
     * Handles the config download. On null data or an exception it shows the not-received message
     * and finishes; otherwise it stores the config, sets up the teams and opens the list.
     */
    class ConfigLoadListener implements EngTask.OnTaskListener {

        @Override
        public void onTaskSuccess(Object data, Type paramType, boolean isCached) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (data == null) {
                ToastManager.showToast(TeamWidgetConfigure.this, Data.getConfig(TeamWidgetConfigure.this).getMessages().getDataNotReceived());
                finish();

            } else {
                Data.setConfig(((ContentData) data).getConfig());
                // Fills the shared team data that the click handler reads, so it must run before
                // the list is shown.
                TeamUtils.setupTeams(TeamWidgetConfigure.this, null);

                configureDialog = new Dialog(TeamWidgetConfigure.this, R.style.TransparentDialogTheme);
                configureDialog.setContentView(R.layout.dialog_appwidget_configure);
                // setupViews searches the dialog's content, so it must follow setContentView.
                setupViews();

                TeamWidgetAdapter adapter = new TeamWidgetAdapter();

                teamList.setAdapter(adapter);
                teamList.setLayoutManager(new LinearLayoutManager(TeamWidgetConfigure.this, LinearLayoutManager.VERTICAL, false));

                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position is mapped to a name through Data.teamNames, then to the
                        // team in Data.teams; the position itself is what gets saved.
                        showTeamDialog(Data.teams.get(Data.teamNames.get(position)).getName(), position);
                    }
                });

                // Any dismissal, including the one after a confirmed choice, ends the activity.
                configureDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        TeamWidgetConfigure.this.finish();
                    }
                });
                configureDialog.show();
            }
        }

        @Override
        public void onTaskException(Exception e) {
            ToastManager.showToast(TeamWidgetConfigure.this, Data.getConfig(TeamWidgetConfigure.this).getMessages().getDataNotReceived());
            finish();
        }

    }

    private void showTeamDialog(String team, final int position) {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_team_chooser);

        TextView text = (TextView) dialog.findViewById(R.id.text);
        Button send = (Button) dialog.findViewById(R.id.send);
        Button close = (Button) dialog.findViewById(R.id.close);

        // Upper-cases only the first letter, so "roma" becomes "Roma"; a null or empty name is
        // appended unchanged.
        text.setText("Hai selezionato " + ((team != null && team.length() > 0) ? (team.substring(0, 1).toUpperCase() + team.substring(1, team.length())) : team));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The widget id is read from the launch extras when the button is clicked; without
                // it the id stays INVALID and only an error toast is shown.
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                }

                if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    // The key includes the widget id, so each widget instance keeps its own team
                    // position.
                    Preferences.setInt(TeamWidgetConfigure.this, PREFS.A_TEAM_WIDGET_ID, "position " + widgetId, position);
                    Preferences.setBoolean(TeamWidgetConfigure.this, PREFS.A_TEAM_WIDGET_REFRESH, true);

                    Intent intent = new Intent(TeamWidgetConfigure.this, TeamWidgetService.class);
                    intent.setAction(TeamWidgetService.REFRESH_ACTION);
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                    // Asks the service to refresh this widget with the newly saved position.
                    startService(intent);

                    Intent resultValue = new Intent();
                    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                    setResult(RESULT_OK, resultValue);
                } else {
                    ToastManager.showToast(TeamWidgetConfigure.this, "Errore");
                }

                dialog.dismiss();
                // Dismissing the list dialog fires its listener, which finishes the activity with
                // the result set above.
                configureDialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Searches configureDialog, not the activity, so it works only after that dialog's content
     * view is set.
     */
    protected void setupViews() {
        teamList = (RecyclerView) configureDialog.findViewById(R.id.list);
    }

}
