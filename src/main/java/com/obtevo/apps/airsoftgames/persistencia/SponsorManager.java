package com.obtevo.apps.airsoftgames.persistencia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.obtevo.apps.airsoftgames.auxiliar.AppConfig;
import com.obtevo.apps.airsoftgames.auxiliar.AppHelper;
import com.obtevo.apps.airsoftgames.auxiliar.RandomGenerator;
import com.obtevo.apps.airsoftgames.negocio.Sponsor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Keeps the sponsors that the server sends in air_sponsor and their images in the app's files,
 * so the screens read them without touching the network. The platinum sponsor fills the splash
 * and the top home banner, the gold sponsors (orden_sponsor 1 and 2) the two lower banners, and
 * any sponsor the detail banner. An image getter gives null when there is no such sponsor or
 * image, and the screens then show their bundled art.
 */
public class SponsorManager {

	public static final String PLATINUM = "platinum";
	public static final String GOLD = "gold";

	/**
	 * Inserts the sponsor, or replaces the row with its id, and fetches its images. Runs in the
	 * background, since the images come from AppConfig.getURLBanners().
	 */
	public static void addOrUpdateSponsor(Context ctx, Sponsor sp) {
		ContentValues v = new ContentValues();
		v.put("_id", sp.getId_sponsor());
		v.put("tipo_sponsor", sp.getTipo_sponsor());
		v.put("orden_sponsor", sp.getOrden_sponsor());
		v.put("url_img_splash", sp.getUrl_img_splash());
		v.put("url_img_home_platinum", sp.getUrl_img_home_platinum());
		v.put("url_img_home_gold", sp.getUrl_img_home_gold());
		v.put("url_img_detail", sp.getUrl_img_detail());
		v.put("url_img_credits", sp.getUrl_img_credits());
		v.put("area", sp.getArea());
		v.put("link", sp.getLink());
		v.put("fecha_ultima_actualizacion", sp.getFechaUltimaActualizacion());

		DatabaseHelper helper = new DatabaseHelper(ctx);
		helper.getWritableDatabase().replace(GamesProvider.SponsorContract.TABLENAME, null, v);
		helper.close();

		fetchImage(ctx, sp.getUrl_img_splash());
		fetchImage(ctx, sp.getUrl_img_home_platinum());
		fetchImage(ctx, sp.getUrl_img_home_gold());
		fetchImage(ctx, sp.getUrl_img_detail());
	}

	public static ArrayList<Sponsor> getSponsors(Context ctx) {
		return find(ctx, null, null);
	}

	public static Bitmap getImageSplash(Context ctx) {
		Sponsor sp = findPlatinum(ctx);
		return sp == null ? null : loadImage(ctx, sp.getUrl_img_splash());
	}

	public static Bitmap getImageHomePlatinum(Context ctx) {
		Sponsor sp = findPlatinum(ctx);
		return sp == null ? null : loadImage(ctx, sp.getUrl_img_home_platinum());
	}

	public static Bitmap getImageHomeGold1(Context ctx) {
		Sponsor sp = findGold(ctx, 1);
		return sp == null ? null : loadImage(ctx, sp.getUrl_img_home_gold());
	}

	public static Bitmap getImageHomeGold2(Context ctx) {
		Sponsor sp = findGold(ctx, 2);
		return sp == null ? null : loadImage(ctx, sp.getUrl_img_home_gold());
	}

	public static Uri getURLPlatinum(Context ctx) {
		return link(findPlatinum(ctx));
	}

	public static Uri getURLGold1(Context ctx) {
		return link(findGold(ctx, 1));
	}

	public static Uri getURLGold2(Context ctx) {
		return link(findGold(ctx, 2));
	}

	/**
	 * The id of one stored sponsor picked at random, or 0 when none is stored.
	 */
	public static int getRandomSponsor(Context ctx) {
		ArrayList<Sponsor> l = getSponsors(ctx);
		if (l.isEmpty()) return 0;
		return l.get(new RandomGenerator().rand(l.size(), 0)).getId_sponsor();
	}

	public static Bitmap getBannerDeSponsor(Context ctx, int id) {
		Sponsor sp = findOne(ctx, "_id = ?", String.valueOf(id));
		return sp == null ? null : loadImage(ctx, sp.getUrl_img_detail());
	}

	public static Uri getURLDeSponsor(Context ctx, int id) {
		return link(findOne(ctx, "_id = ?", String.valueOf(id)));
	}

	private static Sponsor findPlatinum(Context ctx) {
		return findOne(ctx, "tipo_sponsor = ?", PLATINUM);
	}

	private static Sponsor findGold(Context ctx, int orden) {
		return findOne(ctx, "tipo_sponsor = ? AND orden_sponsor = ?", GOLD, String.valueOf(orden));
	}

	private static Sponsor findOne(Context ctx, String selection, String... args) {
		ArrayList<Sponsor> l = find(ctx, selection, args);
		return l.isEmpty() ? null : l.get(0);
	}

	private static ArrayList<Sponsor> find(Context ctx, String selection, String[] args) {
		ArrayList<Sponsor> l = new ArrayList<Sponsor>();
		DatabaseHelper helper = new DatabaseHelper(ctx);
		Cursor c = helper.getReadableDatabase().query(GamesProvider.SponsorContract.TABLENAME,
				null, selection, args, null, null, "orden_sponsor, _id");
		while (c.moveToNext()) {
			l.add(new Sponsor(c.getInt(c.getColumnIndex("_id")),
					c.getString(c.getColumnIndex("tipo_sponsor")),
					c.getInt(c.getColumnIndex("orden_sponsor")),
					c.getString(c.getColumnIndex("url_img_splash")),
					c.getString(c.getColumnIndex("url_img_home_platinum")),
					c.getString(c.getColumnIndex("url_img_home_gold")),
					c.getString(c.getColumnIndex("url_img_detail")),
					c.getString(c.getColumnIndex("url_img_credits")),
					c.getString(c.getColumnIndex("area")),
					c.getString(c.getColumnIndex("link")),
					c.getInt(c.getColumnIndex("fecha_ultima_actualizacion"))));
		}
		c.close();
		helper.close();
		return l;
	}

	private static Uri link(Sponsor sp) {
		return sp == null ? null : Uri.parse(sp.getLink());
	}

	private static File imageFile(Context ctx, String name) {
		return new File(ctx.getFilesDir(), "sponsor_" + name.replace('/', '_'));
	}

	private static Bitmap loadImage(Context ctx, String name) {
		if (name == null || name.equals("")) return null;
		File f = imageFile(ctx, name);
		return f.exists() ? BitmapFactory.decodeFile(f.getPath()) : null;
	}

	/**
	 * A failed download is logged and leaves the image that was kept before, if any.
	 */
	private static void fetchImage(Context ctx, String name) {
		if (name == null || name.equals("")) return;
		File f = imageFile(ctx, name);
		File part = new File(f.getPath() + ".part");
		try {
			InputStream in = new URL(AppConfig.getURLBanners() + name).openStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
			} finally {
				in.close();
				out.close();
			}
			part.renameTo(f);
		} catch (IOException e) {
			AppHelper.error("SPONSOR", "ERROR IMG " + name + ": " + e.getMessage());
		}
	}
}
