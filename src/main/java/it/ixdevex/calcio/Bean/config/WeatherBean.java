/*
 * Read-only weather settings: an enabled flag, a URL string and texts for weather and no-weather
 * cases, each with a Tablet variant. The class has no setters, so the fields stay null or false
 * unless assigned reflectively.
 */
package it.ixdevex.calcio.Bean.config;

public class WeatherBean {

	private boolean enabled;
	private String weatherUrl;
	private String textWeather;
	private String textNoWeather;
	private String textWeatherTablet;
	private String textNoWeatherTablet;
	
	public String getTextWeatherTablet() {
		return textWeatherTablet;
	}

	public String getTextNoWeatherTablet() {
		return textNoWeatherTablet;
	}

	public String getTextWeather() {
		return textWeather;
	}

	public String getTextNoWeather() {
		return textNoWeather;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getWeatherUrl() {
		return weatherUrl;
	}
}
