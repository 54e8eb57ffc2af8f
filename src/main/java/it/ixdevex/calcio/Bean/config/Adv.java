/*
 * Mutable bean for one advertising banner that can sit in a carousel, since it extends
 * CarouselItem. It carries an int id, a campaign id, a banner type, two TrackingBean values and
 * two flags, with plain getters and setters and no validation.
 */
package it.ixdevex.calcio.Bean.config;

import it.ixdevex.calcio.Bean.carousel.CarouselItem;

public class Adv extends CarouselItem  {
	private int id;
	private String campaignId;
	private String bannerType;
	/**
	 * Images and links share the TrackingBean type and stay null until their setters run.
	 */
	private TrackingBean images;
	private TrackingBean links;
	private boolean thirdPartyADV;
	private boolean publishedForPremium;
	
	/**
	 * Runs CarouselItem's no-arg constructor explicitly; the fields start at 0, null and false.
	 */
	public Adv() {
		super();
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCampaignId() {
		return campaignId;
	}
	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}
	public String getBannerType() {
		return bannerType;
	}
	public void setBannerType(String bannerType) {
		this.bannerType = bannerType;
	}
	public TrackingBean getImages() {
		return images;
	}
	public void setImages(TrackingBean images) {
		this.images = images;
	}
	public TrackingBean getLinks() {
		return links;
	}
	public void setLinks(TrackingBean links) {
		this.links = links;
	}
	public boolean isThirdPartyADV() {
		return thirdPartyADV;
	}
	public void setThirdPartyADV(boolean isThirdPartyADV) {
		this.thirdPartyADV = isThirdPartyADV;
	}
	@Override
	public String toString() {
		return "Adv [id=" + id + ", campaignId=" + campaignId
				+ ", bannerType=" + bannerType + ", images=" + images
				+ ", links=" + links + ", thirdPartyADV=" + thirdPartyADV + "]";
	}
	public boolean isPublishedForPremium() {
		return publishedForPremium;
	}
	public void setPublishedForPremium(boolean publishedForPremium) {
		this.publishedForPremium = publishedForPremium;
	}
	
}
