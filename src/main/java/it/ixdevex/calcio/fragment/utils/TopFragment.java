/*
 * Base fragment that inflates a subclass layout, passes it to setupViews and then onViewCreated,
 * and reports its colors to the host through OnSectionChanged. The instance is retained across
 * activity recreation and contributes to the options menu. On resume it sets the activity title
 * and the checked drawer item, and a second later shows and repositions the ad using
 * getADVPaddingBottom. getMenuPosition maps a section to its entry index in the dynamic menu.
 */
package it.ixdevex.calcio.fragment.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.ixdevex.calcio.Activity.utils.NavigationActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.menu.DinamicMenuBean;
import it.ixdevex.calcio.Bean.menu.Subitem;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.AdvManager;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.material.Colorizer;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.menu.MenuAdapter;
import it.ixdevex.calcio.menu.NavigationDrawerFragment;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.util.ArrayList;

public abstract class TopFragment extends Fragment implements
		Colorizer {
	/**
	 * Delay in milliseconds that subclasses wait before recoloring after a section change.
	 */
	public static final int CHANGE_SECTION_DELAY = 100;
	private OnSectionChanged sectionListener;

	protected View root;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		try {
			// If the host doesn't implement OnSectionChanged, the exception is printed and
			// changeSection does nothing.
			sectionListener = (OnSectionChanged) context;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		Data.logDebug(this.getClass().getName(), "CH - addCallback");
	}

	@Override
	public void onStop() {
		super.onStop();
		Data.logDebug(this.getClass().getName(), "CH - removeCallback");
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained instance survives activity recreation, so onCreate isn't run again then,
		// while onCreateView is.
		setRetainInstance(true);
		setHasOptionsMenu(true);
		getActivity().getResources().getString(R.string.chromecast_app_id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// setupViews must find the views before onViewCreated uses them, hence this order.
		root = inflater.inflate(getLayout(), container, false);
		setupViews(root);

		onViewCreated();
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Reported here, once the activity exists, so the host receives the initial colors.
		changeSection();
	}

	protected void changeSection() {
		if (getColors() != null && sectionListener != null)
			sectionListener.onSectionChanged(getColors());
	}

	@Override
	public void onResume() {
		Data.logDebug(this.getClass().getName(), "CH - on Resume TopFragment");
		super.onResume();
		// Only fragments with a title update the activity title and the drawer selection.
		if (isAdded() && getTitle() != null) {
			if (getActivity() instanceof NavigationActivity) {
				MenuAdapter adapter = ((NavigationActivity) getActivity())
						.getDrawerAdapter();
				if (adapter != null)
					adapter.setItemChecked(NavigationDrawerFragment
							.getInstance().getPos());
			}
			getActivity().setTitle(getTitle());
		}

		// After 1000 ms attachment and title are checked again, since the fragment may have been
		// removed during the wait.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				if (isAdded() && getTitle() != null) {
					if (getActivity() instanceof NavigationActivity) {
						AdvManager.get(getActivity()).showAdv(
								getADVPaddingBottom());
						AdvManager.get(getActivity()).resetPosition(
								getADVPaddingBottom());
					}

				}

			}
		}, 1000);

	}

	public void track(SECTION section, SUBSECTION subsection, COMMAND command,
			String label) {
		Data.logDebug(this.getClass().getName(), "track TopFragment");
	}

	/**
	 * Gives the index of the first entry whose key, or any of whose subitem keys, matches the
	 * section's name ignoring case; a match in a subitem of the third entry gives 2. No match or
	 * null input gives 0, the same as a match on the first entry.
	 */
	public int getMenuPosition(SECTION section,
			ArrayList<DinamicMenuBean> menuList) {
		int index = 0;
		if (section != null && menuList != null) {
			for (DinamicMenuBean menu : menuList) {
				if (menu != null) {
					if (menu.getKey().equalsIgnoreCase(section.getName())) {
						index = menuList.indexOf(menu);

						break;
					} else if (menu.getSubItem().size() > 0)
						for (Subitem subMenu : menu.getSubItem()) {
							if (subMenu.getKey().equalsIgnoreCase(
									section.getName())) {

								index = menuList.indexOf(menu);
								return index;
							}
						}
				}

			}

		}
		return index;
	}

	protected abstract void setupViews(View root);

	protected abstract int getNavigationPosition();

	public abstract String getTitle();

	protected abstract int getLayout();

	protected abstract void onViewCreated();

	/**
	 * Bottom padding for the ad; 0 unless a subclass overrides it.
	 */
	protected int getADVPaddingBottom() {
		return 0;
	}

	public interface OnSectionChanged {
		void onSectionChanged(Colors color);
	}

}
