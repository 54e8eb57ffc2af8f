/*
 * Builds and serves per-section themes as Colors objects. A lazily created singleton holds a fixed
 * list of section names. For each name, init resolves color and drawable resource ids by name
 * through getIdentifier and caches them in a map. getColors then checks a name against that list
 * and falls back to the HOME section's Colors for unknown or null names. init must run before
 * getColors, because the map is null until then.
 */
package it.ixdevex.calcio.material;

import android.content.Context;

import it.ixdevex.calcio.tracking.SECTION;

import java.util.HashMap;
import java.util.Map;

public class MaterialManager {

    /**
     * Created on the first call to get() and kept for the life of the process.
     */
    private static MaterialManager instance;

    /**
     * These names serve both as map keys and as resource-name prefixes. "match_report" is written
     * as a literal rather than taken from a SECTION constant.
     */
    private String[] sectionNames = {SECTION.HOME.getName(),
            SECTION.PROFILE.getName(),
            SECTION.NEWS.getName(),
            SECTION.VIDEO.getName(),
            SECTION.LIVE.getName(),
            SECTION.STATISTICS.getName(),
            SECTION.SOCIAL.getName(),
            "match_report",
            SECTION.TEAM.getName(),
            SECTION.TOK.getName(),
            SECTION.INFO_COSTI.getName(),
            SECTION.TIM_CUP.getName(),
            SECTION.NEW_STATS.getName(),
            SECTION.FAKE.getName()
    };
    private Map<String, Colors> colorsBySection;

    public static MaterialManager get() {
        if (instance == null) {
            instance = new MaterialManager();
        }

        return instance;
    }

    public void init(Context context) {
        // Each call builds a fresh map, so a repeated init re-resolves every id against the given
        // context's package.
        colorsBySection = new HashMap<String, Colors>();

        for (int i = 0; i < sectionNames.length; i++) {

            Colors colors = new Colors();
            // getIdentifier returns 0 when no resource of that name and type exists, so an absent
            // color leaves a 0 id instead of failing.
            colors.setActionBar(context.getResources().getIdentifier(sectionNames[i] + "_action_bar", "color", context.getPackageName()));
            colors.setBannerMask(context.getResources().getIdentifier(sectionNames[i] + "_banner_mask", "color", context.getPackageName()));
            colors.setFloatingActionButton(context.getResources().getIdentifier(sectionNames[i] + "_floating_action_button", "color", context.getPackageName()));
            colors.setNavigationBar(context.getResources().getIdentifier(sectionNames[i] + "_navigation_bar", "color", context.getPackageName()));
            colors.setNavigationDrawer(context.getResources().getIdentifier(sectionNames[i] + "_navigation_drawer", "color", context.getPackageName()));
            colors.setRefresh(context.getResources().getIdentifier(sectionNames[i] + "_refresh_background", "color", context.getPackageName()));
            colors.setSystemBar(context.getResources().getIdentifier(sectionNames[i] + "_system_bar", "color", context.getPackageName()));
            colors.setTabBackground(context.getResources().getIdentifier(sectionNames[i] + "_tab_background", "color", context.getPackageName()));
            colors.setList(context.getResources().getIdentifier(sectionNames[i] + "_list", "color", context.getPackageName()));
            colors.setEdgeEffect(context.getResources().getIdentifier(sectionNames[i] + "_edge_effect", "color", context.getPackageName()));
            // This lookup is for a drawable, not a color, and puts the section name at the end of
            // the resource name.
            colors.setSelectableItemBackground(context.getResources().getIdentifier("selectable_item_background_" + sectionNames[i], "drawable", context.getPackageName()));

            // If a name appeared twice in the list, its later entry would overwrite the earlier
            // one.
            colorsBySection.put(sectionNames[i], colors);
        }
    }

    public Colors getColors(String sectionName) {
        // The HOME colors are fetched up front as the fallback result.
        Colors colors = colorsBySection.get(SECTION.HOME.getName());
        if(sectionName != null && sectionNames != null){
            for(String name:sectionNames){
                // Only names in sectionNames are served from the map; any other name, or null,
                // falls through to the HOME entry.
                if(name!=null && name.equals(sectionName)){
                    return colorsBySection.get(sectionName);
                }
            }
        }
        return colors;


    }
}
