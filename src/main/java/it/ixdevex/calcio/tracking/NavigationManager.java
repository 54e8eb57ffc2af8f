/*
 * Turns a navigation request (section, subsection, command, content id) into a screen change: a
 * fragment in the current activity, a new DetailActivity, live audio or video playback, or a
 * toast. The track overloads feed dispatchTrack, which picks a path from the kind of Context it
 * was given and then calls selectItem, openDetail or the DetailActivity's goToTopFragment.
 * selectItem handles match detail and live streams first; otherwise it builds a fragment with
 * createFragment and either pushes it or passes the request to the visible fragment of the same
 * class. handleIntent reads incoming intent extras, routes them the same way, then strips those
 * extras. The code reads the global Data.home and config objects and the saved favourite-team
 * preference.
 */
package it.ixdevex.calcio.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.NexPlayerActivity;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.DirettaGoal;
import it.ixdevex.calcio.Bean.match.MediaStreaming;
import it.ixdevex.calcio.Bean.tracking.TrackingPointer;
import it.ixdevex.calcio.Bean.tracking.VideoTypeUrl;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.enumeration.LIVE_MEDIA_TYPE;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.enumeration.PRODUCT_LIST_ITEM_TYPE;
import it.ixdevex.calcio.fragment.ChooseTeam;
import it.ixdevex.calcio.fragment.DetailCoach;
import it.ixdevex.calcio.fragment.DetailPlayer;
import it.ixdevex.calcio.fragment.DetailRankings;
import it.ixdevex.calcio.fragment.DetailRankingsPlayer;
import it.ixdevex.calcio.fragment.DetailReferee;
import it.ixdevex.calcio.fragment.FacebookDetail;
import it.ixdevex.calcio.fragment.Home;
import it.ixdevex.calcio.fragment.InfoCosti;
import it.ixdevex.calcio.fragment.LiveNew;
import it.ixdevex.calcio.fragment.NewsDetail;
import it.ixdevex.calcio.fragment.Profile;
import it.ixdevex.calcio.fragment.Statistiche;
import it.ixdevex.calcio.fragment.StatisticheDetail;
import it.ixdevex.calcio.fragment.StatsMapLegend;
import it.ixdevex.calcio.fragment.news.News;
import it.ixdevex.calcio.fragment.social.Social;
import it.ixdevex.calcio.fragment.statisticheTablet.StatisticheTablet;
import it.ixdevex.calcio.fragment.statistics.Statistics;
import it.ixdevex.calcio.fragment.team.Team;
import it.ixdevex.calcio.fragment.timcup.TimCup;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.fragment.utils.SATDialogFragment;
import it.ixdevex.calcio.fragment.utils.TopFragment;
import it.ixdevex.calcio.fragment.video.Video;
import it.ixdevex.calcio.matchDetail.MatchDetailFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * La classe gestisce tutte le statische relative all'apertura dei fragment con opportuni parametri.
 */
public class NavigationManager {

	/**
	 * Set to true when handleIntent enters the deep-link branch, and back to false once the
	 * section/subsection branch has dispatched.
	 */
	private static boolean deepLinkHandling;

	/**
	 * @Description Effettua un track della pagina da visualizzare. Se è una pagina di tipo SCHEDA MATCH,
	 * 				viene aperta l'activity DETAILACTIVITY.
	 * @param SECTION section
	 * @param SUBSECTION subsection
	 * @param COMMAND comando gestito
	 * @param contentId contiene i parametri utili per decodificare il contenuto della pagina
	 * @param VideoTypeUrl url contiene le informazioni sullo specifico tipo o url
	 */
	public static void track(Context mContext,SECTION section,SUBSECTION subsection, COMMAND command, String contentId,VideoTypeUrl url){
		// Passes a null videoId. It reaches MatchDetailFragment.newInstance or the "videoId" extra
		// of the DetailActivity intent unchanged.
		NavigationManager.dispatchTrack(mContext, section, subsection, command, contentId, url,null);
	}
	
	/**
	 * Used by handleIntent when the deep-link pointer has a videoId. With a null videoId it
	 * behaves the same as the overload above.
	 */
	public static void track(Context mContext, SECTION section, SUBSECTION subsection, COMMAND command, String contentId, VideoTypeUrl url, String videoId) {
		NavigationManager.dispatchTrack(mContext, section, subsection, command, contentId, url,videoId);
	}

	/**
	 * Routes by section and by the calling context. PLAYER with TEAM_VIDEO always opens the deep
	 * link video. A TopActivity always goes through selectItem. Any other context gets the
	 * DetailActivity rules below.
	 */
	private static void dispatchTrack(Context mContext, SECTION section, SUBSECTION subsection, COMMAND command, String contentId, VideoTypeUrl url, String videoId) {
		// This pair is tested before the context type, so it bypasses every other rule.
		// openDeepLinkVideo calls methods on url and casts the context to SATActivity, so this
		// path needs a non-null url and that activity type.
		if (section == SECTION.PLAYER && subsection == SUBSECTION.TEAM_VIDEO){
			openDeepLinkVideo(mContext, url);
		}else{
			if(mContext instanceof TopActivity){
				selectItem(mContext, section, subsection, command, contentId, videoId);
			}else{
				// The && binds the DetailActivity test to both product names. Inside a
				// DetailActivity, a contentId equal to the ONDEMAND or ABB item name goes to the
				// top fragment with that id, whatever the section. The null checks stop equals
				// from being called on a null id.
				if(mContext instanceof DetailActivity &&
						(contentId != null  && contentId.equals(PRODUCT_LIST_ITEM_TYPE.ONDEMAND.getName())||  (contentId != null && contentId.equals(PRODUCT_LIST_ITEM_TYPE.ABB.getName())))){
					((DetailActivity) mContext).goToTopFragment(section, contentId);
				}else{
					// A saved team (non-empty U_MYTEAM) plus a DetailActivity goes straight to the
					// top fragment. Any other case goes through selectItem, whose createFragment
					// builds ChooseTeam when no team is saved or Team when one is.
					if(section == SECTION.FAVOURITE_TEAM){
						String myTeam = Preferences.getString(mContext, PREFS.U_MYTEAM, "");
						if(!myTeam.equals("") && mContext instanceof DetailActivity){
							((DetailActivity) mContext).goToTopFragment(section);//la squadra è già stata scelta
						} else{
							selectItem(mContext, section, subsection, command, contentId);//la squadra deve essere scelta
						}

					} else {
						
						// Unlike the test in selectItem, this also rejects an empty contentId. An
						// empty id falls to the else branch below, where a DetailActivity with
						// STATISTICS or TIM_CUP goes to its top fragment.
						boolean trackMatchDetail = (section == SECTION.STATISTICS || section == SECTION.TIM_CUP ) && subsection == SUBSECTION.MATCH_DETAIL && contentId != null && !contentId.equals("");
						
						if (trackMatchDetail){
							if (mContext instanceof DetailActivity){
								// If the visible fragment is already a match detail, it is
								// reloaded in place. newInstance is called before getInstance, so
								// OnRefreshNotification is sent after the new contentId has been
								// passed in.
								if(FragmentHelper.getLastFragment(mContext) instanceof MatchDetailFragment){
									MatchDetailFragment.newInstance(mContext, contentId,section, subsection, videoId);
									MatchDetailFragment.getInstance().OnRefreshNotification();
								}else if(!(FragmentHelper.getLastFragment(mContext) instanceof NewsDetail) &&
										!(FragmentHelper.getLastFragment(mContext) instanceof FacebookDetail) &&
										!(FragmentHelper.getLastFragment(mContext) instanceof DetailPlayer) &&
										!(FragmentHelper.getLastFragment(mContext) instanceof DetailCoach) &&
										!(FragmentHelper.getLastFragment(mContext) instanceof DetailRankings) &&
										!(FragmentHelper.getLastFragment(mContext) instanceof DetailRankingsPlayer)										
										){

									// If the framework fragment manager has no back-stack entries,
									// onBackPressed runs before the match detail is created.
									if(((DetailActivity) mContext).getFragmentManager().getBackStackEntryCount() == 0){
										((DetailActivity) mContext).onBackPressed();
									}
									MatchDetailFragment.newInstance(mContext, contentId, section, subsection, videoId);
									MatchDetailFragment.getInstance().OnRefreshNotification();
								} else {
									// The visible fragment is a news, Facebook, player, coach,
									// rankings or rankings-player detail. selectItem sees
									// trackMatchDetail as true (contentId is non-null), so it
									// opens the match in a fresh DetailActivity via openDetail.
									selectItem(mContext, section, subsection, command, contentId,videoId);
								}
							} else {
								selectItem(mContext, section, subsection, command, contentId, videoId);
							}
						} else {
							// Any context that is not a TopActivity, DetailActivity or
							// NexPlayerActivity reaches no branch here and nothing happens. From
							// the player, openDetail starts the DetailActivity before the player
							// is finished.
							if(mContext instanceof NexPlayerActivity){
								openDetail(mContext, section, subsection, command, contentId);
								((NexPlayerActivity) mContext).finish();
							} else if(mContext instanceof DetailActivity){//siamo sull'activityDetail

								// A null subsection, or a STATISTICS or TIM_CUP section, only
								// returns the DetailActivity to the top fragment of that section.
								if(subsection != null && section != SECTION.STATISTICS && section != SECTION.TIM_CUP ){
									selectItem(mContext, section, subsection, command, contentId);
								} else{//altrimenti chiamiamo la pagina in base al section corrente
									((DetailActivity) mContext).goToTopFragment(section);
								}
							}

						}
					}
				}
			}
		}
	}

	/**
	 * Shorthand that passes a null videoId.
	 */
	public static void selectItem(Context mContext, SECTION section,
			SUBSECTION subsection, COMMAND command, String contentId) {
		selectItem(mContext, section, subsection, command, contentId,null);
	}


	/**
	 * The branches are checked in order and the first match wins. Example: LIVE, DIRETTA,
	 * PLAY_VIDEO with contentId "x" finds the stream whose Android smartphone asset equals "x" and
	 * hands it to handleVideoLiveEvent.
	 */
	public static void selectItem(Context mContext, SECTION section, SUBSECTION subsection, COMMAND command, String contentId, String videoId){
		// Here an empty contentId still counts as a match detail, unlike in dispatchTrack, so it
		// opens a DetailActivity with an empty id.
		boolean trackMatchDetail = (section == SECTION.STATISTICS || section == SECTION.TIM_CUP) && subsection == SUBSECTION.MATCH_DETAIL && contentId != null;

		if (trackMatchDetail){
			openDetail(mContext, section, subsection, command, contentId, videoId);
		} else if(section == SECTION.LIVE && subsection == SUBSECTION.DIRETTA_GOAL){
			// DIRETTA_GOAL ignores contentId and always uses the Diretta Goal object held by
			// Data.home.
			handleVideoLiveEvent(mContext, Data.home.getDirettaGoal());
		} else if(section == SECTION.LIVE && subsection == SUBSECTION.DIRETTA && command == COMMAND.PLAY_VIDEO){
			// If no stream matches contentId, null is passed on and reported with the
			// video-not-available toast.
			handleVideoLiveEvent(mContext, findStreamingByVideoUrl(mContext, contentId));
		} else if(section == SECTION.LIVE && subsection == SUBSECTION.DIRETTA && command == COMMAND.PLAY_AUDIO){
			handleAudioLiveEvent(mContext, findStreamingByVideoUrl(mContext, contentId));
		}else if(section == SECTION.TEAM && subsection == SUBSECTION.TEAM_VIDEO && contentId != null){
			openDetail(mContext, section, subsection, command, contentId);
		} else if ((section == SECTION.STATISTICS || section == SECTION.TIM_CUP) && subsection == SUBSECTION.MATCH_DETAIL_TEAM && contentId != null){
			if(mContext instanceof TopActivity){
				openDetail(mContext, section, subsection, command, contentId, videoId);
			} else if(mContext instanceof DetailActivity){
				// The result of getLastFragment is used without a null check, so the
				// DetailActivity must have a visible fragment here.
				FragmentHelper.remove(FragmentHelper.getLastFragment(mContext).getFragmentManager());
				MatchDetailFragment.newInstance(mContext, contentId, section, subsection, videoId);
				MatchDetailFragment.getInstance().OnRefreshNotification();
			}
		} else {//trackDefault

			// trackDefault path: createFragment may return null, for example for STATISTICS with
			// MATCH_DETAIL and a null contentId. In that case nothing below is shown, because null
			// is neither a dialog nor a TopFragment.
			TopFragment topFragment = FragmentHelper.getLastFragment(mContext);
			Fragment fragment = createFragment(mContext,section, subsection, command, contentId);	

			// When the new fragment has the same class as the visible one, the visible fragment
			// handles the request through its own track and the new instance is discarded, so no
			// duplicate is stacked. PROFILE is excluded and always gets a new fragment.
			if((topFragment != null && fragment != null && fragment.getClass().equals(topFragment.getClass())) && section != SECTION.PROFILE ){
				topFragment.track(section, subsection, command, contentId);
			} else {
				// HOME empties the support fragment stack first. The cast means the context must
				// be an AppCompatActivity.
				if(section == SECTION.HOME){
					//svuota lo stack
					FragmentHelper.clear(null, ((AppCompatActivity) mContext).getSupportFragmentManager());
				}

				// Dialog fragments are shown only when a favourite team is saved; otherwise the
				// request is silently dropped. The dialog's title is used as its fragment tag.
				if(fragment instanceof SATDialogFragment){
					if(!Preferences.getString(mContext, PREFS.U_MYTEAM, "").equals("")){
						((SATDialogFragment) fragment).show(((AppCompatActivity)mContext).getSupportFragmentManager(), ((SATDialogFragment) fragment).getTitle());
					}
				}else if(fragment instanceof TopFragment){
					// Home is added with add onto the just-cleared stack. Every other TopFragment
					// goes through addFragmentToStack, which needs an SATActivity.
					if(fragment instanceof Home){
						FragmentHelper.add((TopFragment) fragment,R.id.content_frame,((AppCompatActivity)mContext).getSupportFragmentManager());
					}else{
						FragmentHelper.addFragmentToStack((SATActivity)mContext, (TopFragment) fragment, R.id.content_frame,((AppCompatActivity)mContext).getSupportFragmentManager());
					}

				}
			}

		}

	}

	/**
	 * Linear scan of Data.home's streaming list; the first stream whose Android smartphone asset
	 * id equals contentId is returned. A null list, or no match, returns null.
	 */
	private static MediaStreaming findStreamingByVideoUrl(Context mContext, String contentId) {
		MediaStreaming ret = null;
		if (Data.home.getMediaStreamingList() != null) {
			for (MediaStreaming media : Data.home.getMediaStreamingList()) {
				if(media.getVideoStreamingAssets() != null && media.getVideoStreamingAssets().getAndroid_smartphone() != null
						&& media.getVideoStreamingAssets().getAndroid_smartphone().equals(contentId)){
					return media;
				}
			}
		}
		return ret;
	}

	/**
	 * Shows a live video or explains why it can't be played. A null media object gets the generic
	 * not-available toast.
	 */
	public static void handleVideoLiveEvent(Context mContext, MediaStreaming media) {
		if(media != null){
			if(media instanceof DirettaGoal){

				// A Diretta Goal plays only when its video is available. Otherwise the config
				// message, if present, replaces the built-in text, and {HOUR} becomes the start
				// time in HH:mm, for example 20:45. That time is read from Data.home's Diretta
				// Goal, not from the media argument.
				if (((DirettaGoal)media).isVideoAvailable()) {
					((SATActivity)mContext).setMediaPlay(media, LIVE_MEDIA_TYPE.VIDEO_LIVE);
				}
				else{
					String msg = "La Diretta Goal sarà disponibile dalle ore {HOUR}";
					if (Data.getConfig(mContext).getMessages() != null&&Data.getConfig(mContext).getMessages().getDirettaGoalNotAvailable()!=null) {
						msg = Data.getConfig(mContext).getMessages().getDirettaGoalNotAvailable();
					}
					msg = msg.replace("{HOUR}", new SimpleDateFormat("HH:mm").format(Data.home.getDirettaGoal().getStartDate()));
					ToastManager.showLongToast(mContext, msg);
				}
			}else{
				// A null video status makes this enum switch throw NullPointerException before any
				// case runs.
				switch (media.getVideoStatus()) {
				case CATALOG_LIVE:
					// Playback starts only with a non-null, non-empty Android smartphone streaming
					// URL. Otherwise the not-available message is shown.
					if (media.getVideoStreamingURLs() != null && media.getVideoStreamingURLs().getAndroid_smartphone() != null && !media.getVideoStreamingURLs().getAndroid_smartphone().equals("")) {
						((SATActivity)mContext).setMediaPlay(media, LIVE_MEDIA_TYPE.VIDEO_LIVE);
					} else {
						ToastManager.showToast(mContext, Data.getConfig(mContext).getMessages().getVideoliveNotAvailable());
					}
					break;
				case CATALOG_TO_PLAY:
					String  video = Data.getConfig(mContext).getMessages().getLiveCarouselMessage();
					// "Today" is decided by comparing year, month and day of month with the
					// current device-local date. Today's message puts the HH:mm time into {DATE}.
					// On another day the other message gets the time (for example 18:00) in {HOUR}
					// and the day and month, formatted dd/MM, in {DATE}.
					if(media.getDate().getYear() == new Date().getYear() && media.getDate().getMonth() == new Date().getMonth() && media.getDate().getDate() == new Date().getDate()){
						video = Data.getConfig(mContext).getMessages().getLiveCarouselTodayMessage();
						video = video.replace("{DATE}", new SimpleDateFormat("HH:mm").format(media.getDate()));
					}else{
						video = video.replace("{HOUR}", new SimpleDateFormat("HH:mm").format(media.getDate()));
						video = video.replace("{DATE}", new SimpleDateFormat("dd/MM").format(media.getDate()));
					}  
					ToastManager.showLongToast(mContext, video);
					break;
				case NO_CATALOG_LIVE:
				case NO_CATALOG_PLAYED:
				case NO_CATALOG_TO_PLAY:
				case CATALOG_PLAYED:
					// Looks for a message keyed by the status enum name, for example
					// "CATALOG_PLAYED", in the config's video map. If the messages, the map or the
					// entry is missing, it falls back to the generic not-available text.
					if (media.getVideoStatus() != null && Data.getConfig(mContext).getMessages() != null && Data.getConfig(mContext).getMessages().getVideoLiveMessages() != null && Data.getConfig(mContext).getMessages().getVideoLiveMessages().get(media.getVideoStatus().name()) != null){
						ToastManager.showToast(mContext, Data.getConfig(mContext).getMessages().getVideoLiveMessages().get(media.getVideoStatus().name()));
					} else {
						ToastManager.showToast(mContext, Data.getConfig(mContext).getMessages().getVideoliveNotAvailable());
					}
					break;
				default:
					ToastManager.showToast(mContext, Data.getConfig(mContext).getMessages().getVideoliveNotAvailable());
					break;
				}
			}
		}else{
			ToastManager.showToast(mContext, Data.getConfig(mContext).getMessages().getVideoliveNotAvailable());
		}		
	}

	/**
	 * Same shape as the video handler, but driven by the audio status and the single audio
	 * streaming URL.
	 */
	public static void handleAudioLiveEvent(Context mContext, MediaStreaming media) {
		if(media != null){
			// A Diretta Goal never plays audio. It always shows the availability toast with {HOUR}
			// set to the Diretta Goal start time from Data.home.
			if(media instanceof DirettaGoal){
				String msg = "La Diretta Goal sarà disponibile dalle ore {HOUR}";
				if (Data.getConfig(mContext).getMessages() != null&&Data.getConfig(mContext).getMessages().getDirettaGoalNotAvailable()!=null) {
					msg = Data.getConfig(mContext).getMessages().getDirettaGoalNotAvailable();
				}
				msg = msg.replace("{HOUR}", new SimpleDateFormat("HH:mm").format(Data.home.getDirettaGoal().getStartDate()));
				ToastManager.showLongToast(mContext, msg);
			}else{
				String msg = "";
				// As with video, a null audio status throws NullPointerException when the switch
				// runs.
				switch (media.getAudioStatus()) {
				case CATALOG_LIVE:
					if (media.getAudioStreamingURL()!=null && !media.getAudioStreamingURL().equals("")) {
						((SATActivity)mContext).setMediaPlay(media, LIVE_MEDIA_TYPE.AUDIO_LIVE);
					} else {
						ToastManager.showToast(mContext, Data.getConfig(mContext).getMessages().getAudioliveNotAvailable());
					}
					break;
				case CATALOG_TO_PLAY:			
					msg = Data.getConfig(mContext).getMessages().getLiveCarouselMessage();
					if(media.getDate().getYear() == new Date().getYear() && media.getDate().getMonth() == new Date().getMonth() && media.getDate().getDate() == new Date().getDate()){	
						msg = Data.getConfig(mContext).getMessages().getLiveCarouselTodayMessage();
						msg = msg.replace("{DATE}", new SimpleDateFormat("HH:mm").format(media.getDate()));
					}else{
						msg = msg.replace("{HOUR}", new SimpleDateFormat("HH:mm").format(media.getDate()));
						msg = msg.replace("{DATE}", new SimpleDateFormat("dd/MM").format(media.getDate()));
					}
					ToastManager.showLongToast(mContext, msg);			
					break;
				case NO_CATALOG_LIVE:
				case NO_CATALOG_PLAYED:
				case NO_CATALOG_TO_PLAY:
					if (media.getAudioStatus() != null && Data.getConfig(mContext).getMessages() != null && Data.getConfig(mContext).getMessages().getAudioLiveMessages() != null && Data.getConfig(mContext).getMessages().getAudioLiveMessages().get(media.getAudioStatus().name()) != null){
						ToastManager.showToast(mContext, Data.getConfig(mContext).getMessages().getAudioLiveMessages().get(media.getAudioStatus().name()));
					} else {
						ToastManager.showToast(mContext, Data.getConfig(mContext).getMessages().getAudioliveNotAvailable());
					}
					break;
				// Unlike the other non-playing states, CATALOG_PLAYED first stops the activity's
				// radio, which requires an SATActivity. It then shows the per-status or generic
				// message.
				case CATALOG_PLAYED:
					((SATActivity)mContext).getmRadioManager().stopRadio();
					if (media.getAudioStatus() != null && Data.getConfig(mContext).getMessages() != null && Data.getConfig(mContext).getMessages().getAudioLiveMessages() != null && Data.getConfig(mContext).getMessages().getAudioLiveMessages().get(media.getAudioStatus().name()) != null){
						ToastManager.showToast(mContext, Data.getConfig(mContext).getMessages().getAudioLiveMessages().get(media.getAudioStatus().name()));
					} else {
						ToastManager.showToast(mContext, Data.getConfig(mContext).getMessages().getAudioliveNotAvailable());
					}
					break;
				default:
					ToastManager.showToast(mContext, Data.getConfig(mContext).getMessages().getAudioliveNotAvailable());
					break;
				}
			}
		}else{
			ToastManager.showToast(mContext, Data.getConfig(mContext).getMessages().getAudioliveNotAvailable());
		}		
	}

	/**
	 * Maps a section, and where relevant a subsection and content id, to a new fragment. It
	 * returns null for STATISTICS with MATCH_DETAIL and for any section without a case. Callers
	 * treat null as nothing to show.
	 */
	private static Fragment createFragment(Context mContext,SECTION section, SUBSECTION subsection, COMMAND command, String contentId) {
		Fragment topFragment = null;
		switch (section) {
		case HOME:
			topFragment = Home.newInstance();
			break;
		case SOCIAL:
			topFragment = Social.newInstance(subsection);
			break;
		case PROFILE:
			// TERMS_CONDITIONS and INFO_COSTS both open InfoCosti. Any other subsection opens
			// Profile with the contentId, and no subsection opens Profile without it.
			if(subsection != null){
				switch (subsection) {
				case TERMS_CONDITIONS:
				case INFO_COSTS:
					topFragment = InfoCosti.newInstance(subsection);
					break;

				default:
					topFragment = Profile.newInstance(null,contentId);
					break;
				}
			}else{
				topFragment = Profile.newInstance(null);
			}
			break;
		case LIVE:
			topFragment = LiveNew.newInstance();

			break;
		case NEWS:
			// NEWS ignores contentId here. handleIntent is where a News fragment receives one.
			topFragment = News.newInstance(subsection,null);
			break;
		case VIDEO:
			topFragment = Video.newInstance(subsection, contentId);
			break;
		case STATISTICS:
			if(subsection != null){
				switch (subsection) {
				case MATCH_DETAIL:
					topFragment = null;
					break;
				default:
					topFragment = Statistics.newInstance(subsection);
					break;
				}
			}else{
				topFragment = Statistics.newInstance(subsection);
			}
			break;
		case NEW_STATS:
			// The detail cases need both a subsection and a contentId; if either is missing, the
			// overview branch below is used.
			if ((subsection != null) && (contentId != null)) {
				String[] params;
				switch (subsection) {
				case RANKING_DETAIL:
					// The id is split on "_" and the first two parts are used: "a_b_c" gives "a"
					// and "b". An id without "_" yields one element, so reading params[1] throws
					// ArrayIndexOutOfBoundsException.
					params = contentId.split("_");
					topFragment = DetailRankings.newInstance(params[0],params[1]);
					break;
				case RANKING_PLAYER_DETAIL:
					params = contentId.split("_");
					topFragment = DetailRankingsPlayer.newInstance(params[0], params[1]);
					break;
				case STAT_MAPLEGEND:
					// The R.bool.isTablet resource picks between the tablet statistics layout and
					// the phone map legend.
					if(mContext.getResources().getBoolean(R.bool.isTablet)){
						topFragment = StatisticheTablet.newInstance(subsection, contentId);
					}else{

						topFragment = StatsMapLegend.newInstance(contentId);
					}

					break;
				case REFEREE_DETAIL:
					String formattedReferee=contentId;
					topFragment = DetailReferee.newInstance(formattedReferee);
					break;
				default:
					// Any other detail subsection uses the tablet layout when isTablet is set, and
					// StatisticheDetail otherwise.
					if(mContext!=null&&(mContext.getResources().getBoolean(R.bool.isTablet))){
						topFragment = StatisticheTablet.newInstance(subsection, contentId);
					}

					else
						topFragment = StatisticheDetail.newInstance(subsection, contentId);
			}
		}else{
			if(mContext != null && mContext.getResources().getBoolean(R.bool.isTablet)){
				topFragment = StatisticheTablet.newInstance(subsection, contentId);
			}
			else
				topFragment = Statistiche.newInstance(subsection);

		}

		break;
	case TEAM:
		// PLAYER_SINGLE and PLAYER split contentId on "_" like the ranking cases, and a null
		// contentId throws here. PLAYER_SINGLE adds a true flag. TEAM_STATS looks the team up in
		// Data.teams by contentId. Anything else, including no subsection, opens Social.
		if (subsection != null) {
			String[] params;
			switch (subsection) {
			case PLAYER_SINGLE:
				params = contentId.split("_");
				topFragment = DetailPlayer.newInstance(params[0],params[1],true);
				break;
			case PLAYER:
				params = contentId.split("_");
				topFragment = DetailPlayer.newInstance(params[0],params[1]);
				break;
			case TEAM_STATS:
				topFragment = Team.newInstance(Data.teams.get(contentId), subsection, null,false);
				break;
			default:
				topFragment = Social.newInstance(subsection);
				break;
			}
		} else {
			topFragment = Social.newInstance(subsection);
		}
		break;
	case TIM_CUP:
		topFragment = TimCup.newInstance(subsection, contentId);
		break;
	case FAVOURITE_TEAM:
		// A saved team id is looked up in Data.teams to build Team. An empty preference opens
		// ChooseTeam instead.
		String myTeam = Preferences.getString(mContext, PREFS.U_MYTEAM, "");
		if(!myTeam.equals(""))
			topFragment = Team.newInstance(Data.teams.get(myTeam), subsection, contentId);
		else
			topFragment = ChooseTeam.newInstance();
		break;

	default:
		topFragment = null;
		break;
	}
	return topFragment;
}

public static void openDeepLinkVideo(Context mContext, VideoTypeUrl url) {
	// Both the url and the type must be non-empty; otherwise nothing happens. A null url, or a
	// null url or type field, throws NullPointerException.
	if(!url.getUrl().isEmpty() && !url.getType().isEmpty()){
		SATActivity activity = (SATActivity) mContext;
		FragmentHelper.manageVideoPointer(activity, BundleManager.get().createBundleDeepLink(url), activity.getSupportFragmentManager());
	}
}

/**
 * Passes a null videoId. A String as the sixth argument selects the overload below, since a String
 * cannot be a Parcelable.
 */
public static void openDetail(Context mContext, SECTION section, SUBSECTION subsection, COMMAND command, String contentId, Parcelable ...extras) {
	openDetail(mContext, section, subsection, command, contentId, null,extras);
}
public static void openDetail(Context mContext, SECTION section, SUBSECTION subsection, COMMAND command, String contentId, String videoId ,Parcelable ...extras) {
	// Every value is packed as a named extra for DetailActivity. "subsection" is left out when it
	// is null, so handleIntent's section/subsection branch will not match such an intent. command
	// must not be null, and the context must be an Activity, because the intent is started for a
	// result with request code 666.
	Intent intent = new Intent(mContext, DetailActivity.class);
	intent.putExtra("section", section.getName());
	if(subsection != null)intent.putExtra("subsection", subsection.getName());
	intent.putExtra("command", command.getName());
	intent.putExtra("content_id", contentId);
	intent.putExtra("extras", extras);
	intent.putExtra("videoId", videoId);
	((Activity)mContext).startActivityForResult(intent, 666);
}

/**
 * A "deepLink" TrackingPointer takes priority over plain section/subsection extras. Either way the
 * routing extras are removed at the end.
 */
public static void handleIntent(Intent intent,SATActivity mContext){
	if(intent != null){
		SECTION section;
		SUBSECTION subsection;
		COMMAND command;
		String contentId;

		if(intent.hasExtra("deepLink")){
			//gestione del deeplink
			deepLinkHandling = true;
			TrackingPointer trackingPointer = intent.getParcelableExtra("deepLink");
			if(trackingPointer != null){
				section=trackingPointer.getSection();
				subsection=trackingPointer.getSubsection();
				contentId=trackingPointer.getContentId();
				command=trackingPointer.getCommand();
				VideoTypeUrl mTypeUrl = trackingPointer.getVideoTypeUrl();
				String videoId=trackingPointer.getVideoId();
				// The videoId only decides which overload is called. Both reach dispatchTrack, and
				// a null videoId gives the same result either way.
				if(videoId != null){
					NavigationManager.track(mContext, section, subsection, command, contentId, mTypeUrl, videoId);
				}else{
					NavigationManager.track(mContext, section, subsection, command, contentId, mTypeUrl);
				}

			}
		} else if(intent.hasExtra("section") && intent.hasExtra("subsection")){
			//gestione di section e subsection passati nell'intent
			section = SECTION.nameOf(intent.getStringExtra("section"));
			// The string extras are mapped back to enums. The command is read here but is only
			// used by the last case.
			subsection = SUBSECTION.getSubsectionByName(intent.getStringExtra("subsection"));
			contentId = intent.getStringExtra("content_id");
			command = COMMAND.map(intent.getStringExtra("command"));

			if(section != null){
				//la scelta avviene sull'ordinale della section
				switch (section.ordinal()) {
				case 2:
					// Subsection HOME opens a DetailActivity as NEWS/HOME. Otherwise tablets open
					// a DetailActivity, and phones push a News fragment carrying the contentId
					// onto the current stack.
					if(subsection == SUBSECTION.HOME){
						openDetail(mContext, SECTION.NEWS, SUBSECTION.HOME, COMMAND.OPEN, contentId);
					}else{
						if(mContext.getResources().getBoolean(R.bool.isTablet))
							openDetail(mContext, section, subsection, COMMAND.OPEN, contentId);
						else{
							FragmentHelper.addFragmentToStack(mContext, News.newInstance(subsection,contentId), R.id.content_frame, mContext.getSupportFragmentManager());
						}
					}
					break;
				case 4:
					// A null subsection makes this enum switch throw NullPointerException. Only
					// MATCH_DETAIL acts, opening a DetailActivity under STATISTICS.
					switch (subsection) {
					case MATCH_DETAIL:
						openDetail(mContext, SECTION.STATISTICS, SUBSECTION.MATCH_DETAIL, COMMAND.OPEN, contentId);
						break;
					default:
						break;
					}
					break;
				case 3:
					// With a contentId, phones build a video bundle from the intent and open it in
					// place, while tablets open a DetailActivity. Without a contentId, a
					// DetailActivity is always opened.
					if(contentId != null){
						if(mContext.getResources().getBoolean(R.bool.isTablet))
							openDetail(mContext, section, subsection, COMMAND.OPEN, contentId);
						else
							FragmentHelper.manageVideoPointer(mContext, BundleManager.get().createBundleHandlerIntentVideo(intent, contentId), mContext.getSupportFragmentManager());
					} else {
						openDetail(mContext, section, subsection, COMMAND.OPEN, contentId);
					}
					break;
				case 20:
					// The only case that passes the intent's own command instead of OPEN.
					openDetail(mContext, section, subsection, command, contentId);
					break;
				default:
					break;
				}
			}
			deepLinkHandling = false;
		}
	}
	//svuota l'intent
	if(intent != null){
		if(intent.hasExtra("deepLink")){
			intent.removeExtra("deepLink");
		}
		if(intent.hasExtra("campaignId")){
			intent.removeExtra("campaignId");
		}
		if(intent.hasExtra("campaignLink")){
			intent.removeExtra("campaignLink");
		}
		if(intent.hasExtra("section")){
			intent.removeExtra("section");
		}
		if(intent.hasExtra("subsection")){
			intent.removeExtra("subsection");
		}
		if(intent.hasExtra("content_id")){
			intent.removeExtra("content_id");
		}
	}
}

}
