package com.obtevo.apps.airsoftgames.negocio;

/**
 * One sponsor row: its type, display order, five image URLs, an area, a link and a last-update
 * value. Area, link and the update value have getters but no setters, so they stay as the
 * constructor set them.
 */
public class Sponsor {

	/**
	 * Matches the "_id" column in DataManager.getSponsorProjection. The other projected columns
	 * share the field names below, while area, link and the update value are not in that
	 * projection.
	 */
	private int id_sponsor;
	private String tipo_sponsor;
	private int orden_sponsor;
	private String url_img_splash;
	private String url_img_home_platinum;
	private String url_img_home_gold;
	private String url_img_detail;
	private String url_img_credits;
	private String area;
	private String link;
	private int fecha_ultima_actualizacion;

	/**
	 * Arguments map one-to-one, in order, onto the fields declared above. Nothing is checked, so
	 * null URLs and strings are stored as given.
	 */
	public Sponsor(int id, String tipo, int orden, String u_splash,
			String u_home_plat, String u_home_gold, String u_det,
			String u_cred, String u_area, String u_link, int fecha_ultima_actualizacion) {
		id_sponsor = id;
		tipo_sponsor = tipo;
		orden_sponsor = orden;
		url_img_splash = u_splash;
		url_img_home_platinum = u_home_plat;
		url_img_home_gold = u_home_gold;
		url_img_detail = u_det;
		url_img_credits = u_cred;
		area = u_area;
		link = u_link;
		this.fecha_ultima_actualizacion = fecha_ultima_actualizacion;
	}

	/**
	 * @return the {@link id_sponsor}
	 */
	public int getId_sponsor() {
		return id_sponsor;
	}

	/**
	 * @param id_sponsor
	 *            the {@link id_sponsor} to set
	 */
	public void setId_sponsor(int id_sponsor) {
		this.id_sponsor = id_sponsor;
	}

	/**
	 * @return the {@link tipo_sponsor}
	 */
	public String getTipo_sponsor() {
		return tipo_sponsor;
	}

	/**
	 * @param tipo_sponsor
	 *            the {@link tipo_sponsor} to set
	 */
	public void setTipo_sponsor(String tipo_sponsor) {
		this.tipo_sponsor = tipo_sponsor;
	}

	/**
	 * @return the {@link orden_sponsor}
	 */
	public int getOrden_sponsor() {
		return orden_sponsor;
	}

	/**
	 * @param orden_sponsor
	 *            the {@link orden_sponsor} to set
	 */
	public void setOrden_sponsor(int orden_sponsor) {
		this.orden_sponsor = orden_sponsor;
	}

	/**
	 * @return the {@link url_img_splash}
	 */
	public String getUrl_img_splash() {
		return url_img_splash;
	}

	/**
	 * @param url_img_splash
	 *            the {@link url_img_splash} to set
	 */
	public void setUrl_img_splash(String url_img_splash) {
		this.url_img_splash = url_img_splash;
	}

	/**
	 * @return the {@link url_img_home_platinum}
	 */
	public String getUrl_img_home_platinum() {
		return url_img_home_platinum;
	}

	/**
	 * @param url_img_home_platinum
	 *            the {@link url_img_home_platinum} to set
	 */
	public void setUrl_img_home_platinum(String url_img_home_platinum) {
		this.url_img_home_platinum = url_img_home_platinum;
	}

	/**
	 * @return the {@link url_img_home_gold}
	 */
	public String getUrl_img_home_gold() {
		return url_img_home_gold;
	}

	/**
	 * @param url_img_home_gold
	 *            the {@link url_img_home_gold} to set
	 */
	public void setUrl_img_home_gold(String url_img_home_gold) {
		this.url_img_home_gold = url_img_home_gold;
	}

	/**
	 * @return the {@link url_img_detail}
	 */
	public String getUrl_img_detail() {
		return url_img_detail;
	}

	/**
	 * @param url_img_detail
	 *            the {@link url_img_detail} to set
	 */
	public void setUrl_img_detail(String url_img_detail) {
		this.url_img_detail = url_img_detail;
	}

	/**
	 * @return the {@link url_img_credits}
	 */
	public String getUrl_img_credits() {
		return url_img_credits;
	}

	/**
	 * @param url_img_credits
	 *            the {@link url_img_credits} to set
	 */
	public void setUrl_img_credits(String url_img_credits) {
		this.url_img_credits = url_img_credits;
	}

	/**
	 * @return the {@link area}
	 */
	public String getArea() {
		return area;
	}

	/**
	 * @return the {@link link}
	 */
	public String getLink() {
		return link;
	}

	/**
	 * Kept as a plain int, unlike the Strings around it; no unit or format is applied here.
	 */
	public int getFechaUltimaActualizacion() {
		return fecha_ultima_actualizacion;
	}

}
