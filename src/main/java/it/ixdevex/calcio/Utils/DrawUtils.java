/*
 * Builds the statistics screens for a player, coach or team. It inflates small row layouts, fills
 * them from stats beans and appends them to a caller's LinearLayout, so views appear in the order
 * the methods are called. Space between sections comes from addViewSpace, which several setUp
 * methods call before their own rows. Message texts come from the shared config in Data, team
 * shirts come from Data.teams, and images load through FrescoManager. Where a bean field is
 * null-checked, a null leaves the layout's own default text or image in place.
 */
package it.ixdevex.calcio.Utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import it.ixdevex.calcio.Adapter.recyclerAdapter.TeamStatsAdapter;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.statistics.DetailStats;
import it.ixdevex.calcio.Bean.statistics.GoalStats;
import it.ixdevex.calcio.Bean.statistics.Heatmap;
import it.ixdevex.calcio.Bean.statistics.PercentageStats;
import it.ixdevex.calcio.Bean.team.Player;
import it.ixdevex.calcio.Bean.team.Players;
import it.ixdevex.calcio.R;

import java.util.ArrayList;
import java.util.List;

public class DrawUtils {

    /**
     * Adds a 10dp spacer, then the season/career button row. The two buttons swap their shape and
     * colour depending on isCurrentSeason. Clicks only notify the listener and do not restyle the
     * buttons here. A null listener fails only when a button is clicked.
     */
    public static void setUpButtonSeason(final LinearLayout ll, Context context , boolean isCurrentSeason, final TeamStatsAdapter.SeasonSelected listener) {

        DrawUtils.addViewSpace(ll, context);
        // Inflating with a null parent drops the layout root's layout_ attributes, so the added
        // view gets the LinearLayout's default layout parameters; every inflate in this class
        // works the same way.
        View view = LayoutInflater.from(context).inflate(R.layout.view_button_season, null);
        Button buttonSeason = (Button)view.findViewById(R.id.btnSeason);
        Button buttonCareer = (Button)view.findViewById(R.id.btnCareer);

        // The selected button gets the filled shape with white text, and the other gets the
        // unselected shape with the edge-effect colour.
        if(isCurrentSeason){
            buttonCareer.setBackground(ContextCompat.getDrawable(context,R.drawable.button_shape_unselected_new_stats));
            buttonCareer.setTextColor(ContextCompat.getColor(context, R.color.newstats_edge_effect));
            buttonSeason.setBackground(ContextCompat.getDrawable(context, R.drawable.button_shape_new_stats));
            buttonSeason.setTextColor(ContextCompat.getColor(context, R.color.white));
        }else{
            buttonSeason.setBackground(ContextCompat.getDrawable(context,R.drawable.button_shape_unselected_new_stats));
            buttonSeason.setTextColor(ContextCompat.getColor(context, R.color.newstats_edge_effect));
            buttonCareer.setBackground(ContextCompat.getDrawable(context, R.drawable.button_shape_new_stats));
            buttonCareer.setTextColor(ContextCompat.getColor(context, R.color.white));

        }

        buttonSeason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                listener.onSelectedCurrentSeason();
            }
        });

        buttonCareer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                listener.onSelectedCareer();
            }
        });

        ll.addView(view);

    }

    /**
     * The header is always added. The "no heatmap" message appears only for a team, so a player's
     * empty list shows the header alone.
     */
    public static void setUpHeatMap(List<Heatmap>heatmaps, LinearLayout ll, Context context, boolean isPlayer) {

        View viewHeader = LayoutInflater.from(context).inflate(R.layout.view_stats_heatmap_header, null);
        TextView titleHeatMap = (TextView)viewHeader.findViewById(R.id.titleHeatMap);
        titleHeatMap.setText(Data.getConfig(context).getMessages().getTitleHeaderHeatmap());
        ll.addView(viewHeader);

        if (heatmaps.size() == 0 && !isPlayer) {
            View vNoHeatMap = LayoutInflater.from(context).inflate(R.layout.view_stats_not_heatmap, null);
            TextView message = (TextView)vNoHeatMap.findViewById(R.id.title);
            message.setText(Data.getConfig(context).getMessages().getMessageNotHeatmap());
            ll.addView(vNoHeatMap);

        }else{
            for (int i = 0; i<heatmaps.size(); i++) {
                Heatmap heatmap = heatmaps.get(i);
                String title = heatmap.getLabel();
                String img = heatmap.getImg();

                View v = LayoutInflater.from(context).inflate(R.layout.view_stats_heatmap, null);
                TextView titleHeatMapI = (TextView) v.findViewById(R.id.titlePrimoTempo);
                titleHeatMapI.setText(title);
                SimpleDraweeView imgField = (SimpleDraweeView) v.findViewById(R.id.heatmap_home);
                FrescoManager.get().setImage(img, R.drawable.thumb_8_5, imgField);
                // Aspect ratio is width over height, so an image laid out 310px wide is 200px
                // tall.
                imgField.setAspectRatio(1.55f);
                ll.addView(v);
            }
        }
    }


    public static void setUpPercentageStats(List<PercentageStats> percentageStatsListlViewHolder, LinearLayout ll, Context context) {

        for (int i = 0; i<percentageStatsListlViewHolder.size(); i++) {
            // Each stat gets its own row with a label, a percentage text, a total text and an
            // animated bar.
            View view = LayoutInflater.from(context).inflate(R.layout.view_stats_progress_bar, null);
            // The drawable is fetched once per row, so the ProgressBars do not share one drawable
            // instance.
            Drawable progressDrawable = ContextCompat.getDrawable(context, R.drawable.stats_progress_bar);
            ProgressBar pb1 = (ProgressBar) view.findViewById(R.id.progressbar1);
            TextView label1 = (TextView) view.findViewById(R.id.label1);
            TextView label2 = (TextView) view.findViewById(R.id.label2);
            TextView label3 = (TextView) view.findViewById(R.id.label3);

            label1.setText(percentageStatsListlViewHolder.get(i).getLabel());
            label2.setText(percentageStatsListlViewHolder.get(i).getPercentageLabel());
            label3.setText(percentageStatsListlViewHolder.get(i).getTotalLabel());

            pb1.setProgressDrawable(progressDrawable);
            // Animates the progress property through setProgress from 0 up to the stat's
            // percentage, slowing down over 3 seconds; ProgressBar clamps the end value to its
            // max.
            ObjectAnimator animation = ObjectAnimator.ofInt(pb1, "progress", 0, percentageStatsListlViewHolder.get(i).getPercentageValue());
            animation.setDuration(3000);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();
            ll.addView(view);
        }
    }

    /**
     * Defaults to the player layout; the four-argument form picks the coach layout when
     * isMisterView is true.
     */
    public static void setUpBaseInfo(List<Players> baseInfoList, LinearLayout ll, Context context) {
        setUpBaseInfo(baseInfoList, ll, context, false);
    }
    public static void setUpBaseInfo(List<Players> baseInfoList, LinearLayout ll, Context context, boolean isMisterView) {

        // An empty list adds nothing, not even a spacer.
        if (baseInfoList.size() != 0) {
            for (int i = 0; i<baseInfoList.size(); i++) {
                View viewBaseInfo;
                if (isMisterView) {
                    viewBaseInfo = LayoutInflater.from(context).inflate(R.layout.view_coach_biography, null);
                } else{
                    viewBaseInfo = LayoutInflater.from(context).inflate(R.layout.view_stats_biography, null);
                }
                Players biographic = baseInfoList.get(i);
                SimpleDraweeView icon = (SimpleDraweeView)viewBaseInfo.findViewById(R.id.icon);
                // Each null field is skipped, leaving whatever the inflated layout shows by
                // default.
                if(biographic.getIcon()!=null) {
                    FrescoManager.get().setImage(biographic.getIcon(), R.drawable.transparent, icon);
                }
                TextView label = (TextView)viewBaseInfo.findViewById(R.id.label);
                if(biographic.getLabel()!=null) {
                    label.setText(biographic.getLabel());
                }
                TextView value = (TextView)viewBaseInfo.findViewById(R.id.value);
                if(biographic.getValue()!=null) {
                    value.setText(biographic.getValue());
                }
                value.setSelected(true);
                value.requestFocus();
                ll.addView(viewBaseInfo);
            }
        }
    }

    public static void setUpTitleGrid(String title, LinearLayout ll, Context context) {

        // A null title adds no view at all, while an empty string still adds an empty title row.
        if (title != null) {
            View gridTitle = LayoutInflater.from(context).inflate(R.layout.view_title_grid, null);
            TextView gridTextTitle = (TextView)gridTitle.findViewById(R.id.title_grid);
            gridTextTitle.setText(title);
            ll.addView(gridTitle);
        }
    }

    public static void setUpCardPlayer(Player player, LinearLayout ll, Context context) {
        // Defaults to the player header; pass isMisterView as true to get the coach header.
        setUpCardPlayer( player, ll, context, false) ;
    }
    public static void setUpCardPlayer(Player player, LinearLayout ll, Context context, boolean isMisterView) {

        if (player != null) {
            View viewCardPlayer;
            if (isMisterView) {
                viewCardPlayer = LayoutInflater.from(context).inflate(R.layout.view_stats_coach_header, null);
            } else {
                viewCardPlayer = LayoutInflater.from(context).inflate(R.layout.view_stats_player_header, null);
            }
            TextView name = (TextView)viewCardPlayer.findViewById(R.id.name);
            // Only the name view is null-checked, so a header without a name view still works; the
            // later lookups assume their views exist.
            if(player.getName()!=null && name!=null) {
                name.setText(player.getName());
            }
            TextView number = (TextView)viewCardPlayer.findViewById(R.id.number);
            // A missing number is set to GONE, so the header keeps no empty space for it.
            if(player.getNumber()!=null) {
                number.setVisibility(View.VISIBLE);
                number.setText(player.getNumber());
            }else{
                number.setVisibility(View.GONE);
            }
            TextView season = (TextView)viewCardPlayer.findViewById(R.id.season);
            if(player.getSeason()!=null) {
                season.setText(player.getSeason());
            }
            SimpleDraweeView sdvCard = (SimpleDraweeView) viewCardPlayer.findViewById(R.id.playerShirt);
            // The shirt needs a team id, a loaded Data.teams map and an entry for that id; if any
            // of these is missing, the view keeps its layout image.
            if(player.getTeamId()!=null && Data.teams!=null && Data.teams.get(player.getTeamId())!=null) {
                FrescoManager.get().setImage(Data.teams.get(player.getTeamId()).getShirt(), Data.teams.get(player.getTeamId()).getShirtRes(), sdvCard);
            }

            TextView country = (TextView)viewCardPlayer.findViewById(R.id.country);
            if(player.getCountry()!=null) {
                country.setText(player.getCountry());
            }
            SimpleDraweeView playerPhoto = (SimpleDraweeView) viewCardPlayer.findViewById(R.id.imagePlayer);
            if(player.getUrlPhoto()!=null) {
                FrescoManager.get().setImage(player.getUrlPhoto(), R.drawable.placeholder_player_rounded, playerPhoto);
                // Circle rounding is switched on after the 7px corner radius and takes precedence
                // over it, so the photo is drawn round; rounding is only set when a photo URL
                // exists.
                RoundingParams roundingParams = RoundingParams.fromCornersRadius(7f);
                roundingParams.setRoundAsCircle(true);
                playerPhoto.getHierarchy().setRoundingParams(roundingParams);
            }
            ll.addView(viewCardPlayer);
        }
    }

    /**
     * Turns one GoalStats into six bars in fixed order, three pairs of scored and conceded values.
     * The x labels are the bar values themselves, so each count is printed under its bar: with 3
     * scored and 1 conceded in the first pair, bars 0 and 1 read 3 and 1.
     */
    public static BarData setData(GoalStats stats, Context context ) {
        ArrayList<String> xVals = new ArrayList<>();

        xVals.add(""+stats.getFirst15goals());
        xVals.add(""+stats.getFirst15concededGoals());
        xVals.add(""+stats.getSecond15goals());
        xVals.add(""+stats.getSecond15concededGoals());
        xVals.add(""+stats.getThird15goals());
        xVals.add(""+stats.getThird15concededGoals());

        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        // The second argument is the x index, which matches label positions 0 to 5 above.
        yVals1.add( new  BarEntry(stats.getFirst15goals(), 0 ));
        yVals1.add(new  BarEntry(stats.getFirst15concededGoals(), 1 ));
        yVals1.add(new  BarEntry(stats.getSecond15goals(), 2 ));
        yVals1.add(new  BarEntry(stats.getSecond15concededGoals(), 3 ));
        yVals1.add(new  BarEntry(stats.getThird15goals(), 4 ));
        yVals1.add(new  BarEntry(stats.getThird15concededGoals(), 5 ));


        BarDataSet set = new BarDataSet(yVals1, "Totale Goal");
        // With zero bar space the bars touch each other.
        set.setBarSpacePercent(0f);
        // The two colours cycle by bar index, so bars 0, 2 and 4 use team_stats and bars 1, 3 and
        // 5 use team_action_bar; the context turns the resource ids into colours.
        set.setColors(new int[]{R.color.team_stats, R.color.team_action_bar}, context);
        // No value is drawn above the bars, because the x labels already show the counts.
        set.setDrawValues(false);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        ArrayList<IBarDataSet> dataSets2 = new ArrayList< IBarDataSet>();
        dataSets2.add(set);
        // The BarData is built from the IBarDataSet list, which holds the same set.
        return new BarData(xVals, dataSets2);
    }

    public static   void setUpGoalStats(List<GoalStats> goalStatsList, LinearLayout ll, Context context) {


        // One chart per GoalStats; the legend rows show only above the first chart and are hidden
        // on every later one.
        for (int i = 0; i<goalStatsList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_stats_histogram, null);
            LinearLayout linLegendLayout1 = (LinearLayout)view.findViewById(R.id.linLegend1);
            LinearLayout linLegendLayout2 = (LinearLayout)view.findViewById(R.id.linLegend2);

            if(i!=0){
                linLegendLayout1.setVisibility(View.GONE);
                linLegendLayout2.setVisibility(View.GONE);
            }

            BarChart mChart = (BarChart) view.findViewById(R.id.chart1);
            TextView label3 =  (TextView) view.findViewById(R.id.label3);
            // With touch off the chart cannot be dragged or zoomed; the empty description hides
            // the chart's default description text.
            mChart.setTouchEnabled(false);
            mChart.setDescription("");

            if(goalStatsList.get(i).getLabel()!=null){
                label3.setText(goalStatsList.get(i).getLabel());
            }

            // scaling can now only be done on x- and y-axis separately
            mChart.setPinchZoom(false);

            XAxis xAxis = mChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Skipping zero labels makes all six x labels show, even where the chart would
            // otherwise thin them out.
            xAxis.setLabelsToSkip(0);
            xAxis.setDrawGridLines(false);


            YAxis leftAxis = mChart.getAxisLeft();

            // Both y axes are hidden, so bar heights are read only from the count labels
            // underneath.
            leftAxis.setEnabled(false);
            mChart.getAxisRight().setEnabled(false);
            mChart.getAxisLeft().setDrawGridLines(false);

            Legend l = mChart.getLegend();
            l.setEnabled(false);

            BarData mBarData = setData(goalStatsList.get(i), context);

            // Data must be set before animateY, which grows the bars from zero over 3 seconds.
            mChart.setData(mBarData);
            mChart.invalidate();

            mChart.animateY(3000);
            ll.addView(view);
        }


    }

    public static void setUpDetailStats(List<DetailStats> detailStatsList, LinearLayout ll, Context context) {

        // The spacer is added even when the list is empty.
        DrawUtils.addViewSpace(ll, context);
        for (int i = 0; i<detailStatsList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_stat_singlestat, null);
            TextView label1 = (TextView) view.findViewById(R.id.label1);
            TextView value1 = (TextView) view.findViewById(R.id.value1);

            if (detailStatsList.get(i).getLabel() != null) {
                label1.setText(detailStatsList.get(i).getLabel());
            }
            if (detailStatsList.get(i).getValue() != null) {
                value1.setText(detailStatsList.get(i).getValue());
            }
            ll.addView(view);
        }
    }

    public static void setUpGrid(List<DetailStats> detailStatsList, LinearLayout ll, Context context) {
        // Defaults to the stats layouts; the four-argument form uses the coach layouts when
        // isMisterView is true.
        setUpGrid(detailStatsList, ll, context, false);
    }
    public static void setUpGrid(List<DetailStats> detailStatsList, LinearLayout ll, Context context, boolean isMisterView) {

        // Lays n stats out in rows of three and puts the leftovers in single-item rows. If n%3 is
        // 1 or 2, the first stat gets a header row; if it is 2, the last stat also gets a footer
        // row. For n = 8 (remainder 2, quotient 2) this gives a header with item 0, rows 1-3 and
        // 4-6, and a footer with item 7. For n = 7 it gives a header with item 0, then rows 1-3
        // and 4-6.
        int remender = detailStatsList.size()%3;
        int quotient = detailStatsList.size()/3;
        int index = 0;
        int countRaw = 1;
        DrawUtils.addViewSpace(ll, context);
        if(remender==1 || remender == 2){
            View view;
            if (isMisterView) {
                view = LayoutInflater.from(context).inflate(R.layout.view_coach_grid_headerfooter, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.view_stat_grid_headerfooter, null);
            }
            TextView label1 = (TextView) view.findViewById(R.id.label1);
            TextView value1 = (TextView) view.findViewById(R.id.value1);
            if (detailStatsList.get(0).getLabel() != null) {
                label1.setText(detailStatsList.get(0).getLabel());
            }
            if (detailStatsList.get(0).getValue() != null) {
                value1.setText(detailStatsList.get(0).getValue());
            }

            ll.addView(view);
            // A spacer separates the header from the first full row; the footer gets no spacer.
            DrawUtils.addViewSpace(ll, context);
            index=1;
        }

        // index starts at 0, or at 1 after a header, and moves forward three per row, so the rows
        // use exactly quotient times three items.
        while(countRaw<=quotient){
            View view;
            if (isMisterView) {
                view = LayoutInflater.from(context).inflate(R.layout.view_coach_grid_raw, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.view_stats_grid_raw, null);
            }
            TextView label1 = (TextView) view.findViewById(R.id.label1);
            TextView label2 = (TextView) view.findViewById(R.id.label2);
            TextView label3 = (TextView) view.findViewById(R.id.label3);
            TextView value1 = (TextView) view.findViewById(R.id.value1);
            TextView value2 = (TextView) view.findViewById(R.id.value2);
            TextView value3 = (TextView) view.findViewById(R.id.value3);

            if(detailStatsList.get(index).getLabel()!=null){
                label1.setText(detailStatsList.get(index).getLabel());
            }
            if(detailStatsList.get(index).getValue()!=null){
                value1.setText(detailStatsList.get(index).getValue());
            }
            index++;
            if(detailStatsList.get(index).getLabel()!=null){
                label2.setText(detailStatsList.get(index).getLabel());
            }
            if(detailStatsList.get(index).getValue()!=null){
                value2.setText(detailStatsList.get(index).getValue());
            }
            index++;
            if(detailStatsList.get(index).getLabel()!=null){
                label3.setText(detailStatsList.get(index).getLabel());
            }
            if(detailStatsList.get(index).getValue()!=null){
                value3.setText(detailStatsList.get(index).getValue());
            }
            index++;
            countRaw++;
            ll.addView(view);

        }
        if(remender==2){
            View view;
            if (isMisterView) {
                view = LayoutInflater.from(context).inflate(R.layout.view_coach_grid_headerfooter, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.view_stat_grid_headerfooter, null);
            }
            TextView label1 = (TextView) view.findViewById(R.id.label1);
            TextView value1 = (TextView) view.findViewById(R.id.value1);
            // The footer takes the last item, which the row loop never reaches when the remainder
            // is 2.
            if (detailStatsList.get(detailStatsList.size() - 1).getLabel() != null) {
                label1.setText(detailStatsList.get(detailStatsList.size() - 1).getLabel());
            }
            if (detailStatsList.get(detailStatsList.size() - 1).getValue() != null) {
                value1.setText(detailStatsList.get(detailStatsList.size() - 1).getValue());
            }

            ll.addView(view);
        }





    }

    public static void addViewSpace(LinearLayout ll, Context context){
        DrawUtils.addViewSpace(ll,context, 10);
    }

    public static void addViewSpace(LinearLayout ll, Context context, int dip){
        View transparent = new View(context);
        // Converts dip to pixels with the screen density and truncates the result: 10 dip at
        // density 2.625 is 26.25, so the spacer is 26px.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp);
        transparent.setLayoutParams(params);
        ll.addView(transparent);
    }

    public static void addNavBarHeight(LinearLayout ll, int navBarHeight, Context context){
        View transparent = new View(context);
        // navBarHeight is used directly as pixels with no dip conversion, giving an empty
        // full-width strip of that height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, navBarHeight);
        transparent.setLayoutParams(params);
        ll.addView(transparent);
    }

}
