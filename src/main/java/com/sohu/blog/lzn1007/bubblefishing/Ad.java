/*
 * Attaches a bottom-aligned banner AdView to a caller's RelativeLayout and opens a store listing
 * through a view intent, each gated by the static flags. f_get_layout adds the banner and starts
 * its load, then returns the same layout. f_show_ad_wall branches on cur_wall, whose only value is
 * google_play.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Ad {

	static enum enum_wall {
		google_play
	};

	public static final boolean ad_wall = true;// 是否开启广告墙
	public static final boolean admob_ad = true;// 开启谷歌
	public static final boolean youmi_ad = false;// 是否开启有米广告
	/**
	 * Selects the branch f_show_ad_wall takes; with a single enum constant, google_play is the
	 * only branch.
	 */
	static enum_wall cur_wall = enum_wall.google_play;

	public static void f_ini(Context context) {

	}

	public static RelativeLayout f_get_layout(Activity context,
			RelativeLayout rl) {
		try {
			RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			// 谷歌 admob
			if (admob_ad) {

				// 创建AdView
				AdView adView = new AdView(context, AdSize.BANNER,
						"ADMOB_PUBLISHER_ID");
				// 添加AdView制定的layout对象
				rl.addView(adView, adParams);
				// 请求Admob广告
				AdRequest adRequest = new AdRequest();
				// The load starts only after the view is attached. Any exception here is swallowed
				// and rl is still returned, possibly without a banner.
				adView.loadAd(adRequest);
			}

		} catch (Exception e) {
		}
		return rl;

	}

	public static void f_show_ad_wall(Context context) {

		if (ad_wall) {

			if (cur_wall == enum_wall.google_play) {
				try {
					Uri uri = Uri
							.parse("https://play.google.com/store/apps/developer?id=example_developer");
					// ACTION_VIEW lets the system pick a handler for the URI; if none can start,
					// the exception is only printed.
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					context.startActivity(intent);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}
	}
}
