/*
 * Keeps the push-notification settings JSON in the N_NOTIFICATION_STATUS preference through one
 * shared instance. save parses the JSON, sorts each item's matches and then the items by type,
 * both ignoring case, and stores the re-serialized team and items; it writes nothing when there
 * are no items. getItem, saveItem and saveNewTeam read the stored JSON and write changes back
 * through save, so they get the same sorting.
 */
package it.ixdevex.calcio.provisioning.cache;

import android.content.Context;

import com.google.gson.Gson;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.notifications.PushNotificationSyncBean;
import it.ixdevex.calcio.Bean.notifications.PushNotificationSyncItemBean;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.NOTIFICATION_TYPE;
import it.ixdevex.calcio.enumeration.PREFS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class NotificationCache implements ProvisioningCache<String> {

    private static NotificationCache instance;

    /**
     * Created on first call and shared afterwards.
     */
    public static NotificationCache getInstance() {
        if (null == instance) {
            instance = new NotificationCache();
        }
        return instance;
    }

    @Override
    public void delete(Context context) {
        Preferences.remove(context, PREFS.N_NOTIFICATION_STATUS);
    }

    @Override
    public synchronized void save(Context context, String result) {
        List<PushNotificationSyncItemBean> newList = new ArrayList<PushNotificationSyncItemBean>();
        Gson gson = new Gson();
        PushNotificationSyncBean objectToOrder = gson.fromJson(result, PushNotificationSyncBean.class);
        PushNotificationSyncBean orderedObject = new PushNotificationSyncBean();

        // A null parse, a missing pn list or an empty one leaves the stored value unchanged.
        if (null == objectToOrder
                || objectToOrder.getPn() == null
                || objectToOrder.getPn().size() == 0) {
            return;
        }
        for (int i = 0; i < objectToOrder.getPn().size(); i++) {
            // Each item is kept; its sorted matches are set on the same object newList holds, so
            // the stored copy carries them.
            newList.add(objectToOrder.getPn().get(i));
            if (objectToOrder.getPn().get(i).getMatches() == null
                    || objectToOrder.getPn().get(i).getMatches().size() <= 0) {
                continue;
            }
            List<String> newMatches = new ArrayList<String>();
            newMatches.addAll(objectToOrder.getPn().get(i).getMatches());

            // E.g. ["b", "A", "c"] becomes ["A", "b", "c"].
            Collections.sort(newMatches, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareNames((String) o1, (String) o2);
                }

                public int compareNames(String str1, String str2) {
                    return str1.compareToIgnoreCase(str2);
                }
            });
            
            objectToOrder.getPn().get(i).setMatches(newMatches);
        }

        // Items are ordered by type ignoring case, e.g. types "goal", "End" store as "End",
        // "goal".
        Collections.sort(newList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareTypes((PushNotificationSyncItemBean) o1, (PushNotificationSyncItemBean) o2);
            }

            public int compareTypes(PushNotificationSyncItemBean first, PushNotificationSyncItemBean second) {
                return first.getType().compareToIgnoreCase(second.getType());
            }
        });

        // Only team and the sorted items are set on the bean that gets stored.
        orderedObject.setTeam(objectToOrder.getTeam());
        orderedObject.setPn(newList);
        String newResult = gson.toJson(orderedObject, PushNotificationSyncBean.class);
        Preferences.setString(context, PREFS.N_NOTIFICATION_STATUS, newResult);
        Data.d("NOTIFICATION", "SAVE ORDERED DATA :" + newResult);
    }

    @Override
    public String get(Context context) {
        return Preferences.getString(context, PREFS.N_NOTIFICATION_STATUS, "");
    }

    /**
     * Returns the stored item whose type equals the type's name, or a new item with only that type
     * set.
     */
    public PushNotificationSyncItemBean getItem(Context context, NOTIFICATION_TYPE notificationType) {
        String result = NotificationCache.getInstance().get(context);
        Gson gson = new Gson();

        // Gson returns null for an empty stored string, which skips the search.
        PushNotificationSyncBean res = gson.fromJson(result, PushNotificationSyncBean.class);

        PushNotificationSyncItemBean item = null;

        if (null != res) {
            Iterator<PushNotificationSyncItemBean> iterator = res.getPn().iterator();
            while (iterator.hasNext()) {
                PushNotificationSyncItemBean i = iterator.next();
                if (i.getType().equals(notificationType.getName())) {
                    item = i;
                    break;
                }
            }
        }

        if (item == null) {
            item = new PushNotificationSyncItemBean();
            item.setType(notificationType.getName());
        }
        return item;
    }

    /**
     * With no stored items the given item becomes the only entry; otherwise only the active flag
     * of the item with the same type changes, and a new type is not added.
     */
    public void saveItem(Context context, PushNotificationSyncItemBean item) {
        String result = NotificationCache.getInstance().get(context);
        Gson gson = new Gson();

        PushNotificationSyncBean res = gson.fromJson(result, PushNotificationSyncBean.class);

        if(res == null) {
            res = new PushNotificationSyncBean();
        }

        List<PushNotificationSyncItemBean> list = res.getPn();

        if (null == list || list.isEmpty()) {
            list = new LinkedList<PushNotificationSyncItemBean>();
            list.add(item);
            res.setPn(list);
            res.setTeam(Preferences.getString(context, PREFS.U_MYTEAM, ""));
            result = gson.toJson(res);
            save(context, result);
        } else {
            for (PushNotificationSyncItemBean i : list) {
                if (i.getType().equals(item.getType())) {
                    i.setActive(item.isActive());
                    break;
                }
            }
            // The team is refreshed from U_MYTEAM before writing back.
            res.setTeam(Preferences.getString(context, PREFS.U_MYTEAM, ""));
            result = gson.toJson(res);
            save(context, result);
        }
    }

    /**
     * Since save stores nothing for an empty item list, the new team is kept only when items
     * already exist.
     */
    public void saveNewTeam(Context context, String team) {
        String result = NotificationCache.getInstance().get(context);
        Gson gson = new Gson();

        PushNotificationSyncBean res = gson.fromJson(result, PushNotificationSyncBean.class);

        if(res == null) {
            res = new PushNotificationSyncBean();
        }

        res.setTeam(team);

        result = gson.toJson(res);
        save(context, result);
    }
}
