/*
 * Sends navigation analytics to Crashlytics Answers as custom events and hooks ViewPager page
 * changes up to those events and, in several methods, to StatsTask server hits. One instance,
 * created on first use, holds the current event name. The trackByFabric overloads first check that
 * the app config exists and enables Answers and that Data.disabledTracking is false. They then
 * build a subsection label by joining prefixes and the page label with underscores and pass it to
 * logSection or logSubsection. Each logged event resets the event name to Navigate, so setEvent
 * has to be called right before the tracking call it is meant for.
 */
package it.ixdevex.calcio.fabric;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.view.ViewPager;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.news.IndepthnewsBean;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.util.List;

public class AnswerTrackingHelper {

    /**
     * Created by the first get() call and reused after that, so the event name set through
     * setEvent is shared by every caller.
     */
    private static AnswerTrackingHelper instance;
    private final String logTag = "AnswerTrackingHelper";
    /**
     * Sent with every event as the SATVersion attribute and also written to the debug log line.
     */
    private String satVersion = "5.3.0";
    private String section="";
    private String subsection="";
    /**
     * Name of the next CustomEvent. It starts as Navigate and goes back to Navigate after each
     * logged event.
     */
    private String event = AnswerTrackingType.NAVIGATE.getName();

    private AnswerTrackingHelper() {
        if ("release".equals("debug")) {
            satVersion = satVersion + "release";
        }
    }

    /**
     * Lazy creation: the first call builds the instance and every later call returns the same
     * object.
     */
    public static AnswerTrackingHelper get() {
        if (instance == null) {
            instance = new AnswerTrackingHelper();
        }
        return instance;
    }

    /**
     * Changes the name of the next logged event only. For example,
     * setEvent(AnswerTrackingType.SHARE.getName()) followed by trackByFabric logs a Share event,
     * and the call after that logs Navigate again. If the tracking check fails, nothing is logged
     * and the override stays in place until some later event is logged.
     */
    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * Logs a section-only event when subsection is null or empty. Otherwise it logs a subsection
     * event labelled section_subsection; for example, section "News" with subsection "Top" gives
     * the Subsection attribute "News_Top".
     */
    public void trackByFabric(String section, String subsection) {
        // The checks run in order and stop at the first failure, so a null config stops before
        // getFabric is called and a null fabric block stops before isAnswerEnabled is called.
        if(Data.getConfig(SATApplication.getContext())!=null&&
                Data.getConfig(SATApplication.getContext()).getFabric()!=null&&
                Data.getConfig(SATApplication.getContext()).getFabric().isAnswerEnabled()&&
                !Data.disabledTracking){
            if (subsection == null||subsection.equals("")) {
                logSection(section);
            } else {
                logSubsection(section,section + "_" + subsection);
            }
        }
    }

    /**
     * Builds the label from prefix rather than section, as prefix_subsection, and never falls back
     * to a section-only event. Prefix "Team" with subsection "Squad" gives "Team_Squad", and a
     * null subsection becomes the text "null" through string concatenation.
     */
    public void trackByFabric(String section, String subsection, String prefix) {
        if(Data.getConfig(SATApplication.getContext())!=null&&
                Data.getConfig(SATApplication.getContext()).getFabric()!=null&&
                Data.getConfig(SATApplication.getContext()).getFabric().isAnswerEnabled()&&
                !Data.disabledTracking){
            logSubsection(section, prefix + "_" + subsection);
        }
    }

    /**
     * The label is prefix_prefix2_subsection; for example, "A", "B" and "C" give "A_B_C". Section
     * is only sent as the Section attribute.
     */
    public void trackByFabric(String section, String subsection, String prefix, String prefix2) {
        if(Data.getConfig(SATApplication.getContext())!=null&&
                Data.getConfig(SATApplication.getContext()).getFabric()!=null&&
                Data.getConfig(SATApplication.getContext()).getFabric().isAnswerEnabled()&&
                !Data.disabledTracking){
            logSubsection(section, prefix + "_" + prefix2 + "_" + subsection);
        }
    }

    /**
     * Writes a debug line, then logs a CustomEvent named by the current event name, with Section,
     * OSVersion (Build.VERSION.RELEASE) and SATVersion attributes.
     */
    private void logSection(String section) {
        Data.d(logTag, " section:  "+section+"  OS VERSION:   "+ Build.VERSION.RELEASE+"  SATVERSION:   "+ satVersion);
        Answers.getInstance().logCustom(new CustomEvent(event)
                .putCustomAttribute(AnswerTrackingType.SECTION.getName(), section)
                .putCustomAttribute(AnswerTrackingType.OSVERSION.getName(), Build.VERSION.RELEASE)
                .putCustomAttribute(AnswerTrackingType.SATVERSION.getName(), satVersion));

        // Resetting here means a name set through setEvent applies to exactly one logged event.
        setEvent(AnswerTrackingType.NAVIGATE.getName());
    }

    /**
     * Same as logSection, but also sends the already-joined label as the Subsection attribute.
     */
    private void logSubsection(String section, String subsection) {
        Data.d(logTag, " section:  "+section+"  subsection:   "+subsection+"  OS VERSION:   "+ Build.VERSION.RELEASE+"  SATVERSION:   "+ satVersion);
        Answers.getInstance().logCustom((CustomEvent) new CustomEvent(event)
                .putCustomAttribute(AnswerTrackingType.SECTION.getName(), section)
                .putCustomAttribute(AnswerTrackingType.SUBSECTION.getName(), subsection)
                .putCustomAttribute(AnswerTrackingType.OSVERSION.getName(), Build.VERSION.RELEASE)
                .putCustomAttribute(AnswerTrackingType.SATVERSION.getName(), satVersion));

        setEvent(AnswerTrackingType.NAVIGATE.getName());
    }

    /**
     * creo tracking answer,livello,mediaserver con menu e transition del viewpager
     */
    public void createTrackingServerENGServerAnswer(ViewPager viewPager,final  SECTION section,final SUBSECTION[] subsections) {
        // subsections is indexed by page position and needs one entry per page, or selecting a
        // later page throws ArrayIndexOutOfBoundsException.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Answers receives the section's menu label and the tab title, while the StatsTask
                // below receives subsection names instead.
                AnswerTrackingHelper.get()
                        .trackByFabric(section.getMenuLabel(),subsections[position].getTabTitle());
                // The first StatsTask argument depends on the section: NEWS sends "newslist",
                // STATISTICS sends "partite", SOCIAL sends the lowercased menu label, and any
                // other section sends its getName().
                if(section==SECTION.NEWS){
                    new StatsTask(SATApplication.getContext(),"newslist",subsections[position].getName()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else if(section==SECTION.STATISTICS){
                    new StatsTask(SATApplication.getContext(),"partite",subsections[position].getName()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else if(section==SECTION.SOCIAL){
                    new StatsTask(SATApplication.getContext(),section.getMenuLabel().toLowerCase(),subsections[position].getName()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else{
                    new StatsTask(SATApplication.getContext(),section.getName(),subsections[position].getName()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void createTrackingServerENGServerAnswerPrefixNews(ViewPager viewPager,final String section,final String[] newsSubsections,
                                                              final List<IndepthnewsBean> newsList) {
        // newsList and newsSubsections are both indexed by page position and must cover every
        // page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pages whose news item has a null category are neither tracked in Answers nor
                // counted by StatsTask.
                if(newsList.get(position).getCategory()!=null){
                    AnswerTrackingHelper.get()
                            .trackByFabric(section,newsSubsections[position]);
                    // The stats label is category_tab; for example, category "Mercato" with tab
                    // "Top" sends "Mercato_Top", while Answers receives only section and tab.
                    new StatsTask(SATApplication.getContext(),section,newsList.get(position).getCategory()+"_"+newsSubsections[position]).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * creo tracking answer,livello,mediaserver con menu,submenu e transition del viewpager
     */
    public void createTrackingServerENGServerAnswerPrefix(ViewPager viewPager,final String section,final String[] subsections,final String subSection) {
        // Answers gets section_tab, and StatsTask gets subSection_tab under section. For example,
        // subSection "Team" with tab "Squad" sends "Team_Squad" to the stats server.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                AnswerTrackingHelper.get()
                        .trackByFabric(section,subsections[position]);
                new StatsTask(SATApplication.getContext(),section,subSection+"_"+subsections[position]).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * creo tracking answer,livello,mediaserver con transition del viewpager
     */
    public void createTrackingServerENGServerAnswer(ViewPager viewPager,final String section,final String[] subsections ) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Answers receives the joined section_tab label, while StatsTask receives section
                // and the tab as separate arguments.
                AnswerTrackingHelper.get().trackByFabric(section,subsections[position]);
                new StatsTask(SATApplication.getContext(),section,subsections[position]).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * creo tracking solo answer con menu e transition del viewpager
     */
    public void createTracking(ViewPager viewPager, final String section, final String[] subsections) {
        // Tracks in Answers only, with no StatsTask. An empty tab label produces a section-only
        // event.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                AnswerTrackingHelper.get()
                        .trackByFabric(section,subsections[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * creo tracking solo answer con menu e transition del viewpager
     */
    public void createTracking(ViewPager viewPager,final String section,final String subsection,final String[] subsections) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The subsection argument is used as the prefix, so the label is subsection_tab
                // and section is only sent as the Section attribute.
                AnswerTrackingHelper.get()
                        .trackByFabric(section,subsections[position],subsection);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * creo tracking solo answer con menu e transition del viewpager
     */
    public void createTracking(ViewPager viewPager,final String section,final String prefix1,final String prefix2,final String[] subsections) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The label is prefix1_prefix2_tab, built by the four-argument trackByFabric.
                AnswerTrackingHelper.get()
                        .trackByFabric(section,subsections[position],prefix1,prefix2);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * listener senza tracking per lo slider chromecast
     */
    public void createChromecastSliderNews(ViewPager viewPager, final Context context, SUBSECTION section, final List<IndepthnewsBean> list) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }



}
