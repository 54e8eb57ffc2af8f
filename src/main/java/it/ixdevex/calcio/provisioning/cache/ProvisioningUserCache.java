/*
 * Stores the user's subscription status as individual preference entries and rebuilds a UserStatus
 * from them on demand. save flattens the entity into preferences (expiry date as text, status
 * name, derived flags, an enabled-content string joined with "###"), get reverses that, and the
 * small query methods read single flags straight from preferences. The cache-date preference and
 * id returned here are hooks used by ExpiringProvisioningCache. All methods share state only
 * through preferences, so any instance and any call order see the same data.
 */
package it.ixdevex.calcio.provisioning.cache;

import android.content.Context;

import it.ixdevex.calcio.Bean.provisioning.User;
import it.ixdevex.calcio.Bean.provisioning.UserStatus;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.CUSTOMER_STATUS;
import it.ixdevex.calcio.enumeration.PREFS;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProvisioningUserCache extends ExpiringProvisioningCache<UserStatus> {
	
	private static ProvisioningUserCache instance;
	private boolean purchased=false;

	public static ProvisioningUserCache get() {
		if (instance == null) {
			instance = new ProvisioningUserCache();
		}
		return instance;
	}

	@Override
	protected PREFS getCachingPrefs() {
		return PREFS.P_CACHING_DATE;
	}

	public void save(Context context, UserStatus entity) {
		super.save(context, entity);
		String result = "";
		// Writes dates with a numeric zone offset, for example 2024-01-05T10:00:00+0100; get and
		// isSubscriptionExpired parse the same pattern, so the three must stay identical.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ITALIAN);
		if (entity.getUser()!=null && entity.getUser().getExpirationDate() != null) {
			result = df.format(entity.getUser().getExpirationDate());
			Preferences.setString(context, PREFS.P_EXPIRING_DATE, result);
		} else {
			// The expiry key is always written, empty when there is no date, so get's presence
			// check on it passes after any save.
			Preferences.setString(context, PREFS.P_EXPIRING_DATE, result);
		}

        String results="";

		if (entity.getUser()!=null && entity.getUser().getStatus() != null) {
			Preferences.setString(context, PREFS.P_STATUS, entity.getUser().getStatus().name());
			// Status maps to three flags: SUB sets all true, UNSUB all false, ACTIVE is subscribed
			// and notifiable but not deactivatable; any other status stores its name but leaves
			// the flags as they were.
			if (entity.getUser().getStatus() == CUSTOMER_STATUS.SUB) {
				Preferences.setBoolean(context, PREFS.P_DEACTIVATION_ENABLED, true);
				Preferences.setBoolean(context, PREFS.P_IS_SUBSCRIBED, true);
				Preferences.setBoolean(context, PREFS.P_NOTIFICATION_ALLOWED,
						true);
			} else if (entity.getUser().getStatus() == CUSTOMER_STATUS.UNSUB) {
				Preferences.setBoolean(context, PREFS.P_DEACTIVATION_ENABLED, false);
				Preferences.setBoolean(context, PREFS.P_IS_SUBSCRIBED, false);
				Preferences.setBoolean(context, PREFS.P_NOTIFICATION_ALLOWED,
						false);
			} else if (entity.getUser().getStatus() == CUSTOMER_STATUS.ACTIVE) {
	                Preferences.setBoolean(context, PREFS.P_DEACTIVATION_ENABLED, false);
	                Preferences.setBoolean(context, PREFS.P_IS_SUBSCRIBED, true);
	                Preferences.setBoolean(context, PREFS.P_NOTIFICATION_ALLOWED, true);
	        }
		}

		if (entity.getUser()!=null) {
			if(entity.getUser().getEnabledContentList() != null) {
				StringBuilder str = new StringBuilder();
				for (String tmp : entity.getUser().getEnabledContentList()) {
					// Every item gets a trailing separator, so ["a","b"] is stored as "a###b###".
					str.append(tmp + "###");
				}
				Preferences.setString(context, PREFS.P_ENABLEDCONTENTLIST,	str.toString());
			} else {
				// With a user but no list, an empty string is stored, which get turns into a
				// one-element list holding "".
				Preferences.setString(context, PREFS.P_ENABLEDCONTENTLIST, results);
			}
			Preferences.setBoolean(context, PREFS.P_TIM_CHANNEL_PURCHASE, entity.getUser().isTimChannelPurchase());
			Preferences.setBoolean(context, PREFS.P_IS_EMPLOYEE, entity.getUser().isEmployeesPromo());
		}
		
		if(entity.getUser()!=null){	
			Preferences.setBoolean(context, PREFS.U_SUBSCRIBER, entity.getUser().isSubscriber());
			Preferences.setBoolean(context, PREFS.U_CHECKPIN, entity.getUser().isCheckPINEnabled());
			Preferences.setBoolean(context, PREFS.P_TIM_CHANNEL_PURCHASE, entity.getUser().isTimChannelPurchase());
		}	
		
	}

	public void delete(Context context) {
		Preferences.remove(context, PREFS.P_CACHING_DATE);
		Preferences.remove(context, PREFS.P_EXPIRING_DATE);
		Preferences.remove(context, PREFS.P_NOTIFICATION_ALLOWED);
		Preferences.remove(context, PREFS.P_DEACTIVATION_ENABLED);	
		Preferences.remove(context, PREFS.P_IS_SUBSCRIBED);
		Preferences.remove(context, PREFS.P_STATUS);
		Preferences.remove(context, PREFS.P_IS_EMPLOYEE);
		Preferences.remove(context, PREFS.P_TIM_CHANNEL_PURCHASE);
	}

	public void setSubscriber() {
	}
	
	public boolean isSubscriber(Context c) {
		
		// Reads the flag stored by save; false when it has never been written.
		return Preferences.getBoolean(c, PREFS.U_SUBSCRIBER, false);
	}
	
	public boolean checkPINEnabled(Context c) {
		
		return Preferences.getBoolean(c, PREFS.U_CHECKPIN, false);
	}
	
	public boolean isSubscribed(Context applicationContext) {
		if ("NORMAL".equals("NORMAL")) {
			// Returns the stored subscribed flag, false when absent.
			return Preferences.getBoolean(applicationContext, PREFS.P_IS_SUBSCRIBED, false);
		} else {
			return (("NORMAL".equals("SUB")) ? true : false);
		}
	}
	
	public boolean isEmployee(Context applicationContext) {
		return Preferences.getBoolean(applicationContext, PREFS.P_IS_EMPLOYEE, false);
	}

	public boolean isSubscribedForCacheCheck(Context applicationContext) {		
		// Unlike isSubscribed, a missing flag counts as subscribed here.
		return Preferences.getBoolean(applicationContext, PREFS.P_IS_SUBSCRIBED, true);
	}
	
	public boolean isTimChannelPurchased(Context applicationContext) {
		return Preferences.getBoolean(applicationContext, PREFS.P_TIM_CHANNEL_PURCHASE, false);
	}

	public boolean isSubscriptionExpired(Context applicationContext) {
		String expire = Preferences.getString(applicationContext, PREFS.P_EXPIRING_DATE, "");
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ITALIAN);
		Date expireDate;
		try {
			expireDate = df.parse(expire);
			// A stored date in the past means expired.
			if (new Date().after(expireDate)) {
				return true;
			} else {
				return false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Reached when no date is stored or it fails to parse, so missing data counts as expired.
		return true;
	}	
	
	public boolean isCacheUserStatus(Context applicationContext){
		// True only when get can rebuild a status, that is when all three required preferences
		// exist.
		if(get(applicationContext)==null || get(applicationContext).getUser()==null )
			return false;
		else
			return true;
	}
	
	/**
	 * @param str ID Asset dentro l'enabled content List
	 */
	
	public boolean isPurchased(Context applicationContext, String str) {

		if (get(applicationContext)!=null && get(applicationContext).getUser()!=null && get(applicationContext).getUser().getEnabledContentList() != null )
		    purchased = get(applicationContext).getUser().getEnabledContentList().contains(str);
			
		return purchased;
	}
	
	public UserStatus get(Context context) {
		UserStatus userStatus = null;
		// All three keys must be present; after delete removes the status and expiry keys this
		// returns null.
		if (Preferences.getString(context, PREFS.P_ENABLEDCONTENTLIST, null) != null				
				&& Preferences.getString(context, PREFS.P_STATUS, null) != null
				&& Preferences.getString(context, PREFS.P_EXPIRING_DATE, null) != null ) {
			
			userStatus = new UserStatus();
			User user = new User();
			
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ITALIAN);
			String expirationDate = 		Preferences.getString(context, PREFS.P_EXPIRING_DATE, null);
			      
			try {
				user.setExpirationDate(df.parse(expirationDate));
			} catch (ParseException e) {
				e.printStackTrace();
				// An unparsable stored date becomes the current time.
				user.setExpirationDate(new Date());
			}
			
			// valueOf round-trips the name written by save.
			user.setStatus(CUSTOMER_STATUS.valueOf(Preferences.getString(context, PREFS.P_STATUS, null)));
			
			String resultsVector=Preferences.getString(context, PREFS.P_ENABLEDCONTENTLIST, null);
			// split drops trailing empty strings, so "a###b###" gives ["a","b"] and an empty
			// string gives [""].
			String[] items = resultsVector.split("###");
			
			// Arrays.asList returns a fixed-size list backed by the array, so callers cannot add
			// to it.
			List<String> result= Arrays.asList(items);

            user.setEnabledContentList(result);
			user.setTimChannelPurchase(isTimChannelPurchased(context));
			user.setEmployeesPromo(isEmployee(context));
			user.setIsSubscriber(isSubscriber(context));
			user.setCheckPINEnabled(checkPINEnabled(context));
			
			userStatus.setUser(user);
		}
		return userStatus;
	}

	@Override
	protected String getCacheId(Context context) {
		return "userEntitlements";
	}


}
