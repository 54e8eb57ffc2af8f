/*
 * Looks up per-URL settings in an ordered list of Pattern entries. Each lookup scans the list, and
 * the first entry whose regex matches the whole URL wins, so more specific patterns must come
 * first.
 */
package it.eng.bms.android.libs.utilities;

import java.util.Iterator;
import java.util.List;

public class PatternChecker {

	private List<Pattern> patterns;

	public PatternChecker(List<Pattern> patterns) {
		super();
		this.patterns = patterns;
	}
	/**
	 * Gives 0 when the list is null or nothing matches.
	 */
	public int getTimeOut(String url) {

		if(this.patterns!=null){
			Iterator<Pattern> iterator =  patterns.iterator();
			while(iterator.hasNext()){
				Pattern pattern = iterator.next();
				if(url.matches(pattern.getPattern())){
					
					return pattern.getTimeOut();
				}

			}
		}
		return 0;
	}
	public String getPatternString(String url) {

		if(this.patterns!=null){
			Iterator<Pattern> iterator =  patterns.iterator();
			while(iterator.hasNext()){
				Pattern pattern = iterator.next();
				if(url.matches(pattern.getPattern())){

					return pattern.getPattern();
				}

			}
		}
		return null;
	}

	/**
	 * Returns the matching entry itself, not a copy, or null when nothing matches.
	 */
	public Pattern getPattern(String url) {

		if(this.patterns!=null){
			Iterator<Pattern> iterator =  patterns.iterator();
			while(iterator.hasNext()){
				Pattern pattern = iterator.next();
				if(url.matches(pattern.getPattern())){

					return pattern;
				}

			}
		}
		return null;
	}

}
