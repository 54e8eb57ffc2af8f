/*
 * Static helpers around the support FragmentManager. They add or replace fragments with or without
 * tags and back stack entries, navigate a title-keyed back stack, pop entries and look fragments
 * up. manageVideoPointer launches video playback with or without an ad preroll. Every commit uses
 * commitAllowingStateLoss, so a transaction made after the activity saved its state is committed
 * instead of throwing, though it may be lost on restore; an IllegalStateException is only logged.
 * Entries pushed here use the fragment's title as both tag and entry name, which getLastFragment
 * relies on.
 */
package it.ixdevex.calcio.fragment.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import it.ixdevex.calcio.Activity.VideoGoogleBanner;
import it.ixdevex.calcio.Activity.VideoPlayerActivity;
import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.advgoogle.AdGoogleSettings;
import it.ixdevex.calcio.Bean.advgoogle.VideoTypeConfiguration;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.fragment.Profile;
import it.ixdevex.calcio.fragment.video.Video;
import it.ixdevex.calcio.googleAdMob.AdvGoogleHelper;
import it.ixdevex.calcio.provisioning.CapManager;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;

public class FragmentHelper {

    /**
     * Pushes a back stack entry named by the title, so Back removes the fragment and
     * getLastFragment can find it.
     */
    public static void add(TopFragment fragment, int container, FragmentManager fragmentManager){

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(container, fragment, fragment.getTitle());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(fragment.getTitle());
        try{

            transaction.commitAllowingStateLoss();

        }catch(IllegalStateException e){
            Data.e("","IllegalState error");
        }

    }

    /**
     * No back stack entry is added, so Back cannot undo this replace.
     */
    public static void replace(TopFragment fragment, int container, FragmentManager fragmentManager){

        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(container, fragment, fragment.getTitle());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        try{
            transaction.commitAllowingStateLoss();

        }catch(IllegalStateException e){
            Data.e("","IllegalState error");
        }


    }

    /**
     * Untagged, with no back stack entry and no transition animation.
     */
    public static void add(Context mContext,Fragment fragment, int container, FragmentManager fragmentManager){

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(container, fragment);
        Data.d("","TABLET After replace Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        try{

            transaction.commitAllowingStateLoss();

        }catch(IllegalStateException e){
            Data.e("","IllegalState error");
        }


    }


    /**
     * Untagged and without a back stack entry, so getFragment and getLastFragment cannot find the
     * new fragment by tag.
     */
    public static void replace(Fragment fragment, int container, FragmentManager fragmentManager){

        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(container, fragment);
        Data.d("","TABLET After replace Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        try{
            transaction.commitAllowingStateLoss();

        }catch(IllegalStateException e){
            Data.e("","IllegalState error");
        }


    }

    /**
     * Navigates by title, and a null title or FragmentManager does nothing; any exception is
     * printed instead of thrown. If a fragment already holds the trimmed title as tag, entries are
     * popped back to the one with that breadcrumb, and the passed fragment is not added. Otherwise
     * the fragment is pushed as a new entry.
     */
    public static void addFragmentToStack(SATActivity mContext, TopFragment fragment, int container, FragmentManager fragmentManager) {

            try {


                    if (fragment.getTitle() != null) {
                        String tag = fragment.getTitle().trim();
                        if (fragmentManager != null) {

                            if (fragmentManager.findFragmentByTag(tag) != null) {
                                // popBackStack is asynchronous, so the loop reads the unchanged
                                // stack by descending index. For stack [Home, News, Video] and tag
                                // News: index 2 is Video, so one pop is queued; index 1 is News,
                                // so the loop stops and News ends on top.
                                for (int i = fragmentManager.getBackStackEntryCount(); i > 0; i--) {

                                    if (fragmentManager.getBackStackEntryAt(i - 1) != null
                                            && fragmentManager.getBackStackEntryAt(i - 1).getBreadCrumbTitle() != null &&
                                            fragmentManager.getBackStackEntryAt(i - 1).getBreadCrumbTitle().equals(tag)) {

                                        break;
                                    }
                                    try {
                                        fragmentManager.popBackStack();
                                    } catch (IllegalStateException e) {
                                        Data.e("", "IllegalState error");
                                    }

                                }
                            } else {
                                // Any fragment other than a Video first removes, immediately, the
                                // entry named Video and every entry above it.
                                if (!(fragment instanceof Video)) {
                                    fragmentManager.popBackStackImmediate("Video",
                                            FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                }

                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                String title = tag;
                                // A Profile is registered under Profile.title instead of its own
                                // trimmed title.
                                if (fragment instanceof Profile) {
                                    title = Profile.title;
                                }
                                // The breadcrumb lets the loop above later match this entry by
                                // title.
                                transaction.setBreadCrumbTitle((title));
                                transaction.replace(container, fragment, title);
                                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                transaction.addToBackStack(title);
                                try {
                                    transaction.commitAllowingStateLoss();

                                } catch (IllegalStateException e) {
                                    Data.e("", "IllegalState error");
                                }
                            }
                        }
                    }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }



    /**
     * With an entry, pops everything above the topmost entry whose breadcrumb matches it, keeping
     * that entry. With null, it queues one pop per entry, emptying the stack. Since the pops are
     * asynchronous, indices refer to the stack as it was before the call.
     */
    public static void clear(FragmentManager.BackStackEntry entry, FragmentManager fragmentManager){

        if(entry!= null) {
            for (int i = fragmentManager.getBackStackEntryCount(); i > 0; i--) {

                if (fragmentManager.getBackStackEntryAt(i-1).getBreadCrumbTitle().equals(entry.getBreadCrumbTitle())) {
                    break;
                }
                try{
                fragmentManager.popBackStack();

                }catch(IllegalStateException e){
                    Data.e("","IllegalState error");
                }
            }
        }else{
            for (int i = fragmentManager.getBackStackEntryCount(); i > 0; i--) {
                    try{
                        fragmentManager.popBackStack();
                    }catch(IllegalStateException e){
                        Data.e("","IllegalState error");
                    }
            }
        }

    }


    /**
     * Queues a pop of the top entry; a failure is printed, not thrown.
     */
    public static void remove(FragmentManager fragmentManager){
        try{

            fragmentManager.popBackStack();

        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }


    /**
     * The context must be an SATActivity. Returns null on an empty stack, and also when the top
     * entry's name matches no fragment tag.
     */
    public static TopFragment getLastFragment(Context mContext) {
        FragmentManager fragmentManager = ((SATActivity)mContext).getSupportFragmentManager();

        int count = fragmentManager.getBackStackEntryCount();

        if (count == 0){
            return null;
        }else{
            int index = fragmentManager.getBackStackEntryCount() - 1;

            return (TopFragment)  fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(index).getName());


        }

    }

    public static TopFragment getVideoPlayerFragment(Context mContext) {
        FragmentManager fragmentManager = ((SATActivity)mContext).getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();

        if (count == 0){
            return null;
        }else{
            // Returns whatever fragment occupies content_frame, but only while the back stack
            // holds at least one entry.
            return (TopFragment)  fragmentManager.findFragmentById(R.id.content_frame);
        }

    }

    /**
     * Stops any playing radio, then opens VideoPlayerActivity directly when any of these holds: ad
     * settings are missing or disabled, the user is subscribed, no preroll list exists, or args
     * lacks videoCategory. Otherwise the first preroll entry whose type equals videoCategory
     * decides. If it is inactive the video plays without ads. If it is active, the tablet or
     * smartphone tag_url is added and CapManager is asked, opening VideoGoogleBanner on success
     * and the plain player on error. The caller's Bundle is changed in place. A null context does
     * nothing.
     */
    public static void manageVideoPointer(final SATActivity mContext,final Bundle args, FragmentManager fragmentManager){
        if(mContext!=null ){
            if(mContext.getmRadioManager()!=null){
                mContext.getmRadioManager().stopRadio();
                mContext.getmRadioManager().getService().stopFromNotification();
            }
            AdGoogleSettings adGoogleSettings = AdvGoogleHelper.get().getAdGoogleSettings(mContext);
            if(adGoogleSettings == null || !adGoogleSettings.isAdvGoogleEnabled() || !adGoogleSettings.isAdvVideoGoogleEnabled() ||  ProvisioningUserCache.get().isSubscribed(mContext.getApplicationContext())
                    || adGoogleSettings.getPreroll() == null || args.getString("videoCategory") == null) {
                mContext.startActivity(
                        new Intent(mContext, VideoPlayerActivity.class)
                                .putExtras(args)
                );
            }else{
                for(int i=0; i<adGoogleSettings.getPreroll().size(); i++){
                    if(((VideoTypeConfiguration) adGoogleSettings.getPreroll().get(i)).getType().equals(args.getString("videoCategory"))){
                        if(((VideoTypeConfiguration) adGoogleSettings.getPreroll().get(i)).isActive()){
                            String tag_url = mContext.getResources().getBoolean(R.bool.isTablet) ? ((VideoTypeConfiguration) adGoogleSettings.getPreroll().get(i)).getAd_tablet_tag_url() : ((VideoTypeConfiguration) adGoogleSettings.getPreroll().get(i)).getAd_smartphone_tag_url();
                            args.putString("tag_url", tag_url);
                            CapManager.get().isAccessible(mContext, args.getString("videoCategory"), new CapManager.OnResponseGetContentHits() {
                                @Override
                                public void responseGetHitsSuccess() {
                                    // Set only on the success path, before VideoGoogleBanner
                                    // starts with these extras.
                                    args.putBoolean("CapAlreadyDone",true);
                                    mContext.startActivity(
                                            new Intent(mContext, VideoGoogleBanner.class)
                                                    .putExtras(args)
                                    );
                                }

                                @Override
                                public void responseGetHitsError() {
                                    mContext.startActivity(
                                            new Intent(mContext, VideoPlayerActivity.class)
                                                    .putExtras(args)
                                    );
                                }

                            });
                        }else{
                            mContext.startActivity(
                                    new Intent(mContext, VideoPlayerActivity.class)
                                            .putExtras(args)
                            );
                        }
                        // Only the first matching type is used; returning here also skips the
                        // fallback launch below.
                        return;
                    }
                }
                // no preroll configured for this category: play without ads
                mContext.startActivity(
                        new Intent(mContext, VideoPlayerActivity.class)
                                .putExtras(args)
                );

            }
        }
    }

    /**
     * The context must be an SATActivity; null comes back when no fragment has that tag.
     */
    public static TopFragment getFragment(Context context, String tag) {
        FragmentManager fragmentManager = ((SATActivity)context).getSupportFragmentManager();

        return (TopFragment) fragmentManager.findFragmentByTag(tag);
    }
}
