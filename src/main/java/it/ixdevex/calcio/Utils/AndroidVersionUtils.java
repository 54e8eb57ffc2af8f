/*
 * Lazily created singleton whose methods each report whether the device's API level is at or above
 * a given Android release, by comparing Build.VERSION.SDK_INT with a Build.VERSION_CODES constant.
 */
package it.ixdevex.calcio.Utils;

import android.annotation.TargetApi;
import android.os.Build;

/**
 * Classe per il controllo delle versioni di Android. Implementa Singleton.
 */
public class AndroidVersionUtils {
	
	/**
	 * Created on the first get call and reused; it holds no state, so every call gives the same
	 * answers.
	 */
	private static AndroidVersionUtils instance;
	
	private AndroidVersionUtils()  {  }
	
	public static AndroidVersionUtils get() {
		if(instance == null) {
			instance = new AndroidVersionUtils();
		}
		
		return instance;
	}

	@TargetApi(16)
	public boolean hasJellyBeanMR1() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	}
	
	@TargetApi(18)
	public boolean hasKitKat() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public boolean hasLollipop() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP; }

	@TargetApi(Build.VERSION_CODES.M)
	public boolean hasMarshmallow() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	@TargetApi(Build.VERSION_CODES.N)
	public boolean hasNougat() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N; }

	@TargetApi(Build.VERSION_CODES.N_MR1)
	public boolean hasNougatMR1() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1; }

	@TargetApi(Build.VERSION_CODES.O)
	public boolean hasOreo() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O; }
}
