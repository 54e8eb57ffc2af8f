/*
 * Mutable configuration record holding two feature flags, a set of string entries named after
 * operations such as validate, pin, purchase and shortenUrl, two product lists, a user products
 * message, per-key cache durations and a last update date. Every accessor reads or writes its
 * field directly, with no checks or copies, so the lists, map and date it returns are the stored
 * objects.
 */
package it.ixdevex.calcio.Bean.provisioning;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class ProvisioningUrl {

	/**
	 * Both flags default to false until their setters run.
	 */
	private boolean italianUserCheckEnabled;
	private boolean authWifiEnabled;

	private String userLocation;
	private String validate;
	private String validatePin;
	private String pin;
	private String unsubscribe;
	private String purchase;
	private String status;
	/**
	 * Field names starting with set and get yield accessors such as getSetContentHits and
	 * setGetContentHits; each is a plain String.
	 */
	private String setContentHits;
	private String getContentHits;
	/**
	 * A String, unrelated in type to the IsTim bean in this package; its getter is getIsTim.
	 */
	private String isTim;
	private String validateReceiptStore;
	private String revocationPIN;
	private String location;
	private String amazonConfirmPurchase;
	private String shortenUrl;
	private String productList;
	/**
	 * timProducts and storeProducts are separate lists of Product; setting one leaves the other
	 * untouched.
	 */
	private List<Product> timProducts;
	private List<Product> storeProducts;
	/**
	 * Has a getter but no setter in this class, so nothing here assigns it and a new instance
	 * returns null.
	 */
	private UserProductMessage userProductsMessage;
	/**
	 * Values are boxed Integers: get on a missing key returns null, and unboxing that into an int
	 * throws NullPointerException, e.g. int h = map.get("absent").
	 */
	private	Map<String, Integer> cachesDurationsHours;

	public UserProductMessage getUserProductsMessage() {
		return userProductsMessage;
	}

	/**
	 * Declared below the first getter but an ordinary field like the rest; null until
	 * setLastUpdateDate is called.
	 */
	private Date lastUpdateDate;

	public String getRevocationPIN() {
		return revocationPIN;
	}

	public void setRevocationPIN(String revocationPIN) {
		this.revocationPIN = revocationPIN;
	}

	public String getSetContentHits() {
		return setContentHits;
	}

	public void setSetContentHits(String setContentHits) {
		this.setContentHits = setContentHits;
	}

	public String getGetContentHits() {
		return getContentHits;
	}

	public void setGetContentHits(String getContentHits) {
		this.getContentHits = getContentHits;
	}

	public String getValidateReceiptStore() {
		return validateReceiptStore;
	}

	public void setValidateReceiptStore(String validateReceiptStore) {
		this.validateReceiptStore = validateReceiptStore;
	}

	public String getIsTim() {
		return isTim;
	}

	public void setIsTim(String isTim) {
		this.isTim = isTim;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPurchase() {
		return purchase;
	}

	public void setPurchase(String purchase) {
		this.purchase = purchase;
	}

	public String getUnsubscribe() {
		return unsubscribe;
	}

	public void setUnsubscribe(String unsubscribe) {
		this.unsubscribe = unsubscribe;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getValidatePin() {
		return validatePin;
	}

	public void setValidatePin(String validatePin) {
		this.validatePin = validatePin;
	}

	public String getValidate() {
		return validate;
	}

	public void setValidate(String validate) {
		this.validate = validate;
	}

	public String getAmazonConfirmPurchase() {
		return amazonConfirmPurchase;
	}

	public void setAmazonConfirmPurchase(String amazonConfirmPurchase) {
		this.amazonConfirmPurchase = amazonConfirmPurchase;
	}

	public String getShortenUrl() {
		return shortenUrl;
	}

	public void setShortenUrl(String shortenUrl) {
		this.shortenUrl = shortenUrl;
	}

	public String getProductList() {
		return productList;
	}

	public void setProductList(String productList) {
		this.productList = productList;
	}

	public List<Product> getTimProducts() {
		return timProducts;
	}

	public void setTimProducts(List<Product> timProducts) {
		this.timProducts = timProducts;
	}

	public List<Product> getStoreProducts() {
		return storeProducts;
	}

	public void setStoreProducts(List<Product> storeProducts) {
		this.storeProducts = storeProducts;
	}

	public Map<String, Integer> getCachesDurationsHours() {
		return cachesDurationsHours;
	}

	public void setCachesDurationsHours(Map<String, Integer> cachesDurationsHours) {
		this.cachesDurationsHours = cachesDurationsHours;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public boolean isItalianUserCheckEnabled() {
		return italianUserCheckEnabled;
	}

	public void setItalianUserCheckEnabled(boolean italianUserCheckEnabled) {
		this.italianUserCheckEnabled = italianUserCheckEnabled;
	}

	public String getUserLocation() {
		return userLocation;
	}

	public void setUserLocation(String userLocation) {
		this.userLocation = userLocation;
	}

	public Date getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(Date lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public boolean isAuthWifiEnabled() {
		return authWifiEnabled;
	}

	public void setAuthWifiEnabled(boolean authWifiEnabled) {
		this.authWifiEnabled = authWifiEnabled;
	}

}
